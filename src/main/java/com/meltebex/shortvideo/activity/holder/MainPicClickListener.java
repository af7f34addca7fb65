/*
 * Keeps a reference to its MainPicVH but reacts to no tap.
 */
package com.meltebex.shortvideo.activity.holder;

import android.view.View;

class MainPicClickListener implements View.OnClickListener {
  final MainPicVH holder;

  MainPicClickListener(MainPicVH mainPicVH) {
    holder = mainPicVH;
  }

  public void onClick(View v) {
    // clicks are ignored
  }
}
