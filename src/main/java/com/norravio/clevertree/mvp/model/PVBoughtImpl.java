/*
 * Requests a bought-items list through MVBoughtImpl and reports the parsed reply to the view
 * through one callback. Code 1 passes the parsed object, any other server code passes null with
 * the server's msg, and a transport failure yields code 999 with a fixed timeout notice.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVBoughtImpl extends BasePresenter<CVBoughtList.IVBoughtList, MVBoughtImpl> implements CVBoughtList.IPBoughtList {
    public PVBoughtImpl(Context context, CVBoughtList.IVBoughtList IVBoughtList) {
        // The view and a fresh MVBoughtImpl go to the base class and are then used as mView and
        // mModel.
        super(context, IVBoughtList, new MVBoughtImpl());
    }


    @Override
    public void getList(Map<String, String> map) {
        mModel.getBought_List(new RxObservable() {
            @Override
            public void onSuccess(Object value) {
                String resultData = SysUtils.getJsonString(value);
                Log.i(TAG, "获取聊天数据接口返回--->" + resultData );
                JSONObject jsonObject = JSONObject.parseObject(resultData);
                int code = jsonObject.getInteger("code");
                // For example, a reply of {"code":2,"msg":"empty"} reaches callBackgetList as (2,
                // null, "empty").
                if (code == 1){
                    mView.callBackgetList(code,jsonObject,jsonObject.getString("msg"));
                }else{
                    mView.callBackgetList(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.callBackgetList(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }

        },map);
    }
}
