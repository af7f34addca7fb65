/*
 * Holds a package's name, uid and system-app flag, keeping its PackageInfo only weakly so the
 * garbage collector can reclaim it; getPackageInfo queries again through PackageCache when it is
 * gone and refreshes the fields.
 */
package com.meltebex.shortvideo.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.ref.WeakReference;

public class PackageEntry {

    public final String packageName;
    public boolean isSystemApp;
    public int uid = -1;
    private WeakReference<PackageInfo> infoRef;

    PackageEntry(PackageInfo pkgInfo) {
        packageName = pkgInfo.packageName;
        updateInfo(pkgInfo);
    }

    private synchronized void updateInfo(PackageInfo pkgInfo) {
        infoRef = new WeakReference<PackageInfo>(pkgInfo);
        int flags = pkgInfo.applicationInfo.flags;
        uid = pkgInfo.applicationInfo.uid;
        // Either flag marks a system app.
        isSystemApp = ((flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) || ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
    }

    public synchronized PackageInfo getPackageInfo() {
        PackageInfo info = null;

        if (infoRef != null) {
            info = infoRef.get();

            if (info != null) {
                return info;
            }
        }
        // If the package can no longer be found, null is returned and the previous uid and flag
        // stay as they were.
        info = PackageCache.queryPackageInfo(packageName);
        if (info == null) {
            return null;
        }

        updateInfo(info);
        return info;
    }
}
