/*
 * Sets up process-wide state when the application starts: onCreate stores the instance for the
 * static getters, creates and registers the WeChat API object in Constant.api, and starts Bugly
 * crash reporting. Both getters return null until onCreate has run, so callers must not use them
 * before the application is created.
 */
package com.norravio.clevertree;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {

    private  static  App mApp;

    public static  App getInstance(){
        return mApp;
    }

    public static Context getAppContext() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        Constant.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        Constant.api.registerApp("YOUR_WECHAT_APP_ID");

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

    }
}
