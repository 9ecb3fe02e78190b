package com.norravio.clevertree.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    public interface PermissionCheckCallBack {

        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * Each array holds only the permissions that are not granted.
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Reports whether all permissions are held; if not, whether the user has refused some before
     * (an explanation may be shown) or has not (or asked not to be asked again).
     */
    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // True if any missing permission was refused before and may still be asked for
                // with an explanation.
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        String[] denied = missing.toArray(new String[0]);
        // An empty permissions array also counts as all granted.
        if (denied.length == 0) {
            callBack.onHasPermission();
        } else if (rationale) {
            callBack.onUserHasAlreadyTurnedDown(denied);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
        }
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult with this requestCode.
     */
    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
