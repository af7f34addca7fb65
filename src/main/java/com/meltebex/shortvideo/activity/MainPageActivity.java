/*
 * Paged short-video screen that shows a category's videos in a ViewPager and fetches them
 * PAGE_SIZE at a time through ApiClient. In onCreate, Prefs.isFirstStart() being false sends the
 * user to login. Otherwise it binds views, and parseIntent picks a launch path: open a pushed
 * video, apply a pending comment, or load the first page. Network results and delayed jobs go
 * through MainPageHandler, which onDestroy clears and nulls. onPageSelected requests the next page
 * five from the end, and loadingMore blocks a second request while one is outstanding.
 */
package com.meltebex.shortvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltebex.shortvideo.adapter.HorizontalVideosAdapter;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.fragment.DepthPageTransformer;
import com.meltebex.shortvideo.fragment.MainPageFragment;
import com.meltebex.shortvideo.login.UserCenterActivity;
import com.meltebex.shortvideo.login.UserLoginActivity;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.push.PushManager;
import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.CategoryListRequest;
import com.meltebex.shortvideo.url.CommentPoster;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.DensityUtil;
import com.meltebex.shortvideo.util.Logger;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.widget.CommonDialog;
import com.meltebex.shortvideo.widget.CommonDialogBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.guyonantv.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class MainPageActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    private static final String TAG = "MainPageActivity";
    private ProgressBar progressBar;

    private ImageView userCenterImage;

    private TextView actionBarTitle;

    private TextView editCompleted;

    private View viewPagerContainer;

    ViewPager viewPager;

    HorizontalVideosAdapter pagerAdapter;

    /**
     * The same list object is handed to the pager adapter when showVideos first builds it;
     * onPageSelected measures positions against its size.
     */
    List<VideoItem> videoList =new ArrayList<VideoItem>();

    List<VideoItem> cachedVideos;

    /**
     * 0 unless the intent's launch_action extra sets it. 1 opens a pushed video, 2 goes to
     * handleCommentLaunch, 3 applies a pending comment, and any other value loads the first page
     * when the list is empty.
     */
    private int launchAction = 0;

    private int       currentPosition;

    /**
     * Set by loadMoreVideos when a request goes out. Both loadMoreVideos and onPageSelected skip a
     * new request while it is true, and nothing in this class sets it back to false.
     */
    boolean loadingMore;

    /**
     * Zero-based page number; each request starts at pageIndex * PAGE_SIZE.
     */
    int pageIndex;

    static final int PAGE_SIZE = 20;

    /**
     * Holds the pushed video taken from the local database, set just before OPENPUSH is sent.
     */
    VideoItem currentVideo;

    /**
     * Nulled in onDestroy, so every use below checks for null first.
     */
    private Handler handler = new MainPageHandler(this);

    static final int OPENPUSH    = 8;


    /**
     * Sends an empty message with this code to MainPageHandler. After onDestroy the handler is
     * null, so the message is silently dropped and nothing is logged.
     */
    void sendHandlerMessage(int what){
        if(handler!=null){
            handler.sendEmptyMessage(what);
            Logger.logInfo(TAG,"handler------>what:"+what);
        }
    }

    /**
     * Checks the local database first. Only on a miss does it ask PushManager, and
     * MainPagePushCallback takes over from there, so this method sends OPENPUSH only for a video
     * already stored.
     */
    private void openPushVideo(String vid){
        VideoItem cachedVideo = DbHelper.queryVideo(vid);
        if(cachedVideo==null){
            PushManager.sendRequest(vid,new MainPagePushCallback(this));
            return;
        }
        currentVideo = cachedVideo;
        sendHandlerMessage(OPENPUSH);
    }

    /**
     * Schedules two jobs on the same video list: saving after 1 second and image preloading after
     * 8 seconds. Either is dropped if onDestroy runs first, because it removes all pending
     * callbacks.
     */
    void scheduleVideoUpdates(final List<VideoItem> videos){
        if(handler!=null){
            handler.postDelayed(new MainPageSaveVideosRunnable(this,videos),1000);
        }
        if(handler!=null){
            handler.postDelayed(new MainPageImagePreloadRunnable(this,videos),8000);
        }
    }

    boolean pendingRefresh = false;
    /**
     * Builds the pager adapter on the first call and only notifies it on later calls, then hides
     * covers and picks a page. With start true it animates to page 0. Otherwise it jumps without
     * animation to the middle, so 20 videos gives page 10 and 7 gives page 3.
     */
    void showVideos(boolean start) {
        progressBar.setVisibility(View.GONE);
        if(pagerAdapter==null){
            pagerAdapter = new HorizontalVideosAdapter(getSupportFragmentManager(),videoList);
            viewPager.setAdapter(pagerAdapter);
        }else{
            pagerAdapter.notifyDataSetChanged();
        }
        pagerAdapter.setShowCover(false);

        if(!start){
            int position = videoList.size()/2;
            Logger.logInfo(TAG,"setPostion >>> "+position);
            viewPager.setCurrentItem(position,false);
        }else{
            viewPager.setCurrentItem(0,true);
        }
        viewPagerContainer.setOnTouchListener(new MainPageTouchListener(this));
    }

    /**
     * A refresh reuses the current pageIndex; otherwise the index advances first. Example:
     * pageIndex 2 with refresh false requests start 60, count 20.
     */
    void loadMoreVideos(final boolean refresh){
        if(!loadingMore){
            loadingMore = true;
            if(!refresh){
                pageIndex++;
            }
            int start = pageIndex * PAGE_SIZE;
            Logger.logInfo(TAG,"loarMore:start:"+start);
            CategoryListRequest request = new CategoryListRequest(start,PAGE_SIZE,getString(R.string.text_guyonan));
            request.listener = new MainPageLoadMoreCallback(this);
            ApiClient.getInstance().send(request);
        }
    }


    private void handleCommentLaunch(final boolean delay){
    }

    private void bindViews(){
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        userCenterImage = (ImageView)findViewById(R.id.user_center_img);
        actionBarTitle = (TextView)findViewById(R.id.action_bar_title);
        editCompleted = (TextView)findViewById(R.id.edit_completed);
        viewPagerContainer = findViewById(R.id.view_pager_container);
        viewPager = (ViewPager)findViewById(R.id.view_page);
        // Keeps three pages alive on each side of the current one. The negative margin makes
        // neighbouring pages overlap by 20 dp under the depth transformer.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(true,new DepthPageTransformer());
        viewPager.setPageMargin(-DensityUtil.dpToPx(20.0F));
        userCenterImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is swallowed when the current page's fragment is cached and reports
            // isCurrentPage. Any exception in this check, such as a failed cast, falls through to
            // the normal back handling.
            if(pagerAdapter!=null && pagerAdapter.getCachedFragment(currentPosition)!=null){
                    MainPageFragment fragment = (MainPageFragment)pagerAdapter.getCachedFragment(currentPosition);
                    if(fragment.isCurrentPage()){
                        return;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        launchAction = intent.getIntExtra("launch_action", 0);
        String vid = intent.getStringExtra("push_vid");
        Logger.logInfo(TAG,"parseIntent >>> ActionType :"+launchAction+" == vid :"+vid);
        // A push launch needs a non-empty vid. Type 1 without one falls to the last branch and
        // loads the list if it is empty.
        if(launchAction==1 && !TextUtils.isEmpty(vid)){
            Analytics.track("push","click","");
            openPushVideo(vid);
        }else if(launchAction==2){
            handleCommentLaunch(true);
        }else if(launchAction==3){
            applyPendingComment();
        }else{
            // 开始获取视频列表
            if(videoList ==null || videoList.size()==0){
                loadInitialVideos();
            }
        }
    }

    /**
     * Always asks for offset 0 whatever pageIndex holds; MainPageLoadCallback handles the reply.
     */
    final void loadInitialVideos() {
        CategoryListRequest request = new CategoryListRequest(0,PAGE_SIZE,getString(R.string.text_guyonan));
        request.listener = new MainPageLoadCallback(this);
        ApiClient.getInstance().send(request);
    }

    /**
     * Hands MainPageLocalLoadRunnable to ApiClient.executeTask instead of sending a network
     * request.
     */
    final void reloadVideos(){
        ApiClient.getInstance().executeTask(new MainPageLocalLoadRunnable(this));
    }

    /**
     * The OK button goes to MainPageExitClickListener, and touching outside the dialog also
     * cancels it.
     */
    final void showNoNetworkDialog(){
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(R.string.app_name).setMessage
                (R.string.no_net_tips).setPositiveButton(R.string.common_ok,
                new MainPageExitClickListener(this));
        final CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.user_center_img:
                startActivity(new Intent(this,UserCenterActivity.class));
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.logInfo(TAG,"onPageSelected >>> position :"+position);
        this.currentPosition = position;
        // The selected position is also stored in MainApplication.selectedPagePosition.
        MainApplication.selectedPagePosition = position;
        // The check is an exact equality, so only landing on the fifth-from-last page triggers it
        // (index 15 of 20). A jump past that index does not.
        if(!loadingMore && position==(videoList.size()-5)){
            loadMoreVideos(false);
        }
    }

    /**
     * The pending comment in CommentPoster.currentComment is used at most once. The finally block
     * clears it whether a fragment was found, was missing, or addComment threw.
     */
    private void applyPendingComment() {
        try {
            if(CommentPoster.currentComment!=null && pagerAdapter!=null){
                MainPageFragment fragment = (MainPageFragment)pagerAdapter.getCachedFragment(currentPosition);
                if(fragment!=null){
                    fragment.addComment(CommentPoster.currentComment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            CommentPoster.currentComment = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(TAG,"onCreate >>> ");
        // A false result opens login and finishes this activity without setting a layout, so
        // bindViews and parseIntent never run.
        if(!Prefs.isFirstStart()){
            startActivity(new Intent(this,UserLoginActivity.class));
            finish();
        }else{
            setContentView(R.layout.activity_new_main);
            bindViews();
            parseIntent();
            Analytics.track("Mainpage","display","");
            // The token is only logged here.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Logger.logInfo(TAG," >>> refreshedToken :"+refreshedToken);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewPager!=null){
            viewPager.removeOnPageChangeListener(this);
        }
        if(handler!=null){
            // Drops queued messages and the delayed save and preload jobs. Nulling the field then
            // turns later sendHandlerMessage and scheduleVideoUpdates calls into no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clears any comment still pending so that a later instance cannot apply it.
        CommentPoster.currentComment = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logInfo(TAG,"onNewIntent >>> ");
        // setIntent must come first so that parseIntent reads the new intent's extras rather than
        // the launching ones.
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logInfo(TAG," >>> Comment >> "+CommentPoster.currentComment);
    }

}
