/*
 * Splash screen that shows a loading GIF while FeedSyncManager loads the feed, then moves on.
 * Whichever InputView callback arrives, it logs the elapsed launch time in seconds. It then opens
 * MainActivity, or UserLoginActivity when Prefs.isFirstStart() is false.
 */
package com.meltebex.shortvideo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltebex.shortvideo.activity.contract.InputView;
import com.meltebex.shortvideo.login.UserLoginActivity;
import com.meltebex.shortvideo.push2.FeedSyncManager;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.util.StatusBarUtils;
import com.guyonantv.shortvideo.R;

/**
 * Splash screen activity.
 */

public class SplashActivity extends BaseActivity implements InputView{

    private ImageView splashImage;

    private FeedSyncManager splashLoader;
    /**
     * Set in onCreate; navigateToNext reports (now - startTime) / 1000 as seconds, so 2500 ms
     * gives 2.5.
     */
    private long startTime;

    /**
     * 页面初始化
     */
    private void initViews(){
        splashLoader = new FeedSyncManager(this);
        splashImage = (ImageView)findViewById(R.id.img_splash);
    }

    /**
     * 加载进度图片
     */
    private void loadSplashImage(){
        Glide.with(this)
                .load(Integer.valueOf(R.drawable.main_loading))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(splashImage);
    }

    /**
     * 页面跳转
     */
    private  void navigateToNext(){

        // 统计启动
        Analytics.track("Mainpage","startpage",String.valueOf((System.currentTimeMillis()-startTime)/1000.0f));

        Class target = MainActivity.class;

        if(!Prefs.isFirstStart()){
            // 进入到登陆界面
            target = UserLoginActivity.class;
        }

        // The loader calls back on the network thread, so the screen change is posted to the UI
        // thread.
        runOnUiThread(new SplashNavigateRunnable(this, target));
    }

    /**
     * InputView 接口实现
     */
    @Override
    public void setInputText(String channelId) {
        // All three InputView callbacks call navigateToNext, so each callback the loader makes
        // starts another navigation.
        navigateToNext();
    }

    @Override
    public void showInput() {
        navigateToNext();
    }

    @Override
    public void hideInput() {
        navigateToNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, Color.WHITE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();
        initViews();// 页面初始化
        loadSplashImage();// 加载界面图片
        // Must come after initViews, which is what creates the loader.
        splashLoader.loadFeed();
    }


    @Override
    protected void onDestroy() {
        // Glide.get returns the app-wide instance, so this clears Glide's whole memory cache, not
        // just this GIF.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
