/*
 * Forwards events with JSON attributes to a stats client obtained once at class load; every report
 * passes the same three fixed numbers alongside them.
 */
package com.meltebex.shortvideo.util;

import com.dianxinos.dxservice.core.DXCore;
import com.meltebex.shortvideo.main.MainApplication;

import org.json.JSONObject;

public class StatsReporter {

    private static final DXCore statsClient =
        DXCore.getInstance(MainApplication.getInstance());

    public static void report(String eventInfo, JSONObject attrsInfo) {
        statsClient.reportEvent(eventInfo, 0, 1, 4, attrsInfo);
    }
}
