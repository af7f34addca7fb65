/*
 * Tests the upload screen as the user center opens it. Taps on the img_no view drive a hidden
 * counter. The first seven taps leave the tv1 text unchanged, the eighth shows the count and the
 * Firebase token, and the tenth turns on manual editing, shows a toast and closes the screen after
 * a short delay. The back image closes the screen at once. App state is reset before each test.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.login.UserCenterActivity;
import com.meltebex.shortvideo.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadActivityTest {

    @Before
    public void freshApp() {
        // Manual editing must start off; a previous ten-tap run would otherwise leave it on and
        // the check after the ninth tap would fail.
        TestSupport.resetAppState();
    }

    /**
     * Opens the screen through the user center's upload link, so the test also checks that the
     * link targets UploadActivity and carries the intent the screen expects.
     */
    private static UploadActivity openFromUserCenter() {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.upload_tv).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
    }

    @Test
    public void tenTapsUnlockEditingAndClose() throws Exception {
        UploadActivity activity = openFromUserCenter();
        TextView count = activity.findViewById(R.id.tv1);
        TextView token = activity.findViewById(R.id.fcm_id_tv);
        // Kept so that the first seven taps can be shown to leave the text untouched.
        String before = count.getText().toString();
        for (int tap = 1; tap <= 7; tap++) {
            activity.findViewById(R.id.img_no).performClick();
        }
        assertEquals(before, count.getText().toString());
        activity.findViewById(R.id.img_no).performClick();
        assertEquals("8", count.getText().toString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token.getText().toString());
        // The ninth tap must not turn editing on yet; only the tenth does.
        activity.findViewById(R.id.img_no).performClick();
        assertFalse(AppState.getInstance().isManualEditingEnabled());
        activity.findViewById(R.id.img_no).performClick();
        assertEquals("10", count.getText().toString());
        assertTrue(AppState.getInstance().isManualEditingEnabled());
        assertEquals("Manual editing mode on!", ShadowToast.getTextOfLatestToast());
        // The close is delayed: the screen is still open right after the toast and is finishing
        // only after 600 ms of idle time.
        assertFalse(activity.isFinishing());
        TestSupport.idleFor(600);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCloses() {
        UploadActivity activity = openFromUserCenter();
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
