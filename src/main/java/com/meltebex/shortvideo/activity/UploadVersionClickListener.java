/*
 * Unlocks manual editing on the upload screen through repeated clicks. While the mode is off, each
 * click raises the activity's tapCount; the count and the Firebase instance token are shown from
 * the eighth tap, and the mode is turned on at the tenth. Once the mode is on, clicks only show a
 * toast.
 */
package com.meltebex.shortvideo.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.meltebex.shortvideo.util.AppState;

class UploadVersionClickListener implements View.OnClickListener {
    /**
     * Package-visible so that UploadFinishRunnable can finish this activity later.
     */
    final UploadActivity activity;
    private final TextView tapCountView;

    UploadVersionClickListener(UploadActivity activity, TextView tapCountView) {
        this.activity = activity;
        this.tapCountView = tapCountView;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so once the flag is set no more taps are counted.
        if (AppState.getInstance().isManualEditingEnabled()) {
            Toast.makeText(activity, "You have entered manual editing mode!", Toast.LENGTH_SHORT).show();
        } else {
            // Counts taps until it is unlocked: from tap 8 the count and token are shown; at tap 10
            // the flag is set and the activity finishes 500 ms later.
            activity.tapCount++;
            if (activity.tapCount >= 8) {
                tapCountView.setText(String.valueOf(activity.tapCount));
                String token = FirebaseInstanceId.getInstance().getToken();
                Log.d("tester_", token);
                activity.fcmIdText.setText(token);
            }
            // These are separate checks, not else-if, so at tap 10 the views are updated and the
            // mode is also enabled; taps 8 and 9 only update the views.
            if (activity.tapCount >= 10) {
                AppState.getInstance().setManualEditingEnabled(true);
                Toast.makeText(activity, "Manual editing mode on!", Toast.LENGTH_SHORT).show();
                v.postDelayed(new UploadFinishRunnable(this), 500);
            }
        }
    }
}
