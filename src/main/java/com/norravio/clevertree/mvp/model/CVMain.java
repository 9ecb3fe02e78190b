/*
 * Declares one presenter request taking a string parameter map and one view callback receiving an
 * int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVMain {
    interface IVMain extends IBaseView {
        //分类查询接口回调
        void callBackFenlei(int code, JSONObject body, String message);

    }

    interface IPMain extends IBasePresenter {

        //分类查询接口
        void getFenlei(Map<String, String> map);
    }
}
