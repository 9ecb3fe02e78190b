/*
 * Declares three presenter requests, each taking a string parameter map, and three view callbacks,
 * each receiving an int code, a fastjson JSONObject body and a message; getCode, login and
 * zh_Login each have a same-named callback.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVLogin {
    interface IVLogin extends IBaseView {

        //注册发送验证码回调
        void callbackgetCode(int code, JSONObject body, String message);

        //登录接口回调；
        void callbackLogin(int code, JSONObject body, String message);

        //账号密码登录发送登录接口回调；
        void callbackzh_Login(int code, JSONObject body, String message);

    }

    interface IPLogin extends IBasePresenter {

        void getCode(Map<String, String> map);

        void login(Map<String, String> map);

        void zh_Login(Map<String, String> map);

    }
}
