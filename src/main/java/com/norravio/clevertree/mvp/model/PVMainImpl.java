/*
 * Presenter that asks MVMainImpl for the Fenlei data through get_Fenlei and hands the parsed
 * response to the view's callBackFenlei.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVMainImpl extends BasePresenter<CVMain.IVMain, MVMainImpl>
        implements CVMain.IPMain {

    public PVMainImpl(Context mContext, CVMain.IVMain mView) {
        super(mContext, mView, new MVMainImpl());
    }

    @Override
    public void getFenlei(Map<String, String> param) {
        mModel.get_Fenlei(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                // A response such as {"code":1,"msg":"ok"} yields callBackFenlei(1, fullObject,
                // "ok"). Any other code yields a null object with the server's message.
                int status = jsonObject.getInteger("code");
                if (status == 1) {
                    mView.callBackFenlei(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callBackFenlei(status, null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request is reported as code 999 with a fixed timeout message, and the
                // msg argument is ignored.
                mView.callBackFenlei(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }
}
