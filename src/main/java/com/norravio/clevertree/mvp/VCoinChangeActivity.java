/*
 * Lets a signed-in user exchange coins. The balance is requested when the screen opens and kept in
 * all_coin_num. The "all" button copies that balance into the input. The change button checks the
 * input against the balance before submitting it. Both requests send the stored app token signed
 * by TestSignUtil, and none is sent without a token.
 */
package com.norravio.clevertree.mvp;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVCoinChange;
import com.norravio.clevertree.mvp.model.PVCoinChangeImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;

public class VCoinChangeActivity extends BaseActivity<PVCoinChangeImpl> implements CVCoinChange.IVCoinChange {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.coin_num)
    TextView coin_num;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.change)
    View change;

    /**
     * Balance text from the last successful balance response; null until one arrives.
     */
    String all_coin_num;

    @Override
    protected void initView() {
        super.initView();
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        get_Num();

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the balance has loaded this sets null, which leaves the field empty.
                num.setText(all_coin_num);
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry asks for a number; text that is not a number of at most nine
                // digits, or a balance not loaded yet, is refused as not enough.
                if (!TextUtils.isEmpty(num.getText().toString())) {
                    // At most nine digits keeps the entered amount below the int limit before
                    // Integer.valueOf parses it. With a balance of "30", entering "50" is refused
                    // and "30" is submitted.
                    if (!num.getText().toString().matches("\\d{1,9}") || all_coin_num == null
                            || Integer.valueOf(num.getText().toString()) > Integer.valueOf(all_coin_num)) {
                        show_Toast("数量不足");
                    } else {
                        change_Coin();
                    }
                } else {
                    show_Toast("请输入数量");
                }
            }
        });

    }

    @Override
    public void createPresenter() {
        mPresenter = new PVCoinChangeImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_coin_change;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void get_Num() {
        Map<String, String> param = new HashMap<>();
        // With no token no request goes out, all_coin_num stays null and every exchange attempt is
        // refused.
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        param.put("token", SPUtil.getAppToken());
        Map<String, String> map = TestSignUtil.signMap(param);
        mPresenter.get_Num(map);
    }

    @Override
    public void callBackget_Num(int code, JSONObject o, String msg) {
        // Only code 1 updates the label and the stored balance.
        if (code == 1) {
            JSONObject object = o.getJSONObject("data");
            coin_num.setText("可兑换数量" + object.getString("coin") + "个");
            all_coin_num = object.getString("coin");
        }
    }

    /**
     * Submits the token and the entered amount as signed parameters; the outcome arrives in
     * callBackchange.
     */
    public void change_Coin() {
        loadingView(true);
        Map<String, String> param = new HashMap<>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        param.put("token", SPUtil.getAppToken());
        param.put("coin", num.getText().toString());
        Map<String, String> map = TestSignUtil.signMap(param);
        mPresenter.change(map);
    }

    @Override
    public void callBackchange(int code, JSONObject o, String msg) {
        // Shows the server's message whatever the code; the balance shown is not reloaded
        // afterwards.
        show_Toast(msg);
        loadingView(false);
    }
}
