/*
 * Presenter for four password and phone actions: setting a password, requesting a verification
 * code, resetting a forgotten password and binding a phone number, each sent through its own
 * MVPswImpl. Every method hands its parameter map to the model with an RxObservable. Its success
 * path parses the reply and checks "code", and its failure path sends a fixed code to the view.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVPswImpl extends BasePresenter<CPsw.IVPsw, MVPswImpl>
        implements CPsw.IPPsw {



    /**
     * Each presenter instance gets its own new MVPswImpl.
     */
    public PVPswImpl(Context mContext, CPsw.IVPsw mView) {
        super(mContext, mView, new MVPswImpl());
    }

    @Override
    public void setPswd(Map<String, String> param) {
        mModel.set_Psw(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                // Only code 1 is success and carries the full response to callBacksetPswd; other
                // codes send null and the server's message.
                int status = jsonObject.getInteger("code");
                if (status == 1) {
                    mView.callBacksetPswd(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callBacksetPswd(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // 999 is the one status produced locally rather than by the server. It is reported
                // for any failure, with the model's message replaced by a fixed timeout text.
                mView.callBacksetPswd(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    @Override
    public void getCode(Map<String, String> param) {
        // This matches PVLoginImpl.getCode; MVPswImpl sends the same request as MVLoginImpl.
        mModel.get_Code(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                // The getCode reply goes to callbackgetCode using the same status split as the
                // other actions.
                int status = jsonObject.getInteger("code");
                if (status == 1) {
                    mView.callbackgetCode(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackgetCode(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callbackgetCode(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    @Override
    public void forgetPsw(Map<String, String> param) {
        mModel.forget_Psw(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // For forgetPsw, {"code":1,"msg":"ok"} yields (1, response, "ok"), while
                // {"code":3,"msg":"bad"} yields (3, null, "bad").
                if (status == 1) {
                    mView.callbackforgetPsw(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackforgetPsw(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callbackforgetPsw(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    /**
     * 绑定手机号
     */
    @Override
    public void add_Phone(Map<String, String> param) {
        mModel.add_Phone(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // Binding the phone counts as successful only when code equals 1; otherwise the
                // view receives null.
                if (status == 1) {
                    mView.callbackadd_Phone(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackadd_Phone(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // As in the other methods, the failure path ignores msg and uses code 999.
                mView.callbackadd_Phone(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }
}
