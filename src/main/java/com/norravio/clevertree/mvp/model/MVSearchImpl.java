/*
 * Model for home search, forwarding the map to apiService().home_Search without a token and
 * delivering the response to the RxObservable after switchSchedulers(this).
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVSearchImpl extends BaseModel {

    public void home_Search(RxObservable observable, Map<String, String> data) {
        apiService().home_Search(data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
