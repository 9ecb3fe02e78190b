// Stand-in for the yxp permission helper: asks for what is missing and reports through the callback.
package com.yxp.permission.util.lib;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String[] permissions, PermissionResultCallBack callBack) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                fragment.callBack = callBack;
                activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
                return;
            }
        }
        callBack.onPermissionGranted();
    }

    // Headless fragment that owns the system request and receives its result.
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionResultCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            // Checked again rather than read from the arrays, which are empty when the request was cancelled.
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callBack.onPermissionGranted();
            } else {
                callBack.onPermissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}
