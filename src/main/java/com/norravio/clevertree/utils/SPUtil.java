/*
 * Static getters and setters over one private SharedPreferences file, which is fetched again on
 * each call. Writes use apply, which updates memory at once and saves to disk in the background.
 * Because of this, a read right after a save already sees the new value.
 */
package com.norravio.clevertree.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norravio.clevertree.App;

/**
 * The app's stored settings: login token, user id, first-run flag, VIP flag, search history.
 */
public class SPUtil {

    private static final String NAME = "clevertree";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String FIRST = "first";
    private static final String VIP = "is_vip";
    private static final String SEARCH_HISTORY = "search_history";

    private static SharedPreferences sp() {
        return App.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string, not null, when no token is saved.
     */
    public static String getAppToken() {
        return sp().getString(TOKEN, "");
    }

    public static void saveAppToken(String token) {
        sp().edit().putString(TOKEN, token).apply();
    }

    public static String getUserId() {
        return sp().getString(USER_ID, "");
    }

    public static void saveUserId(String userId) {
        sp().edit().putString(USER_ID, userId).apply();
    }

    /**
     * Stored as a string; empty until setFirst is called.
     */
    public static String getFirst() {
        return sp().getString(FIRST, "");
    }

    public static void setFirst(String first) {
        sp().edit().putString(FIRST, first).apply();
    }

    public static boolean getIsVip() {
        return sp().getBoolean(VIP, false);
    }

    public static void setVip(boolean vip) {
        sp().edit().putBoolean(VIP, vip).apply();
    }

    /**
     * Unlike the other string getters, this one returns null when nothing is saved, so callers
     * must check for null.
     */
    public static String getSearch_History() {
        return sp().getString(SEARCH_HISTORY, null);
    }

    public static void setSearch_History(String history) {
        sp().edit().putString(SEARCH_HISTORY, history).apply();
    }
}
