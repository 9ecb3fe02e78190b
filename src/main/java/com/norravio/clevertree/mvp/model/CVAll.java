/*
 * Declares three request methods on IPVAll, each taking a string parameter map, and three
 * callbacks on IVVAll, each receiving an int code, a fastjson JSONObject body and a message; the
 * request and callback names mirror each other pairwise.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVAll {
    interface IVVAll extends IBaseView {
        void callbackgetNew(int code, JSONObject body, String message);
        void callbackgetHot(int code, JSONObject body, String message);
        void callbackgetLatest(int code, JSONObject body, String message);

    }

    interface IPVAll extends IBasePresenter {
        void getNew(Map<String, String> map);
        void getHot(Map<String, String> map);
        void getLatest(Map<String, String> map);
    }
}
