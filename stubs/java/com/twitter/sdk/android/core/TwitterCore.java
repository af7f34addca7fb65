/*
 * Stand-in for the Twitter Kit's TwitterCore, which no registry here serves: a plain local
 * replacement that keeps the active session of the local sign-in and hands out the API client.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static TwitterCore instance;

    private final TwitterApiClient apiClient = new TwitterApiClient(this);
    private TwitterSession activeSession;

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }

    public synchronized TwitterSession getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(TwitterSession session) {
        activeSession = session;
    }
}
