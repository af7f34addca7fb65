/*
 * Stand-in for the Facebook SDK's FacebookSdk, which no registry here serves as a usable client of
 * the sign-in service: a plain local replacement, with nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
