/*
 * Declares three presenter requests and three view callbacks; each callback receives an int code,
 * a fastjson JSONObject body and a message, and upload_File is the only request that takes a
 * java.io.File alongside its parameter map.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.io.File;
import java.util.Map;

public interface CVEditInfo {
    interface IVEditInfo extends IBaseView {
        //获取信息回调
        void callBackgetUserInfo(int code, JSONObject body, String message);
        //上传文件回调
        void callBackupload_File(int code, JSONObject body, String message);
        //执行修改回调
        void callBackeditUserInfo(int code, JSONObject body, String message);

    }

    interface IPEditInfo extends IBasePresenter {
        //获取用户信息
        void getUserInfo(Map<String, String> map);
        //上传文件
        void upload_File(Map<String, String> map, File file);
        //执行修改
        void editUserInfo(Map<String, String> map);
    }
}
