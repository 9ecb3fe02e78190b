/*
 * Wraps three API calls sharing one pipeline: the caller's map goes to apiService(),
 * RxTransformer.switchSchedulers(this) is composed in, and the given RxObservable is subscribed.
 * pay_Buy and charge_List also pass the token from SPUtil.getAppToken(); pay_Config does not.
 */
package com.norravio.clevertree.mvp.model;

import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxhelper.RxObservable;
import com.norravio.clevertree.rxhelper.RxTransformer;
import com.norravio.clevertree.utils.SPUtil;

import java.util.Map;

public class MVBuyVipImpl extends BaseModel {

    //**********支付配置
    public void pay_Config(RxObservable observable, Map<String, String> map) {
        // No token is attached; the map alone is sent to pay_Config.
        apiService().pay_Config(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********支付接口
    public void pay_Buy(RxObservable observable, Map<String, String> map) {
        apiService().pay_Buy(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    //**********积分列表
    public void charge_List(RxObservable observable, Map<String, String> map) {
        apiService().charge_List(SPUtil.getAppToken(), map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
