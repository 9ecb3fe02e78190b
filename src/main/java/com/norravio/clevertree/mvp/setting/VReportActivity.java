/*
 * Screen for sending a text report: the typed content and an optional number are signed together
 * with the login token and passed to the presenter, whose reply comes back through callBackreport.
 * initView wires the controls, keeps the done button disabled until content has text, and updates
 * a character counter after each edit. The loading view is turned on when a report starts and
 * turned off in every outcome of report and callBackreport.
 */
package com.norravio.clevertree.mvp.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVReport;
import com.norravio.clevertree.mvp.model.PVReportImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

public class VReportActivity extends BaseActivity<PVReportImpl> implements CVReport.IVReport {


    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.done)
    View done;
    @BindView(R.id.text_num)
    TextView text_num;

    @Override
    protected void initView() {
        super.initView();
        // Starts disabled and gray because content is empty when the screen opens.
        done.setBackground(getResources().getDrawable(R.drawable.btn_gray_style));
        done.setEnabled(false);
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button's look and enabled state track whether
                // content is empty.
                if (TextUtils.isEmpty(content.getText().toString())) {
                    done.setBackground(getResources().getDrawable(R.drawable.btn_gray_style));
                    done.setEnabled(false);
                } else {
                    done.setBackground(getResources().getDrawable(R.drawable.logout_sytle));
                    done.setEnabled(true);
                }
                // Only displays the length against 200, for example 12 characters shows 12/200;
                // nothing here stops longer input.
                text_num.setText(content.length()+"/200");
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks content again at click time and shows a toast instead of sending when it
                // is empty.
                if (!TextUtils.isEmpty(content.getText().toString())){
                    report(num.getText().toString(),content.getText().toString());
                }else {
                    show_Toast("请填写反馈");
                }
            }
        });
    }
    @Override
    public int setContentViewId() {
        return R.layout.activity_v_report;
    }
    @Override
    public void createPresenter() {
        mPresenter = new PVReportImpl(mContext, this);
    }
    /**
     * Left empty; this screen shows progress through loadingView instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The loading view is shown first, so returning early on a missing token hides it again and
     * asks the user to log in; nothing is sent.
     */
    public void report(String mobile,String content){
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())){
            loadingView(false);
            show_Toast("请登录");
            return;
        }
        // A null mobile becomes an empty string, so the map never holds null; the number field is
        // optional.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "";
        }
        map.put("token", SPUtil.getAppToken());
        map.put("mobile", mobile);
        map.put("content", content);
        // The map goes through TestSignUtil.signMap, and its result is what the presenter
        // receives.
        mPresenter.report(TestSignUtil.signMap(map));
    }

    @Override
    public void callBackreport(int code, JSONObject data, String msg) {
            // Only code 1 closes the screen; on any other code the user stays to retry, but the
            // message is shown and loading is hidden either way.
            if (code == 1){
                finish();
            }
        show_Toast(msg);
        loadingView(false);
    }


}
