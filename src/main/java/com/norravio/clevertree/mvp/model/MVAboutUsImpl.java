/*
 * Issues one network request: get_AboutUs passes the token from SPUtil.getAppToken() and the
 * caller's map to apiService(), composes RxTransformer.switchSchedulers(this) and subscribes the
 * caller's RxObservable, which is the only way the result reaches the caller.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;
import com.norravio.clevertree.utils.SPUtil;

import java.util.Map;

public class MVAboutUsImpl extends BaseModel {

    public void get_AboutUs(RxObservable observable, Map<String, String> map) {
        apiService().get_AboutUs(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
