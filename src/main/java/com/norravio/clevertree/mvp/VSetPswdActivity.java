/*
 * Screen for entering a new password twice and submitting it, in one of two modes chosen by
 * whether the launching intent carries a token. With a token, setPsw sends the token and password
 * through the PVPswImpl presenter. On success, callBacksetPswd stores the token and user id, posts
 * a refresh event and returns to MainActivity. Without a token, the title changes and forgetPsw
 * sends the phone and password; callbackforgetPsw closes the screen on success. Both requests show
 * the loading view first and hide it in their callback.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.MainActivity;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CPsw;
import com.norravio.clevertree.mvp.model.PVPswImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

public class VSetPswdActivity extends BaseActivity<PVPswImpl> implements CPsw.IVPsw {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.psw_a)
    EditText psw_a;
    @BindView(R.id.ensure)
    Button ensure;
    @BindView(R.id.title_tx)
    TextView title_tx;
    /**
     * Intent extras read in initView; a null token selects the forgot-password path for both the
     * title and the ensure button.
     */
    String token;
    String id;
    String phone;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_set_pswd;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void createPresenter() {
        // mPresenter and mContext come from BaseActivity; the presenter is given this activity as
        // its view, so results come back through the callback methods below.
        mPresenter=new PVPswImpl(mContext,this);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.transparencyBar(this);

        token=getIntent().getStringExtra("token");
        id=getIntent().getStringExtra("id");
        phone=getIntent().getStringExtra("phone");
        if(token==null){
            title_tx.setText("忘记密码");
        }

        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks both fields, not just the one being edited, so the button switches to
                // login_bt only when both are non-empty. For example, typing in psw while psw_a is
                // still empty keeps login_bt_p.
                if(psw.getText().toString().equals("")||psw_a.getText().toString().equals("")){
                    ensure.setBackground(getDrawable(R.drawable.login_bt_p));
                }else {
                    ensure.setBackground(getDrawable(R.drawable.login_bt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        psw_a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the psw watcher, so editing either field keeps the drawable in
                // step with the pair.
                if(psw.getText().toString().equals("")||psw_a.getText().toString().equals("")){
                    ensure.setBackground(getDrawable(R.drawable.login_bt_p));
                }else {
                    ensure.setBackground(getDrawable(R.drawable.login_bt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable alone does not block clicks, so the fields are checked again here.
                // Empty fields are reported first, then a mismatch, and only a matching non-empty
                // pair reaches a request, with token choosing which one.
                if(psw.getText().toString().equals("")||psw_a.getText().toString().equals("")){
                    Toast.makeText(VSetPswdActivity.this,"请填写完整密码",Toast.LENGTH_LONG).show();
                }else if(!psw.getText().toString().equals(psw_a.getText().toString())) {
                    Toast.makeText(VSetPswdActivity.this,"两次密码不一致",Toast.LENGTH_LONG).show();
                } else if(token==null){
                    forgetPsw(phone,psw.getText().toString());
                }else {
                    setPsw(psw.getText().toString());
                }
            }
        });
    }

    public void setPsw(String password) {
        // Paired with loadingView(false) at the end of callBacksetPswd, which runs whatever the
        // result code is.
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("captcha", password);
        map.put("pwd", password);
        // The parameter map is passed through TestSignUtil.signMap before it reaches the
        // presenter.
        mPresenter.setPswd(TestSignUtil.signMap(map));
    }

    @Override
    public void callBacksetPswd(int code, JSONObject body, String msg) {
        // Only code 1 counts as success; any other code just hides the loading view without a
        // message.
        if (code == 1) {
            Toast.makeText(this,"设置成功",Toast.LENGTH_LONG).show();
            // The token and id are saved before the event is posted and MainActivity is started.
            SPUtil.saveAppToken(token);
            SPUtil.saveUserId(id);
            // The posted RefreshEvent carries 2 together with the result code.
            RxBus.getDefault().post(new RefreshEvent<>(2, code));
            Intent intent=new Intent(VSetPswdActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空activity栈，一般用于跳转主菜单或者跳转到登录界面等
            startActivity(intent);
        }
        loadingView(false);
    }

    /**
     * Left empty because this screen sends no code or phone request, but the CPsw.IVPsw interface
     * requires these callbacks.
     */
    @Override
    public void callbackgetCode(int code, JSONObject body, String msg) {

    }

    @Override
    public void callbackadd_Phone(int code, JSONObject body, String msg) {

    }

    public void forgetPsw(String phone, String password) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", password);
        mPresenter.forgetPsw(TestSignUtil.signMap(map));
    }

    @Override
    public void callbackforgetPsw(final int code, final JSONObject body, final String msg) {

        // On failure the server's msg is shown and the screen stays open, so the user can submit
        // again.
        if (code == 1) {
            show_Toast("密码重置成功");
            finish();

        } else {
            show_Toast(msg);
        }
        loadingView(false);
    }
}
