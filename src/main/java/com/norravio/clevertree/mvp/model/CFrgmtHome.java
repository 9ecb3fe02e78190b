/*
 * Pairs a view contract with a presenter contract: IPFrgmtHome declares six request methods that
 * each take a string parameter map, and IVFrgmtHome declares six callbacks, each receiving an int
 * code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CFrgmtHome {
    interface IVFrgmtHome extends IBaseView {

        void callBackNewAll1(int code, JSONObject body, String message);
        void callBackNewAll2(int code, JSONObject body, String message);
        void callBackHot(int code, JSONObject body, String message);
        /**
         * This callback and the two below name their last parameter msg instead of message; Java
         * ignores parameter names when overriding, so implementers may use either.
         */
        void callBackGrid(int code, JSONObject body, String msg);
        void callBackLatest(int code, JSONObject body, String msg);
        void callBackBanner(int code, JSONObject body, String msg);

    }

    interface IPFrgmtHome extends IBasePresenter {
        void getNewAll1(Map<String,String> map);
        void getNewAll2(Map<String,String> map);
        void getHot(Map<String,String> map);
        void getGrid(Map<String,String> map);
        void getLatest(Map<String,String> map);
        void getBanner(Map<String,String> map);

    }
}
