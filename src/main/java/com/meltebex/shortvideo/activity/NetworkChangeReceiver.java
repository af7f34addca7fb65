/*
 * Broadcast receiver that has MainActivity show its no-network tips when a connectivity change
 * leaves the device offline.
 */
package com.meltebex.shortvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.util.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    NetworkChangeReceiver(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Acts only once countHotCached reports at least one cached video; before that, every
        // broadcast is ignored.
        if (VideoCacheManager.getInstance().countHotCached() >= 1L) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                boolean connected = NetworkUtils.isConnected(context);
                if (!connected) {
                    mainActivity.showNoNetworkTips(context);
                }
            }
        }
    }
}
