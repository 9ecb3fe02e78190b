/*
 * Shows a floating overlay icon when started with its check action and overlay permission, and
 * otherwise stops itself. The view field is both the overlay and the sign that one is shown.
 * Because of this, repeated starts add no second view, and onDestroy removes only a view that
 * exists.
 */
package com.norravio.clevertree.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the app icon as a floating window once the overlay permission is granted; a tap
 * removes it.
 */
public class FloatWindowService extends Service {

    private ImageView floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If any condition fails, control falls to the else branch; a view already shown stays in
        // place.
        if (intent != null && "action_check_permission_and_try_add".equals(intent.getAction())
                && floatView == null && Settings.canDrawOverlays(this)) {
            floatView = new ImageView(this);
            floatView.setImageResource(getApplicationInfo().icon);
            // A tap stops the service, and its onDestroy then takes the view off the screen.
            floatView.setOnClickListener(v -> stopSelf());
            // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath the icon.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatView, params);
        } else if (floatView == null) {
            // With no permission or a wrong intent and no view shown, there is nothing to keep
            // running.
            stopSelf();
        }
        // Not sticky: after killing the service, the system does not recreate it with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
