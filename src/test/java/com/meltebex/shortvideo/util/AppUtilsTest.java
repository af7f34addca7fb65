/*
 * Checks two reporting paths by reading the log lines that the DXCore and tracker stubs write. One
 * test restarts the application and expects exactly one install_info event with the listed keys,
 * and none from a second start. The other test sends two events and expects two tracker hits and a
 * toast.
 */
package com.meltebex.shortvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.main.MainApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The install report sent from the app's start, and analytics events sent to the tracker. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Returns the messages under tag that begin with prefix, in the order they were logged.
     */
    static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(prefix))
                .collect(Collectors.toList());
    }

    @Test
    public void startSendsInstallReportOnce() throws Exception {
        MainApplication app = MainApplication.getInstance();
        TestSupport.resetAppState();
        // This test's own start has its report thread: let it end first.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(InstallReporter.class.getName()))));
        // Clearing the log after the wait keeps reports from earlier starts out of the count.
        ShadowLog.reset();
        Prefs.setDeepLinkCount(0);
        app.onCreate(); // a new process start
        // The test takes a deep-link count of 4 as the sign that the start's report work is done.
        TestSupport.waitFor(() -> Prefs.getDeepLinkCount() == 4);
        List<String> reports = logs("DXCore", "install_info ");
        assertEquals(1, reports.size());
        // DXCore logs the key, then "(priority,policy,type)", then the JSON, so the object begins
        // at the first '{'.
        JSONObject info = new JSONObject(reports.get(0).substring(reports.get(0).indexOf('{')));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime,
                info.getLong("install_time"));
        assertEquals(0, info.getInt("deep_link_retry"));
        assertEquals("", info.getString("referrer"));
        // optString falls back to null, so a missing "aid" is compared as null with ANDROID_ID.
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID),
                info.optString("aid", null));
        for (String key : new String[]{"sign", "lc", "gaid", "deep_link_time"}) {
            assertTrue(key, info.has(key));
        }

        app.onCreate();
        // The pause gives any second report time to be logged before the count is checked again.
        Thread.sleep(500);
        assertEquals(1, logs("DXCore", "install_info ").size());
    }

    @Test
    public void analyticsSendsEachEventToTracker() {
        Analytics.track("Mainpage", "startpage", "");
        Analytics.track("push", "hit", "v1");
        List<String> hits = logs("GoogleAnalytics", "UA-0000000-0 ");
        assertEquals(2, hits.size());
        // Hits print as HashMap strings with no fixed key order, so only pieces of each hit are
        // checked.
        assertTrue(hits.get(0), hits.get(0).contains("&ec=Mainpage") && hits.get(0).contains("&ea=startpage"));
        assertTrue(hits.get(1), hits.get(1).contains("&ec=push") && hits.get(1).contains("&el=v1"));
        TestSupport.idleFor(100);
        assertEquals("push_hit_v1", ShadowToast.getTextOfLatestToast());
    }
}
