package com.norravio.clevertree.utils.basefloat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class FloatWindowParamManager {

    /**
     * Opens the system screen where the user lets this app draw over other apps.
     */
    public static void tryJumpToPermissionPage(Context context) {
        // The package URI opens this app's own entry on the settings screen.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets this start from a context that is not an activity, such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
