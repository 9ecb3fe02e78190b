/*
 * Declares one presenter request taking a string parameter map and one view callback receiving an
 * int code, a fastjson JSONObject body and a message string.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVInviteRecord {
    interface IVInviteRecord extends IBaseView {

        //邀请记录回调
        void callBackgetRecord(int code, JSONObject body, String message);


    }

    interface IPInviteRecord extends IBasePresenter {
        //邀请记录
        void getRecord(Map<String, String> map);

    }
}
