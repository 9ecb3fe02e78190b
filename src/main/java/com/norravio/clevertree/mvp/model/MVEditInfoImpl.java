/*
 * Model for the profile-editing screen: each method sends one request through apiService(),
 * applies RxTransformer.switchSchedulers(this) and subscribes the caller's RxObservable, so
 * results arrive only through that observable's callbacks. Every method here takes its token from
 * the "token" key of the passed map. The upload first wraps a File in a multipart body.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MVEditInfoImpl extends BaseModel {

    public void get_UserInfo(RxObservable observable, Map<String, String> data) {
        apiService().get_UserInfo(data.get("token"), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void edit_UserInfo(RxObservable observable, Map<String, String> data) {
        apiService().edit_UserInfo(data.get("token"), data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * The file travels as one multipart part named "file" under its own name; from data only the
     * token is sent, the rest of the map is not.
     */
    public void upload_File(RxObservable observable, Map<String, String> data, File f) {
        //表单类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        //表单中包含一个文件，字段名为file，文件名为原文件名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", f.getName(), requestFile);
        apiService().upload_File(body,data.get("token"))
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
