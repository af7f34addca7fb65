/*
 * Common parent for the app's activities. Each subclass applies the saved locale when it is
 * created, forwards pause and resume to CrabSDK, and measures the whole seconds between onStart
 * and onStop.
 */
package com.meltebex.shortvideo.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import com.baidu.crabsdk.CrabSDK;
import com.meltebex.shortvideo.cache.LocaleHelper;
import com.meltebex.shortvideo.util.Analytics;

/**
 * Base class for activities; reports the time spent in the foreground.
 */
public class BaseActivity extends AppCompatActivity {

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied after super.onCreate, so subclasses that call super first build
        // their views with it.
        LocaleHelper.applySavedLocale(this);
    }

    @Override
    protected void onPause() {
        CrabSDK.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrabSDK.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stored in whole seconds since boot. elapsedRealtime keeps counting through deep sleep
        // and does not change when the wall clock is changed.
        startTime = SystemClock.elapsedRealtime() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();

        long endTime = SystemClock.elapsedRealtime() / 1000;
        long duration = endTime - startTime;
        // Only spans from 1 to 9998 seconds are tracked. A stop within the same second gives 0 and
        // is dropped; a start at 10.9 s and a stop at 25.2 s record 25 - 10 = 15.
        if (duration > 0 && duration < 9999) {
            Analytics.track("duration", "front activities", String.valueOf(duration));
        }
    }
}
