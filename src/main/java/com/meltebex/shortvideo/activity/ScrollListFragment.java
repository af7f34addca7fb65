/*
 * Full-screen paged video list: a RecyclerView with a PagerSnapHelper settles on one item at a
 * time. The list, start row and seek offset come in through setVideos or setVideosAndPosition,
 * before or after the views exist. The fragment feeds item count and holders to a
 * SingleListViewItemActiveCalculator, which picks the active item. Adapter events arrive through
 * VideoScrollListener: hidden and shown fade a shadow overlay, and a selected position
 * smooth-scrolls to the next item. loadMore defers to the current channel page of MainActivity,
 * and updateShapeAlpha tints items by how much of the first visible one shows.
 */
package com.meltebex.shortvideo.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.meltebex.shortvideo.activity.holder.BaseViewHolder;
import com.meltebex.shortvideo.activity.holder.ScrollSpeedLinearLayoutManger;
import com.meltebex.shortvideo.activity.holder.VideoScrollListener;
import com.meltebex.shortvideo.adapter.ScrollVideoAdapter;
import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.fragment.MainBaseFragment;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Logger;
import com.guyonantv.shortvideo.R;

import java.util.List;

/**
 * Scroll video fragment.
 */

public class ScrollListFragment extends MainBaseFragment
        implements com.waynell.videolist.visibility.scroll.ItemsProvider, VideoScrollListener {

    private RecyclerView recyclerView;
    ScrollVideoAdapter adapter;
    ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * Built in onCreateView; it reads items back through listItemSize and getListItem.
     */
    com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator visibilityHelper;
    private ProgressBar waitProgressBar;
    private View shadowView;
    private boolean initialized;
    int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private List<VideoItem> videos;
    /**
     * Row shown first; it is ignored unless it is below the list size.
     */
    private int startPosition = 0;
    private Handler handler = new Handler();
    private boolean autoScrolling;

    /**
     * Playback offset in milliseconds, the msec argument of setVideosAndPosition. It is kept here
     * so that onCreateView can hand it to a newly built adapter.
     */
    private int seekPosition = 0;

    /**
     * Reused by every computeVisiblePercent call. isAtTop and isBottomEdgeVisible read it, so they
     * hold only right after getLocalVisibleRect has filled it.
     */
    private final Rect visibleRect = new Rect();

    private void hideProgressBar() {
        if (waitProgressBar.getVisibility() == View.VISIBLE) {
            waitProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new 500 ms animator from a fixed start value, so the shadow first jumps
     * to fully clear or fully shown and then fades.
     */
    private void fadeShadow(boolean show) {
        if (show) {
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(shadowView, "alpha", 0.0f, 1.0f);
            animator.setDuration(500);
            animator.start();
        } else {
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(shadowView, "alpha", 1.0f, 0.0f);
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * view 的可见性
     */
    public int computeVisiblePercent(View view) {
        // If the top is clipped, the result is the share below the clipped top: height 1000 and
        // top 300 gives 70. If only the bottom is clipped, it is the visible bottom: bottom 400
        // gives 40. Otherwise the result stays 100.
        int visiblePercent = 100;
        view.getLocalVisibleRect(visibleRect);
        int height = view.getHeight();
        if (isAtTop()) {
            visiblePercent = (height - visibleRect.top) * 100 / height;
        } else if (isBottomEdgeVisible(height)) {
            visiblePercent = visibleRect.bottom * 100 / height;
        }
        return visiblePercent;
    }

    private boolean isAtTop() {
        return visibleRect.top > 0;
    }

    private boolean isBottomEdgeVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    @Override
    public com.waynell.videolist.visibility.items.ListItem getListItem(int index) {
        // Returns null when no holder is bound at that position or the holder is not a ListItem.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
        if (viewHolder instanceof com.waynell.videolist.visibility.items.ListItem) {
            return (com.waynell.videolist.visibility.items.ListItem) viewHolder;
        } else {
            return null;
        }
    }

    @Override
    public int listItemSize() {
        // Returns 0 until onCreateView builds the adapter, so the helper then sees an empty list.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public void onVideoHidden() {
        fadeShadow(true);
    }

    @Override
    public void onVideoShown() {
        // The first shown event after a view is created only sets initialized; later ones fade the
        // shadow out.
        if (initialized) {
            fadeShadow(false);
        } else {
            initialized = true;
        }
    }

    @Override
    public void onScrolled(boolean down, int page, int pendingPage, int offset) {
    }

    @Override
    public void onPositionSelected(int position, BaseViewHolder<VideoItem> holder) {
        // Clears the shadow and advances to the next row. At the last row, smoothScrollToItem
        // leaves the list where it is.
        if (recyclerView != null) {
            Log.d("ScrollListFragment", "onCompletion:" + position);
            fadeShadow(false);
            smoothScrollToItem(position + 1);
        }
    }

    /**
     * Only stores the values; onActivityCreated later hands them to the adapter and scrolls.
     */
    public void setVideos(List<VideoItem> videos, int index) {
        this.videos = videos;
        this.startPosition = index;
    }

    /**
     * Unlike setVideos, this applies the list, offset and start row at once when views already
     * exist. Otherwise onCreateView picks up the offset and onActivityCreated picks up the list
     * and row.
     */
    public void setVideosAndPosition(List<VideoItem> videos, int msec, int index) {
        this.videos = videos;
        this.seekPosition = msec;
        this.startPosition = index;
        if (adapter != null) {
            adapter.setItems(videos);
            adapter.setSavedOffset(seekPosition);
        }
        if (this.videos != null && recyclerView != null) {
            // An index that is out of range, such as 5 for a 5-item list, leaves the scroll
            // position unchanged.
            if (this.startPosition < this.videos.size()) {
                recyclerView.scrollToPosition(this.startPosition);
            }
        }
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
        Log.d("ScrollListFragment", "seekPosition:" + seekPosition);
        if (adapter != null) {
            adapter.setSavedOffset(seekPosition);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scroll_list_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.video_list);
        layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        adapter = new ScrollVideoAdapter(getActivity());
        adapter.setSavedOffset(seekPosition);
        adapter.setListener(this);
        waitProgressBar = (ProgressBar) view.findViewById(R.id.bar_wait);

        // This fragment supplies item count and holders to the helper through listItemSize() and
        // getListItem(int).
        visibilityHelper = new com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator(this,
                new com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter(layoutManager, recyclerView));
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper settles every fling on a single item, which gives one video per screen.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        shadowView = view.findViewById(R.id.view_shadow);
        // Reset so that the first onVideoShown for the new view does not start a fade.
        initialized = false;

        recyclerView.addOnScrollListener(new ScrollListFragmentScrollListener(this));
        shadowView.setOnClickListener(new ScrollListFragmentClickListener(this));

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies whatever a setter stored before the view existed.
        adapter.setItems(videos);
        adapter.notifyDataSetChanged();
        hideProgressBar();
        if (videos != null) {
            if (startPosition < videos.size()) {
                recyclerView.scrollToPosition(startPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still posted to this fragment's handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlaybackController.getInstance().checkScrollVideoState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The overlay shows the current channel's list, so that channel loads the next page.
     */
    final void loadMore() {
        // Uses the pager's current item as an index into activity.fragments, so that list must
        // match the pager's pages. Nothing happens when the fragment is detached.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.fragments.get(activity.mainPager.getCurrentItem()).onPageRefresh();
        }
    }

    private void smoothScrollToItem(int index) {
        // Indexes past the end are ignored, and autoScrolling is set only when a scroll actually
        // starts.
        if (index < adapter.getItemCount()) {
            recyclerView.smoothScrollToPosition(index);
            autoScrolling = true;
        }
    }

    /**
     * Example: if the first visible item is 60% on screen, its shape gets (1 - 0.6) * 1.5 = 0.6
     * alpha, and the next item's shape gets 0.6 * 1.5 = 0.9.
     */
    final void updateShapeAlpha() {
        int index = layoutManager.findFirstVisibleItemPosition();
        View current = layoutManager.findViewByPosition(index);
        if (current != null) {
            int visiblePercent = computeVisiblePercent(current);
            View shapeView = current.findViewById(R.id.shape_view);
            shapeView.setAlpha((1.0f - visiblePercent * 0.01f) * 1.5f);
        }
        View next = layoutManager.findViewByPosition(index + 1);
        if (next != null) {
            View shapeView = next.findViewById(R.id.shape_view);
            shapeView.setAlpha(computeVisiblePercent(current) * 0.01f * 1.5f);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logInfo("ScrollListFragment", "setUserVisibleHint >>> isVisibleToUser = "+isVisibleToUser);
    }
}
