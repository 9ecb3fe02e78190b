/*
 * Screen for VIP membership with two modes, chosen by the "type" extra. Without the extra it is in
 * purchase mode, and the button opens VBuyVip_Activity. With it, the button exchanges 3000 score
 * points for membership through the presenter. onResume reloads the user info each time, which
 * sets the avatar, name, expiry text and isVip. It reuses the PVMyNoteImpl presenter and the
 * CVMyNote view interface, so it also implements that interface's note callbacks.
 */
package com.norravio.clevertree.mvp;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVMyNote;
import com.norravio.clevertree.mvp.model.PVMyNoteImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class VBuyVipActivity extends BaseActivity<PVMyNoteImpl> implements CVMyNote.IVVMyNote {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.imageview_touxiang)
    CircleImageView imageview_touxiang;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip_time)
    TextView vip_time;
    @BindView(R.id.buy_vip)
    View buy_vip;
    @BindView(R.id.btn_tv)
    TextView btn_tv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Only callbackgetUserInfo sets this. It is false until that callback returns, so an early tap
     * in exchange mode shows the "not yet an annual member" toast.
     */
    boolean isVip = false;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.transparencyBar(this);
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In exchange mode only VIP users can exchange; others get a toast saying they are
                // not yet annual members.
                if (getIntent().hasExtra("type")) {
                    if (isVip) {
                        score_ChangeVip();
                    } else {
                        show_Toast("你还不是年度会员");
                    }

                } else {
                    startActivity(VBuyVip_Activity.class);
                }
            }
        });
        // The type extra switches between view1 and view2 and sets the button label to "exchange
        // now" or "open now".
        if (getIntent().hasExtra("type")) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            btn_tv.setText("立即兑换");
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            btn_tv.setText("立即开通");
        }
    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_v_buy_vip;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the purchase screen shows the new VIP state.
        super.onResume();
        get_UserInfo();
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVMyNoteImpl(mContext, this);
    }

    /**
     * 个人信息
     */
    public void get_UserInfo() {
        Map<String, String> map = new HashMap<String, String>();
        // Guests send no request, and the views keep their layout defaults.
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        map.put("token", SPUtil.getAppToken());
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.getUserInfo(signMap);
    }

    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callbackgetUserInfo(int what, JSONObject jsonObject, String data) {
        if (what == 1) {
            JSONObject data_list = jsonObject.getJSONObject("data");
            LoadImageUrl(imageview_touxiang, data_list.getString("avatar"));
            // An is_vip of "1" shows "<vip_time>  会员到期" (membership expiry) and sets isVip; any
            // other value hides the expiry text.
            if ("1".equals(data_list.getString("is_vip"))) {
                vip_time.setText(data_list.getString("vip_time") + "  会员到期");
                isVip = true;
            } else {
                vip_time.setVisibility(View.GONE);
                isVip = false;
            }
            name.setText(data_list.getString("nickname"));
        }
    }

    /**
     * 积分兑换会员
     */
    public void score_ChangeVip() {
        // Exchanges a fixed 3000 score points, sent with the token.
        loadingView(true);
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        map.put("token", SPUtil.getAppToken());
        map.put("score", "3000");
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.score_Changevip(signMap);
    }

    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callbackscore_Changevip(int what, JSONObject jsonObject, String data) {
        // The server message is shown for both success and failure; user info is not reloaded
        // here, so the VIP text updates on the next resume.
        show_Toast(data);
        loadingView(false);
    }

    /**
     * 删除笔记
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callBackdel_Note(int what, JSONObject jsonObject, String data) {

    }

    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callBackgetNoteList(int what, JSONObject jsonObject, String data) {

    }

    /**
     * 修改笔记
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callbackedit_Note(int what, JSONObject jsonObject, String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
