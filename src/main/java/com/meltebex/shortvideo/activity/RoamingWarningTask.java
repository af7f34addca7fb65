/*
 * Runnable that, when the device is not on Wi-Fi, shows an EnjoyDialog whose title reports how
 * many hot videos are cached. On Wi-Fi it does nothing, and the dialog's enjoy button only
 * dismisses it.
 */
package com.meltebex.shortvideo.activity;

import android.content.Context;

import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.util.NetworkUtils;
import com.meltebex.shortvideo.widget.EnjoyDialog;
import com.guyonantv.shortvideo.R;

/**
 * 漫游数据使用提示
 */
class RoamingWarningTask implements Runnable {

    final MainActivity activity;
    final Context context;

    RoamingWarningTask(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;

    }

    @Override
    public void run() {
        if (!NetworkUtils.isWifi(context)) {
            EnjoyDialog dialog = new EnjoyDialog(context);
            // txt_roaming_cached is a format string, and the cached count fills its placeholder.
            dialog.setTitle(String.format(context.getString(R.string.txt_roaming_cached),
                    VideoCacheManager.getInstance().countHotCached()));
            dialog.setEnjoyListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }
    }
}
