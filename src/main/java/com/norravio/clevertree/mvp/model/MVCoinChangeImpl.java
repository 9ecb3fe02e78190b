/*
 * Wraps two API calls that each pass the token from SPUtil.getAppToken() and the caller's map to
 * apiService(), compose RxTransformer.switchSchedulers(this) and subscribe the supplied
 * RxObservable, which alone receives the result.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;
import com.norravio.clevertree.utils.SPUtil;

import java.util.Map;

public class MVCoinChangeImpl extends BaseModel {
    //**********获取数量
    public void get_CleverCoin(RxObservable observable, Map<String, String> map) {
        // The token is read from SPUtil on every call, not cached in this model.
        apiService().get_CleverCoin(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********执行转化
    public void clever_CoinChange(RxObservable observable, Map<String, String> map) {
        apiService().clever_CoinChange(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
