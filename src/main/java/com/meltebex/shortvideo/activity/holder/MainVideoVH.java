/*
 * Feed row for video items that binds item data and then drives playback through visibility
 * callbacks and MediaPlayer callbacks. bind resets playback, posts two delayed tasks and rewires
 * every click listener for the new item. When the row becomes visible, setActive checks the
 * auto-play preference and the network, attaches the player, reports the position to the scroll
 * callback and calls tryPlay, which either asks about roaming or calls startPlayback. Rendering
 * start in onInfo switches to the playing UI, while onCompletion, deactivate and onError restore
 * the cover UI through resetPlayerUi.
 */
package com.meltebex.shortvideo.activity.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.cache.ImageLoader;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.AppState;
import com.meltebex.shortvideo.util.AppUtils;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.util.Logger;
import com.meltebex.shortvideo.util.NetworkUtils;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.widget.RoamingDialog;
import com.guyonantv.shortvideo.R;
import com.waynell.videolist.widget.TextureVideoView;

/**
 * Feed row for video items. setActive(View, int) may start autoplay, and deactivate(View, int)
 * stops it and reports watch time.
 */
public class MainVideoVH extends BaseViewHolder<VideoItem>
        implements com.waynell.videolist.visibility.items.ListItem, com.waynell.videolist.widget.MediaPlayerCallback {
    public ImageView coverImg, playImg, shareImg, voiceImg;
    TextView commentTv;
    public TextView likeTv, summaryTv;
    public TextureVideoView videoView;
    public ProgressBar progressBar;
    public View coverLayout;
    private View editButton;
    /**
     * Set by init. setActive and tryPlay pass it to network checks and dialogs, so init must run
     * before the row is activated.
     */
    Context context;
    private LinearLayout topLayout;
    RecyclerView.Adapter adapter;
    /**
     * Item from the most recent bind.
     */
    VideoItem currentItem;
    private TextView watchCountTv, roamingContentTv, roamingNameTv;
    /**
     * Playback start time in epoch seconds. 0 means no watch time is waiting for deactivate to
     * report.
     */
    private long lastPlayTime;
    LinearLayout featuredLayout;
    private RelativeLayout commentLayout;

    public MainVideoVH(View itemView) {
        super(itemView);
        coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
        playImg = (ImageView) itemView.findViewById(R.id.play_img);
        watchCountTv = (TextView) itemView.findViewById(R.id.watch_tv);
        commentTv = (TextView) itemView.findViewById(R.id.comment_tv);
        likeTv = (TextView) itemView.findViewById(R.id.like_tv);
        summaryTv = (TextView) itemView.findViewById(R.id.summary_tv);
        videoView = (TextureVideoView) itemView.findViewById(R.id.video_view);
        progressBar = (ProgressBar) itemView.findViewById(R.id.video_progress);
        coverLayout = itemView.findViewById(R.id.cover_layout);
        shareImg = (ImageView) itemView.findViewById(R.id.share_img);
        topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
        editButton = itemView.findViewById(R.id.btn_edit);
        commentLayout = (RelativeLayout) itemView.findViewById(R.id.ll_comment);
        voiceImg = (ImageView) itemView.findViewById(R.id.voice_img);

        featuredLayout = (LinearLayout) itemView.findViewById(R.id.ll_featured);
        roamingNameTv = (TextView) itemView.findViewById(R.id.tv_roaming_name);
        roamingContentTv = (TextView) itemView.findViewById(R.id.tv_roaming_content);

        View coverView = coverLayout;
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        lp.width = DeviceInfo.getInstance().getScreenWidth();
        // Same 16:9 sizing as the other feed rows: a 1080 px width gives a 607 px height.
        lp.height = (int) (9.0f / 16.0f * lp.width);

        // Routes player events from the view to this holder's onPrepared, onInfo, onCompletion and
        // onError.
        videoView.setMediaPlayerCallback(this);
    }

    /**
     * Instance initializers run after super(itemView) but before the constructor body, so both
     * tasks are created before any view field is assigned. The same two instances are reused
     * across binds, so deactivate can cancel them.
     */
    private Runnable featuredCommentTask = new PreloadRunnable(this);
    private Runnable commentCountTask = new CommentCountTask(this);


    /**
     * Only swaps the speaker icon and does not change the player volume.
     */
    void setMuted(boolean mute) {
        voiceImg.setImageResource(mute ? R.drawable.ic_mute_selecter : R.drawable.ic_voice_selector);
    }

    final void startPlayback() {
        // The analytics label is "on" when the video is not cached and "offline" when a cached
        // copy exists.
        if (!VideoCacheManager.getInstance().isCached(videoId)) {
            Analytics.track("Mainpage", "videoview_playstart", "on");
        } else {
            Analytics.track("Mainpage", "videoview_playstart", "offline");
        }

        playImg.setVisibility(View.GONE);
        startVideo(videoView);
        // Recorded after startVideo; deactivate subtracts it from the current time to report watch
        // time.
        lastPlayTime = System.currentTimeMillis() / 1000;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full reset used by bind. Unlike reset, it also clears the watch timer and the cached path
     * and sets state back to 0.
     */
    private void resetState() {
        lastPlayTime = 0;
        state = 0;
        videoView.stop();
        videoPath = null;
        resetPlayerUi();
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public MainVideoVH init(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;
        return this;
    }

    @Override
    public void reset() {
        super.reset();
        // State 2 marks the row as stopped; the watch timer is left for deactivate.
        state = 2;
        videoView.stop();
        resetPlayerUi();
    }

    @Override
    public void bind(int position, VideoItem item) {
        //先重置数据
        resetState();

        commentTv.setText(item.commentCount);

        //延迟1/2秒执行
        postShortTask(commentCountTask);

        currentItem = item;
        videoId = item.url;
        // Runs 800 ms after bind unless deactivate cancels it first.
        postLongTask(featuredCommentTask);

        ImageLoader.getInstance().loadWithThumbnailFallback(itemView.getContext(), item.coverUrl, item.url, coverImg);
        ImageLoader.getInstance().loadBackground(itemView.getContext(), item.coverUrl, coverLayout);
        watchCountTv.setText(AppUtils.formatCount(item.viewCount));
        likeTv.setText(String.valueOf(item.likeCount));
        summaryTv.setText(item.caption);
        voiceImg.setVisibility(View.GONE);
        // The featured comment block is shown only when the item flags one.
        if (item.hasFeaturedComment) {
            featuredLayout.setVisibility(View.VISIBLE);
            roamingNameTv.setText(item.featuredUser);
            roamingContentTv.setText(item.featuredText);
        } else {
            featuredLayout.setVisibility(View.GONE);
        }


        // Every listener is rebuilt on each bind and captures the current item and position, so
        // recycled rows never act on an earlier item.
        voiceImg.setOnClickListener(new ToggleMuteClickListener(this));
        playImg.setOnClickListener(new PlayPositionClickListener(this, position));

        watchCountTv.setOnClickListener(new MainWatchClickListener(this, item));
        commentTv.setOnClickListener(new MainCommentCountClickListener(this, item));
        shareImg.setOnClickListener(new MainShareClickListener(this, item));
        videoView.setOnClickListener(new ItemActionClickListener(this, position));
        commentLayout.setOnClickListener(new MainCommentBarClickListener(this, item));
        likeTv.setOnClickListener(new MainLikeClickListener(this,item));
        editButton.setOnClickListener(new ShowMenuClickListener(this,item));

        if (item.likedByMe) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon would have zero size.
            Drawable likeDrawable = itemView.getContext().getResources().getDrawable(R.drawable.ic_like_new_v);
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
            likeTv.setCompoundDrawables(likeDrawable, null, null, null);
        } else {
            Drawable likeDrawable = itemView.getContext().getResources().getDrawable(R.drawable.ic_main_like);
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
            likeTv.setCompoundDrawables(likeDrawable, null, null, null);
        }


        // The row's tag is the video url.
        itemView.setTag(item.url);

        // The edit button follows the app-wide edit mode flag at bind time. Rows already bound
        // keep their visibility until they are bound again.
        if (AppState.getInstance().isEditing()) {
            editButton.setVisibility(View.VISIBLE);
        }else{
            editButton.setVisibility(View.GONE);
        }


    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // MEDIA_INFO_VIDEO_RENDERING_START exists only from API 17, so older devices switch to the
        // playing UI as soon as the player is prepared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            showPlayingState();
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onVideoProgress(MediaPlayer mp, int currentTime, int duration) {
    }

    /**
     * 当视频出现在屏幕，可以自动开始播放。
     *
     * @param view
     * @param position
     */
    @Override
    public void setActive(View view, int position) {
        // With auto-play disabled in preferences, rows never start on their own.
        if (!Prefs.isAutoPlayEnabled()) {
            return;
        }

        //有网时才播放
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without a network connection the row stays on its cover.
            return;
        }

        // Skips rows that are already playing or whose video view is not visible.
        if (!videoView.isPlaying() && videoView.getVisibility() == View.VISIBLE) {

            VideoPlaybackController.getInstance().attachPlayer(this, videoView, false);


            this.position = position;
            // callback must have been set with setCallback before activation, or this call fails.
            callback.onPositionSelected(this.position, this);

            tryPlay();
        }
    }


    public void tryPlay() {
        //3G,2g,4g网提示流量
        if (NetworkUtils.isRoaming(context) && !MainApplication.roamingPlaybackAccepted) {
            // Accepted roaming skips this warning. When the dialog is shown, this method does not start
            // playback itself; the dialog's buttons decide.
            RoamingDialog dialog = new RoamingDialog(context);
            dialog.setTitle("Roaming data reminder");
            dialog.setMessage("You are using the roaming data. It might cost data expense if you continue.");
            dialog.setCancelText("Cancel");
            dialog.setContinueText("Continue");
            dialog.setCancelListener(new DismissDialogClickListener(this, dialog));
            dialog.setContinueListener(new ConfirmRoamingClickListener(this, dialog));
            dialog.show();
        } else {
            startPlayback();
        }
    }


    // 播放结束
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the video and restores the cover and play button, then tracks a full play with the
        // same online or offline label as startPlayback.
        state = 2;
        videoView.stop();
        resetPlayerUi();

        if (!VideoCacheManager.getInstance().isCached(videoId)) {
            Analytics.track("Mainpage", "videoview_playall", "on");
        } else {
            Analytics.track("Mainpage", "videoview_playall", "offline");
        }
    }

    // 视频移出屏幕时停止播放
    @Override
    public void deactivate(View view, int position) {
        // Both pending tasks are cancelled first, so a delayed load cannot fire after the row has
        // left the screen.
        removeTask(commentCountTask);
        cancelTask(featuredCommentTask);
        state = 2;
        videoView.stop();
        resetPlayerUi();
        // A slide event is tracked on every deactivation, whether or not the video played.
        Analytics.track("Mainpage", "slide", "");
        if (lastPlayTime != 0) {
            // Example: playback started at 1000 s and the row leaves at 1012 s, so "12" is
            // reported. Clearing lastPlayTime prevents a second report.
            long duration = System.currentTimeMillis() / 1000 - lastPlayTime;
            lastPlayTime = 0;
            Analytics.track("duration", "videodisplay", String.valueOf(duration));
        }

    }

    // 处理缓冲与开始渲染的状态
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns true for the three handled codes and false for any other.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering start shows the spinner and buffering end hides it.
                progressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressBar.setVisibility(View.GONE);
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                showPlayingState();
                break;
            default:
                return false;
        }

        return true;
    }

    public void showPlayingState() {
        // Keeps the screen awake while the video plays; resetPlayerUi turns this off.
        videoView.setKeepScreenOn(true);
        videoView.setAlpha(1);

        // Any running cover animation is cancelled before the fade starts. When the fade ends, the
        // base holder's onAnimationEnd sets the cover to GONE.
        cancelAnimation(coverImg);
        fadeOut(coverImg);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        voiceImg.setVisibility(View.VISIBLE);
        // The speaker icon follows the device mute state at the moment rendering starts.
        setMuted(DeviceInfo.isVolumeMuted());
    }

    // 播放出错
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only the UI is reset; state and lastPlayTime keep their values.
        Logger.logInfo("MainView", "onError >>>. what " + what);
        resetPlayerUi();
        return true;
    }

    public void resetPlayerUi() {
        videoView.setKeepScreenOn(false);
        // Cancelling the fade first lets the cover's alpha and visibility be restored below.
        cancelAnimation(coverImg);

        // Clears the current url that prepareVideo set in the base holder.
        VideoCacheManager.getInstance().setCurrentUrl(null);
        voiceImg.setVisibility(View.GONE);
        // Makes the video transparent and the cover fully opaque and visible again, undoing
        // showPlayingState.
        videoView.setAlpha(0.0f);
        coverImg.setAlpha(1.0f);
        coverImg.setVisibility(View.VISIBLE);
        playImg.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }


    }
}
