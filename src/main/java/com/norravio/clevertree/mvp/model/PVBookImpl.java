/*
 * Connects a book screen to its model. Each of the four public calls hands the caller's parameter
 * map to one model request, together with an anonymous RxObservable that turns the reply into a
 * single view callback. A reply is turned into a JSON string, logged under TAG and parsed, and its
 * integer "code" field decides whether the parsed object reaches the view. A transport failure is
 * reported to the same callback with code 999, so the view handles every outcome in one method per
 * request.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVBookImpl extends BasePresenter<CBook.IVBook, MVBookImpl> implements CBook.IPBook {
    public PVBookImpl(Context context, CBook.IVBook IVBook) {
        // The base class receives the view and a newly built MVBookImpl, which the methods reach
        // as mView and mModel, so each presenter works with its own model instance.
        super(context, IVBook, new MVBookImpl());
    }

    @Override
    public void getBookDetail(Map<String, String> map) {
        // The observer goes to the model first and the map second. The map is passed on unchanged
        // as the request parameters.
        mModel.getBookDetail(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                // SysUtils.getJsonString turns the model's reply object into text for fastjson to
                // parse, and the raw text is logged before parsing.
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                // Only code 1 counts as success and passes the whole parsed object. For example
                // {"code":1,"msg":"ok"} gives callBackBookDetail(1, that object, "ok"), while
                // {"code":0,"msg":"no"} gives (0, null, "no").
                if (code == 1) {
                    mView.callBackBookDetail(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBackBookDetail(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // The model's failure message is dropped. The view gets code 999, null data and a
                // fixed network-timeout notice instead.
                mView.callBackBookDetail(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }

    @Override
    public void setAddBook(Map<String, String> map) {
        // Follows the same parse-and-dispatch steps as getBookDetail, but reports to
        // callBacksetAddBook.
        mModel.set_AddBook(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBacksetAddBook(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBacksetAddBook(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBacksetAddBook(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }

    @Override
    public void buy(Map<String, String> map) {
        // The view's callBackbuy gets data only when code is 1, so it must treat a null object as
        // a failed purchase reply.
        mModel.buy_book(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackbuy(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBackbuy(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackbuy(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }

    @Override
    public void addView(Map<String, String> map) {
        // Uses the same 1 / null / 999 convention, routed to callBackaddView.
        mModel.add_View(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackaddView(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBackaddView(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackaddView(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }
}
