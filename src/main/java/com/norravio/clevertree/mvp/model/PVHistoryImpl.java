/*
 * Presenter with one operation: getList passes the view's map to MVHistoryImpl.get_HistoryList and
 * reports the outcome through callBackgetList as a code, an optional JSON object and a message.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVHistoryImpl extends BasePresenter<CVHistory.IVHistory, MVHistoryImpl> implements CVHistory.IPHistory {

    public PVHistoryImpl(Context mContext, CVHistory.IVHistory mView) {
        super(mContext, mView, new MVHistoryImpl());
    }

    @Override
    public void getList(Map<String,String> map) {
        mModel.get_HistoryList(new RxObservable() {
            @Override
            public void onSuccess(Object object) {
                String joStr = SysUtils.getJsonString(object);
                Log.i(TAG, "获取聊天数据接口返回--->" + joStr);

                JSONObject jsonObject = JSONObject.parseObject(joStr);

                int code = jsonObject.getInteger("code");
                // Only code 1 brings the parsed response to the view; for example,
                // {"code":2,"msg":"x"} yields (2, null, "x").
                if (code == 1) {
                    mView.callBackgetList(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBackgetList(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // On a request or model failure the view gets code 999, a null payload and fixed
                // timeout text, and the model's msg is ignored.
                mView.callBackgetList(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }
}
