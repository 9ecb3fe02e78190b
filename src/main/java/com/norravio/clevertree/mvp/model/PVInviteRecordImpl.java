/*
 * Presenter with one operation: getRecord sends the view's map to
 * MVInviteRecordImpl.get_InviteRecord and turns the reply into a single callBackgetRecord call
 * with a code, an optional JSON object and a message.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVInviteRecordImpl extends BasePresenter<CVInviteRecord.IVInviteRecord, MVInviteRecordImpl> implements CVInviteRecord.IPInviteRecord {

    public PVInviteRecordImpl(Context mContext, CVInviteRecord.IVInviteRecord mView) {
        super(mContext, mView, new MVInviteRecordImpl());
    }

    @Override
    public void getRecord(Map<String,String> map) {
        mModel.get_InviteRecord(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                // The model's result is converted to a JSON string, logged under TAG and then
                // parsed by fastjson.
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // The parsed object is passed only when code is 1; for example,
                // {"code":0,"msg":"empty"} becomes (0, null, "empty").
                if (code == 1) {
                    mView.callBackgetRecord(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackgetRecord(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures report 999 with a null payload and fixed text instead of the model's
                // msg.
                mView.callBackgetRecord(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }
}
