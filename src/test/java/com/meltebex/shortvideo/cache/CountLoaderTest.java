/*
 * Checks the comment count and the featured-comment box on the feed's rows against the server's
 * data. A tall screen qualifier keeps rows up to position 5 laid out at once. The rows for videos
 * with two comments, none, and a pinned comment are checked first; then a comment is posted for
 * the empty video and the list is rebound. Finally CountLoader.loadLayoutData is pointed at a box
 * that is showing, for a video without a pinned comment.
 */
package com.meltebex.shortvideo.cache;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.activity.MainListFragment;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.url.CommentPoster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The comment count and the featured comment on the feed's video rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
public class CountLoaderTest {

    /**
     * Text of the TextView with that id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The tab's fragment (Glide adds a fragment of its own to the activity). */
    private static Fragment tab(MainActivity activity) {
        // Null until the feed tab has been attached to the activity.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainListFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void rowsShowTheServersCountAndFeaturedComment() throws Exception {
        TestSupport.server();
        // One "Animals" category gives a single feed tab whose rows are the videos the comments
        // refer to.
        TestSupport.storeCategories("Animals", "Hewan");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> tab(activity) != null);
        Fragment tab = tab(activity);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.video_list);
        // Rows 1, 3, 5 are the videos ani2 (two comments), ani4 (none) and ani6 (two, the first one pinned).
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5
                && list.findViewHolderForAdapterPosition(5) != null);
        // Gives each bound row time to start its own count and comment requests.
        TestSupport.idleFor(1000);
        View ani2 = list.findViewHolderForAdapterPosition(1).itemView;
        View ani6 = list.findViewHolderForAdapterPosition(5).itemView;
        // Each row asks for its count and featured comment on its own.
        TestSupport.waitFor(() -> "budi".equals(text(ani6, R.id.tv_roaming_name))
                && "2".equals(text(ani2, R.id.comment_tv)));
        // Two comments but none pinned, so this row's featured box is hidden.
        assertEquals("2", text(ani2, R.id.comment_tv));
        assertEquals(View.GONE, ani2.findViewById(R.id.ll_featured).getVisibility());
        assertEquals(View.VISIBLE, ani6.findViewById(R.id.ll_featured).getVisibility());
        // The pinned comment's text is shown in the featured box of the row at position 5.
        assertEquals("Mantap \uD83D\uDC4D", text(ani6, R.id.tv_roaming_content));

        // Once the server holds a comment for ani4, its row shows the new count when bound again.
        CommentPoster.postComment(new Comment("ani4", "u9", "", "poster", "", "hello", 1700000000L, false));
        // The post goes to the server off the main thread; the pause lets it land before the rows
        // reload.
        Thread.sleep(500);
        // Rebinding every row makes row 3 ask the server again and pick up the new count of 1.
        list.getAdapter().notifyDataSetChanged();
        TestSupport.idleFor(1000);
        TestSupport.waitFor(() -> "1".equals(text(list.findViewHolderForAdapterPosition(3).itemView, R.id.comment_tv)));

        // A video with no pinned comment hides the featured box, even one that is showing.
        TestSupport.waitForBackgroundWork(); // the rows' own reloads after the rebind have landed
        TestSupport.idleFor(100);
        // The rebind can place the video on a different view, so the holder is looked up again.
        View shown = list.findViewHolderForAdapterPosition(5).itemView; // ani6's row since the rebind
        LinearLayout featured = (LinearLayout) shown.findViewById(R.id.ll_featured);
        assertEquals(View.VISIBLE, featured.getVisibility());
        // The box was made visible for the video at position 5, so a change to GONE can only come
        // from this load of a video that has no pinned comment.
        CountLoader.loadLayoutData(featured, "ani2");
        TestSupport.waitFor(() -> featured.getVisibility() == View.GONE);
    }
}
