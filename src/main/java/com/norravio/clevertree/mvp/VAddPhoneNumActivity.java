/*
 * Binds a phone number to an account in two server round trips: first a verification code is
 * requested for the entered number, then the number, the code and the token from the launching
 * intent are submitted. Each request builds a map, signs it with TestSignUtil and passes it to the
 * presenter, which answers through the callback methods. loadingView is turned on before each
 * request and off in its callback, on success and on failure alike. A successful code request
 * locks the code button for sixty seconds, and a successful bind stores the token and id and
 * returns to MainActivity.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.MainActivity;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CPsw;
import com.norravio.clevertree.mvp.model.PVPswImpl;
import com.norravio.clevertree.mvp.setting.VAboutUsActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

public class VAddPhoneNumActivity extends BaseActivity<PVPswImpl> implements CPsw.IVPsw{
    @BindView(R.id.imagebtn_back)
    ImageView imagebtn_back;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.acct)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.ensure)
    Button ensure;
    @BindView(R.id.user_tv)
    TextView user_tv;
    @BindView(R.id.yinsi_tv)
    TextView yinsi_tv;


    /**
     * Both come from the launching intent and are saved to SPUtil only after the bind succeeds, so
     * a failed attempt leaves the stored values untouched.
     */
    String token,id;
    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.StatusBarLightMode(this);
        token = getIntent().getStringExtra("token");
        id = getIntent().getStringExtra("id");

        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any non-empty text, such as "123", is sent as
                // the mobile.
                if (!TextUtils.isEmpty(phone.getText().toString())){
                    get_Code(phone.getText().toString());
                }else {
                    Toast.makeText(VAddPhoneNumActivity.this,"请输入手机号" ,Toast.LENGTH_LONG).show();
                }
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before the bind request is sent.
                if (TextUtils.isEmpty(phone.getText().toString()) || TextUtils.isEmpty(code.getText().toString())){
                    Toast.makeText(VAddPhoneNumActivity.this,"请输入手机号和验证码" ,Toast.LENGTH_LONG).show();
                }else {
                    add_Phone(phone.getText().toString(),code.getText().toString());
                }
            }
        });

        user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two links open the same screen and differ only in the type extra: "3" here
                // and "1" below.
                Intent intent=new Intent(VAddPhoneNumActivity.this, VAboutUsActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });
        yinsi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(VAddPhoneNumActivity.this, VAboutUsActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
    }

    /**
     * 倒计时
     */
    CountDownTimer timer_reg = new CountDownTimer(60 * 1000, 1000) {
        // Runs about once a second; integer division turns, for example, 59400 ms left into "59s".
        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setText(millisUntilFinished / 1000 + "s");
        }
        @Override
        public void onFinish() {
            // After sixty seconds the button is enabled again and its label reset, so the user can
            // ask for a new code.
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        }
    };
    @Override
    public void createPresenter() {
        mPresenter = new PVPswImpl(mContext, this);
    }

    @Override
    public void callBacksetPswd(int code, JSONObject response, String msg) {

    }

    /**
     * The token from the intent is sent along with the phone and code, and the whole map is signed
     * before the request.
     */
    public void add_Phone(String mobile,String captcha) {
        // Shown here and hidden in callbackadd_Phone, whichever way the request ends.
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("token", token);
        map.put("captcha", captcha);
        mPresenter.add_Phone(TestSignUtil.signMap(map));
    }
    @Override
    public void callbackadd_Phone(int code, JSONObject response, String msg) {
        // A code of 1 means success; any other value shows the server's msg and leaves the user on
        // this screen to retry.
        if (code == 1) {
            SPUtil.saveAppToken(token);
            SPUtil.saveUserId(id);
            // Refresh events of types 2 and 4 go out on the shared RxBus before navigation, so
            // subscribers elsewhere can update.
            RxBus.getDefault().post(new RefreshEvent<>(2, null));
            RxBus.getDefault().post(new RefreshEvent<>(4, null));
            Intent intent = new Intent(this, MainActivity.class);
            //清除栈中MainActivity之上的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            show_Toast(msg);
        }
        loadingView(false);
    }
    public void get_Code(String mobile) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("event","bindmobile");
        mPresenter.getCode(TestSignUtil.signMap(map));
    }

    @Override
    public void callbackgetCode(int code, JSONObject response, String msg) {
        if (code == 1) {
            Log.i("获取接口==", JSONObject.toJSONString(response));
            // The button is disabled before the countdown starts, so it cannot send another code
            // request until onFinish enables it again; the "60s" label stays until the first tick
            // replaces it.
            get_code.setEnabled(false);
            timer_reg.start();
            get_code.setText("60s");
        } else {
            show_Toast(msg);
        }
        loadingView(false);
    }

    @Override
    public void callbackforgetPsw(int code, JSONObject response, String msg) {}
    @Override
    public int setContentViewId() {
        return R.layout.activity_v_add_phone_num;
    }
    /**
     * Progress is shown through loadingView in the request methods and callbacks instead of
     * through these hooks.
     */
    @Override
    public void showLoading() {}
    @Override
    public void hideLoading() {}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps its pending ticks from updating get_code after the screen is
        // gone.
        timer_reg.cancel();
    }
}
