/*
 * Adapts an RxJava Observer to the success and failure callbacks: each emitted value goes to
 * onSuccess, and any error is turned by RxException.handleException into a message for onFail.
 */
package com.norravio.clevertree.rxhelper;

import com.norravio.clevertree.mvp.base.IDevMvpCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxObservable<T> implements Observer<T>,IDevMvpCallBack<T> {


    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        String message = RxException.handleException(e).getMessage();
        onFail(message);
    }

    @Override
    public void onComplete() {
    }

}
