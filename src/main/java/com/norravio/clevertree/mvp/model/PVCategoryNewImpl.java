package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

/**
 * Presenter for category data and the category list. The id argument of getCategory, the category
 * to preselect, is echoed back with the reply.
 */
public class PVCategoryNewImpl extends BasePresenter<CVCategoryNew.IVCategoryNew, MVCategoryNewImpl> implements CVCategoryNew.IPCategoryNew {
    public PVCategoryNewImpl(Context context, CVCategoryNew.IVCategoryNew vCategoryNew) {
        super(context, vCategoryNew, new MVCategoryNewImpl());
    }

    @Override
    public void getCategory(Map<String, String> map, String id) {
        // id is captured by the anonymous observer and passed unchanged to every callback
        // path, the failure path included.
        mModel.getCategory(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                // An absent "code" field makes this unboxing throw NullPointerException.
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackgetCategory(code, jsonObject, jsonObject.getString("msg"), id);
                } else {
                    mView.callBackgetCategory(code, null, jsonObject.getString("msg"), id);
                }
            }

            @Override
            public void onFail(String msg) {
                // Even on failure the view receives the original id together with code 999.
                mView.callBackgetCategory(999, null, "网络连接超时，请检查您的网络状态，稍后重试！", id);
            }

        }, map);
    }

    @Override
    public void getList(Map<String, String> map) {
        // This list request carries no id. It uses the same 1 / null / 999 convention as
        // getCategory.
        mModel.getCategory_List(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData);
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    mView.callBackgetList(code, jsonObject, jsonObject.getString("msg"));
                } else {
                    mView.callBackgetList(code, null, jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackgetList(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }

        }, map);
    }


}
