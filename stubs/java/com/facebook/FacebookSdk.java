/*
 * Stand-in for the Facebook SDK's FacebookSdk, which no registry here serves as a usable client of
 * the sign-in service: a plain local replacement that only keeps the application context.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
