/*
 * Declares one presenter request taking a string parameter map and one view callback receiving an
 * int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVReport {
    interface IVReport extends IBaseView {

        //举报回调
        void callBackreport(int code, JSONObject body, String message);


    }

    interface IPReport extends IBasePresenter {
        //举报
        void report(Map<String, String> map);

    }
}
