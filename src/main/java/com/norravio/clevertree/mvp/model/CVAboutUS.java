/*
 * Declares a one-method presenter interface taking a string parameter map and a one-method view
 * interface whose callback receives an int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVAboutUS {
    interface IVAboutUS extends IBaseView {
        //获取关于我们回调
        void callBackgetAboutUs(int code, JSONObject body, String message);



    }

    interface IPAboutUS extends IBasePresenter {
        //获取关于我们
        void getAboutUs(Map<String, String> map);

    }
}
