/*
 * Presenter that submits a user report through MVReportImpl.user_Report and passes the server's
 * reply to the view's callBackreport.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVReportImpl extends BasePresenter<CVReport.IVReport, MVReportImpl>
        implements CVReport.IPReport {


    public PVReportImpl(Context mContext, CVReport.IVReport mView) {
        super(mContext, mView, new MVReportImpl());
    }

    @Override
    public void report(Map<String, String> param) {
        mModel.user_Report(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                int status = jsonObject.getInteger("code");
                // A reply with code 1 passes the full response. Any other code passes null with
                // the server's msg, so the view must branch on status.
                if (status == 1) {
                    mView.callBackreport(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callBackreport(status,null,jsonObject.getString("msg"));
                }
            }
            @Override
            public void onFail(String msg) {
                // A failed request is reported as 999 with a fixed timeout message instead of the
                // model's msg.
                mView.callBackreport(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }
}
