/*
 * Presenter behind the note screen that wires five view actions to matching calls on its own
 * MVMyNoteImpl: listing notes, deleting a note, editing a note, loading user info and
 * score_Changevip. Every method passes the caller's parameter map unchanged to the model together
 * with an RxObservable. On success the response is parsed and split on its "code" field; on
 * failure a fixed code goes to the view. Each action has its own view callback, so results of
 * different requests never share a handler.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVMyNoteImpl extends BasePresenter<CVMyNote.IVVMyNote, MVMyNoteImpl>
        implements CVMyNote.IPVMyNote {

    public PVMyNoteImpl(Context mContext, CVMyNote.IVVMyNote mView) {
        super(mContext, mView, new MVMyNoteImpl());
    }

    @Override
    public void getNoteList(Map<String, String> param) {
        // getNoteList calls the model's get_NoteList_All. param is not inspected here, so any keys
        // the request needs must already be in it.
        mModel.get_NoteList_All(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // Code 1 forwards the full response object. Every other code forwards null with
                // the server's msg, so callBackgetNoteList must not read the object unless status
                // is 1.
                if (status == 1) {
                    mView.callBackgetNoteList(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callBackgetNoteList(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // 999 marks a failed request rather than a server reply, and the model's msg
                // argument is discarded.
                mView.callBackgetNoteList(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    @Override
    public void del_Note(Map<String, String> param) {
        mModel.del_Note(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // A delete answered with {"code":1,"msg":"done"} reaches the view as (1, response,
                // "done"), while {"code":2,"msg":"no"} reaches it as (2, null, "no").
                if (status == 1) {
                    mView.callBackdel_Note(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callBackdel_Note(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackdel_Note(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(Map<String, String> param) {
        mModel.get_UserInfo(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // Same split as the note calls: only code 1 hands the user-info response to the
                // view.
                if (status == 1) {
                    mView.callbackgetUserInfo(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackgetUserInfo(status,null,jsonObject.getString("msg"));
                }
            }
            @Override
            public void onFail(String msg) {
                mView.callbackgetUserInfo(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    @Override
    public void edit_Note(Map<String, String> param) {
        mModel.edit_Note(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // The edit result follows the same rule, so the view learns of success only
                // through status 1.
                if (status == 1) {
                    mView.callbackedit_Note(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackedit_Note(status,null,jsonObject.getString("msg"));
                }
            }
            @Override
            public void onFail(String msg) {
                mView.callbackedit_Note(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }

    @Override
    public void score_Changevip(Map<String, String> param) {
        mModel.score_Changevip(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // score_Changevip calls the model method of the same name, and its view callback
                // gets the response only on code 1.
                if (status == 1) {
                    mView.callbackscore_Changevip(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callbackscore_Changevip(status,null,jsonObject.getString("msg"));
                }
            }
            @Override
            public void onFail(String msg) {
                mView.callbackscore_Changevip(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }
}
