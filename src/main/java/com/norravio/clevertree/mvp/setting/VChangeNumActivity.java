/*
 * Runs three requests through the presenter: initView asks for the profile with the saved token,
 * the get_code tap sends a changemobile code to the fetched mobile, and the next tap checks the
 * typed code before moving on. Each callback hides the loading dialog its caller opened and toasts
 * msg on any code other than 1. The mobile field filled by the profile reply is what both tap
 * handlers send.
 */
package com.norravio.clevertree.mvp.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVChangeNum;
import com.norravio.clevertree.mvp.model.PVChangeNumImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * First step of changing the mobile: shows the current mobile (profile "mobile"), sends it a code
 * and checks the code, then opens VChangeNumActivity2.
 */
public class VChangeNumActivity extends BaseActivity<PVChangeNumImpl> implements CVChangeNum.IVChangeNum {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.phone_num)
    TextView phone_num;
    @BindView(R.id.next_ly)
    View next_ly;
    @BindView(R.id.code)
    EditText code;
    /**
     * Null until callbackgetUserInfo succeeds; get_code ignores taps while it is empty.
     */
    String mobile;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_change_num;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVChangeNumImpl(mContext, this);
    }

    @Override
    protected void initView() {
        super.initView();
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the profile arrives, or with an empty profile mobile, do nothing.
                if (!TextUtils.isEmpty(mobile)) {
                    loadingView(true);
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", mobile);
                    // checkCode below sends the same event value along with the typed code.
                    map.put("event", "changemobile");
                    mPresenter.getCode(TestSignUtil.signMap(map));
                }
            }
        });
        next_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; whether the code is right comes from the server
                // reply.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    show_Toast("请输入验证码");
                    return;
                }
                loadingView(true);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("captcha", code.getText().toString());
                map.put("event", "changemobile");
                mPresenter.checkCode(TestSignUtil.signMap(map));
            }
        });
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        // The saved token is the only parameter of the profile request.
        map.put("token", SPUtil.getAppToken());
        mPresenter.getUserInfo(TestSignUtil.signMap(map));
    }

    /**
     * Runs 60000 ms in 1000 ms steps; each tick shows the whole seconds left, e.g. 42500 ms
     * remaining gives 42s, and onFinish enables the button again.
     */
    CountDownTimer timer_reg = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        }
    };

    @Override
    public void callbackgetUserInfo(int code, JSONObject body, String msg) {
        if (code == 1) {
            mobile = body.getJSONObject("data").getString("mobile");
            phone_num.setText(mobile);
        } else {
            show_Toast(msg);
        }
        loadingView(false);
    }

    @Override
    public void callBackgetCode(int code, JSONObject body, String msg) {
        if (code == 1) {
            // The button is disabled before the timer starts, so no second code can be requested
            // until onFinish.
            get_code.setEnabled(false);
            timer_reg.start();
            // Set at once so the label changes before the first tick arrives.
            get_code.setText("60s");
        } else {
            show_Toast(msg);
        }
        loadingView(false);
    }

    @Override
    public void callBackcheckCode(int code, JSONObject body, String msg) {
        // Hidden first, before this screen may finish and open VChangeNumActivity2.
        loadingView(false);
        if (code == 1) {
            startActivity(VChangeNumActivity2.class);
            // finish removes this step, so going back from the next step skips it.
            finish();
        } else {
            show_Toast(msg);
        }
    }

    /**
     * Left empty; this screen sends no change request itself.
     */
    @Override
    public void callbackchangeNum(int code, JSONObject body, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
