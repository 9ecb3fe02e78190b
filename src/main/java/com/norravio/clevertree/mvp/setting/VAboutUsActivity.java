/*
 * initView sets the title from the type extra, shows the dialog and asks the presenter for the
 * page with the signed type; callBackgetAboutUs then renders the HTML or toasts the message. Only
 * types "1" and "3" get a title; any other value keeps the layout's title text and is still sent
 * as the request's type.
 */
package com.norravio.clevertree.mvp.setting;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVAboutUS;
import com.norravio.clevertree.mvp.model.PVAboutUsImpl;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the text of the page chosen by the "type" extra: "1" privacy policy, "3" user agreement.
 * The reply's data.content is HTML.
 */
public class VAboutUsActivity extends BaseActivity<PVAboutUsImpl> implements CVAboutUS.IVAboutUS {
    TextView title;
    TextView content;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_about_us;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVAboutUsImpl(mContext, this);
    }

    @Override
    protected void initView() {
        super.initView();
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        findViewById(R.id.imagebtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String type = getIntent().getStringExtra("type");
        if ("3".equals(type)) {
            title.setText("用户协议");
        } else if ("1".equals(type)) {
            title.setText("隐私政策");
        }
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        // The raw extra, even when absent and null, goes into the map that TestSignUtil signs.
        map.put("type", type);
        mPresenter.getAboutUs(TestSignUtil.signMap(map));
    }

    @Override
    public void callBackgetAboutUs(int code, JSONObject body, String msg) {
        // Only code 1 renders content; every other code shows msg instead.
        if (code == 1) {
            content.setText(Html.fromHtml(body.getJSONObject("data").getString("content")));
        } else {
            show_Toast(msg);
        }
        // Hidden on both branches, so the dialog opened in initView always closes.
        loadingView(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
