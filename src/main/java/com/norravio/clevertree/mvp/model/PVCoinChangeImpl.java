/*
 * Presenter that forwards the view's parameter map to the coin model and turns each model result
 * into a single view callback carrying a code, an optional JSON payload and a message. get_Num and
 * change follow the same path: the model runs the request, the anonymous RxObservable receives
 * either a response or a failure, and the handler maps that onto the matching callback.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVCoinChangeImpl extends BasePresenter<CVCoinChange.IVCoinChange, MVCoinChangeImpl> implements CVCoinChange.IPCoinChange {

    public PVCoinChangeImpl(Context mContext, CVCoinChange.IVCoinChange mView) {
        // The model built here is the instance the methods below reach as mModel, so each
        // presenter has its own model.
        super(mContext, mView, new MVCoinChangeImpl());
    }

    @Override
    public void get_Num(Map<String,String> map) {
        mModel.get_CleverCoin(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // Only code 1 delivers the parsed object: {"code":1,"msg":"ok"} gives
                // callBackget_Num(1, object, "ok"), while {"code":0,"msg":"no"} gives (0, null,
                // "no"), so the view must null-check the payload.
                if (code == 1) {
                    mView.callBackget_Num(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackget_Num(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure's own msg is dropped; the view gets code 999, a null payload and a
                // fixed timeout text instead.
                mView.callBackget_Num(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void change(Map<String, String> map) {
        mModel.clever_CoinChange(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // Same rule as get_Num: data is passed only when code is 1, and any other code
                // still carries the server's msg.
                if (code == 1) {
                    mView.callBackchange(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackchange(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackchange(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }
}
