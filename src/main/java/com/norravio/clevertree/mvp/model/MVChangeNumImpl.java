/*
 * Wraps four API calls in one pipeline: apiService() is called with the caller's map,
 * RxTransformer.switchSchedulers(this) is composed in, and the supplied RxObservable is
 * subscribed. get_Code and check_Code send only the map, while get_UserInfo and change_Mobile also
 * pass the token read from the map under "token".
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVChangeNumImpl extends BaseModel {

    //**********获取验证码
    public void get_Code(RxObservable observable, Map<String, String> map) {
        // No token is passed; the map alone is sent.
        apiService().get_Code(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********校验验证码
    public void check_Code(RxObservable observable, Map<String, String> map) {
        apiService().check_Code(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********获取用户信息
    public void get_UserInfo(RxObservable observable, Map<String, String> map) {
        // The token is taken from the map itself, not from SPUtil, so the caller must put it under
        // "token" or a null token is sent.
        apiService().get_UserInfo(map.get("token"),map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    //**********修改手机号
    public void change_Mobile(RxObservable observable, Map<String, String> map) {
        apiService().change_Mobile(map.get("token"),map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }


}
