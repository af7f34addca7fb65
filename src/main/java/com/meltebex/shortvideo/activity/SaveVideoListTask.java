package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.db.DbHelper;

class SaveVideoListTask implements Runnable {
    final MainListFragment listFragment;
    SaveVideoListTask(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void run() {
        // Insert failures are printed and swallowed, so the runnable never throws on its thread.
        try {
            DbHelper.insertVideos(listFragment.videoItems,
                    listFragment.getItem().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
