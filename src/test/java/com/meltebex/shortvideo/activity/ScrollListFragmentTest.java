/*
 * Opens the full-screen ScrollListFragment overlay from the Hot tab of MainActivity and exercises
 * it. The tests cover playing, moving on when a video completes, pausing, liking (saved to the
 * database), muting, reporting, sharing, closing with back, loading more near the end, and closing
 * by tapping the shadow. openHotFeed runs before each test: every media source lasts 3 s and
 * renders its first frame after 10 ms, the network is connected wifi, Hot and Populer are stored,
 * and the test waits until row 0 is bound as a MainVideoVH. openOverlayAt scrolls the feed to a
 * row and taps its video, and holderAt reads a ScrollVideoVH back from the overlay's list.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.holder.MainVideoVH;
import com.meltebex.shortvideo.activity.holder.ScrollVideoVH;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.util.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The full-screen overlay opened by tapping a video of the Hot feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollListFragmentTest {
    private MainActivity activity;
    private MainListFragment hot;

    @Before
    public void openHotFeed() throws Exception {
        TestSupport.server();
        // Every video the stand-in player opens shows its first frame at once and lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(3000, 0);
            video.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network stays connected over wifi for every test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestSupport.storeCategories("Hot", "Populer");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !activity.fragments.isEmpty()); // the tabs come from a background task
        hot = (MainListFragment) activity.fragments.get(0);
        TestSupport.waitFor(() -> hot.getVideos().size() >= 20
                && hot.recyclerView.findViewHolderForAdapterPosition(0) instanceof MainVideoVH);
    }

    private ScrollListFragment openOverlayAt(int row) {
        hot.recyclerView.scrollToPosition(row);
        TestSupport.idleFor(100);
        ((MainVideoVH) hot.recyclerView.findViewHolderForAdapterPosition(row)).videoView.performClick();
        TestSupport.idleFor(1000);
        return (ScrollListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scroll_list_fragment);
    }

    private static ScrollVideoVH holderAt(ScrollListFragment overlay, int position) {
        RecyclerView list = overlay.getView().findViewById(R.id.video_list);
        return (ScrollVideoVH) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tapOpensOverlayThatPlaysAdvancesAndActsOnItsItem() throws Exception {
        // hot4, the second video row
        ScrollListFragment overlay = openOverlayAt(3);
        // The overlay shows Hot's same 24 items, opened at position 3 with that single item
        // filling the screen.
        assertEquals(24, overlay.adapter.getItemCount());
        assertEquals(3, overlay.layoutManager.findFirstVisibleItemPosition());
        assertEquals(3, overlay.layoutManager.findLastVisibleItemPosition());
        ScrollVideoVH first = holderAt(overlay, 3);
        assertTrue(first.videoView.isPlaying());
        assertEquals(View.VISIBLE, first.voiceImage.getVisibility());

        // Completion scrolls on to the next item, which plays in turn.
        TestSupport.idleFor(3500);
        TestSupport.waitFor(() -> overlay.layoutManager.findFirstCompletelyVisibleItemPosition() == 4);
        ScrollVideoVH second = holderAt(overlay, 4);
        assertTrue(second.videoView.isPlaying());
        assertFalse(first.videoView.isPlaying());

        second.playButton.performClick();
        assertTrue(second.videoView.isPaused());
        second.playButton.performClick();
        assertTrue(second.videoView.isPlaying());

        // Overlay position 4 and Hot's list index 4 are the same video, because both show one
        // list.
        String vid = hot.getVideos().get(4).vid;
        int likes = hot.getVideos().get(4).likeCount;
        second.likeText.performClick();
        assertEquals(String.valueOf(likes + 1), second.likeText.getText().toString());
        // The like is written to the database asynchronously, so the test waits for likedByMe.
        TestSupport.waitFor(() -> DbHelper.queryVideo(vid) != null && DbHelper.queryVideo(vid).likedByMe);

        boolean muted = DeviceInfo.isVolumeMuted();
        second.voiceImage.performClick();
        assertEquals(!muted, DeviceInfo.isVolumeMuted());

        second.reportImage.performClick();
        assertEquals(View.VISIBLE, second.reportText.getVisibility());
        second.reportText.performClick();
        assertEquals(activity.getString(R.string.report_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, second.reportText.getVisibility());
        // The reported vid is recorded in MainApplication.
        assertTrue(MainApplication.containsReportedVideoId(vid));
        // The more icon opens the report text again after a report.
        second.reportImage.performClick();
        assertEquals(View.VISIBLE, second.reportText.getVisibility());

        // No share app is installed: the system chooser gets the video's link.
        second.shareImage.performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + vid));

        activity.onBackPressed();
        TestSupport.idleFor(500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.scroll_list_fragment));
        // Closing the overlay also clears the activity's immersive flag.
        assertFalse(MainActivity.isImmersive);
    }

    @Test
    public void overlayLoadsMoreNearTheEndAndClosesByItsShadow() throws Exception {
        ScrollListFragment overlay = openOverlayAt(0);
        RecyclerView list = overlay.getView().findViewById(R.id.video_list);
        // Moving to 20 and then one screen further brings the list near its end, which starts a
        // load-more. The overlay's count then follows Hot's grown list.
        list.scrollToPosition(20);
        TestSupport.idleFor(500);
        list.scrollBy(0, list.getHeight());
        TestSupport.idleFor(1000);
        TestSupport.waitFor(() -> overlay.adapter.getItemCount() > 24);
        assertEquals(hot.getVideos().size(), overlay.adapter.getItemCount());


        // A tap on view_shadow removes the overlay, the same as back.
        overlay.getView().findViewById(R.id.view_shadow).performClick();
        TestSupport.idleFor(500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.scroll_list_fragment));
    }
}
