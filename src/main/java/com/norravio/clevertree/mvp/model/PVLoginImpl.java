/*
 * Presenter for the login screen: it sends verification-code requests, login and account login to
 * its own MVLoginImpl model and reports each outcome back to the view. All three methods follow
 * one pattern. The model is given an RxObservable. On success the result is turned into JSON and
 * split on the server's "code" field. On failure a fixed code is reported. Every callback goes
 * straight to the view passed in at construction.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVLoginImpl extends BasePresenter<CVLogin.IVLogin,MVLoginImpl>
        implements CVLogin.IPLogin {

    /**
     * Creates a new MVLoginImpl here, so each presenter instance has its own model.
     */
    public PVLoginImpl(Context mContext, CVLogin.IVLogin mView) {
        super(mContext, mView, new MVLoginImpl());
    }

    @Override
    public void getCode(Map<String, String> param) {
        mModel.get_Code(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                // The result is turned into a JSON string and then parsed, so that the code and
                // message can be read by key.
                String res = SysUtils.getJsonString(result);
                // Every method in this class logs the same text, so only the logged JSON tells the
                // responses apart.
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // Only code 1 counts as success, and it passes the whole response to the view, not
                // just one data field. Any other code passes null, so the view must check the
                // status before using the object. For example, {"code":0,"msg":"x"} reaches
                // callbackgetCode as (0, null, "x").
                if (status == 1) {
                    mView.callbackgetCode(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackgetCode(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // The model's failure text is dropped; the view gets code 999 and a fixed
                // network-timeout message.
                mView.callbackgetCode(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    @Override
    public void login(Map<String, String> param) {
        mModel.login(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                if (status == 1) {
                    mView.callbackLogin(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackLogin(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callbackLogin(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    /**
     * 账号登录
     */
    @Override
    public void zh_Login(Map<String, String> param) {
        mModel.zh_Login(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                if (status == 1) {
                    mView.callbackzh_Login(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackzh_Login(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callbackzh_Login(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }
}
