/*
 * Static getters and setters over one private preferences file. Unset values fall back to these
 * defaults: ads shown, not premium, downloads not allowed, counters 0 and bookmarks null.
 */
package com.wellefen.bikeinsurance.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsManager {
    private static final String PREFS_NAME = "BikeInsurancePrefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getShowAds(Context context) {
        return getPrefs(context).getBoolean("SHOW ADS", true);
    }

    public static boolean getIsPremiumUser(Context context) {
        return getPrefs(context).getBoolean("PREMIUM USER", false);
    }

    public static boolean getAllowDownload(Context context) {
        return getPrefs(context).getBoolean("ALLOW DOWNLOAD", false);
    }

    /**
     * Counters are keyed by the caller's string, as PDFActivity does with DOWNLOAD TIMES.
     */
    public static int getTime(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void setTime(Context context, String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getTime right after sees the new value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static String getBookmark(Context context) {
        return getPrefs(context).getString("BOOKMARKS", null);
    }

    /**
     * Bookmarks are kept as one JSON string, and each call replaces the previous one.
     */
    public static void setBookmark(Context context, String json) {
        getPrefs(context).edit().putString("BOOKMARKS", json).apply();
    }
}
