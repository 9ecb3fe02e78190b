/*
 * Fetches one list: getBought_List reads the token from the caller's map under "token" and passes
 * it with the same map, token entry included, to apiService(), then composes
 * RxTransformer.switchSchedulers(this) and subscribes the caller's RxObservable.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVBoughtImpl extends BaseModel {




    //**********购买历史列表
    public void getBought_List(RxObservable observable, Map<String, String> map) {
        // A map without a "token" key yields a null token argument here.
        apiService().getBought_List(map.get("token"),map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
