/*
 * Handles callbacks from the WeChat SDK. initView hands the launching intent to Constant.api,
 * which calls back onReq for a message opened from WeChat or onResp for the result of a login or
 * payment. onReq reads three values from the message's JSON extra. If MainActivity is not alive it
 * forwards them to SplashActivity; otherwise it replaces any open content screen with a fresh one.
 * onResp logs the result, posts RxBus events after a successful login or payment, and shows a
 * toast for payments. Each path ends by finishing this activity, so it never stays on screen.
 */
package com.norravio.clevertree.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.norravio.clevertree.Constant;
import com.norravio.clevertree.MainActivity;
import com.norravio.clevertree.R;
import com.norravio.clevertree.SplashActivity;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VTSActivity;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.ActivityManagerUtils;

/**
 * 描述：微信消息跳转处理和支付反馈
 **/
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void initView() {
        // Constant.api must already be set up before this activity is created, because
        // handleIntent uses it to route the intent to onReq or onResp on this handler.
        Constant.api.handleIntent(this.getIntent(), this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_w_x_entry;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Other request types keep this empty string, which skips the JSON parse below so that all
        // three values stay null.
        String retMsg = "";
        if (baseReq.getType() ==  ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            WXMediaMessage wxMediaMessage = ((ShowMessageFromWX.Req) baseReq).message;
            retMsg = wxMediaMessage.messageExt;
            Log.i("WXEntry","WXEntryActivity onReq:" + retMsg);
        }

        String materialID = null;
        String navId = null;
        String materialType = null;
        if(!TextUtils.isEmpty(retMsg)){
            JSONObject jsonObject = JSON.parseObject(retMsg);
            materialID = jsonObject.getString("nid");
            navId = jsonObject.getString("navId");
            materialType =  jsonObject.getString("material_type");
        }
        // A live MainActivity is taken as a sign the app is running. If it is absent, the values
        // go to SplashActivity even when they are null.
        boolean isAppRunning =  ActivityManagerUtils.isActivityExist(MainActivity.class);
        if(!isAppRunning){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("nid",materialID);
            intent.putExtra("navId",navId);
            intent.putExtra("material_type",materialType);
            startActivity(intent);
            finish();
        }else {
            // All three values must be non-null. Otherwise no screen is started and this activity
            // just finishes.
            if(null != materialID & null != navId & null != materialType){
                Intent intent ;
                // navId "3" opens VBookActivity. Any other navId picks a screen by material type:
                // "1" opens VKCActivity and anything else opens VTSActivity. For example, navId
                // "2" with type "1" opens VKCActivity with id and navId as extras.
                if(navId.equals("3")){
                    // An existing instance is finished first, so the screen opens anew with the
                    // new id instead of keeping the old one.
                    if(ActivityManagerUtils.isActivityExist(VBookActivity.class)){
                        ActivityManagerUtils.finishActivityByName(VBookActivity.class);
                    }
                    intent = new Intent(this, VBookActivity.class);
                    intent.putExtra("id",materialID);
                    startActivity(intent);
                }else {
                    // Both candidate screens are closed, whichever one is about to be opened.
                    if(ActivityManagerUtils.isActivityExist(VKCActivity.class)){
                        ActivityManagerUtils.finishActivityByName(VKCActivity.class);
                    }
                    if(ActivityManagerUtils.isActivityExist(VTSActivity.class)){
                        ActivityManagerUtils.finishActivityByName(VTSActivity.class);
                    }
                    if("1".equals(materialType)){
                        intent = new Intent(this, VKCActivity.class);
                    }else {
                        intent = new Intent(this, VTSActivity.class);
                    }
                    intent.putExtra("id", materialID);
                    intent.putExtra("navId", navId);
                    startActivity(intent);
                }
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest","onResp ERR_AUTH_DENIED");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest","onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i("WXTest","onResp OK");
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    // This is the authorization code returned by WeChat for the login.
                    String code = sendResp.code;
                    /**
                     * 发送登陆事件
                     */
                    RxBus.getDefault().post(new RefreshEvent<>(1, code));
                    RxBus.getDefault().post(new RefreshEvent<>(3, null));
                }
                break;
            default:
                Log.i("WXTest","onResp default errCode " + resp.errCode);
                break;
        }

        // This check runs apart from the switch, so a successful payment also passes through the
        // ERR_OK case, where the login events fire only for a SendAuth.Resp.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == -1){
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
            }else if(resp.errCode ==0){
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // A successful payment posts events 2 and 6 with no payload.
                RxBus.getDefault().post(new RefreshEvent<>(2,null));
                RxBus.getDefault().post(new RefreshEvent<>(6,null));
            }else if(resp.errCode ==-2){
                Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
            }
        }
        // The activity finishes whatever the result type or error code.
        finish();
    }
}
