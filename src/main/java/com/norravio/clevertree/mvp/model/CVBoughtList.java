/*
 * Declares a single request method on IPBoughtList taking a string parameter map and a single
 * IVBoughtList callback receiving an int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVBoughtList {
    interface IVBoughtList extends IBaseView {

        //购买记录回调
        void callBackgetList(int code, JSONObject body, String message);


    }

    interface IPBoughtList extends IBasePresenter {
        //购买记录

        void getList(Map<String, String> map);
    }
}
