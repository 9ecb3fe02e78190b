/*
 * Model for the login screen with three requests that pass only the parameter map to apiService(),
 * with no token argument.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVLoginImpl extends BaseModel {

    /**
     * Same service call as MVPswImpl.get_Code; the map's keys decide what the server receives.
     */
    public void get_Code(RxObservable observable, Map<String, String> data) {
        apiService().get_Code(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void login(RxObservable observable, Map<String, String> data) {
        apiService().login(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * zh_Login is a separate service call from login; both forward data unchanged.
     */
    public void zh_Login(RxObservable observable, Map<String, String> data) {
        apiService().zh_Login(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
