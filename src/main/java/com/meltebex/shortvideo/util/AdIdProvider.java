/*
 * Static lookup of the advertising id that never yields a value.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;

/**
 * Advertising id for the install report. No advertising-id service (Google Play services) is
 * part of this build, so there is no id to read and the report sends an empty "gaid".
 */
public class AdIdProvider {

    /**
     * Returns null for every context, so callers must cope with a missing id.
     */
    public static String getAdId(Context context) {
        return null;
    }
}
