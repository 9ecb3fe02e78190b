/*
 * Maps a request Throwable to an Exception with a message to show, and keeps the original as its
 * cause.
 */
package com.norravio.clevertree.rxhelper;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Turns a request error into an exception whose message can be shown to the user.
 */
public class RxException {

    public static Exception handleException(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            message = "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查您的网络";
        } else if (e instanceof JSONException) {
            message = "数据解析错误";
        } else {
            // Any other error keeps its own message, which may be null.
            message = e.getMessage();
        }
        return new Exception(message, e);
    }
}
