/*
 * Tests the feed row that plays a video, inside a real MainActivity with one "Hot" tab loaded from
 * the test server. One test runs a row on Wi-Fi: it autoplays, follows the activity's pause and
 * resume, restarts from its play button, toggles mute, likes and unlikes, shares, and opens
 * comments from three views. The other test runs on a roaming mobile network: playback waits
 * behind a RoamingDialog, Cancel keeps it stopped, and Continue starts it and records the
 * acceptance in MainApplication. Helpers find the laid-out row, set the network type, read
 * drawable resource ids, and take started intents one at a time.
 */
package com.meltebex.shortvideo.activity.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.CommentActivity;
import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.activity.MainListFragment;
import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.widget.RoamingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainVideoVHTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        Prefs.setFirstStart(true);
        // Every media source reports a 10000 ms duration and no preparation delay, so players
        // become ready without waiting.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Seeds a single "Hot" category, so the only feed tab is the one that row() looks for.
        TestSupport.storeCategories("Hot", "Hot");
    }

    /**
     * Wi-Fi when roaming is false, a roaming mobile connection when it is true; either way the
     * network is connected and available. NetworkInfo has no public setter for roaming, so the
     * flag is written through reflection.
     */
    private static void network(boolean roaming) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                roaming ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(info, "mIsRoaming", roaming);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
    }

    /** The tab's row at position once the tab has loaded its first page and laid the row out. */
    private static MainVideoVH row(MainActivity activity, String tab, int size, int position) {
        // A one-element array lets the lambda hand the found list back, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                MainListFragment channel = f instanceof MainListFragment ? (MainListFragment) f : null;
                if (channel != null && tab.equals(channel.getItem().getName()) && channel.getVideos().size() == size && channel.getView() != null) {
                    list[0] = channel.getView().findViewById(R.id.video_list);
                    return list[0].getVisibility() == View.VISIBLE;
                }
            }
            return false;
        });
        list[0].scrollToPosition(position);
        TestSupport.waitFor(() -> list[0].findViewHolderForAdapterPosition(position) instanceof MainVideoVH);
        return (MainVideoVH) list[0].findViewHolderForAdapterPosition(position);
    }

    /**
     * The resource id the drawable was inflated from, so that icons can be compared with
     * R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call removes the intent it returns, so two calls give two different starts.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowAutoplaysAndItsButtonsWork() throws Exception {
        network(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits for the Hot tab's first page of 24 videos and takes the top row.
        MainVideoVH row = row(activity, "Hot", 24, 0);
        TestSupport.waitFor(() -> row.videoView.isPlaying());
        // Pausing and stopping the activity must pause the row; restarting and resuming it must
        // start playback again.
        controller.pause().stop();
        TestSupport.idleFor(500);
        assertTrue(row.videoView.isPaused());
        controller.restart().start().resume();
        TestSupport.idleFor(500);
        assertTrue(row.videoView.isPlaying());

        // Releasing the shared playback controller stops the row, so the play button's restart can
        // be seen.
        VideoPlaybackController.getInstance().release();
        assertFalse(row.videoView.isPlaying());
        row.playImg.performClick();
        TestSupport.waitFor(() -> row.videoView.isPlaying());

        // The expected values are derived from the state the device starts in: if not muted, one
        // tap mutes and shows ic_mute_selecter, and a second tap restores the original state.
        boolean muted = DeviceInfo.isVolumeMuted();
        row.voiceImg.performClick();
        assertEquals(!muted, DeviceInfo.isVolumeMuted());
        assertEquals(muted ? R.drawable.ic_voice_selector : R.drawable.ic_mute_selecter, icon(row.voiceImg));
        row.voiceImg.performClick();
        assertEquals(muted, DeviceInfo.isVolumeMuted());

        // The like is written to the stored video, so the row must be in the database before
        // tapping.
        TestSupport.waitFor(() -> DbHelper.queryVideo("hot1") != null);
        // One tap raises the count from 37 to 38 and sets the stored flag; a second tap brings it
        // back to 37.
        row.likeTv.performClick();
        assertEquals("38", row.likeTv.getText().toString());
        assertTrue(DbHelper.queryVideo("hot1").likedByMe);
        assertEquals(R.drawable.ic_like_new_v,
                shadowOf(row.likeTv.getCompoundDrawables()[0]).getCreatedFromResId());
        row.likeTv.performClick();
        assertEquals("37", row.likeTv.getText().toString());
        assertFalse(DbHelper.queryVideo("hot1").likedByMe);
        assertEquals(R.drawable.ic_main_like,
                shadowOf(row.likeTv.getCompoundDrawables()[0]).getCreatedFromResId());

        // Drains every start queued earlier, so that the next started() returns the share intent.
        while (started() != null) {
        }
        row.shareImg.performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text ends with the video's id, here hot1.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=hot1"));
        // All three views open CommentActivity with the video id passed in the "action" extra.
        for (View opener : new View[]{row.commentTv, row.itemView.findViewById(R.id.watch_tv), row.itemView.findViewById(R.id.ll_comment)}) {
            opener.performClick();
            Intent comment = started();
            assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
            assertEquals("hot1", comment.getStringExtra("action"));
        }
    }

    @Test
    public void roamingAsksBeforePlaying() throws Exception {
        network(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainVideoVH row = row(activity, "Hot", 24, 0);
        // On a roaming network the row asks with a RoamingDialog instead of starting playback.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoamingDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(row.videoView.isPlaying());
        click(dialog, "Cancel");
        assertFalse(dialog.isShowing());
        TestSupport.idleFor(500);
        // Cancel must leave playback stopped and the acceptance flag false, even after the row has
        // had time to retry.
        assertFalse(row.videoView.isPlaying() || MainApplication.roamingPlaybackAccepted);

        // Tapping play again shows a new dialog rather than the dismissed one.
        row.playImg.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        click(again, "Continue");
        assertFalse(again.isShowing());
        TestSupport.waitFor(() -> row.videoView.isPlaying());
        assertTrue(MainApplication.roamingPlaybackAccepted);
    }

    /**
     * Searches the dialog's whole view tree by text and clicks the last match when several views
     * carry the same text.
     */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }
}
