/*
 * Launches the app's screens and share flows: the comment input and comment list activities, the
 * share dialog fragment, and the system text-share chooser. It also checks whether this app's
 * process is in the foreground.
 */
package com.meltebex.shortvideo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.meltebex.shortvideo.activity.CommentActivity;
import com.meltebex.shortvideo.activity.InputDialogActivity;
import com.meltebex.shortvideo.fragment.ShareDialogFragment;
import com.meltebex.shortvideo.main.MainApplication;
import com.guyonantv.shortvideo.R;

import java.util.List;

public class IntentUtil {

    public static void openCommentInput(Activity activity, String vid) {
        Intent intent = new Intent(activity, InputDialogActivity.class);
        // The input activity receives the video id under the extra key comment_vid.
        intent.putExtra("comment_vid", vid);
        activity.startActivity(intent);
    }

    public static void openComment(Activity activity, String vid, String from) {
        Intent intent = new Intent(activity, CommentActivity.class);
        // The video id travels under the key action, with the caller's origin under from; the
        // receiving activity has to read these same keys.
        intent.putExtra("action", vid);
        intent.putExtra("from", from);
        activity.startActivity(intent);
        // Called right after startActivity so the comment screen slides in from the bottom; 0
        // gives the closing screen no animation.
        activity.overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    public static void openShareDialog(Activity activity, String source,
                                       String imageUrl, String shareUrl, String shareText) {
        FragmentManager fm = activity.getFragmentManager();
        ShareDialogFragment.showShareDialog(fm, source, imageUrl, shareUrl, shareText);
    }

    public static void shareText(String text) {
        Context context = MainApplication.getInstance().getApplicationContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // Starting an activity from the application context, not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK; the chooser gets the flag too, since it is what is actually
        // started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // True only for a process marked foreground whose name equals this app's main process
        // name; otherwise false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
