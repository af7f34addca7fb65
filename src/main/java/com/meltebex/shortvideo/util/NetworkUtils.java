/*
 * Answers connectivity questions from ConnectivityManager's active network. Every check reads
 * fresh state, and isOnline and isConnected are plain aliases of isNetworkAvailable.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltebex.shortvideo.main.MainApplication;

/**
 * Reads the active network; the no-argument forms use the application context.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which each check below treats as false.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        // Uses the application singleton, so it needs MainApplication.onCreate to have run.
        return isNetworkAvailable(MainApplication.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network's type is compared; mobile or any other type gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isRoaming(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // True only when an active network reports roaming; with no network it is false.
        return info != null && info.isRoaming();
    }
}
