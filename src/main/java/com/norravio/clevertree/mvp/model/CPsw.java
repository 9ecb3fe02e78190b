/*
 * Declares a view interface with four callbacks and a presenter interface with four request
 * methods; each request takes one string-to-string parameter map, and each callback gets an int
 * code, a fastjson JSONObject body and a message string describing the outcome.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CPsw {

    interface IVPsw extends IBaseView {

        //注册发送验证码回调
        void callbackgetCode(int code, JSONObject body, String message);

        //添加手机号回调
        void callbackadd_Phone(int code, JSONObject body, String message);
        //忘记密码执行发送验证码或者修改密码回调
        void callbackforgetPsw(int code, JSONObject body, String message);

        void callBacksetPswd( int code, JSONObject body, String message);

    }

    interface IPPsw extends IBasePresenter {

        void getCode(Map<String, String> map);

        void add_Phone(Map<String, String> map);

        void forgetPsw(Map<String, String> map);

        void setPswd(Map<String, String> map);

    }
}
