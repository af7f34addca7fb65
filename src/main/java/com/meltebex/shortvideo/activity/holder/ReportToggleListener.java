/*
 * Shows or hides the report option under the more icon on each tap, keeping the holder's
 * reportExpanded flag matched to reportText's visibility. reset and deactivate later hide it and
 * clear the flag as well.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

class ReportToggleListener implements View.OnClickListener {
  final ScrollVideoVH holder;

  ReportToggleListener(ScrollVideoVH scrollVideoVH) {
    this.holder = scrollVideoVH;
  }

  public void onClick(View v) {
    if (holder.reportExpanded) {
      holder.reportText.setVisibility(View.GONE);
      holder.reportExpanded = false;
    } else {
      holder.reportText.setVisibility(View.VISIBLE);
      holder.reportExpanded = true;
    }
  }
}
