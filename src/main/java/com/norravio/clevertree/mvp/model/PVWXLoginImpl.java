/*
 * Handles the login screen and related account calls. Each public method passes its request map to
 * one model call and reports back through its own view callback. All eight methods follow the same
 * path: the reply object is turned into a JSON string, logged, and parsed, and its code field
 * decides the outcome. Code 1 gives the view the full object, and any other code gives null plus
 * the server's msg. Transport failure becomes code 999 with a fixed message. No state is kept
 * between calls.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVWXLoginImpl extends BasePresenter<CVWXLogin.IVWXLogin, MVWXLoginImpl> implements CVWXLogin.IPWXLogin {

    public PVWXLoginImpl(Context context, CVWXLogin.IVWXLogin view) {
        // The base class receives the view and a fresh model. Every method below uses that model
        // through mModel and answers through mView.
        super(context, view, new MVWXLoginImpl());
    }

    @Override
    public void login(Map<String, String> map) {
        // The map is forwarded unchanged as the request parameters. The view hears the outcome
        // only through this observer's onSuccess or onFail, never through a return value.
        mModel.wx_Login(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                // The code field is required, because getInteger gives an Integer that is unboxed
                // to int. A reply without code throws here and no callback fires.
                int code = jsonObject.getInteger("code");
                // For a reply {code:1,msg:"ok"} the view gets 1, the whole object and "ok". For
                // {code:0,msg:"x"} it gets 0, null and "x". Views must therefore null-check the
                // data argument before reading fields.
                if (code == 1) {
                    mView.callbackLogin(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbackLogin(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                // The info string from the failure is not forwarded. The view sees only 999 and
                // the fixed text, so every transport error looks the same to it.
                mView.callbackLogin(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }

    @Override
    public void getNovelUrl(Map<String, String> map, String id) {
        mModel.get_NovelUrl(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbackgetNovelUrl(code, jsonObject, jsonObject.getString("msg"), id);
                } else {
                    mView.callbackgetNovelUrl(code, null, jsonObject.getString("msg"), id);
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbackgetNovelUrl(999, null, "网络连接超时，请检查您的网络状态，稍后重试！", id);
            }
        }, map);
    }

    /**
     * Uses the same code-1 test as login, and only the model call and view callback differ. A list
     * reply reaches the view whole, so any list fields are read there.
     */
    @Override
    public void getNoteList(Map<String, String> map) {
        mModel.get_NoteList(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbackgetNoteList(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbackgetNoteList(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbackgetNoteList(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }

    /**
     * Success is judged only by the code field. The returned object is passed through whole, and
     * nothing here changes local data after the add.
     */
    @Override
    public void addNote(Map<String, String> map) {
        mModel.add_Note(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbackaddNote(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbackaddNote(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbackaddNote(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }

    /**
     * Mirrors addNote. A code other than 1 gives null data, so the view must rely on the code, not
     * the object, to know whether the delete happened.
     */
    @Override
    public void delNote(Map<String, String> map) {
        mModel.delete_Note(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbackdelNote(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbackdelNote(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbackdelNote(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }

    /**
     * Same code-1 test and 999 failure mapping as the other calls in this class.
     */
    @Override
    public void addCurrent(Map<String, String> map) {
        mModel.add_Current(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbackaddCurrent(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbackaddCurrent(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbackaddCurrent(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }

    /**
     * The whole reply object goes to the view on success. This method reads no field other than
     * code and msg.
     */
    @Override
    public void getUserInfo(Map<String, String> map) {
        mModel.get_UserInfo(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbackgetUserInfo(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbackgetUserInfo(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbackgetUserInfo(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }

    /**
     * This is the only call whose model method has the same name as the presenter method. The code
     * handling is identical to the other calls.
     */
    @Override
    public void sign(Map<String, String> map) {
        mModel.sign(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callbacksign(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callbacksign(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                mView.callbacksign(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, map);
    }
}
