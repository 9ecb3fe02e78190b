/*
 * Model for the main screen with a single request, get_Fenlei, which forwards the map to
 * apiService() and delivers the result to the RxObservable after switchSchedulers(this).
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVMainImpl extends BaseModel {

    public void get_Fenlei(RxObservable observable, Map<String, String> data) {
        apiService().get_Fenlei(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
