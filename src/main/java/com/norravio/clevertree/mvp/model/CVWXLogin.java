/*
 * Declares eight presenter requests on IPWXLogin and eight view callbacks on IVWXLogin; each
 * request takes a string-to-string parameter map and each callback receives an int code, a
 * fastjson JSONObject body and a message. getNovelUrl and callbackgetNovelUrl also carry a String
 * id, the only pair with a fourth value.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVWXLogin {
    interface IVWXLogin extends IBaseView {


        //小说阅读界面爬取内容回调
        void callbackgetNovelUrl(int code, JSONObject body, String message,String id);

        //弹窗获取用户信息回调
        void callbackgetUserInfo(int code, JSONObject body, String message);

        //登录回调
        void callbackLogin(int code, JSONObject body, String message);

        //添加当前播放/阅读位置回调
        void callbackaddCurrent(int code, JSONObject body, String message);

        //添加笔记回调
        void callbackaddNote(int code, JSONObject body, String message);

        //删除笔记回调
        void callbackdelNote(int code, JSONObject body, String message);

        //拿去笔记列表回调
        void callbackgetNoteList(int code, JSONObject body, String message);

        /**
         * Callback for sign, with the same code, body and message shape as the others.
         */
        void callbacksign(int code, JSONObject body, String message);

    }

    interface IPWXLogin extends IBasePresenter {
        //小说阅读界面爬取内容
        void getNovelUrl(Map<String, String> map,String id);

        //弹窗获取用户信息
        void getUserInfo(Map<String, String> map);

        //登录接口；
        void login(Map<String, String> map);

        //添加当前播放/阅读位置接口；
        void addCurrent(Map<String, String> map);

        //添加笔记接口；
        void addNote(Map<String, String> map);

        //删除笔记接口；
        void delNote(Map<String, String> map);

        //获取笔记列表接口；
        void getNoteList(Map<String, String> map);

        /**
         * Request paired with callbacksign; like the rest it takes only the parameter map.
         */
        void sign(Map<String, String> map);
    }
}
