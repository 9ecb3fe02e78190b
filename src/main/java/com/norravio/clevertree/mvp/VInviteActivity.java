/*
 * Invitation screen that fetches the user's info with the stored token. Once the info arrives, it
 * sets up the invite view to open a bottom SharePop with two choices, each sharing a web page to
 * WeChat: one as a chat message, the other as a timeline post. The user id from the response goes
 * into the query of the shared page address. Until a successful user-info callback, invite has no
 * click listener, and without a token no request is sent. Each share loads the app icon as a
 * 300×300 bitmap through Glide on a new thread, then builds a WXMediaMessage and sends it through
 * IWXAPI.
 */
package com.norravio.clevertree.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVMyNote;
import com.norravio.clevertree.mvp.model.PVMyNoteImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.SharePop;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Implements the CVMyNote view interface. Of its callback methods, only callbackgetUserInfo does
 * any work.
 */
public class VInviteActivity extends BaseActivity<PVMyNoteImpl> implements CVMyNote.IVVMyNote {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.invite_record)
    View invite_record;
    @BindView(R.id.invite)
    View invite;
    /**
     * Created once in initView and reused for every invite tap. Its confirm listener is attached
     * only in callbackgetUserInfo.
     */
    SharePop pop ;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_invite;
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
        invite_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VInviteRecordActivity.class);
            }
        });
        pop = new SharePop(this);
        get_UserInfo();
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVMyNoteImpl(mContext,this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    public void get_UserInfo() {
        Map<String, String> map = new HashMap<>();
        // Returning here without a request leaves invite with no click listener.
        if (TextUtils.isEmpty(SPUtil.getAppToken())){
            return;
        }
        map.put("token", SPUtil.getAppToken());
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.getUserInfo(signMap);


    }
    @Override
    public void callbackgetUserInfo(int code, JSONObject json, String msg) {
        // For any code other than 1, nothing is wired up.
        if (code == 1) {
            JSONObject data = json.getJSONObject("data");
            // Declared final so the anonymous listeners can capture it. Each successful callback
            // replaces both listeners, which then use the newest id.
            final String id = data.getString("id");

            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(VInviteActivity.this)
                            .popupPosition(PopupPosition.Bottom)
                            .asCustom(pop)
                            .show();

                }
            });
            pop.setOnConfirmListener(new SharePop.OnConfirmListener() {
                @Override
                public void onWx() {
                    // Glide's submit().get() blocks until the bitmap is decoded, so the loading
                    // runs on a separate thread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = Glide.with(mContext).asBitmap().load(R.drawable.icon).submit(300, 300).get();
                                // shareWeb is called on this worker thread with isTimeLine false,
                                // which picks the chat scene.
                                shareWeb(false, bitmap, id);
                            } catch (ExecutionException e) {
                                // Failures are only printed, and no share is sent in that case.
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

                @Override
                public void onPyq() {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = Glide.with(mContext).asBitmap().load(R.drawable.icon).submit(300, 300).get();
                                // Same as onWx, except isTimeLine is true, which picks the
                                // timeline scene.
                                shareWeb(true, bitmap, id);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            });
        }
    }
    @Override
    public void callbackedit_Note(int code, JSONObject json, String msg) {

    }

    @Override
    public void callBackdel_Note(int code, JSONObject json, String msg) {

    }

    @Override
    public void callbackscore_Changevip(int code, JSONObject json, String msg) {

    }

    @Override
    public void callBackgetNoteList(int code, JSONObject json, String msg) {

    }

    /**
     * Builds one WeChat send request: a webpage object carrying the invitation address with id
     * appended, a fixed title and description, and bitmap as the thumbnail. isTimeLine chooses
     * between WXSceneTimeline and WXSceneSession.
     */
    public void shareWeb(boolean isTimeLine, Bitmap bitmap, String id) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        String url = "http://h5.invite-host.example/pages/shared/invitation?id="+id;  //网页链接
        WXWebpageObject webpagePayload = new WXWebpageObject();
        webpagePayload.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpagePayload);//分享链接
        msg.title = "我在「 智慧树 」等你哦!接受邀请吧！";//分享标题
        msg.description = "好朋友就要一起进步,和我一起学习吧！";//分享描述

        // The bitmap belongs to Glide's cache, which may hand the same one to the next share, so
        // it is not recycled here.
        msg.setThumbImage(bitmap);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the same fixed string for both scenes.
        req.transaction = "webpage";
        req.message = msg;
        if (isTimeLine) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }
}
