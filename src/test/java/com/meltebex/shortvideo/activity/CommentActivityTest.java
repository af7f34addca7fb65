/*
 * Checks the comment screen against comments served by the API server and stored in the comment
 * table. It covers row order and look, the empty view, the saved fallback, the back button, and
 * posting as a logged-out and a logged-in user. The helpers are package-level statics, so
 * InputDialogActivityTest opens the screen and logs in the same way. Each test starts from
 * server(), so the app state is fresh, but comments posted on the server by earlier tests remain.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.login.LogInUser;
import com.meltebex.shortvideo.login.LoginHelper;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.util.IntentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The comment screen: its list from /api/comments and posting a comment there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CommentActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /** Opens the comment screen the way the rows do, and waits until its list is set. */
    static CommentActivity open(String vid) {
        // A plain host activity lets IntentUtil build the same intent the rows use; the started
        // intent is then taken from the host's shadow and used to build the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.openComment(host, vid, "mainpage");
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The progress bar hides once the list has been set; the short idle afterwards lets the
        // rows lay out.
        TestSupport.waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        TestSupport.idleFor(100);
        return activity;
    }

    static View row(CommentActivity activity, int position) {
        // Lets layout run first, since findViewHolderForAdapterPosition returns null for a
        // position without a laid-out row.
        TestSupport.idleFor(50);
        return activity.commentList.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void logIn() {
        LogInUser user = new LogInUser();
        user.setFaceBookId("fb42");
        user.setFirstname("Tester");
        user.setProfilePictureUrl("https://api.videohost.example:8082/media/u1.png");
        // Saves a user with a fixed id, name and avatar that the posting tests later expect on
        // stored and served comments.
        LoginHelper.saveLoginUser(1, user);
    }

    @Test
    public void listsPinnedFirstThenEmptyOrSavedAndBackCloses() throws Exception {
        // hot3 has three comments on the server, the first one pinned ("good").
        CommentActivity activity = open("hot3");
        // Three comments give four adapter items, so the adapter holds one item beyond the comment
        // list.
        assertEquals(4, activity.adapter.getItemCount());
        assertTrue(activity.comments.get(0).recommended);
        View first = row(activity, 0);
        assertEquals("Lagi dong", text(first, R.id.comment_text));
        assertEquals("maya", text(first, R.id.comment_name));
        // Only the pinned row shows the divider.
        assertEquals(View.VISIBLE, first.findViewById(R.id.recoment_divider).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.recoment_divider).getVisibility());

        // hot8 has none, on the server or saved: the empty view.
        CommentActivity empty = open("hot8");
        // With no comments, the adapter holds just the one empty-view item.
        assertEquals(1, empty.adapter.getItemCount());
        TextView emptyText = (TextView) row(empty, 0).findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, emptyText.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_empty), emptyText.getText().toString());

        // hot12 has none on the server but one saved in the comment table.
        DbHelper.insertHistory(new Comment("hot12", "u9", "", "saved_user", "Saved User", "kept offline", 1700000000L, false));
        CommentActivity saved = open("hot12");
        // The server returns nothing for this video, so the row comes from the comment table.
        assertEquals("kept offline", text(row(saved, 0), R.id.comment_text));
        assertEquals("saved_user", text(row(saved, 0), R.id.comment_name));

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postsAfterPinnedSavesAndSendsOnlyWhenLoggedInWithText() throws Exception {
        LoginHelper.logout();
        // hot9: one comment, pinned.
        CommentActivity activity = open("hot9");
        TextView input = (TextView) activity.findViewById(R.id.input_et);
        input.setText("Too funny");
        activity.findViewById(R.id.send_tv).performClick();
        // Logged out, send shows the login popup and adds nothing to the list.
        assertTrue(activity.loginPopup.isShowing());
        assertEquals(1, activity.comments.size());
        activity.loginPopup.dismiss();

        logIn();
        input.setText("");
        activity.findViewById(R.id.send_tv).performClick();
        // Logged in but with empty text, send shows a toast and still adds nothing.
        assertEquals("No entry", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.comments.size());

        input.setText("Too funny");
        activity.findViewById(R.id.send_tv).performClick();
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        input.setText("Again");
        activity.findViewById(R.id.send_tv).performClick();
        // Each new one goes right after the pinned one.
        assertEquals(3, activity.comments.size());
        assertEquals("Again", text(row(activity, 1), R.id.comment_text));
        assertEquals("Too funny", text(row(activity, 2), R.id.comment_text));

        // Both sends are stored; the first stored entry carries the logged-in user's id, name and
        // avatar.
        List<Comment> stored = DbHelper.queryHistory("hot9");
        assertEquals(2, stored.size());
        Comment c = stored.get(0);
        assertEquals("hot9", c.vid);
        assertEquals("fb42", c.userId);
        assertEquals("Tester", c.userName);
        assertEquals("https://api.videohost.example:8082/media/u1.png", c.avatar);

        // The server lists both afterwards, after its own.
        TestSupport.waitFor(() -> open("hot9").comments.size() == 3);
        CommentActivity again = open("hot9");
        assertEquals("Too funny", again.comments.get(1).text);
        assertEquals("Tester", again.comments.get(1).userName);
        assertFalse(again.comments.get(1).recommended);
    }
}
