/*
 * Stand-in for the Kingsoft HTTP cache's status listener, which no registry here serves: told how
 * much of a url KSYProxyService has cached.
 */
package com.kingsoft.media.httpcache;

public interface OnCacheStatusListener {

    void OnCacheStatus(String url, long sourceLength, int percentsAvailable);
}
