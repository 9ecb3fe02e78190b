/*
 * Gives each model the Retrofit service for the API; the service is built once on first use and
 * shared by all models through a static field, while each model keeps its own CompositeDisposable.
 */
package com.norravio.clevertree.mvp.base;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.norravio.clevertree.api.ApiDns;
import com.norravio.clevertree.api.DevMvpService;
import com.norravio.clevertree.api.Url;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base of every model: one shared Retrofit service and the model's subscriptions.
 */
public class BaseModel {

    /**
     * Static and guarded by the class lock in apiService, so concurrent first calls build it only
     * once.
     */
    private static DevMvpService service;

    public CompositeDisposable mDisposable = new CompositeDisposable();

    public DevMvpService apiService() {
        synchronized (BaseModel.class) {
            if (service == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .dns(new ApiDns())
                        .build();
                service = new Retrofit.Builder()
                        .baseUrl(System.getProperty("clevertree.api", Url.BASE_URL))
                        .client(client)
                        .addConverterFactory(new Retrofit2ConverterFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(DevMvpService.class);
            }
            return service;
        }
    }
}
