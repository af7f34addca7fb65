/*
 * Stand-in for Baidu's CrabSDK crash reporter, which no registry here serves: reports nothing, so
 * the activity hooks do nothing.
 */
package com.baidu.crabsdk;

import android.app.Activity;

public class CrabSDK {

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
