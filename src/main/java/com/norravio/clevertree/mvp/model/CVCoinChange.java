/*
 * Declares two presenter requests, each taking a string parameter map, and two view callbacks,
 * each receiving an int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVCoinChange {
    interface IVCoinChange extends IBaseView {
        //获取数量回调
        void callBackget_Num(int code, JSONObject body, String message);
        //执行转化回调
        void callBackchange(int code, JSONObject body, String message);

    }

    interface IPCoinChange extends IBasePresenter {
        //获取数量
        void get_Num(Map<String, String> map);
        //执行转化
        void change(Map<String, String> map);
    }
}
