// Stand-in for the yxp permission helper's PermissionResultCallBack.
package com.yxp.permission.util.lib.callback;

public interface PermissionResultCallBack {
    void onPermissionGranted();

    void onPermissionGranted(String... permissions);

    void onPermissionDenied(String... permissions);

    void onRationalShow(String... permissions);
}
