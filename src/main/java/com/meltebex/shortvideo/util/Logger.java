/*
 * Both logging methods have empty bodies, so messages are discarded.
 */
package com.meltebex.shortvideo.util;

/**
 * log util
 */
public class Logger {

    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }
}
