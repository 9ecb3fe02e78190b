/*
 * Declares one presenter request taking a string parameter map and one view callback receiving an
 * int code, a fastjson JSONObject body and a message string.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVMyScore {
    interface IVVMyScore extends IBaseView {

        //积分列表回调
        void callBackgetScore_List(int code, JSONObject body, String message);



    }

    interface IPVMyScore extends IBasePresenter {
        //积分列表
        void getScore_List(Map<String, String> map);

    }
}
