/*
 * Model for the home fragment, with five fetches that each pass the whole parameter map to one
 * apiService() call and no token argument. Every call is composed with
 * RxTransformer.switchSchedulers(this) before subscribing the given RxObservable, so the caller
 * learns of success or failure only through that observable.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVFrgmtHomeImpl extends BaseModel {

    public void get_Banner(RxObservable observable, Map<String, String> data) {
        apiService().get_Banner(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void get_Grid(RxObservable observable, Map<String, String> data) {
        // The method name differs from the service call it makes: get_Grid reaches get_Gridview.
        apiService().get_Gridview(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void get_Hot(RxObservable observable, Map<String, String> data) {
        apiService().get_Hot(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void get_Latest(RxObservable observable, Map<String, String> data) {
        apiService().get_Latest(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void get_NewAll(RxObservable observable, Map<String, String> data) {
        apiService().get_NewAll(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
