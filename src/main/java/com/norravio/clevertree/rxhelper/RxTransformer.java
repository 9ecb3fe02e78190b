/*
 * Builds a transformer that subscribes to upstream on the io scheduler, delivers results on the
 * Android main thread, and adds each subscription's Disposable to the given model's mDisposable.
 */
package com.norravio.clevertree.rxhelper;

import com.norravio.clevertree.mvp.base.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description:线程切换
 */
public class RxTransformer {

    public static <T> ObservableTransformer<T, T> switchSchedulers(final BaseModel baseModel) {
        return (Observable<T> upstream) -> upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Because the later subscribeOn(mainThread) sits below this step, the
                    // Disposable is added on the main thread, while the nearer subscribeOn(io)
                    // still decides where the source runs.
                    baseModel.mDisposable.add(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
