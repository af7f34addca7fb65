/*
 * Records a video report once per video id. The first call stores the id in MainApplication and
 * sends one analytics event; later calls for the same id send nothing more, but the user sees the
 * same toast either way.
 */
package com.meltebex.shortvideo.fragment;

import android.content.Context;
import android.widget.Toast;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.util.Analytics;
import com.guyonantv.shortvideo.R;

public class ShareReportHelper {
    public static void reportContent(String videoId, Context context) {
        if(!MainApplication.containsReportedVideoId(videoId)) {
            MainApplication.addReportedVideoId(videoId);
            Analytics.track("immerse_feed", "report", "");
            Toast.makeText(context, R.string.report_toast, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.report_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
