/*
 * Declares four presenter requests, each taking a string parameter map, and four view callbacks,
 * each receiving an int code, a fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVChangeNum {
    interface IVChangeNum extends IBaseView {

        //拿验证码回调
        void callBackgetCode(int code, JSONObject body, String message);
        //校验验证码回调
        void callBackcheckCode(int code, JSONObject body, String message);
        //执行修改手机号回调
        void callbackchangeNum(int code, JSONObject body, String message);
        //获取用户信息回调
        void callbackgetUserInfo(int code, JSONObject body, String message);

    }

    /**
     * Nothing in these declarations enforces an order between getCode, checkCode and changeNum;
     * any sequencing has to be kept by the implementer and its caller.
     */
    interface IPChangeNum extends IBasePresenter {
        //拿验证码
        void getCode(Map<String, String> map);
        //校验验证码
        void checkCode(Map<String, String> map);
        //执行修改手机号
        void changeNum(Map<String, String> map);
        //获取用户信息
        void getUserInfo(Map<String, String> map);
    }
}
