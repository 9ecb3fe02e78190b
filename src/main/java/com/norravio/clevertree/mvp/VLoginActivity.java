/*
 * Runs a login screen that switches between a phone-plus-verification-code form and an
 * account-plus-password form, and that can also start a WeChat authorization request. Click
 * handlers set up in initView check the inputs and the agreement box. They then build a parameter
 * map, pass it through TestSignUtil.signMap and hand it to the PVLoginImpl presenter, whose
 * results come back through the CVLogin.IVLogin callback methods. A successful login stores the
 * token and user id with SPUtil, posts a RefreshEvent with what 2 on RxBus and closes the screen;
 * a RefreshEvent with what 3 also closes it.
 */
package com.norravio.clevertree.mvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.norravio.clevertree.Constant;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVLogin;
import com.norravio.clevertree.mvp.model.PVLoginImpl;
import com.norravio.clevertree.mvp.setting.VAboutUsActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VLoginActivity extends BaseActivity<PVLoginImpl> implements CVLogin.IVLogin {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.forget_psw)
    TextView forget_psw;
    @BindView(R.id.privcy)
    TextView privcy;
    @BindView(R.id.yinsi)
    TextView yinsi;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.acct)
    EditText acct;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.sjh_v)
    View sjh_v;
    @BindView(R.id.zh_v)
    View zh_v;
    @BindView(R.id.sjh_login)
    View sjh_login;//手机号登录按钮
    @BindView(R.id.zh_login)
    View zh_login;//账号登录按钮
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.user_xy)
    RadioButton user_xy;
    @BindView(R.id.wx_login)
    View wx_login;

    /**
     * false shows the phone/code form first; true shows the account/password form. The field is
     * read by the login click handler, so it must stay in step with what swc_Login last displayed.
     */
    boolean is_ZhLogin = false;

    /**
     * The WeChat refresh receiver regToWx registers; onDestroy unregisters it.
     */
    BroadcastReceiver wx_receiver;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_login;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this);
        regToWx();
        // Sets the visibility of both forms and both switch buttons from is_ZhLogin before any
        // click can toggle the flag.
        swc_Login();
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // throttleFirst(1, SECONDS) passes the first click and drops any others in the following
        // second, so a double tap sends one code request. An empty phone field only shows the
        // toast asking for a phone number.
        addDisposable(RxView.clicks(get_code).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            if (!TextUtils.isEmpty(phone.getText().toString()))
                get_Code(phone.getText().toString());
            else
                Toast.makeText(VLoginActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
        }));
        // Both switch buttons only flip the flag. swc_Login shows just the button that leads to
        // the hidden form, so each click lands on the opposite form.
        addDisposable(RxView.clicks(sjh_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            is_ZhLogin = !is_ZhLogin;
            swc_Login();
        }));
        addDisposable(RxView.clicks(zh_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            is_ZhLogin = !is_ZhLogin;
            swc_Login();
        }));

        // is_ZhLogin picks which pair of fields is checked. Both fields must be non-empty, and
        // then the user agreement box must be checked; only then is a request sent. Each failed
        // check shows its own toast and sends nothing.
        addDisposable(RxView.clicks(login).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            if (is_ZhLogin) {
                if (!TextUtils.isEmpty(acct.getText().toString()) && !TextUtils.isEmpty(psw.getText().toString())) {
                    if (user_xy.isChecked())
                        zh_Login(acct.getText().toString(), psw.getText().toString());
                    else
                        Toast.makeText(VLoginActivity.this, "勾选用户协议", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(VLoginActivity.this, "请输入账号和密码", Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(code.getText().toString())) {
                    if (user_xy.isChecked())
                        code_Login(phone.getText().toString(), code.getText().toString());
                    else
                        Toast.makeText(VLoginActivity.this, "勾选用户协议", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(VLoginActivity.this, "请输入手机号和验证码", Toast.LENGTH_LONG).show();
            }

        }));

        addDisposable(RxView.clicks(wx_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            wake();
        }));

        addDisposable(RxView.clicks(forget_psw).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            startActivity(new Intent(VLoginActivity.this, VForgetPswdActivity.class));
        }));

        addDisposable(RxView.clicks(privcy).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            Intent intent = new Intent(VLoginActivity.this, VAboutUsActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        }));
        addDisposable(RxView.clicks(yinsi).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            Intent intent = new Intent(VLoginActivity.this, VWebViewActivity.class);
            intent.putExtra("url", "https://app.example/ys.html");
            startActivity(intent);
        }));

    }

    /**
     * Builds a WeChat SendAuth request for the snsapi_userinfo scope, with the state value passed
     * as given, and sends it through the shared Constant.api.
     */
    public void wake() {
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "wechat_sdk_demo_test";
        Constant.api.sendReq(req);
    }


    /**
     * Shows one form and hides the other. Of the two switch buttons, only the one leading to the
     * hidden form is visible, and forget_psw appears only alongside the account/password form.
     */
    private void swc_Login() {
        if (is_ZhLogin) {
            sjh_v.setVisibility(View.GONE);
            zh_v.setVisibility(View.VISIBLE);
            zh_login.setVisibility(View.GONE);
            sjh_login.setVisibility(View.VISIBLE);
            forget_psw.setVisibility(View.VISIBLE);
        } else {
            sjh_v.setVisibility(View.VISIBLE);
            zh_v.setVisibility(View.GONE);
            zh_login.setVisibility(View.VISIBLE);
            sjh_login.setVisibility(View.GONE);
            forget_psw.setVisibility(View.GONE);
        }
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVLoginImpl(mContext, this);
    }

    /**
     * Shows the loading view, then sends mobile and event "mobilelogin" through signMap.
     * callbackgetCode hides the loading view again when the answer arrives.
     */
    public void get_Code(String phone) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("event", "mobilelogin");
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.getCode(signMap);
    }

    /**
     * code == 1 is success: it disables the button and starts the 60 s countdown. The text is set to
     * "60s" straight away so it does not wait for the first tick. With code == 2 the user is sent to
     * login. The loading view is hidden in every case.
     */
    @Override
    public void callbackgetCode(int code, JSONObject result, String msg) {
        if (code == 1) {
            Log.i("获取接口==", JSONObject.toJSONString(result));
            get_code.setEnabled(false);
            timer_reg.start();
            get_code.setText(60 + "s");
        } else if (code == 2)
        {
            showToast(msg);
            toLogin();
        }
        loadingView(false);
    }

    /**
     * Sends mobile and captcha, signed the same way as get_Code. callbackLogin handles the answer
     * and hides the loading view.
     */
    public void code_Login(String phone, String code) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("captcha", code);
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.login(signMap);
    }

    /**
     * On code 1, token and id are read from result.data. If is_pwd is "0", they are passed as
     * extras to VSetPswdActivity and this screen stays open without saving anything. Otherwise
     * they are saved, RefreshEvent(2, code) is posted and the screen closes. Any other code only
     * shows msg, and the loading view is hidden in every case.
     */
    @Override
    public void callbackLogin(int code, JSONObject result, String msg) {
        if (code == 1) {
            JSONObject data = result.getJSONObject("data");
            String token = data.getString("token");
            String id = data.getString("id");
            if (data.getString("is_pwd").equals("0")) {
                Intent intent = new Intent(this,VSetPswdActivity.class);
                intent.putExtra("token",token);
                intent.putExtra("id",id);
                startActivity(intent);
            } else {
                SPUtil.saveAppToken(token);
                SPUtil.saveUserId(id);
                RxBus.getDefault().post(new RefreshEvent<>(2, code));
                finish();
            }
        }else{
            show_Toast(msg);
        }
        loadingView(false);

    }

    /**
     * Sends account and password, signed like the other requests. Inside this method the parameter
     * psw shadows the psw EditText field.
     */
    public void zh_Login(String account, String psw) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", psw);
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.zh_Login(signMap);
    }

    /**
     * Unlike callbackLogin, there is no is_pwd check: a success always saves token and id, shows
     * "登录成功" (login successful), posts RefreshEvent(2, code) and closes the screen.
     */
    @Override
    public void callbackzh_Login(int code, JSONObject result, String msg) {
        if (code == 1) {
            JSONObject json = result.getJSONObject("data");
            String token = json.getString("token");
            String id = json.getString("id");
            Toast.makeText(VLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
            SPUtil.saveAppToken(token);
            SPUtil.saveUserId(id);
            RxBus.getDefault().post(new RefreshEvent<>(2, code));
            finish();
        }else{
            show_Toast(msg);
        }
        loadingView(false);
    }


    /**
     * Counts down 60000 ms in 1000 ms steps. onTick shows whole seconds using integer division, so
     * 59400 ms left shows "59s". onFinish re-enables the button and restores the label 获取验证码 (get
     * verification code).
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

    /**
     * The timer is cancelled so no tick touches get_code after the screen is gone, and the WeChat
     * receiver is unregistered so it no longer holds this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer_reg.cancel();
        unregisterReceiver(wx_receiver);
    }

    /**
     * The base handler runs first; this screen then adds closing itself when event.what is 3.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshEvent event) {
        super.eventBus(event);
        if (event.what == 3) {
            finish();
        }
    }


    /**
     * Left empty, because this screen shows progress through loadingView instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Registers a receiver for the ACTION_REFRESH_WXAPP broadcast that registers the app with
     * Constant.api again each time it fires. The object is kept in wx_receiver so onDestroy
     * unregisters that same instance.
     */
    private void regToWx() {
        registerReceiver(wx_receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                Constant.api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
