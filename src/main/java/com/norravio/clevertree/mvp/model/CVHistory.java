/*
 * Declares a single presenter request taking a string parameter map and a single view callback
 * receiving an int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVHistory {
    interface IVHistory extends IBaseView {
        //历史记录回调
        void callBackgetList(int code, JSONObject body, String message);



    }

    interface IPHistory extends IBasePresenter {
        //历史记录
        void getList(Map<String, String> map);

    }
}
