/*
 * Wraps one private SharedPreferences file named pref, opened at class load from MainApplication,
 * with typed accessors. Most fixed-key setters write with commit, which blocks until saved.
 * setSpaceCacheTime, setHeartBeat, the generic put methods and setPushNotifEnabled use apply,
 * which saves in the background. The generic accessors ignore a null or empty key: puts do nothing
 * and gets return the default.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltebex.shortvideo.main.MainApplication;

/**
 * Preference
 */
public class Prefs {

    /**
     * These keys are used with the generic accessors and by setSpaceCacheTime; their string values
     * are what is stored on disk, so renaming one leaves values saved under the old name unread.
     */
    public static String videoCacheKey = "video_cache";
    public static String autoPlayKey = "video_save";
    public static String pushNotifKey = "video_push_notf";
    public static String spaceCacheKey = "space_video_cache_long";

    private static SharedPreferences prefs = MainApplication.getInstance()
        .getSharedPreferences(
            "pref", Context.MODE_PRIVATE);

    public static void setNotificationId(int id) {
        // commit writes synchronously and returns once saved; its boolean result is ignored here.
        prefs.edit()
            .putInt("key_notification_id", id)
            .commit();
    }

    public static int getNotificationId() {
        // 8888 is returned when no id has been stored.
        return prefs.getInt("key_notification_id", 8888);
    }

    public static void setFirstStart(boolean firstStart) {
        prefs.edit()
            .putBoolean("key_first_start", firstStart)
            .commit();
    }

    public static boolean isFirstStart() {
        // Defaults to false, so nothing reports a first start until true has been stored.
        return prefs.getBoolean("key_first_start", false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        prefs.edit()
            .putBoolean("key_is_login", loggedIn)
            .commit();
    }

    public static boolean isLoggedIn() {
        return prefs.getBoolean("key_is_login", false);
    }

    public static void setFacebookId(String fbId) {
        prefs.edit()
            .putString("key_login_facebook_id", fbId)
            .commit();
    }

    public static void setHeadUrl(String headUrl) {
        prefs.edit()
            .putString("key_login_user_head_url", headUrl)
            .commit();
    }

    public static void setSigTag(String sigTag) {
        prefs.edit()
            .putString("k_sig_tag", sigTag)
            .commit();
    }

    public static String getSigTag() {
        // The null default tells ChannelUtil.getChannel that no tag has been computed yet.
        return prefs.getString("k_sig_tag", null);
    }

    public static String getFcmId() {
        // Returns an empty string, not null, when no id is stored; the same holds for the name,
        // user id, head URL and deep link getters.
        return prefs.getString("key_fcm_id", "");
    }

    public static void setFirstName(String name) {
        prefs.edit()
            .putString("key_user_first_name", name)
            .commit();
    }

    public static String getFirstName() {
        return prefs.getString("key_user_first_name", "");
    }

    public static void setUserId(String userId) {
        prefs.edit()
            .putString("key_user_id", userId)
            .commit();
    }

    public static String getUserId() {
        return prefs.getString("key_user_id", "");
    }

    public static String getHeadUrl() {
        return prefs.getString("key_login_user_head_url", "");
    }

    public static void setVoiceVolume(int voiceVolume) {
        prefs.edit()
            .putInt("key_media_voice_volume", voiceVolume)
            .commit();
    }

    public static int getVoiceVolume() {
        // 0 doubles as unset; DeviceInfo.restoreVolume replaces it with 40 percent of the maximum.
        return prefs.getInt("key_media_voice_volume", 0);
    }

    public static void setSpaceCacheTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(spaceCacheKey, time);
        editor.apply();
    }

    public static long getSpaceCacheTime() {
        // Returns 0 when no time has been stored.
        return prefs.getLong(spaceCacheKey, 0L);
    }

    public static void setDeepLinkString(String deepLinkString) {
        prefs.edit()
            .putString("key_deep_link_string", deepLinkString)
            .commit();
    }

    public static String getDeepLinkString() {
        return prefs.getString("key_deep_link_string", "");
    }

    public static void setDeepLinkCount(int deepLinkCount) {
        prefs.edit()
            .putInt("key_report_deep_link_count", deepLinkCount)
            .commit();
    }

    public static int getDeepLinkCount() {
        // Returns 0 until a count is stored.
        return prefs.getInt("key_report_deep_link_count", 0);
    }

    public static void markDeepLinkTime() {
        // Stores the current wall-clock time in milliseconds; getDeepLinkTime returns 0 until this
        // is first called.
        prefs.edit()
            .putLong("key_deep_link_time", System.currentTimeMillis())
            .commit();
    }

    public static long getDeepLinkTime() {
        return prefs.getLong("key_deep_link_time", 0);
    }

    public static void setHeartBeat(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("key_heart_beat_long", time);
        editor.apply();
    }

    public static long getHeartBeat() {
        // Returns 0 until setHeartBeat has stored a time.
        return prefs.getLong("key_heart_beat_long", 0L);
    }

    public static String getReferrer() {
        // Null, not empty, when no referrer is stored.
        return prefs.getString("key_referrer", null);
    }

    public static void putInt(String key, int value) {
        // For example putInt("", 5) writes nothing and getInt("", 7) returns 7.
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void putLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static int getInt(String key, int defValue) {
        int ret = defValue;
        if (!TextUtils.isEmpty(key)) {
            ret = prefs.getInt(key, defValue);
        }
        return ret;
    }

    public static long getLong(String key, long defValue) {
        long ret = defValue;
        if (!TextUtils.isEmpty(key)) {
            ret = prefs.getLong(key, defValue);
        }
        return ret;
    }

    public static String getString(String key, String defValue) {
        String ret = defValue;
        if (!TextUtils.isEmpty(key)) {
            ret = prefs.getString(key, defValue);
        }
        return ret;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        boolean ret = defValue;
        if (!TextUtils.isEmpty(key)) {
            ret = prefs.getBoolean(key, defValue);
        }
        return ret;
    }

    /**
     * Auto play, caching and push notifications stay enabled until false is explicitly stored.
     */
    public static boolean isAutoPlayEnabled() {
        return getBoolean(autoPlayKey, true);
    }

    public static boolean isVideoCacheEnabled() {
        return getBoolean(videoCacheKey, true);
    }

    /**
     * 设置关闭推送开关
     *
     * @param enabled
     */
    public static void setPushNotifEnabled(boolean enabled) {
        // Goes through putBoolean, so the write uses apply rather than commit.
        putBoolean(pushNotifKey, enabled);
    }

    public static boolean isPushNotifEnabled() {
        return getBoolean(pushNotifKey, true);
    }
}
