/*
 * Drives a VIP purchase screen through three model requests: payment configuration, the purchase
 * itself and a charge list. Each public method passes its map to one model call with an observer
 * that parses the JSON reply and calls one matching view callback. Code 1 delivers the parsed
 * object, other server codes deliver null with the server's msg, and transport failures deliver
 * 999 with a fixed notice.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVBuyVipImpl extends BasePresenter<CVBuyVip.IVBuyVip, MVBuyVipImpl> implements CVBuyVip.IPBuyVip {
    public PVBuyVipImpl(Context context, CVBuyVip.IVBuyVip IVBuyVip) {
        // A new MVBuyVipImpl is created for each presenter and handed to the base class as mModel.
        super(context, IVBuyVip, new MVBuyVipImpl());
    }

    @Override
    public void pay_Config(Map<String, String> map) {
        mModel.pay_Config(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                // On success the whole reply object is handed to the view, and the view picks out
                // any configuration fields it needs.
                if (code == 1) {
                    mView.callBackpay_Config(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBackpay_Config(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackpay_Config(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }


    @Override
    public void buy_Vip(Map<String, String> map) {
        // buy_Vip is served by the model's pay_Buy request. Its result goes to callBackbuy_Vip.
        mModel.pay_Buy(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackbuy_Vip(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    // A non-1 code such as 0 reaches the view as (0, null, msg), so the view sees
                    // the server's reason but no data.
                    mView.callBackbuy_Vip(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackbuy_Vip(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }

    @Override
    public void charge_List(Map<String, String> map) {
        // Same convention as the two methods above, reported to callBackcharge_List.
        mModel.charge_List(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackcharge_List(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBackcharge_List(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // The model's own failure text is not passed on.
                mView.callBackcharge_List(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }
}
