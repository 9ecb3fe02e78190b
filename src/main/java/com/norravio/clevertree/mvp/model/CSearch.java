/*
 * Declares a one-method presenter interface that takes a string parameter map and a one-method
 * view interface whose callback receives an int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CSearch {
    interface IVSearch extends IBaseView {

        //执行搜索回调
        void callBacksearch(int code, JSONObject body, String message);

    }

    interface IPSearch extends IBasePresenter {

        //执行搜索
        void search(Map<String, String> map);

    }
}
