/*
 * Declares five presenter requests on IPVMyNote and five view callbacks on IVVMyNote; every
 * request takes a string-to-string parameter map and every callback receives an int code, a
 * fastjson JSONObject body and a message.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVMyNote {
    interface IVVMyNote extends IBaseView {
        //笔记列表回调
        void callBackgetNoteList(int code, JSONObject body, String message);

        //删除笔记回调
        void callBackdel_Note(int code, JSONObject body, String message);

        //编辑笔记回调
        void callbackedit_Note(int code, JSONObject body, String message);

        //获取用户信息回调
        void callbackgetUserInfo(int code, JSONObject body, String message);

        //积分兑换vip回调
        void callbackscore_Changevip(int code, JSONObject body, String message);

    }

    /**
     * Each request here has a callback above whose name ends in the same suffix, for example
     * del_Note and callBackdel_Note, but the capitalisation of callBack and callback varies
     * between them.
     */
    interface IPVMyNote extends IBasePresenter {
        //笔记列表
        void getNoteList(Map<String, String> map);

        //删除笔记
        void del_Note(Map<String, String> map);

        //编辑笔记
        void edit_Note(Map<String, String> map);

        //获取用户信息
        void getUserInfo(Map<String, String> map);

        //积分兑换vip
        void score_Changevip(Map<String, String> map);
    }
}
