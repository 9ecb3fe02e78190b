/*
 * Runs a search: the parameter map goes to the model's search call, and the reply comes back to
 * the view as one callback with a status code, the parsed JSON on success, and a message. Code 1
 * passes the whole response object. Any other server code passes null data with the server's msg.
 * Transport failure is reported as code 999.
 */
package com.norravio.clevertree.mvp.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.BasePresenter;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.utils.SysUtils;

import java.util.Map;

public class PVSearchImpl extends BasePresenter<CSearch.IVSearch, MVSearchImpl> implements CSearch.IPSearch {

    public PVSearchImpl(Context context, CSearch.IVSearch view) {
        // The base class is given the view and a new model. The calls below reach them through
        // mModel and mView.
        super(context, view, new MVSearchImpl());
    }

    @Override
    public void search(Map<String, String> map) {
        mModel.home_Search(new RxObservable() {
            @Override
            public void onSuccess(Object o) {
                String jsonString = SysUtils.getJsonString(o);
                Log.i(TAG,"获取聊天数据接口返回--->"+jsonString);
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                // The code field must be present, because getInteger returns an Integer that is
                // unboxed to int here. A reply without code throws instead of reaching the view.
                int code = jsonObject.getInteger("code");
                if(code==1){
                    mView.callBacksearch(code,jsonObject,jsonObject.getString("msg"));
                }else {
                    mView.callBacksearch(code,null,jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFail(String info) {
                // The failure info is dropped, so the view sees only 999 and the fixed text.
                mView.callBacksearch(999,null,"网络连接超时，请检查您的网络状态，稍后重试！");
            }
        },map);
    }
}
