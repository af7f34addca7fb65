/*
 * Reads this app's version name from the package manager, using the application instance's
 * context.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltebex.shortvideo.main.MainApplication;

public class AppVersion {

    public static String getVersionName() {
        Context context = MainApplication.getInstance().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = "";
        // A missing package leaves the empty-string default, so callers get "" rather than an
        // exception.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
}
