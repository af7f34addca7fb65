/*
 * Reacts to any broadcast it is delivered, ignoring the intent entirely, by asking the shared
 * HeartbeatReporter instance to run reportIfDue.
 */
package com.meltebex.shortvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltebex.shortvideo.cache.HeartbeatReporter;

public class BootstrapReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        HeartbeatReporter.getInstance().reportIfDue();
    }
}
