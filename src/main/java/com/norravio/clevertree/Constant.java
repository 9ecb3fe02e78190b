/*
 * Holds the WeChat app id and the shared API object that App.onCreate assigns.
 */
package com.norravio.clevertree;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constant {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI api;

}
