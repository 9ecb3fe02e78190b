/*
 * Presenter that loads home-screen content: banner, grid, hot and latest lists, plus two lists
 * from one "new all" source. Each method passes the view's map to the matching MVFrgmtHomeImpl
 * call and supplies an anonymous RxObservable. Its onSuccess parses the response with fastjson and
 * checks "code", and its onFail reports code 999. The presenter holds no per-request state, so
 * results are told apart only by which view callback fires, and several loads can be started one
 * after another.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVFrgmtHomeImpl extends BasePresenter<CFrgmtHome.IVFrgmtHome, MVFrgmtHomeImpl> implements CFrgmtHome.IPFrgmtHome {

    public PVFrgmtHomeImpl(Context mContext, CFrgmtHome.IVFrgmtHome mView) {
        // The presenter creates its own MVFrgmtHomeImpl, which the methods below use as mModel.
        super(mContext, mView, new MVFrgmtHomeImpl());
    }

    @Override
    public void getBanner(Map<String,String> map) {
        mModel.get_Banner(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                // In every handler here, 1 is the only code treated as success; any other value
                // means the payload is withheld.
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    // For example, {"code":1,"msg":"ok",...} reaches callBackBanner as (1, that
                    // object, "ok"), while {"code":0,"msg":"none"} arrives as (0, null, "none").
                    mView.callBackBanner(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackBanner(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // The msg from the failure is not used; the view always sees 999 with a fixed
                // timeout text on this path.
                mView.callBackBanner(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void getGrid(Map<String,String> map) {
        mModel.get_Grid(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // Same mapping as getBanner, routed to callBackGrid so grid results never reach
                // another callback.
                if (code == 1) {
                    mView.callBackGrid(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackGrid(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackGrid(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void getHot(Map<String,String> map) {
        mModel.get_Hot(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // Same success rule; the hot list's response goes only to callBackHot.
                if (code == 1) {
                    mView.callBackHot(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackHot(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackHot(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void getLatest(Map<String,String> map) {
        mModel.get_Latest(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // Same success rule; the latest list's response goes only to callBackLatest.
                if (code == 1) {
                    mView.callBackLatest(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackLatest(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackLatest(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void getNewAll1(Map<String,String> map) {
        // getNewAll1 and getNewAll2 call the same model method, get_NewAll, and differ only in the
        // view callback they report to. The view can therefore fetch two lists from one source
        // with different maps and handle each separately.
        mModel.get_NewAll(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackNewAll1(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackNewAll1(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackNewAll1(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }

    @Override
    public void getNewAll2(Map<String,String> map) {
        // Same model call as getNewAll1, but the result, success or failure, is delivered to
        // callBackNewAll2.
        mModel.get_NewAll(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackNewAll2(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackNewAll2(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure on this second "new all" load reports 999 to callBackNewAll2 only,
                // leaving the first list's callback untouched.
                mView.callBackNewAll2(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }
}
