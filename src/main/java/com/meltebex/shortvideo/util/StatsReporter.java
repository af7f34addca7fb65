package com.meltebex.shortvideo.util;

import com.meltebex.shortvideo.main.MainApplication;

import org.json.JSONObject;

public class StatsReporter {

    /**
     * Created at class load, so MainApplication.getInstance() must already be set.
     */
    private static final com.dianxinos.dxservice.core.a_2 statsClient =
        com.dianxinos.dxservice.core.a_2.a(MainApplication.getInstance());

    public static void report(String eventInfo, JSONObject attrsInfo) {
        statsClient.a(eventInfo, 0, 1, 4, attrsInfo);
    }
}
