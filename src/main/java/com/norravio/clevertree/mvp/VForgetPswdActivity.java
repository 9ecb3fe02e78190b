/*
 * Runs the first step of a password reset. The user enters a phone number and asks for a code
 * through PVPswImpl, then moves on to VSetPswdActivity with the phone number. Two text watchers
 * swap the next button's background between an empty-state drawable and a filled-state drawable. A
 * code request sends a signed map, and its result comes back in callbackgetCode. On success that
 * callback disables the get-code label and starts a 60-second countdown, which relabels the label
 * every second until it is enabled again. onDestroy cancels the countdown.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CPsw;
import com.norravio.clevertree.mvp.model.PVPswImpl;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter type is PVPswImpl. Of the callback methods this class implements, only
 * callbackgetCode does any work; the others have empty bodies.
 */
public class VForgetPswdActivity extends BaseActivity<PVPswImpl>implements CPsw.IVPsw {

    @BindView(R.id.imagebtn_back)
    ImageView imagebtn_back;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView get_code;
    @Override
    public int setContentViewId() {
        return R.layout.activity_v_forget_pswd;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.transparencyBar(this);
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both watchers run the same check. They read the current text of both fields rather than
        // just the changed one, so the button's look always reflects the pair.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(phone.getText().toString().equals("")||code.getText().toString().equals("")){
                    // Only the background changes here. The button stays clickable, and its click
                    // listener repeats the emptiness check.
                    next.setBackground(getDrawable(R.drawable.login_bt_p));
                }
                else {
                    next.setBackground(getDrawable(R.drawable.login_bt));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(phone.getText().toString().equals("")||code.getText().toString().equals("")){
                    next.setBackground(getDrawable(R.drawable.login_bt_p));
                }
                else {
                    next.setBackground(getDrawable(R.drawable.login_bt));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text is sent as the mobile value.
                if(!TextUtils.isEmpty(phone.getText().toString())){
                    get_Code(phone.getText().toString());
                }
                else{
                    Toast.makeText(VForgetPswdActivity.this,"请输入手机号",Toast.LENGTH_LONG).show();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once both fields are non-empty, only the phone number is passed on to
                // VSetPswdActivity, under the extra key "phone".
                if(TextUtils.isEmpty(phone.getText().toString())||TextUtils.isEmpty(code.getText().toString())){
                    Toast.makeText(VForgetPswdActivity.this,"请输入手机号和验证码",Toast.LENGTH_LONG).show();
                }
                else{
                    Intent intent = new Intent(VForgetPswdActivity.this, VSetPswdActivity.class);
                    intent.putExtra("phone",phone.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVPswImpl(mContext,this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Created together with the activity and started only in callbackgetCode. It runs for 60000 ms
     * with 1000 ms ticks. Each tick shows the remaining whole seconds by integer division, so
     * 59400 ms becomes "59s". onFinish re-enables the label and restores its text.
     */
    CountDownTimer timer_reg = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setText( millisUntilFinished/1000+"s");
        }

        @Override
        public void onFinish() {

            get_code.setEnabled(true);
            get_code.setText("获取验证码");

        }
    };
    /**
     * 获取验证码
     * @param mobile
     */
    public void  get_Code(String mobile){
        // The loading view stays up until callbackgetCode turns it off at its end.
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("event", "forgetpwd");
        // The presenter receives the map returned by signMap, not the two-entry map built above.
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.getCode(signMap);
    }
    @Override
    public void callbackgetCode(int code, JSONObject json, String msg) {
        // Code 1 means success and starts the countdown. Code 2 shows msg and calls toLogin(). Any
        // other code only hides the loading view.
        if (code == 1) {
            Log.i("获取接口==",JSONObject.toJSONString(json));
            // A disabled view does not deliver clicks, so no new request can be made until
            // onFinish re-enables the label.
            get_code.setEnabled(false);
            timer_reg.start();
            // Sets the label to "60s" right away, so it shows a count immediately after start().
            get_code.setText("60s");

        } else if (code == 2) {

            showToast(msg);
            toLogin();
        }
        // Runs for every code, ending the loading view that get_Code opened.
        loadingView(false);
    }

    @Override
    public void callbackforgetPsw(int code, JSONObject json, String msg) {

    }

    @Override
    public void callbackadd_Phone(int code, JSONObject json, String msg) {

    }

    @Override
    public void callBacksetPswd(int code, JSONObject json, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the label after the activity is
        // gone.
        timer_reg.cancel();
    }
}
