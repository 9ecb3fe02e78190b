/*
 * Serves a change-mobile-number screen with four model requests: sending a code, checking it,
 * loading user info and changing the number. Each public method forwards its map with an observer
 * that parses the JSON reply, checks the "code" field and calls one view callback. The presenter
 * enforces no order among these calls, so any sequence, such as verifying before changing the
 * number, has to come from the view. Code 1 delivers the parsed object, other codes deliver null,
 * and transport failures deliver 999.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVChangeNumImpl extends BasePresenter<CVChangeNum.IVChangeNum, MVChangeNumImpl> implements CVChangeNum.IPChangeNum {
    public PVChangeNumImpl(Context context, CVChangeNum.IVChangeNum IVChangeNum) {
        // The base class stores the view and a fresh MVChangeNumImpl as mView and mModel.
        super(context, IVChangeNum, new MVChangeNumImpl());
    }

    @Override
    public void getCode(Map<String, String> map) {
        // The map is passed unchanged to get_Code, so the caller supplies whatever fields the
        // request needs.
        mModel.get_Code(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                // Only code 1 sends the parsed object. For example {"code":1,"msg":"sent"} gives
                // callBackgetCode(1, object, "sent").
                if (code == 1){
                    mView.callBackgetCode(code,jsonObject,jsonObject.getString("msg"));
                }else{
                    mView.callBackgetCode(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackgetCode(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }

        },map);
    }

    @Override
    public void checkCode(Map<String, String> map) {
        // Verification uses check_Code. A code other than 1 reaches callBackcheckCode with null
        // data and the server's msg.
        mModel.check_Code(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1){
                    mView.callBackcheckCode(code,jsonObject,jsonObject.getString("msg"));
                }else{
                    mView.callBackcheckCode(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackcheckCode(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }

        },map);
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        mModel.get_UserInfo(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1){
                    // The view callbacks from here on are spelled callback, with a lowercase b,
                    // unlike the two above.
                    mView.callbackgetUserInfo(code,jsonObject,jsonObject.getString("msg"));
                }else{
                    mView.callbackgetUserInfo(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callbackgetUserInfo(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }

        },map);
    }

    @Override
    public void changeNum(Map<String, String> map) {
        // The number change is sent through the model's change_Mobile request, and the reply goes
        // to callbackchangeNum.
        mModel.change_Mobile(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1){
                    mView.callbackchangeNum(code,jsonObject,jsonObject.getString("msg"));
                }else{
                    mView.callbackchangeNum(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // As in the other failure paths, the view gets 999 and a fixed timeout notice
                // rather than the model's message.
                mView.callbackchangeNum(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }

        },map);
    }
}
