/*
 * Model for password and phone actions. set_Psw and add_Phone pass data.get("token") as a separate
 * argument, while get_Code and forget_Psw send only the map and carry no token argument. Each call
 * is scheduled through switchSchedulers(this) and reports to the given RxObservable.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVPswImpl extends BaseModel {

    public void set_Psw(RxObservable observable, Map<String, String> data) {
        apiService().set_Psw(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * Identical to MVLoginImpl.get_Code.
     */
    public void get_Code(RxObservable observable, Map<String, String> data) {
        apiService().get_Code(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void forget_Psw(RxObservable observable, Map<String, String> data) {
        apiService().forget_Psw(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void add_Phone(RxObservable observable, Map<String, String> data) {
        apiService().add_Phone(data.get("token"),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
