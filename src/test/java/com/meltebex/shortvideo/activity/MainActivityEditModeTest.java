/*
 * Covers edit mode of the main screen: entering it through the user centre, removing a video from
 * the first tab, and leaving it by the done label or the back key. Setup seeds one category and
 * turns manual editing on in AppState. It then waits until the first tab's list has at least 20
 * videos with a video row at position 0. editFromUserCentre stops the main activity while the user
 * centre is open and then restarts and resumes it.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.holder.MainVideoVH;
import com.meltebex.shortvideo.login.UserCenterActivity;
import com.meltebex.shortvideo.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Edit mode of the main screen, switched on from the user centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityEditModeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainListFragment hot;

    @Before
    public void openHotFeed() throws Exception {
        TestSupport.server();
        TestSupport.storeCategories("Hot", "Populer");
        // The editor unlock of the upload screen has been done.
        AppState.getInstance().setManualEditingEnabled(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.waitFor(() -> !activity.fragments.isEmpty()); // the tabs come from a background task
        hot = (MainListFragment) activity.fragments.get(0);
        // Needs a bound video row at position 0, because the tests cast that holder to MainVideoVH
        // and click its buttons.
        TestSupport.waitFor(() -> hot.getVideos().size() >= 20
                && hot.recyclerView.findViewHolderForAdapterPosition(0) instanceof MainVideoVH);
    }

    /** Opens the user centre from the user icon and taps its edit row, then comes back. */
    private void editFromUserCentre() {
        activity.findViewById(R.id.user_center_img).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Pausing and stopping the main screen while the user centre runs, then restarting it,
        // follows the lifecycle of real navigation.
        controller.pause().stop();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        centre.findViewById(R.id.edit_tv).performClick();
        controller.restart().resume();
        TestSupport.idleFor(500);
    }

    /** Scrolls to the row and returns its edit button. */
    private View editButton(int row) {
        // Scrolling then idling lets the row be laid out; without it, the holder lookup would
        // return null for an off-screen row.
        hot.recyclerView.scrollToPosition(row);
        TestSupport.idleFor(100);
        return hot.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_edit);
    }

    @Test
    public void editModeShowsEditButtonsRemovesRowsAndEndsByDoneLabel() throws Exception {
        editFromUserCentre();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_completed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_center_img).getVisibility());
        assertEquals(View.VISIBLE, editButton(0).getVisibility());

        String removed = hot.getVideos().get(0).vid;
        int count = hot.getVideos().size();
        editButton(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> remove = new ArrayList<>();
        // The dialog's Remove button is found by its text.
        dialog.getWindow().getDecorView().findViewsWithText(remove, "Remove", View.FIND_VIEWS_WITH_TEXT);
        remove.get(0).performClick();
        TestSupport.idleFor(500);
        // One video fewer and a different first video, yet the adapter count equals the old video
        // count, so the adapter holds one item beyond the video list.
        assertEquals(count - 1, hot.getVideos().size());
        assertNotEquals(removed, hot.getVideos().get(0).vid);
        assertEquals(count, hot.adapter.getItemCount());

        // The user icon shows while it turns back in, not only once its animation has ended.
        activity.findViewById(R.id.edit_completed).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_center_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_completed).getVisibility());
        // Gives the animations enough simulated time to finish before rows are checked again.
        TestSupport.idleFor(1000);
        // hot4, the first video row left
        assertEquals(View.GONE, editButton(2).getVisibility());
    }

    @Test
    public void backClosesOverlayThenLeavesEditModeThenFinishes() throws Exception {
        editFromUserCentre();
        ((MainVideoVH) hot.recyclerView.findViewHolderForAdapterPosition(0)).videoView.performClick();
        TestSupport.idleFor(500);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.scroll_list_fragment));

        // Back is handled in layers: first the overlay closes while edit mode stays on.
        activity.onBackPressed();
        TestSupport.idleFor(500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.scroll_list_fragment));
        assertTrue(AppState.getInstance().isEditing());

        // The second back leaves edit mode and restores the user icon without finishing.
        activity.onBackPressed();
        TestSupport.idleFor(1000);
        assertFalse(AppState.getInstance().isEditing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_center_img).getVisibility());
        assertEquals(View.GONE, editButton(0).getVisibility());
        assertFalse(activity.isFinishing());

        // Only the third back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
