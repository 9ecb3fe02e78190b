/*
 * Model that fetches the history list, taking the token from SPUtil.getAppToken() rather than from
 * the map, so a "token" entry in data is not used as the first argument.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;
import com.norravio.clevertree.utils.SPUtil;

import java.util.Map;

public class MVHistoryImpl extends BaseModel {

    public void get_HistoryList(RxObservable observable, Map<String, String> data) {
        apiService().get_HistoryList(SPUtil.getAppToken(),data)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
