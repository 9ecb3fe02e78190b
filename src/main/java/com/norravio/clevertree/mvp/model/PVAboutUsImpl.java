/*
 * Presenter for the about-us screen: getAboutUs asks its MVAboutUsImpl model for data, parses the
 * reply as JSON and hands the view a code, the JSON object and the server message. On a failed
 * request the view gets code 999 and a fixed message instead, so the view tells outcomes apart by
 * code alone.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVAboutUsImpl extends BasePresenter<CVAboutUS.IVAboutUS, MVAboutUsImpl> implements CVAboutUS.IPAboutUS {


    public PVAboutUsImpl(Context context, CVAboutUS.IVAboutUS baseView) {
        super(context, baseView, new MVAboutUsImpl());
    }

    @Override
    public void getAboutUs(Map<String, String> data) {
        mModel.get_AboutUs(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                // The reply object is turned back into a JSON string and reparsed with fastjson,
                // so fields are read by name rather than through a typed class.
                String result = SysUtils.getJsonString(o);
                Log.i(TAG, "获取聊天数据接口返回--->" + result);
                JSONObject json = JSONObject.parseObject(result);
                int code = json.getInteger("code");
                // Only code 1 passes the parsed JSON on; any other code passes null with the
                // server's msg.
                if (code == 1) {
                    mView.callBackgetAboutUs(code, json, json.getString("msg"));
                } else {
                    mView.callBackgetAboutUs(code, null, json.getString("msg"));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // 999 marks a failed request; errorMsg is dropped and the view always gets the
                // same fixed text.
                mView.callBackgetAboutUs(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        }, data);
    }

}
