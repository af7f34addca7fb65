/*
 * Switches the device volume between muted and restored through DeviceInfo when a main-list
 * holder's mute control is tapped. It then updates the holder's mute indicator.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

import com.meltebex.shortvideo.util.DeviceInfo;

class ToggleMuteClickListener implements View.OnClickListener {
    final MainVideoVH holder;

    ToggleMuteClickListener(MainVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Muted means restore, anything else means mute, so each tap makes exactly one change.
        if (DeviceInfo.isVolumeMuted()) {
            DeviceInfo.restoreVolume();
        } else {
            DeviceInfo.muteVolume();
        }
        // The mute state is read again after toggling instead of inverting the old value, so the
        // icon follows what DeviceInfo reports.
        this.holder.setMuted(DeviceInfo.isVolumeMuted());
    }
}
