/*
 * Drives the quick comment input end to end. A page of MainPageActivity opens InputDialogActivity
 * for its video, the input posts or asks for login, and finishing hands one intent back to
 * MainPageActivity. postFromPage plays the whole round trip and delivers that intent to the same
 * running activity with newIntent, so the fragment it returns is the one that should now show the
 * comment. Served comments are checked through CommentActivityTest.open. The logged-out test
 * checks that back and an outside touch each start exactly one activity.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.fragment.MainPageFragment;
import com.meltebex.shortvideo.login.LoginHelper;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The quick comment input opened from a page of MainPageActivity, and its way back to that page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class InputDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Set before each test on the preferences of that test's new Application.
        Prefs.setFirstStart(true);
    }

    /** Posts TEXT from the quick input of page INDEX, and hands the intent it starts back to the same page. */
    private MainPageFragment postFromPage(int index, String vid, String text) throws Exception {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class,
                new Intent(app, MainPageActivity.class)).setup();
        MainPageActivity page = controller.get();
        // The pager adapter is set by background work, so the test waits for it before paging.
        TestSupport.waitFor(() -> page.pagerAdapter != null);
        // Jumps without smooth scrolling; the idle then lets the page's fragment be created and
        // laid out.
        page.viewPager.setCurrentItem(index, false);
        TestSupport.idleFor(500);
        MainPageFragment fragment = (MainPageFragment) page.pagerAdapter.getCachedFragment(index);
        fragment.getView().findViewById(R.id.comment_tv).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The page's comment button opens the input with its video id under comment_vid.
        assertEquals(vid, intent.getStringExtra("comment_vid"));

        InputDialogActivity input = Robolectric.buildActivity(InputDialogActivity.class, intent).setup().get();
        input.inputEdit.setText(text);
        input.findViewById(R.id.send_img).performClick();
        TestSupport.idleFor(500);
        // Sending finishes the input and starts exactly one activity, the page class, which the
        // second null check proves.
        assertTrue(input.isFinishing());
        Intent back = shadowOf(input).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), back.getComponent().getClassName());
        assertNull(shadowOf(input).getNextStartedActivity());
        // singleTask: the running page gets the intent instead of a new one being made.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Because the page is singleTask, the intent is delivered to the existing controller with
        // newIntent instead of building a second page.
        controller.newIntent(back);
        TestSupport.idleFor(200);
        return fragment;
    }

    private static String row(MainPageFragment fragment, int position) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.comment_recylerview);
        TestSupport.idleFor(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.comment_text)).getText().toString();
    }

    @Test
    public void sendPostsAndTheSamePageShowsItAfterThePinned() throws Exception {
        CommentActivityTest.logIn();
        // Page 14 is guy15: three comments, the first one pinned.
        MainPageFragment fragment = postFromPage(14, "guy15", "Quick one");
        // The new comment sits right after the pinned one at position 0.
        assertEquals("Quick one", row(fragment, 1));
        assertEquals("Nice one!", row(fragment, 0));

        List<Comment> stored = DbHelper.queryHistory("guy15");
        assertEquals("Quick one", stored.get(0).text);
        assertEquals("Tester", stored.get(0).userName);
        // The post reaches the server in the background; once the server lists four comments, the
        // new one is last, after the three it already had.
        TestSupport.waitFor(() -> CommentActivityTest.open("guy15").comments.size() == 4);
        assertEquals("Quick one", CommentActivityTest.open("guy15").comments.get(3).text);
    }

    @Test
    public void aPageWithoutCommentsShowsThePostedOne() throws Exception {
        CommentActivityTest.logIn();
        // Page 11 is guy12, which has no comments.
        MainPageFragment fragment = postFromPage(11, "guy12", "First!");
        assertEquals("First!", row(fragment, 0));
    }

    @Test
    public void notLoggedInShowsLoginAndBackOrTouchReturnsOnce() throws Exception {
        LoginHelper.logout();
        Intent intent = new Intent(app, InputDialogActivity.class).putExtra("comment_vid", "guy2");
        InputDialogActivity input = Robolectric.buildActivity(InputDialogActivity.class, intent).setup().get();
        input.inputEdit.setText("not yet");
        input.findViewById(R.id.send_img).performClick();
        TestSupport.idleFor(500);
        assertTrue(input.loginPopup.isShowing());
        // queryHistory returns null when nothing is stored for the video, so nothing was saved.
        assertNull(DbHelper.queryHistory("guy2"));
        assertNull(shadowOf(input).getNextStartedActivity());

        InputDialogActivity back = Robolectric.buildActivity(InputDialogActivity.class, intent).setup().get();
        // A full back key press, down then up, on the edit field.
        back.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // It starts one activity with launch_action 3, and only one, as the following null shows.
        assertEquals(3, shadowOf(back).getNextStartedActivity().getIntExtra("launch_action", 0));
        assertNull(shadowOf(back).getNextStartedActivity());

        InputDialogActivity touch = Robolectric.buildActivity(InputDialogActivity.class, intent).setup().get();
        long now = SystemClock.uptimeMillis();
        // The touch at y = -40 lies above the window; down, move and up together give the same
        // single start as back.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            touch.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, -40, 0));
        }
        assertEquals(3, shadowOf(touch).getNextStartedActivity().getIntExtra("launch_action", 0));
        assertNull(shadowOf(touch).getNextStartedActivity());
    }
}
