package com.meltebex.shortvideo.util;

/**
 * In-memory flags, false until set and not persisted; separate from Prefs.isLoggedIn, which
 * survives restarts.
 */
public class AppState {

    private static AppState instance = new AppState();
    private boolean loggedInFlag;
    private boolean foregroundFlag;

    private AppState() {
    }

    public static AppState getInstance() {
        return instance;
    }

    public void setForeground(boolean isForeground) {
        foregroundFlag = isForeground;
    }

    public void setLoggedIn(boolean loggedIn) {
        loggedInFlag = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedInFlag;
    }

    public boolean isForeground() {
        return foregroundFlag;
    }
}
