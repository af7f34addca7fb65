/*
 * Shows one tab of the main feed: a RecyclerView of VideoItem rows for a single channel, with
 * pull-to-refresh, load-more, delayed auto-play and single-active-item tracking through the
 * videolist library. Each request is a CategoryListRequest built from TabCounter's count for the
 * channel name, a page size of 20 and the name itself, sent through ApiClient with a callback
 * object chosen by the caller. Results come back through onVideosLoaded and through messages to
 * MainListHandler, which edits videoItems on the main thread. The Hot-flagged tab pre-downloads
 * items into the video cache and can load from a local cache, and the tab named "Hot" asks
 * MainActivity to handle a pending push. Scrolls are reported to MainActivity, which opens the
 * immersive overlay.
 */
package com.meltebex.shortvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.activity.holder.BaseViewHolder;
import com.meltebex.shortvideo.activity.holder.MainVideoVH;
import com.meltebex.shortvideo.activity.holder.VideoScrollListener;
import com.meltebex.shortvideo.adapter.MainListAdapter;
import com.meltebex.shortvideo.cache.TabCounter;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.fragment.MainBaseFragment;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.CategoryListRequest;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.NetworkUtils;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.widget.CommonDialog;
import com.meltebex.shortvideo.widget.CommonDialogBuilder;
import com.guyonantv.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class MainListFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, VideoScrollListener,
        com.waynell.videolist.visibility.scroll.ItemsProvider {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private boolean hotChannel;
    MainListAdapter adapter;
    /**
     * Emptied with a new list on each attach and replaced by reference in onVideosLoaded.
     * MainActivity may hold the same reference through getVideos.
     */
    List<VideoItem> videoItems;
    /**
     * Picks the active row by reading rows from this provider, through getListItem and
     * listItemSize, and positions through the layout manager.
     */
    com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator visibilityHelper;
    private Handler uiHandler = new MainListHandler(this);
    private TextView noNetView;
    boolean loadingMore = false;
    int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Last id received in onTextReceived; compared with this tab's name there and in onResume.
     */
    private String channelId;
    /**
     * The row last reported by onPositionSelected, reset when the view is destroyed.
     */
    MainVideoVH currentHolder;
    private boolean autoLoad = true;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Guards loadPage so only one refresh request is in flight at a time.
     */
    boolean loadingNext = false;
    LinearLayout loadingView;

    void addVideos(List<VideoItem> items) {
        // Pre-download happens only when all five conditions hold: autoLoad, the Hot flag, a
        // non-null list, a connection and the cache preference.
        if (autoLoad && isHotChannel() && items != null && NetworkUtils.isOnline() && Prefs.isVideoCacheEnabled()) {
            VideoCacheManager.getInstance().downloadAll(items);
        }
    }

    void sendHandlerMessage(int message) {
        // A send with no handler is silently dropped.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(message);
        }
    }

    /**
     * The handler changes videoItems with these rows on the main thread, together with its notify.
     */
    void sendHandlerMessage(int message, List<VideoItem> rows) {
        uiHandler.obtainMessage(message, rows).sendToTarget();
    }

    private void loadCategory(boolean autoPlayFirstVideo) {
        // The callback carries autoPlayFirstVideo; setUserVisibleHint passes true.
        CategoryListRequest request = new CategoryListRequest(TabCounter.getItemCount(getItem().getName()), 20, getItem().getName());
        request.listener = new MainListLoadCallback(this, autoPlayFirstVideo);
        ApiClient.getInstance().send(request);
    }

    final void handleLaunchIntentIfHot() {
        MainActivity activity = (MainActivity) getActivity();
        // This checks the channel name "Hot", not the hotChannel flag, and skips a detached
        // fragment whose activity is null.
        if (activity != null && "Hot".equals(getItem().getName())) {
            activity.handleLaunchIntent();
        }
    }

    final void scrollToTop() {
        if (layoutManager != null) {
            // An offset of 0 puts row 0 flush with the top edge. It does nothing before the view
            // is created.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    final void showLoadingFailed() {
        // Both the spinner and the list are hidden, leaving only the no-network text. The views
        // must already exist.
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
    }

    private void schedulePlayFirstVideo() {
        // The first row starts 200 ms later, on the fragment's handler.
        uiHandler.postDelayed(new PlayFirstVideoTask(this), 200);
    }

    private void schedulePlayCurrentVideo() {
        // The current row starts 800 ms later, on the fragment's handler.
        uiHandler.postDelayed(new PlayCurrentVideoTask(this), 800);
    }

    final void loadFromCache() {
        // Local load goes through ApiClient.executeTask with MainListLocalLoadRunnable bound to
        // this fragment.
        ApiClient.getInstance().executeTask(new MainListLocalLoadRunnable(this));
    }

    final void saveVideos() {
        ApiClient.getInstance().executeTask(new SaveVideoListTask(this));
    }

    final void showNoNetDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(getActivity());
        // OK runs BackDialogListener; a tap outside only dismisses the dialog.
        builder.setTitle(R.string.app_name).setMessage(R.string.no_net_tips).setPositiveButton(R.string.common_ok, new BackDialogListener(this));
        CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public com.waynell.videolist.visibility.items.ListItem getListItem(int position) {
        // Rows that are not laid out have no holder, and holders that do not implement ListItem
        // are skipped; both cases return null.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof com.waynell.videolist.visibility.items.ListItem) {
            return (com.waynell.videolist.visibility.items.ListItem) viewHolder;
        }
        return null;
    }

    /**
     * Valid indexes are 0 to size: for 5 items, 0 to 5.
     */
    public void insertVideo(int position, VideoItem videoItem) {
        if (videoItems != null && position >= 0 && position <= videoItems.size()) {
            // Later rows shift up one index, and the adapter is refreshed only once it exists.
            videoItems.add(position, videoItem);
            if (adapter != null) {
                refreshItems();
            }
        }
    }

    @Override
    public void onPositionSelected(int position, BaseViewHolder<VideoItem> holder) {
        // Holders of another type leave currentHolder unchanged.
        if (holder instanceof MainVideoVH) {
            currentHolder = (MainVideoVH) holder;
        }
    }

    @Override
    public void onTextReceived(String channelId) {
        this.channelId = channelId;
        String channelName = getItem().getName();
        if (currentHolder != null) {
            // A tab named "Hot" that receives "Hot" plays its current row after 800 ms; receiving
            // "News" instead resets that row.
            if (channelName.equals(channelId)) {
                schedulePlayCurrentVideo();
            } else {
                currentHolder.reset();
            }
        }
    }

    /**
     * This flag is what isHotChannel returns, so cache fallback in loadMore happens only for the
     * tab flagged here.
     */
    public void setHotChannel(boolean hotChannel) {
        this.hotChannel = hotChannel;
    }

    @Override
    public void onScrolled(boolean isScroll, int dx, int firstPosition, int lastPosition) {
        // Only real scrolls are reported, passing the first and last visible positions and this
        // tab's live list.
        if (isScroll) {
            ((MainActivity) getActivity()).onScrollToVideo(firstPosition, lastPosition, videoItems);
        }
    }

    public void onVideosLoaded(boolean success, List<VideoItem> items) {
        // The refresh spinner stops even when the load failed.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (!success) {
            return;
        }
        // The list is replaced by reference, so an older reference, such as MainActivity's
        // scrollItems, keeps the previous list.
        videoItems = items;
        adapter.setItems(videoItems);
        schedulePlayFirstVideo();
    }

    public boolean isHotChannel() {
        return hotChannel;
    }

    public void refreshItems() {
        if (adapter != null) {
            // The adapter update is posted to the fragment's handler instead of running inline.
            uiHandler.post(new RefreshAdapterTask(this));
        }
    }

    @Override
    public int listItemSize() {
        // Reports 0 before the view is created, so the visibility calculator sees no rows.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public void onVideoHidden() {
    }

    @Override
    public void onVideoShown() {
    }

    @Override
    public void onPageShown() {
        // MainActivity calls this and onPageHidden on edit-mode changes; both rebind every row.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageHidden() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadPage() {
        if (!loadingNext) {
            loadingNext = true;
            CategoryListRequest request = new CategoryListRequest(TabCounter.getItemCount(getItem().getName()), 20, getItem().getName());
            request.listener = new MainListRefreshCallback(this);
            ApiClient.getInstance().send(request);
        }
    }

    public void loadMore() {
        // Offline hides the footer at once. The loadingMore flag blocks a second load-more while
        // one is pending.
        if (!NetworkUtils.isOnline(getContext())) {
            adapter.hideLoadingFooter();
        } else if (!loadingMore) {
            adapter.showLoadingFooter();
            loadingMore = true;
            CategoryListRequest request = new CategoryListRequest(TabCounter.getItemCount(getItem().getName()), 20, getItem().getName());
            request.listener = new MainListLoadMoreCallback(this);
            if (NetworkUtils.isOnline(getContext())) {
                ApiClient.getInstance().send(request);
            } else if (isHotChannel()) {
                loadFromCache();
            }
        }
    }

    @Override
    public void onPageRefresh() {
        loadMore();
    }

    /**
     * Returns the live list, not a copy; MainActivity inserts into and reads through it.
     */
    public List<VideoItem> getVideos() {
        return this.videoItems;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every attach starts from an empty list, so a re-attached tab reloads when shown.
        videoItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_list_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.video_list);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new MainListAdapter(getActivity());
        adapter.setListener(this);
        loadingView = (LinearLayout) view.findViewById(R.id.ll_loading);
        noNetView = (TextView) view.findViewById(R.id.tv_no_net);
        // The calculator is built before the adapter is set on the RecyclerView.
        visibilityHelper = new com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator(this,
                new com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter(layoutManager, recyclerView));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same list reference that videoItems holds.
        adapter.setItems(videoItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MainListScrollListener(this));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(0xFF06D5E8);
        refreshLayout.setOnRefreshListener(this);
        // A list that already holds items when the view is created sends message 0 to the handler.
        if (videoItems.size() > 0) {
            sendHandlerMessage(0);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The playing row is stopped before the views go away.
        if (currentHolder != null) {
            currentHolder.reset();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            // The spinner is shown even if a refresh is already pending, since loadPage then does
            // nothing.
            refreshLayout.setRefreshing(true);
        }
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume auto-plays only when the last received id equals this tab's name.
        if (getItem().getName().equals(channelId)) {
            schedulePlayCurrentVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Analytics.track("themes", getItem().getName(), "");
            // A show with an empty list, or before an attach (which empties it), loads a page and
            // auto-plays; the analytics event fires on every show.
            if (videoItems == null || videoItems.size() == 0 || !isAdded()) {
                loadCategory(true);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
