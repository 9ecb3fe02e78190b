/*
 * Wraps two API calls that each read the token from the caller's map under "token", pass it
 * together with that same map to apiService(), compose RxTransformer.switchSchedulers(this) and
 * subscribe the caller's RxObservable. A map lacking "token" sends a null token.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;

import java.util.Map;

public class MVCategoryNewImpl extends BaseModel {

    //**********分类列表
    public void  getCategory(RxObservable observable, Map<String, String> map) {
        apiService().getCategory(map.get("token"),map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********分类列表对应的内容
    public void  getCategory_List(RxObservable observable, Map<String, String> map) {
        apiService().getCategory_List(map.get("token"),map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
