/*
 * Presenter with three fetches, getNew, getHot and getLatest, each calling the matching MVAllImpl
 * method and translating its reply for the view in the same way. A reply is parsed as JSON; code 1
 * passes the whole JSON object to the view callback, any other code passes null, and both pass the
 * server's msg. A failed request calls the same callback with code 999 and a fixed message. The
 * three requests share no state, so their callbacks may arrive in any order.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVAllImpl extends BasePresenter<CVAll.IVVAll, MVAllImpl> implements CVAll.IPVAll {

    /**
     * The presenter builds its own MVAllImpl and passes it with the view to BasePresenter; the
     * methods below reach them as mModel and mView.
     */
    public PVAllImpl(Context context, CVAll.IVVAll baseView) {
        super(context, baseView, new MVAllImpl());
    }

    @Override
    public void getNew(Map<String, String> data) {
        mModel.get_NewAll(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String result = SysUtils.getJsonString(o);
                // All three methods log with the same label, so log lines do not show which list
                // answered.
                Log.i(TAG, "获取聊天数据接口返回--->" + result);
                JSONObject json = JSONObject.parseObject(result);
                int code = json.getInteger("code");
                // Example: a reply {"code":1,"msg":"ok"} reaches callbackgetNew(1, json, "ok"),
                // while {"code":0,"msg":"x"} reaches callbackgetNew(0, null, "x").
                if (code == 1) {
                    mView.callbackgetNew(code, json, json.getString("msg"));
                } else {
                    mView.callbackgetNew(code, null, json.getString("msg"));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // 999 is the code used here for a failed request; errorMsg is not passed on.
                mView.callbackgetNew(999 ,null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, data);
    }

    @Override
    public void getHot(Map<String, String> data) {
        // Same parsing as getNew; only the model call, get_Hot, and the view callback,
        // callbackgetHot, differ.
        mModel.get_Hot(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String result = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + result);
                JSONObject json = JSONObject.parseObject(result);
                int code = json.getInteger("code");
                if (code == 1) {
                    mView.callbackgetHot(code, json, json.getString("msg"));
                } else {
                    mView.callbackgetHot(code, null, json.getString("msg"));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                mView.callbackgetHot(999 ,null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, data);
    }

    @Override
    public void getLatest(Map<String, String> data) {
        // Also mirrors getNew, against get_Latest and callbackgetLatest, with the same 1,
        // other-code and 999 cases.
        mModel.get_Latest(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String result = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + result);
                JSONObject json = JSONObject.parseObject(result);
                int code = json.getInteger("code");
                if (code == 1) {
                    mView.callbackgetLatest(code, json, json.getString("msg"));
                } else {
                    mView.callbackgetLatest(code, null, json.getString("msg"));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                mView.callbackgetLatest(999 ,null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, data);
    }

}
