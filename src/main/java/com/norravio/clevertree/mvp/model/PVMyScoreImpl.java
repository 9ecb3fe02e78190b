/*
 * Presenter that loads the score list by calling MVMyScoreImpl.get_ScoreList and reports the
 * parsed reply to callBackgetScore_List.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVMyScoreImpl extends BasePresenter<CVMyScore.IVVMyScore, MVMyScoreImpl>
        implements CVMyScore.IPVMyScore {


    public PVMyScoreImpl(Context mContext, CVMyScore.IVVMyScore mView) {
        super(mContext, mView, new MVMyScoreImpl());
    }

    @Override
    public void getScore_List(Map<String, String> param) {
        mModel.get_ScoreList(new RxObservable() {
            @Override
            public void onSuccess(Object result) {
                String res = SysUtils.getJsonString(result);
                Log.i(TAG, "获取聊天数据接口返回--->" +res);
                JSONObject jsonObject = JSONObject.parseObject(res);
                // Status 1 passes the whole response object. Any other status passes null plus the
                // server msg; for example, {"code":0,"msg":"none"} gives (0, null, "none").
                int status = jsonObject.getInteger("code");
                if (status == 1) {
                    mView.callBackgetScore_List(status, jsonObject,jsonObject.getString("msg"));
                } else {
                    mView.callBackgetScore_List(status,null,jsonObject.getString("msg"));
                }
            }
            @Override
            public void onFail(String msg) {
                // A failed request reports 999 and the fixed timeout text, whatever msg the model
                // gave.
                mView.callBackgetScore_List(999, null, "网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },param);
    }
}
