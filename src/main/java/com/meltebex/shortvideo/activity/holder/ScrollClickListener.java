/*
 * Click hides the holder's shadows and queues a ScrollResumeRunnable on shareImage that shows them
 * again 3000 milliseconds later.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

class ScrollClickListener implements View.OnClickListener {
    final ScrollVideoVH holder;

    ScrollClickListener(ScrollVideoVH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.hideShadows();
        this.holder.shareImage.postDelayed(new ScrollResumeRunnable(this), 3000);
    }
}
