/*
 * Runs MainPageActivity, a view pager over one category, against the test server. It covers the
 * first load opening mid-list, loading more five pages before the end until the category runs out,
 * the offline fallback to stored rows whose files exist, the no-network dialog, the per-page
 * controls, push handling, and a pending comment delivered by a new intent. setUp turns auto-play
 * off and gives every media source a 3-second duration, so playback starts only when the play
 * image is tapped. start returns the controller so tests can later send newIntent to the same
 * activity.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.fragment.MainPageFragment;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.url.CommentPoster;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.util.Prefs;
import com.waynell.videolist.widget.TextureVideoView;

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

import java.io.File;
import java.util.Arrays;

/** MainPageActivity, the pager over the category in string text_guyonan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Prefs.setFirstStart(true);
        Prefs.putBoolean(Prefs.autoPlayKey, false);
        // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private ActivityController<MainPageActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainPageActivity.class, intent).setup();
    }

    private Intent intent() {
        return new Intent(app, MainPageActivity.class);
    }

    private static MainPageFragment page(MainPageActivity activity) {
        // Returns the fragment the adapter has cached for the current pager position.
        return (MainPageFragment) activity.pagerAdapter.getCachedFragment(activity.viewPager.getCurrentItem());
    }

    private static VideoItem video(String vid) {
        VideoItem item = new VideoItem();
        item.vid = vid;
        item.mediaType = "GraphVideo";
        // The URL is built from the vid, so the offline test can derive the same download path
        // with FileDownloadUtils.
        item.url = "https://api.videohost.example:8082/media/" + vid + ".mp4";
        item.caption = "stored " + vid;
        return item;
    }

    private void goOffline() {
        // A null active network means offline here, unlike the disconnected NetworkInfo used in
        // MainActivityTest.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void loadsTheCategoryAndShowsItsPages() throws Exception {
        MainPageActivity activity = start(intent()).get();
        TestSupport.waitFor(() -> activity.pagerAdapter != null);
        TestSupport.idleFor(1000);
        // The first request yields 20 pages, and the pager opens on index 10 (guy11), not on the
        // first page.
        assertEquals(20, activity.pagerAdapter.getCount());
        assertEquals(10, activity.viewPager.getCurrentItem());
        MainPageFragment page = page(activity);
        assertEquals("guy11", activity.videoList.get(10).vid);
        assertEquals(activity.videoList.get(10).caption,
                ((TextView) page.getView().findViewById(R.id.caption_text_tv)).getText().toString());
    }

    @Test
    public void loadsMoreFivePagesBeforeTheEndUntilTheCategoryRunsOut() throws Exception {
        MainPageActivity activity = start(intent()).get();
        TestSupport.waitFor(() -> activity.pagerAdapter != null);
        // Position 15 is 20 - 5, five pages before the end, which starts a load-more. It adds
        // guy21..guy30 and moves pageIndex to 1.
        activity.viewPager.setCurrentItem(15, false);
        TestSupport.waitFor(() -> activity.pagerAdapter.getCount() == 30 && !activity.loadingMore);
        assertEquals("guy30", activity.videoList.get(29).vid);
        assertEquals(1, activity.pageIndex);
        // the page after the last one is empty: nothing is added and the next request may start
        activity.viewPager.setCurrentItem(25, false);
        assertTrue(activity.loadingMore);
        TestSupport.waitFor(() -> !activity.loadingMore);
        assertEquals(30, activity.pagerAdapter.getCount());
        assertEquals(1, activity.pageIndex);
    }

    @Test
    public void offlineShowsTheStoredRowsWhoseFilesExist() throws Exception {
        DbHelper.insertVideos(Arrays.asList(video("kept1"), video("gone1"), video("kept2")), "Guyonan");
        for (String vid : new String[]{"kept1", "kept2"}) {
            // Files are created only for kept1 and kept2, so gone1 has a row but nothing on disk.
            File file = new File(FileDownloadUtils.getDefaultSaveFilePath(video(vid).url));
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        goOffline();
        MainPageActivity activity = start(intent()).get();
        TestSupport.waitFor(() -> activity.pagerAdapter != null);
        // Only the two rows whose files exist become pages.
        assertEquals(2, activity.pagerAdapter.getCount());
        assertFalse(activity.videoList.contains(video("gone1")));
    }

    @Test
    public void offlineWithNothingStoredShowsTheNoNetworkDialogWhoseOkLeaves() throws Exception {
        // The row has no file, so offline there is nothing to show.
        DbHelper.insertVideos(Arrays.asList(video("nofile1")), "Guyonan");
        goOffline();
        MainPageActivity activity = start(intent()).get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, activity.videoList.size());
        // button1 is the platform's positive button id; if the dialog uses its own layout, the
        // search by the common_ok text finds the button instead.
        View ok = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        if (ok == null) {
            ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.common_ok));
        }
        ok.performClick();
        TestSupport.idleFor(500);
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachPagePlaysPausesMutesLikesSharesAndOpensTheQuickInput() throws Exception {
        MainPageActivity activity = start(intent()).get();
        TestSupport.waitFor(() -> activity.pagerAdapter != null);
        TestSupport.idleFor(1000);
        MainPageFragment page = page(activity);
        View root = page.getView();
        TextureVideoView videoView = root.findViewById(R.id.video_view);
        View play = root.findViewById(R.id.play_img);
        play.performClick();
        // Waits because the player prepares asynchronously after the tap.
        TestSupport.waitFor(videoView::isPlaying);
        assertEquals(View.GONE, play.getVisibility());
        // A tap on the video pauses it and shows the play image again.
        videoView.performClick();
        assertTrue(videoView.isPaused());
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(videoView.isPlaying());

        boolean muted = DeviceInfo.isVolumeMuted();
        root.findViewById(R.id.voice_img).performClick();
        // Each tap on voice_img flips the device mute, so the second tap restores the starting
        // state.
        assertNotEquals(muted, DeviceInfo.isVolumeMuted());
        root.findViewById(R.id.voice_img).performClick();
        assertEquals(muted, DeviceInfo.isVolumeMuted());

        VideoItem item = activity.videoList.get(10);
        TextView like = root.findViewById(R.id.like_tv);
        // The count is read from the label itself; the first tap adds one and the second takes it
        // away again.
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        like.performClick();
        assertEquals(String.valueOf(likes), like.getText().toString());

        root.findViewById(R.id.comment_tv).performClick();
        Intent input = shadowOf(app).getNextStartedActivity();
        assertEquals(InputDialogActivity.class.getName(), input.getComponent().getClassName());
        // The comment label opens InputDialogActivity with the page's vid as comment_vid.
        assertEquals(item.vid, input.getStringExtra("comment_vid"));

        root.findViewById(R.id.share_img).performClick();
        // The share intent is only found after the main looper has run.
        TestSupport.idleFor(500);
        Intent share = shadowOf(app).getNextStartedActivity();
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The started intent is a chooser whose EXTRA_INTENT carries the send intent, and its text
        // ends with the link for this vid.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("index.html?id=" + item.vid));
    }

    @Test
    public void pushedVideoIsFetchedAndShownFirst() throws Exception {
        MainPageActivity activity = start(intent().putExtra("launch_action", 1).putExtra("push_vid", "guy27")).get();
        // 20 category videos plus the fetched guy27 gives 21. guy27 is first, guy1 second, the
        // pager sits at 0 instead of 10, and the fetched video is saved to the database.
        TestSupport.waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.getCount() == 21);
        assertEquals("guy27", activity.videoList.get(0).vid);
        assertEquals("guy1", activity.videoList.get(1).vid);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("guy27", DbHelper.queryVideo("guy27").vid);
    }

    @Test
    public void storedPushOpensAtOnceAndAFailedFetchLoadsTheCategory() throws Exception {
        DbHelper.insertVideo(video("saved9"), "Guyonan");
        ActivityController<MainPageActivity> controller = start(intent());
        MainPageActivity activity = controller.get();
        TestSupport.waitFor(() -> activity.pagerAdapter != null);
        // The push arrives as a new intent after the first load. The stored video is put in front
        // without a fetch, giving 21 pages.
        controller.newIntent(intent().putExtra("launch_action", 1).putExtra("push_vid", "saved9"));
        TestSupport.idleFor(1000);
        assertEquals(21, activity.pagerAdapter.getCount());
        assertEquals("saved9", activity.videoList.get(0).vid);

        // The fetch for an unknown vid fails, so only the category loads: 20 pages starting at
        // guy1.
        MainPageActivity failed = start(intent().putExtra("launch_action", 1).putExtra("push_vid", "no-such")).get();
        TestSupport.waitFor(() -> failed.pagerAdapter != null);
        assertEquals("guy1", failed.videoList.get(0).vid);
        assertEquals(20, failed.pagerAdapter.getCount());
    }

    @Test
    public void pendingCommentLandsOnTheCurrentPage() throws Exception {
        ActivityController<MainPageActivity> controller = start(intent());
        MainPageActivity activity = controller.get();
        TestSupport.waitFor(() -> activity.pagerAdapter != null);
        TestSupport.idleFor(1000);
        String vid = activity.videoList.get(10).vid;
        int before = activity.videoList.get(10).comments.size();
        // The pending comment sits in CommentPoster.currentComment. Starting with launch_action 3
        // makes the activity add it to the current page's video and then clear the field.
        CommentPoster.currentComment = new Comment(vid, "u9", null, "tester", "Test Er", "my new comment", 1700000000L, false);
        controller.newIntent(intent().putExtra("launch_action", 3));
        TestSupport.idleFor(500);
        assertEquals(before + 1, activity.videoList.get(10).comments.size());
        assertTrue(findText(page(activity).getView(), "my new comment") != null);
        assertEquals(null, CommentPoster.currentComment);

        // guy12 came with no comments at all
        activity.viewPager.setCurrentItem(11, false);
        TestSupport.idleFor(500);
        // guy12's comments are null rather than empty, so delivering the first comment must create
        // the list.
        assertEquals(null, activity.videoList.get(11).comments);
        CommentPoster.currentComment = new Comment("guy12", "u9", null, "tester", "Test Er", "first comment", 1700000000L, false);
        controller.newIntent(intent().putExtra("launch_action", 3));
        TestSupport.idleFor(500);
        assertTrue(findText(page(activity).getView(), "first comment") != null);
    }
}
