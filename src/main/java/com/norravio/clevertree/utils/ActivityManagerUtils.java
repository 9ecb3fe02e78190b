/*
 * Tracks live activities in a static list so other code can check for screens or finish them by
 * exact class.
 */
package com.norravio.clevertree.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live activities, fed by BaseActivity.
 */
public class ActivityManagerUtils {

    /**
     * Holds strong references until removeActivity is called, so each add needs a matching remove.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activities) {
            // The class must match exactly; a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivityByName(Class<?> cls) {
        // Loops over a copy, so a change to the list while activities finish cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
