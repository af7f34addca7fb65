/*
 * Caches per-package entries built from package-manager queries that include signatures and
 * disabled components. Until the initialized flag is set, each lookup queries the package manager
 * afresh and stores a new entry under the name. Once it is set, lookups answer from the map alone.
 * The app context and package manager are taken at class load, so MainApplication must exist
 * first.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meltebex.shortvideo.main.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageCache {

    private static final Context appContext = MainApplication.getInstance();
    static final PackageManager packageManager = appContext.getPackageManager();

    private static final HashMap<String, PackageEntry> cache = new HashMap<String, PackageEntry>();
    private static final Object lock = new Object();
    private static final ArrayList<Object> pending = new ArrayList<Object>();

    private static boolean initialized;

    static PackageInfo queryPackageInfo(String packageName) {
        final int flags = (PackageManager.GET_SIGNATURES | PackageManager.GET_DISABLED_COMPONENTS);
        PackageInfo pi = null;

        try {
            // A package that is not installed yields null instead of an exception.
            pi = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException exc) {
            return null;
        }

        return pi;
    }

    public static PackageEntry getEntry(String packageName) {
        // Null or empty names return null without a query.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        return loadEntry(packageName);
    }

    private static PackageEntry loadEntry(String packageName) {
        if (initialized) {
            // cache is preloaded, answer from it only
            return cache.get(packageName);
        }

        PackageInfo pkgInfo = queryPackageInfo(packageName);

        if (pkgInfo == null) {
            return null;
        }

        synchronized (lock) {
            PackageEntry entry = new PackageEntry(pkgInfo);
            cache.put(packageName, entry);
            return entry;
        }
    }
}
