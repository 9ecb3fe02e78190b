/*
 * Presenter that relays three requests from the view to MVEditInfoImpl: loading user info, saving
 * edits and uploading a file. Each reports its outcome through its own view callback. Every
 * success handler converts the raw result to a JSON string, parses it with fastjson and reads
 * "code". Only code 1 hands the parsed object to the view; other codes pass null with the server's
 * "msg", and failures report 999 with a fixed message. The presenter keeps no state between calls
 * and imposes no order on them.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.io.File;
import java.util.Map;

public class PVEditInfoImpl extends BasePresenter<CVEditInfo.IVEditInfo, MVEditInfoImpl> implements CVEditInfo.IPEditInfo {

    public PVEditInfoImpl(Context mContext, CVEditInfo.IVEditInfo mView) {
        super(mContext, mView, new MVEditInfoImpl());
    }

    @Override
    public void getUserInfo(Map<String,String> map) {
        mModel.get_UserInfo(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                // getJsonString turns whatever the model delivered into text so fastjson can parse
                // it, and the same text is logged under TAG.
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // For example, {"code":1,"msg":"ok"} reaches callBackgetUserInfo as (1, that
                // object, "ok"), and a code of 0 would send (0, null, msg).
                if (code == 1) {
                    mView.callBackgetUserInfo(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackgetUserInfo(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackgetUserInfo(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void editUserInfo(Map<String, String> map) {
        mModel.edit_UserInfo(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    // The view receives the whole response object, not a nested field, so it must
                    // pick out whatever the edit reply contains itself.
                    mView.callBackeditUserInfo(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackeditUserInfo(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackeditUserInfo(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void upload_File(Map<String,String> map, File file) {
        // Unlike the other two calls, this one passes the File to the model alongside the map; the
        // reply is handled the same way.
        mModel.upload_File(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackupload_File(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackupload_File(code,null,jsonObject.getString("msg"));
                }
            }

                @Override
                public void onFail(String msg) {
                // As in the other handlers, the model's failure text is discarded in favour of
                // code 999, a null payload and a fixed message.
                mView.callBackupload_File(999, null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
                },map,file);
            }
        }
