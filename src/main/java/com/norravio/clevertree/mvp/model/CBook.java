/*
 * Pairs a view contract with a presenter contract: IPBook declares four request methods that each
 * take a string-to-string parameter map, and IVBook declares four callbacks that each receive an
 * int code, a fastjson JSONObject body and a message string.
 */
package com.norravio.clevertree.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.mvp.base.IBasePresenter;
import com.norravio.clevertree.mvp.base.IBaseView;

import java.util.Map;

public interface CBook {
    interface IVBook extends IBaseView {

        void callBackBookDetail(int code, JSONObject body, String message);

        void callBacksetAddBook(int code, JSONObject body, String message);

        void callBackbuy(int code, JSONObject body, String message);

        void callBackaddView(int code, JSONObject body, String message);
    }

    interface IPBook extends IBasePresenter {

        void getBookDetail(Map<String, String> map);

        void setAddBook(Map<String, String> map);

        void buy(Map<String, String> map);

        void addView(Map<String, String> map);
    }
}
