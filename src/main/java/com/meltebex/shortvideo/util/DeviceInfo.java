/*
 * Collects device facts for playback and caching: free storage and a cache limit, a file count for
 * the proxy cache, a device id, music-stream volume, and screen size. Most helpers are static and
 * reach system services through the application context. Only screen width and height are instance
 * methods, cached on the singleton. muteVolume and restoreVolume share the saved volume kept in
 * Prefs.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.meltebex.shortvideo.main.MainApplication;

import java.io.File;

/**
 * track device info: cache, video...
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();
    private int cachedWidth;
    private int cachedHeight;

    /**
     * Walks the tree recursively and adds 1 for each file whose name does not end in .temp;
     * directories add their own subtotal. If listing fails, for instance when listFiles returns
     * null, the exception is caught and the sum so far is returned.
     */
    public static long dirSize(File dir) {
        long result = 0;
        try {
            File[] fileList = dir.listFiles();
            for (int j = 0; j < fileList.length; j++) {
                if (fileList[j].isDirectory()) {
                    result = result + dirSize(fileList[j]);
                } else {
                    if (!fileList[j].getName().endsWith(".temp")) {
                        result++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static long getExternalUsableSpace() {
        return Environment.getExternalStorageDirectory()
            .getUsableSpace();
    }

    public static long getDataAvailableSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory()
            .getPath());
        // Available blocks times block size gives free bytes on the data partition, e.g. 2,000,000
        // blocks of 4096 bytes is about 8.2 GB.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long getCacheLimit() {
        // The limit is a tenth of free data space, e.g. 8 GB free gives 0.8 GB; only when the data
        // partition reports 0 is external usable space used instead.
        if (getDataAvailableSpace() != 0) {
            return (long) (getDataAvailableSpace() * 0.1d);
        } else {
            return (long) (getExternalUsableSpace() * 0.1d);
        }
    }

    public static long getCacheSize() {
        return dirSize(new File(MainApplication.getProxyDir()));
    }

    public static String getDeviceId() {

        Context context = MainApplication.getInstance()
            .getApplicationContext();
        TelephonyManager tm = (TelephonyManager)
            context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // A null id or the fifteen-zero literal falls back to ANDROID_ID; if that too is null or
        // equal to the literal, the literal itself is returned, so the result is never null.
        String deviceid = tm.getDeviceId();
        if (deviceid == null || "000000000000000".equalsIgnoreCase(deviceid)) {
            String android_id = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
            if (android_id == null
                || android_id.equalsIgnoreCase("000000000000000")) {
                deviceid = "000000000000000";
            } else {
                deviceid = android_id;
            }
        }
        return deviceid;
    }

    public static void muteVolume() {
        Context context = MainApplication.getInstance()
            .getApplicationContext();

        AudioManager audioManager = (AudioManager)
            context.getSystemService(
                Context.AUDIO_SERVICE);
        // The current music volume is saved before zeroing it so restoreVolume can put it back;
        // muting twice saves 0 the second time. Flag 0 shows no volume UI.
        Prefs.setVoiceVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public static void restoreVolume() {
        Context context = MainApplication.getInstance()
            .getApplicationContext();
        AudioManager audioManager = (AudioManager)
            context.getSystemService(
                Context.AUDIO_SERVICE);
        int currentVolume = Prefs.getVoiceVolume();
        // A saved 0 (never saved, or muted while already silent) is replaced by 40 percent of the
        // maximum, e.g. a maximum of 15 gives 6.
        if (currentVolume == 0) {
            currentVolume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                * 0.4);
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    public static boolean isVolumeMuted() {
        Context context = MainApplication.getInstance()
            .getApplicationContext();

        AudioManager audioManager = (AudioManager)
            context.getSystemService(
                Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        return currentVolume == 0;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public int getScreenWidth() {
        // Zero means not yet read; once a width is read it is kept for the singleton's lifetime
        // and not queried again.
        if (cachedWidth == 0) {
            WindowManager wm = (WindowManager) MainApplication.getInstance()
                .getSystemService(
                    Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            cachedWidth = display.getWidth();
        }

        return cachedWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public int getScreenHeight() {
        // Cached the same way as the width: read once, then reused.
        if (cachedHeight == 0) {
            WindowManager wm = (WindowManager) MainApplication.getInstance()
                .getSystemService(
                    Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            cachedHeight = display.getHeight();
        }

        return cachedHeight;
    }
}
