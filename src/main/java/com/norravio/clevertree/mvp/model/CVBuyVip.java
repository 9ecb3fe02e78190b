/*
 * Declares three presenter request methods, each taking a string parameter map, and three view
 * callbacks, each receiving an int code, a fastjson JSONObject body and a message; the presenter
 * methods pay_Config, buy_Vip and charge_List share names with their callbacks' suffixes.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CVBuyVip {
    interface IVBuyVip extends IBaseView {

        //支付页配置信息接口回调
        void callBackpay_Config(int code, JSONObject body, String message);

        //支付接口回调
        void callBackbuy_Vip(int code, JSONObject body, String message);

        //积分列表回调
        void callBackcharge_List(int code, JSONObject body, String message);


    }

    interface IPBuyVip extends IBasePresenter {

        void pay_Config(Map<String, String> map);

        void buy_Vip(Map<String, String> map);

        void charge_List(Map<String, String> map);

    }
}
