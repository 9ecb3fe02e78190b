/*
 * Wraps five API calls in one pipeline: each hands the caller's map to apiService(), composes
 * RxTransformer.switchSchedulers(this) and subscribes the given RxObservable. All but
 * getBookDetail also pass the token returned by SPUtil.getAppToken().
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;
import com.norravio.clevertree.utils.SPUtil;

import java.util.Map;

public class MVBookImpl extends BaseModel {
    //**********书籍详情
    public void getBookDetail(RxObservable observable, Map<String, String> map) {
        // The only call in this class that sends no token; the map alone goes to get_BookDetail.
        apiService().get_BookDetail(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********书籍设置加入书架
    public void set_AddBook(RxObservable observable, Map<String, String> map) {
        // SPUtil.getAppToken() is called on each invocation, so a token stored after this model
        // was created is still picked up.
        apiService().set_AddBook(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********根据用户信息获取用户是否是vip接口
    public void get_IfVip(RxObservable observable, Map<String, String> map) {
        apiService().get_IfVip(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * Same token-plus-map pipeline as set_AddBook, against buy_book.
     */
    public void buy_book(RxObservable observable, Map<String, String> map) {
        apiService().buy_book(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    public void add_View(RxObservable observable, Map<String, String> map) {
        apiService().add_View(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
