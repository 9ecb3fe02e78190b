/*
 * Declares two presenter requests and two view callbacks with the usual map-in,
 * code-body-message-out shape; getCategory and callBackgetCategory also carry a String id as an
 * extra parameter, which the list pair does not have.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVCategoryNew {
    interface IVCategoryNew extends IBaseView {
        //右侧类型对应的内容列表回调
        void callBackgetList(int code, JSONObject body, String message);
        //左侧类型列表回调
        void callBackgetCategory(int code, JSONObject body, String message,String id);

    }

    interface IPCategoryNew extends IBasePresenter {
        //获取右侧类型对应的内容列表
        void getList(Map<String, String> map);
        //获取左侧类型列表
        void getCategory(Map<String, String> map,String id);
    }
}
