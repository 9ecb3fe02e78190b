package com.norravio.clevertree.mvp.base;

/**
 * Result of one request: the reply on success, a readable message on failure.
 */
public interface IDevMvpCallBack<T> {

    /**
     * T is the reply type of the request this callback was passed with.
     */
    void onSuccess(T value);

    void onFail(String msg);
}
