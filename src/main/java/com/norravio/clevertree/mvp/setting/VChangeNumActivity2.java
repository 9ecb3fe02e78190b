/*
 * Lets the user set a new mobile number through two server round trips, each started by a tap. A
 * tap on the code button checks the number field and asks the presenter for a code with the signed
 * mobile and an event tag. The presenter answers through callBackgetCode, which on success locks
 * the button while a 60-second countdown runs. A tap on next sends the stored token, the number
 * and the code, and callbackchangeNum handles the reply. loadingView is switched on before each
 * request and off again in its callback.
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
 * Second step of changing the mobile: the new mobile and its code change the account's mobile;
 * success closes the screen.
 */
public class VChangeNumActivity2 extends BaseActivity<PVChangeNumImpl> implements CVChangeNum.IVChangeNum {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.next_ly)
    View next_ly;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_change_num2;
    }

    @Override
    public void createPresenter() {
        // The presenter reports back to this activity through the CVChangeNum.IVChangeNum
        // callbacks below.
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
                // Only emptiness is checked here, not the number's format; the server's reply
                // message comes back through callBackgetCode.
                if (TextUtils.isEmpty(num.getText().toString())) {
                    show_Toast("请输入手机号");
                    return;
                }
                loadingView(true);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", num.getText().toString());
                map.put("event", "changemobile");
                // signMap returns a new map with a timestamp and sign added, and that map is what
                // gets sent.
                mPresenter.getCode(TestSignUtil.signMap(map));
            }
        });
        next_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; the code is not compared with anything locally.
                if (TextUtils.isEmpty(num.getText().toString()) || TextUtils.isEmpty(code.getText().toString())) {
                    show_Toast("请输入手机号和验证码");
                    return;
                }
                loadingView(true);
                Map<String, String> map = new HashMap<>();
                // getAppToken gives an empty string when no token is stored, and the request is
                // still sent.
                map.put("token", SPUtil.getAppToken());
                map.put("mobile", num.getText().toString());
                map.put("captcha", code.getText().toString());
                mPresenter.changeNum(TestSignUtil.signMap(map));
            }
        });
    }

    /**
     * Counts 60000 ms in 1000 ms steps, and integer division drops the fraction, so 42500 ms left
     * shows as 42s. It is one field reused for the activity's life, so each successful code
     * request restarts it.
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
    public void callBackgetCode(int code, JSONObject body, String msg) {
        // Code 1 means success; any other code shows the server message and leaves the button
        // usable.
        if (code == 1) {
            get_code.setEnabled(false);
            timer_reg.start();
            // Sets the full count right away instead of waiting for the timer's first tick.
            get_code.setText("60s");
        } else {
            show_Toast(msg);
        }
        loadingView(false);
    }

    @Override
    public void callbackchangeNum(int code, JSONObject body, String msg) {
        // The message is shown on both success and failure; only success closes the screen.
        loadingView(false);
        show_Toast(msg);
        if (code == 1) {
            finish();
        }
    }

    @Override
    public void callBackcheckCode(int code, JSONObject body, String msg) {

    }

    @Override
    public void callbackgetUserInfo(int code, JSONObject body, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
