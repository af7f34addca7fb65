/*
 * Stand-in for the DianXin stats service's DXCore, which no registry here serves: a plain local
 * replacement that writes each reported event to the log.
 */
package com.dianxinos.dxservice.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class DXCore {

    private static DXCore instance;

    public static synchronized DXCore getInstance(Context context) {
        if (instance == null) {
            instance = new DXCore();
        }
        return instance;
    }

    public void reportEvent(String key, int priority, int policy, int type, JSONObject value) {
        Log.i("DXCore", key + " (" + priority + "," + policy + "," + type + ") " + value);
    }
}
