/*
 * Wraps three API calls that share one pipeline: each passes the caller's map to apiService(),
 * composes RxTransformer.switchSchedulers(this) and subscribes the supplied RxObservable. The
 * methods return nothing, so results reach the caller only through that observer.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVAllImpl extends BaseModel {

    //**********所有书籍
    public void get_NewAll(RxObservable observable, Map<String, String> map) {
        // No token is sent by any method in this class, unlike the calls in MVBookImpl that read
        // SPUtil.getAppToken(); the map is the whole request.
        apiService().get_NewAll(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    //**********本周排行
    public void get_Hot(RxObservable observable, Map<String, String> map) {
        // Same pipeline as get_NewAll, pointed at the weekly ranking.
        apiService().get_Hot(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    //**********最新入库
    public void get_Latest(RxObservable observable, Map<String, String> map) {
        apiService().get_Latest(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
