package com.meltebex.shortvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;

import java.util.List;

class MainListHandler extends Handler {
    final MainListFragment listFragment;

    MainListHandler(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 此处可以更新UI
        switch (msg.what) {
            // 0 shows the list, scrolls to the top, and saves the list only when isHotChannel.
            // 0, 2 and 4 notify at once, in the same pass as the list change.
            case 0:
                if (msg.obj != null) {
                    listFragment.videoItems.addAll((List<VideoItem>) msg.obj);
                }
                listFragment.loadingView.setVisibility(View.GONE);
                listFragment.recyclerView.setVisibility(View.VISIBLE);
                listFragment.adapter.notifyDataSetChanged();
                listFragment.scrollToTop();
                if (listFragment.isHotChannel()) {
                    listFragment.saveVideos();
                }
                listFragment.handleLaunchIntentIfHot();
                break;
            // 1 falls back to the cache when isHotChannel and shows failure otherwise. Both paths then
            // run handleLaunchIntentIfHot.
            case 1:
                if (listFragment.isHotChannel()) {
                    listFragment.loadFromCache();
                } else {
                    listFragment.showLoadingFailed();
                }
                listFragment.handleLaunchIntentIfHot();
                break;
            case 2:
                listFragment.loadingView.setVisibility(View.GONE);
                listFragment.recyclerView.setVisibility(View.VISIBLE);
                listFragment.adapter.notifyDataSetChanged();
                break;
            case 3:
                listFragment.showNoNetDialog();
                break;
            // 4 and 5 both end a load more and clear loadingMore; only 4 reloads the items.
            // Unlike refresh, a non-null list is extended with addAll, so older items stay first
            // and the new page goes at the end.
            case 4:
                if (listFragment.videoItems == null) {
                    listFragment.videoItems = (List<VideoItem>) msg.obj;
                } else {
                    listFragment.videoItems.addAll((List<VideoItem>) msg.obj);
                }
                listFragment.adapter.hideLoadingFooter();
                listFragment.adapter.notifyDataSetChanged();
                if (listFragment.getActivity() != null) {
                    ((MainActivity) listFragment.getActivity()).refreshScrollList();
                }
                listFragment.loadingMore = false;
                break;
            case 5:
                listFragment.adapter.hideLoadingFooter();
                listFragment.loadingMore = false;
                break;
            // 6 and 7 clear loadingNext before handing over videoItems, so another page can load.
            // They differ only in the flag passed.
            // A null list takes the new items as they are; otherwise they are merged with the flag
            // false, the same flag MainPageHandler uses for refreshes.
            case 6:
                listFragment.loadingNext = false;
                if (listFragment.videoItems == null) {
                    listFragment.videoItems = (List<VideoItem>) msg.obj;
                } else {
                    listFragment.videoItems = VideoCacheManager.mergeLists(listFragment.videoItems, (List<VideoItem>) msg.obj, false);
                }
                listFragment.onVideosLoaded(true, listFragment.videoItems);
                break;
            case 7:
                listFragment.loadingNext = false;
                listFragment.onVideosLoaded(false, listFragment.videoItems);
                break;
            // 8 refreshes only when the list holds exactly one item.
            case 8:
                Analytics.track("push", "click", "success");
                if (listFragment.videoItems.size() == 1) {
                    listFragment.onRefresh();
                }
                break;
            default:
                break;
        }
    }
}
