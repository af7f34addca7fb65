/*
 * Hosts the main feed: a ViewPager of per-channel list fragments under a sliding tab strip, plus
 * an immersive scroll-list overlay that is added on top when a list reports a scroll to a video.
 * onCreate builds the views and a push2 PushManager loader, then asks that loader for categories.
 * When the channel list arrives through showItems, one MainListFragment per channel is registered
 * and paged, and any push waiting in the launch intent is handled. A push video is inserted at the
 * top of the Hot list and opened in the overlay. Back, start/stop and destroy coordinate the
 * overlay, edit mode, the shared playback controller and the cache manager.
 */
package com.meltebex.shortvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltebex.shortvideo.activity.contract.MainFeedView;
import com.meltebex.shortvideo.adapter.MainFragmentPagerAdapter;
import com.meltebex.shortvideo.cache.FragmentNotifier;
import com.meltebex.shortvideo.cache.LocaleHelper;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.fragment.MainBaseFragment;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.NamedUrl;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.push.PushManager;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.AppState;
import com.meltebex.shortvideo.util.IntentUtil;
import com.meltebex.shortvideo.util.Logger;
import com.meltebex.shortvideo.util.StatusBarUtils;
import com.meltebex.shortvideo.widget.CommonDialog;
import com.meltebex.shortvideo.widget.CommonDialogBuilder;
import com.meltebex.shortvideo.widget.SlidingTabView;
import com.guyonantv.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainFeedView {
    /**
     * Read again from the "launch_action" extra on each handleLaunchIntent call; only the value 1
     * starts push handling.
     */
    private int launchAction;
    /**
     * Set to the current time when onStop finds the whole app in the background, and reset to 0 in
     * onStart when the stored foreground flag is false.
     */
    private long lastStopTime = 0;
    ImageView userCenterImage;
    private TextView editCompletedView;
    private View topBar;
    /**
     * Items the overlay shows. This holds the list reference a fragment passed in, so it can be
     * the Hot fragment's own live list.
     */
    private List<VideoItem> scrollItems = new ArrayList<>();
    /**
     * Runs the delayed resume and pause tasks. It is set to null in onDestroy, which is why
     * onStart and onStop check it first.
     */
    private Handler handler = new Handler();
    /**
     * Seek position passed to the overlay; onScrollToVideo sets it from the list's last visible
     * position.
     */
    private int scrollPosition = 0;
    /**
     * Starting position passed to the overlay; onScrollToVideo sets it from the list's first
     * visible position.
     */
    private int scrollFromPosition = 0;
    /**
     * Static, so it is shared by every instance; hideScrollList clears it.
     */
    public static boolean isImmersive = false;
    FragmentNotifier fragmentRegistry;
    List<MainBaseFragment> fragments;
    private MainBaseFragment hotFragment;
    /**
     * Tracks whether the overlay is currently added to the fragment manager, which is separate
     * from whether an instance exists.
     */
    private boolean scrollListAdded;
    private ScrollListFragment scrollListFragment;
    private MainFragmentPagerAdapter pagerAdapter;
    ViewPager mainPager;
    private SlidingTabView tabTop;
    private com.meltebex.shortvideo.push2.PushManager pushVideoLoader;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Language captured at creation, compared in onRestart to detect a change.
     */
    private String tabLanguage = LocaleHelper.getSavedLanguage();

    void showNoNetworkTips(Context context) {
        // Posts through a fresh main-looper handler rather than the handler field, so the 2000 ms
        // task is not among those cleared in onDestroy.
        new Handler(Looper.getMainLooper()).postDelayed(new RoamingWarningTask(this, context), 2000);
    }

    /**
     * Each channel gets a MainListFragment that is registered with the notifier and appended. The
     * adapter receives the whole list once, after the loop.
     */
    private void addChannelFragments(List<NamedUrl> channelInfos) {
        for (NamedUrl channelInfo : channelInfos) {
            MainBaseFragment fragment = new MainListFragment().setItem(channelInfo);
            fragmentRegistry.register(fragment);
            fragments.add(fragment);
            // The match is exact and case-sensitive. If several channels are named "Hot", the last
            // one becomes hotFragment.
            if ("Hot".equals(channelInfo.getName())) {
                hotFragment = fragment;
                ((MainListFragment) hotFragment).setHotChannel(true);
            }
        }
        pagerAdapter.setFragments(fragments);
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0xFF07BCC9);
        fragments = new ArrayList<>();
        // Pager, tab strip and adapter are wired in this order: the adapter is set on the pager
        // before the tab strip attaches to it.
        mainPager = (ViewPager) findViewById(R.id.main_pager);
        tabTop = (SlidingTabView) findViewById(R.id.tab_top);
        // The loader is created here, so onCreate can call loadCategories on it afterwards.
        pushVideoLoader = new com.meltebex.shortvideo.push2.PushManager(this);
        fragmentRegistry = new FragmentNotifier();
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        mainPager.setAdapter(pagerAdapter);
        tabTop.setUpViewPager(mainPager);
        editCompletedView = (TextView) findViewById(R.id.edit_completed);
        topBar = findViewById(R.id.top_bar);
        userCenterImage = (ImageView) findViewById(R.id.user_center_img);
        userCenterImage.setOnClickListener(new OpenUserCenterListener(this));
        editCompletedView.setOnClickListener(new EditCompletedClickListener(this));
        tabTop.setOnPagerChangeListener(new PageChangeListener(this));
    }

    private void registerNetworkReceiver() {
        // Listens for connectivity changes until onDestroy unregisters it.
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void showScrollList() {
        // The first show creates the overlay with the items and starting position and adds it into
        // the scroll_list_fragment container. Later shows reuse the instance, re-add it only if it
        // is not attached, and push the new seek position and items.
        if (scrollListFragment == null) {
            scrollListFragment = new ScrollListFragment();
            scrollListFragment.setVideos(scrollItems, scrollFromPosition);
            scrollListFragment.setSeekPosition(scrollPosition);
            getSupportFragmentManager().beginTransaction().add(R.id.scroll_list_fragment, scrollListFragment).commit();
            scrollListAdded = true;
            StatusBarUtils.setStatusBarColor(this, 0xFF000000);
        } else {
            attachScrollList();
            scrollListFragment.setSeekPosition(scrollPosition);
            scrollListFragment.setVideosAndPosition(scrollItems, 0, scrollFromPosition);
        }
        Analytics.track("immerse_feed", "display", "");
    }

    void refreshScrollList() {
        // Does nothing until the overlay exists and has an adapter.
        if (scrollListFragment != null && scrollListFragment.adapter != null) {
            scrollListFragment.adapter.notifyDataSetChanged();
        }
    }

    private void attachScrollList() {
        if (!scrollListAdded) {
            scrollListAdded = true;
            getSupportFragmentManager().beginTransaction().add(R.id.scroll_list_fragment, scrollListFragment).commit();
            StatusBarUtils.setStatusBarColor(this, 0xFF000000);
        }
    }

    /**
     * MainListFragment.onScrolled calls this with its first and last visible positions. An empty
     * list stores the values but opens nothing.
     */
    public void onScrollToVideo(int fromPosition, int position, List<VideoItem> videoItems) {
        Logger.logInfo(MainActivity.class.getSimpleName(), "fromPosition:" + fromPosition);
        scrollPosition = position;
        scrollFromPosition = fromPosition;
        scrollItems = videoItems;
        if (!scrollItems.isEmpty()) {
            showScrollList();
        }
    }

    @Override
    public void showItemDetail(VideoItem videoItem) {
        // Until the channels load there is no Hot fragment, and until it is attached its list is
        // null: the push then stays pending for the Hot fragment's own call to handleLaunchIntent.
        // A reply for a push already shown is dropped, so that one push is inserted once whichever
        // reply comes first.
        if (hotFragment == null || TextUtils.isEmpty(getIntent().getStringExtra("push_vid"))) {
            return;
        }
        // Index 0 puts the push video first, and both positions are reset to 0 below so the
        // overlay opens on it.
        MainListFragment fragment = (MainListFragment) hotFragment;
        fragment.insertVideo(0, videoItem);
        // getVideos returns the fragment's live list, so the overlay shares the list that now
        // holds the inserted video.
        scrollItems = ((MainListFragment) hotFragment).getVideos();
        if (scrollItems == null || scrollItems.isEmpty()) {
            return;
        }
        // The extra is removed only once the list is known to be non-empty; an empty list leaves
        // the push pending for a later call.
        getIntent().removeExtra("push_vid");
        scrollPosition = 0;
        scrollFromPosition = 0;
        showScrollList();
        Analytics.track("push", "click", "success");
    }

    @Override
    public void showItems(List<NamedUrl> channelInfos) {
        // Fragments must exist before handleLaunchIntent, because showItemDetail needs
        // hotFragment.
        addChannelFragments(channelInfos);
        handleLaunchIntent();
    }

    /**
     * Acts only when launch_action is 1 and push_vid is non-empty. Playback is released first; a
     * local database hit opens at once, otherwise the presenter fetches the video by id. This runs
     * again from onNewIntent and from the Hot fragment until showItemDetail clears push_vid.
     */
    public void handleLaunchIntent() {
        launchAction = getIntent().getIntExtra("launch_action", 0);
        String vid = getIntent().getStringExtra("push_vid");
        if (launchAction == 1 && !TextUtils.isEmpty(vid)) {
            Analytics.track("push", "click", "");
            // Current playback is stopped before the push video is looked up and opened.
            VideoPlaybackController.getInstance().release();
            VideoItem videoItem = DbHelper.queryVideo(vid);
            if (videoItem == null) {
                pushVideoLoader.handlePushClick(vid);
            } else {
                showItemDetail(videoItem);
            }
        } else {
            // hideLoading has an empty body here, so nothing visible changes without a push.
            hideLoading();
        }
    }

    /**
     * Removing the overlay also drops the instance, so the next showScrollList builds a fresh one
     * from the current items. It does nothing when the overlay is not added.
     */
    public void hideScrollList() {
        if (scrollListAdded) {
            scrollListAdded = false;
            isImmersive = false;
            getSupportFragmentManager().beginTransaction().remove(scrollListFragment).commit();
            scrollListFragment = null;
            StatusBarUtils.setStatusBarColor(this, 0xFF07BCC9);
        }
    }

    /**
     * Enters edit mode: every page gets onPageShown, which makes each MainListFragment rebind its
     * rows, and the user-center icon is swapped for the done text. It does nothing before
     * initViews creates the list.
     */
    public void showEditCompleted() {
        if (fragments != null) {
            for (MainBaseFragment fragment : fragments) {
                fragment.onPageShown();
            }
            userCenterImage.setVisibility(View.GONE);
            editCompletedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves edit mode: it reverses showEditCompleted and plays the reduce_rotate animation on the
     * returning icon, with RotateAnimationListener attached.
     */
    public void hideEditCompleted() {
        if (fragments != null) {
            for (MainBaseFragment fragment : fragments) {
                fragment.onPageHidden();
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.reduce_rotate);
            editCompletedView.setVisibility(View.GONE);
            userCenterImage.setVisibility(View.VISIBLE);
            userCenterImage.startAnimation(animation);
            animation.setAnimationListener(new RotateAnimationListener(this));
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown as the no-network dialog, not as a progress indicator.
        showNoNetDialog();
    }

    @Override
    public void hideLoading() {
    }

    private void showNoNetDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // OK runs ExitDialogListener. Because of setCanceledOnTouchOutside, a tap outside only
        // dismisses the dialog.
        builder.setTitle(R.string.app_name).setMessage(R.string.no_net_tips).setPositiveButton(R.string.common_ok, new ExitDialogListener(this));
        CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the overlay first, then leaves edit mode, and only then finishes.
        if (scrollListFragment != null && scrollListAdded) {
            // The top bar is shown again as the overlay closes.
            topBar.setVisibility(View.VISIBLE);
            hideScrollList();
            StatusBarUtils.setStatusBarColor(this, 0xFF07BCC9);
        } else if (AppState.getInstance().isEditing()) {
            AppState.getInstance().setEditing(false);
            hideEditCompleted();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The foreground flag, cache stop, token refresh and page event all happen before any view
        // exists. onDestroy restarts the cache with startAll.
        MainApplication.appInForeground = true;
        VideoCacheManager.getInstance().stopAll();
        PushManager.refreshToken();
        Analytics.track("Mainpage", "startpage", "");
        // initViews creates the presenter, so it must run before pushVideoLoader.loadCategories().
        initViews();
        registerNetworkReceiver();
        pushVideoLoader.loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if registerNetworkReceiver ran.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (handler != null) {
            // Pending resume and pause tasks are dropped and the handler is nulled, so no delayed
            // task runs after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cache downloads that onCreate stopped are restarted, and playback is released.
        VideoCacheManager.getInstance().startAll();
        VideoPlaybackController.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleLaunchIntent reads the extras through getIntent.
        setIntent(intent);
        handleLaunchIntent();
    }

    @Override
    protected void onResume() {
        // Restores edit mode from the shared AppState when the screen comes back.
        if (AppState.getInstance().isEditing()) {
            showEditCompleted();
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A language picked in the user center changes the tab titles; the tabs are rebuilt with tab 0 selected.
        if (!tabLanguage.equals(LocaleHelper.getSavedLanguage())) {
            tabLanguage = LocaleHelper.getSavedLanguage();
            pagerAdapter.notifyDataSetChanged();
            mainPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!MainApplication.appInForeground) {
            lastStopTime = 0;
        }
        if (handler != null) {
            // Resume playback is delayed by 400 ms.
            handler.postDelayed(new ResumePlaybackTask(this), 400);
        }
        // A visible overlay also calls loadCount on the playback controller.
        if (scrollListFragment != null && scrollListFragment.isVisible()) {
            VideoPlaybackController.getInstance().loadCount();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is recomputed after every stop, so moving between activities of the app keeps
        // it true and leaves lastStopTime unchanged.
        MainApplication.appInForeground = IntentUtil.isAppInForeground(this);
        if (!MainApplication.appInForeground) {
            lastStopTime = System.currentTimeMillis();
        }
        if (handler != null) {
            // Pause playback is delayed by 400 ms, matching the resume delay in onStart.
            handler.postDelayed(new PausePlaybackTask(this), 400);
        }
    }
}
