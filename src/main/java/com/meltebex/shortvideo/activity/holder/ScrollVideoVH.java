/*
 * Drives one feed entry that plays its video in place. bind fills the views and wires fresh click
 * listeners, setActive may start playback when the entry becomes the current one, and deactivate
 * or reset stop it and bring back the cover. Player events from TextureVideoView return through
 * the MediaPlayerCallback methods: render start swaps the cover for the video, buffering toggles
 * the spinner, and completion logs analytics and reports the finished position. The top and bottom
 * shadows fade with 500 ms animations guarded by shadowHidden. Fields are package-visible so the
 * companion listeners in this package can read and change them.
 */
package com.meltebex.shortvideo.activity.holder;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.cache.ImageLoader;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.AppUtils;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.util.Logger;
import com.meltebex.shortvideo.util.NetworkUtils;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.widget.CircleImageView;
import com.guyonantv.shortvideo.R;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.widget.TextureVideoView;
import com.waynell.videolist.widget.MediaPlayerCallback;

/**
 * View holder for one full-width feed video. Binding resets recycled state first, and the player
 * reports its events back through the overridden callback methods below.
 */
public class ScrollVideoVH extends BaseViewHolder<VideoItem> implements ListItem, MediaPlayerCallback {
  private RelativeLayout videoRoot;
  public CircleImageView headImage;
  public TextView nameText;
  public ImageView coverImage;
  public ImageView playButton;
  public TextView captionText;
  public TextView likeText;
  public TextView watchText;
  public TextView commentText;
  public View shapeView;

  private RelativeLayout commentLayout;
  private FrameLayout measureFrame;
  public View videoContainer;

  private TextView roamingNameText;
  private TextView roamingContentText;
  public TextureVideoView videoView;
  public ProgressBar progressBar;

  public ImageView reportImage;
  public TextView reportText;
  public ImageView voiceImage;
  LinearLayout featuredLayout;
  public ImageView shareImage;
  private RelativeLayout topLayout;
  private RelativeLayout bottomLayout;
  View topShadow;
  View bottomShadow;
  /**
   * Item from the last bind. The listeners and setActive read its vid, so bind must run before the
   * holder becomes active.
   */
  VideoItem item;

  /**
   * True while the shadows are faded out or fading out. hideShadows and showShadows each act only
   * from the opposite value, so repeated calls start no duplicate animations.
   */
  private boolean shadowHidden;
  /**
   * One listener instance is shared by both shadow views and attached again on every bind.
   */
  private View.OnClickListener shadowClickListener = new ScrollClickListener(this);

  /**
   * Both runnables are queued by bind and removed in deactivate, so work queued for an item does
   * not run after its holder stops being the active one.
   */
  private Runnable commentCountRunnable = new ScrollPreloadRunnable(this);
  private Runnable featuredCommentRunnable = new ScrollLoadRunnable(this);
  /**
   * Seek target that bind applies only for position 0. setPlayPosition sets it, and reset or
   * deactivate clear it to 0.
   */
  private int playPosition;

  /**
   * Wall-clock start of the current play in whole seconds, or 0 when no play is being timed.
   * onCompletion turns it into the reported watch duration.
   */
  private long playStartTime;
  /**
   * Mirrors whether reportText is shown; ReportToggleListener flips it together with the
   * visibility.
   */
  boolean reportExpanded;

  public ScrollVideoVH(View itemView) {
    super(itemView);
    this.videoRoot = (RelativeLayout) itemView.findViewById(R.id.ll_video);
    this.headImage = (CircleImageView) itemView.findViewById(R.id.head_img);
    this.nameText = (TextView) itemView.findViewById(R.id.name_tv);
    this.coverImage = (ImageView) itemView.findViewById(R.id.corver_img);
    this.playButton = (ImageView) itemView.findViewById(R.id.play_img);
    this.captionText = (TextView) itemView.findViewById(R.id.caption_text_tv);
    this.likeText = (TextView) itemView.findViewById(R.id.like_tv);
    this.watchText = (TextView) itemView.findViewById(R.id.watch_tv);
    this.commentText = (TextView) itemView.findViewById(R.id.comment_tv);
    this.shapeView = itemView.findViewById(R.id.shape_view);
    this.commentLayout = (RelativeLayout) itemView.findViewById(R.id.ll_comment);
    measureFrame = (FrameLayout)itemView.findViewById(R.id.frame_measure);
    this.videoContainer = itemView.findViewById(R.id.video_container);

    this.roamingNameText = (TextView) itemView.findViewById(R.id.tv_roaming_name);
    this.roamingContentText = (TextView) itemView.findViewById(R.id.tv_roaming_content);
    this.videoView = (TextureVideoView) itemView.findViewById(R.id.video_view);
    this.progressBar = (ProgressBar) itemView.findViewById(R.id.video_progress);
    this.reportImage = (ImageView) itemView.findViewById(R.id.report_img);
    this.reportText = (TextView) itemView.findViewById(R.id.report_tv_view);
    this.voiceImage = (ImageView) itemView.findViewById(R.id.voice_img);
    this.featuredLayout = (LinearLayout) itemView.findViewById(R.id.ll_featured);
    this.shareImage = (ImageView) itemView.findViewById(R.id.share_img);
    this.topLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
    this.bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_scroll_bottom);
    topShadow = itemView.findViewById(R.id.top_shadow);
    bottomShadow = itemView.findViewById(R.id.view_bottom_shadow);

    // Registers this holder for player events, so onPrepared, onInfo, onCompletion, onError and
    // onVideoProgress below receive them.
    videoView.setMediaPlayerCallback(this);
    commentLayout.setBackgroundColor(0xff151515);
    roamingNameText.setTextColor(0xff6c6b6b);
    roamingContentText.setTextColor(0xffb5b5b5);
    videoView.setPlay(true);
  }

  void setVoiceIcon(boolean mute) {
    voiceImage.setImageResource(mute ? R.drawable.ic_mute_selecter : R.drawable.ic_voice_selector);
  }

  /**
   * Puts the liked or unliked drawable on likeText's left side. setBounds to the minimum size is
   * required because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing
   * without bounds.
   */
  void setLikeIcon(boolean like) {
    Drawable drawable;
    if (like) {
      drawable = itemView.getContext().getResources().getDrawable(R.drawable.ic_like_new_v);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      likeText.setCompoundDrawables(drawable, null, null, null);

      drawable = itemView.getContext().getResources().getDrawable(R.drawable.ic_like_new_v);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    } else {
      drawable = itemView.getContext().getResources().getDrawable(R.drawable.ic_scroll_like_small);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      likeText.setCompoundDrawables(drawable, null, null, null);

      drawable = itemView.getContext().getResources().getDrawable(R.drawable.ic_scroll_like_big);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
  }

  private void hidePlayButton() {
    if (playButton != null) {
      playButton.setVisibility(View.GONE);
    }
  }

  /**
   * Shared start path for auto-play and tap-to-play. It logs the start as offline when the clip is
   * in the video cache and as online otherwise, starts the timer, and shows the spinner until
   * buffering end or onVideoReady hides it.
   */
  private void onPlayStart() {
    startVideo(videoView);
    hidePlayButton();
    if (!VideoCacheManager.getInstance().isCached(videoId)) {
      Analytics.track("immerse_feed", "videoview_playstart", "on");
    } else {
      Analytics.track("immerse_feed", "videoview_playstart", "offline");
    }
    playStartTime = System.currentTimeMillis() / 1000;
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs at the start of every bind, so a recycled holder carries no report menu, playback or
   * videoPath over from its previous item.
   */
  private void resetViews() {
    reportText.setVisibility(View.GONE);
    reportImage.setImageResource(R.drawable.selector_feed_more);

    state = 0;
    videoView.stop();
    videoPath = null;
    resetPlayer();
  }

  private void pauseVideo() {
    state = 2;
    videoView.stop();
  }

  /**
   * Fades both shadows from opaque to clear over 500 ms. The flag is set at once rather than at
   * animation end, so a second call during the fade does nothing; the callback then hears
   * onVideoShown.
   */
  final void hideShadows() {
    if (!shadowHidden) {
      ObjectAnimator topAnim = ObjectAnimator.ofFloat(topShadow, "alpha", 1, 0);
      ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomShadow, "alpha", 1, 0);
      topAnim.setDuration(500);
      bottomAnim.setDuration(500);
      topAnim.addListener(new HideTopShadowListener(this));
      bottomAnim.addListener(new HideBottomShadowListener(this));

      topAnim.start();
      bottomAnim.start();
      shadowHidden = true;
      if (callback != null) {
        callback.onVideoShown();
      }
    }
  }

  /**
   * Reverse fade over 500 ms. The Show listeners make each shadow VISIBLE when its animation
   * starts, which is needed because setActive may have left them GONE; the callback then hears
   * onVideoHidden.
   */
  final void showShadows() {
    if (shadowHidden) {
      ObjectAnimator topAnim = ObjectAnimator.ofFloat(topShadow, "alpha", 0, 1);
      ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomShadow, "alpha", 0, 1);
      topAnim.setDuration(500);
      bottomAnim.setDuration(500);
      topAnim.addListener(new ShowTopShadowListener(this));
      bottomAnim.addListener(new ShowBottomShadowListener(this));

      topAnim.start();
      bottomAnim.start();
      shadowHidden = false;
      if (callback != null) {
        callback.onVideoHidden();
      }
    }
  }

  /**
   * Returns the holder to its idle look: shapeView opaque, video stopped, cover and play button
   * back, saved seek position cleared and report menu closed.
   */
  @Override
  public void reset() {
    super.reset();
    shapeView.setAlpha(1);
    pauseVideo();
    resetPlayer();
    playPosition = 0;
    reportText.setVisibility(View.GONE);
    reportExpanded = false;
  }

  public void setPlayPosition(int playPosition) {
    this.playPosition = playPosition;
  }

  @Override
  public void bind(final int position, final VideoItem item) {
    Logger.logInfo("ScrollVideo", "onBind---->position:" + position);
    resetViews();
    this.item = item;
    // videoId holds the url that onPlayStart checks against the video cache.
    videoId = item.url;
    itemView.setTag(item.url);
    // Two background tasks are queued per bind and removed again in deactivate.
    postLongTask(commentCountRunnable);
    postShortTask(featuredCommentRunnable);

    // Sizing is skipped when either dimension is 0, which would divide by zero or give a zero
    // height; the container then keeps its current layout height.
    if (item.width != 0 && item.height != 0) {
      ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
      // Scales the container to the screen width while keeping the clip's aspect ratio. For
      // example, a 720x1280 clip on a 1080-pixel-wide screen gets 1280 / 720 * 1080 = 1920.
      int height = (int) ((float) item.height / item.width * DeviceInfo.getInstance().getScreenWidth());
      params.height = height;

      // shrink the video when it and the text below would not fit on screen
      measureFrame.measure(0,0);

      // Reserves 15 dp plus 50 pixels below the content. At density 3 on a 2000-pixel-tall screen,
      // that leaves 2000 - 45 - 50 = 1905.
      int bottomFrame = AppUtils.dpToPx(MainApplication.getInstance(), 15);
      int availableHeight = DeviceInfo.getInstance().getScreenHeight() - bottomFrame - 50;
      int contentHeight = measureFrame.getMeasuredHeight();
      // measure(0, 0) passes UNSPECIFIED specs, giving the frame's natural height. With 1905
      // available and 2100 measured, the excess 195 comes off the video, so 1920 becomes 1725.
      if (availableHeight < contentHeight) {
        height -= (contentHeight - availableHeight);
        params.height = height;
      }
    }
    // The cover url feeds both the cover image and the container background.
    ImageLoader.getInstance().loadWithThumbnailFallback(itemView.getContext(), item.coverUrl, item.url, coverImage);
    ImageLoader.getInstance().loadImage(itemView.getContext(), item.avatar, headImage);
    ImageLoader.getInstance().loadBackground(itemView.getContext(), item.coverUrl, videoContainer);
    if (item.hasFeaturedComment) {
      featuredLayout.setVisibility(View.VISIBLE);
      roamingNameText.setText(item.featuredUser);
      roamingContentText.setText(item.featuredText);
    } else {
      featuredLayout.setVisibility(View.GONE);
    }

    Logger.logInfo("ScrollVideo", "create Time >>> " + item.createdTime);
    nameText.setText(item.userName);

    likeText.setText(String.valueOf(item.likeCount));
    watchText.setText(AppUtils.formatCount(item.viewCount));
    // comments may be null, in which case the count shows 0 instead of failing.
    if (item.comments != null) {
      commentText.setText(String.valueOf(item.comments.size()));
    } else {
      commentText.setText("0");
    }
    captionText.setText(item.caption);
    setLikeIcon(item.likedByMe);

    // Listeners are created afresh on each bind so they capture this item and position, not those
    // of the item the recycled holder showed before.
    playButton.setOnClickListener(new PlayClickListener(this, position));
    videoView.setOnClickListener(new VideoClickListener(this, position));
    likeText.setOnClickListener(new LikeClickListener(this, item));
    commentLayout.setOnClickListener(new CommentBarClickListener(this, item));
    shareImage.setOnClickListener(new ShareClickListener(this, item));
    watchText.setOnClickListener(new WatchClickListener(this, item));
    commentText.setOnClickListener(new CommentCountClickListener(this, item));
    reportImage.setOnClickListener(new ReportToggleListener(this));
    reportText.setOnClickListener(new ReportClickListener(this, item));

    // Only the first feed entry resumes from the saved playPosition; every other entry starts from
    // the beginning.
    if (position == 0) {
      videoView.seekTo(playPosition);
    } else {
      videoView.seekTo(0);
    }
    // The voice toggle stays hidden until onVideoReady shows it with the current mute state.
    voiceImage.setVisibility(View.GONE);

    voiceImage.setOnClickListener(new ScrollToggleClickListener(this));
    topShadow.setOnClickListener(shadowClickListener);
    bottomShadow.setOnClickListener(shadowClickListener);
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // Below API 17 this is the only readiness signal, because MEDIA_INFO_VIDEO_RENDERING_START
    // exists only from API 17. Newer devices wait for that info in onInfo, so the cover is not
    // removed before a frame is drawn.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      onVideoReady();
    }
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {

  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

  }

  @Override
  public void setActive(View view, int position) {
    // If immersive mode is already on, the shadows and shapeView vanish at once without animation.
    // shadowHidden is set so that a later hideShadows does nothing. The static flag is then set on
    // every activation.
    if (MainActivity.isImmersive) {
      bottomShadow.setAlpha(0);
      topShadow.setAlpha(0);
      bottomShadow.setVisibility(View.GONE);
      topShadow.setVisibility(View.GONE);
      shapeView.setAlpha(0);
      shadowHidden = true;
    }
    MainActivity.isImmersive = true;
    if (callback != null) {
      callback.onVideoShown();
    }
    // Hands commentText and the item's vid to the playback controller before any playback starts.
    VideoPlaybackController.getInstance().setCountTarget(commentText, item.vid);
    // Playback starts automatically only when the pref is enabled, a network is available and
    // videoView.isPlaying() is false. Otherwise the cover and play button stay.
    if (Prefs.isAutoPlayEnabled() && NetworkUtils.isNetworkAvailable(itemView.getContext()) && !videoView.isPlaying()) {
      VideoPlaybackController.getInstance().attachPlayer(this, videoView, false);
      // position is stored for onCompletion, which passes it to the callback.
      this.position = position;
      onPlayStart();
    }
  }

  /**
   * Switches from the cover to live video once a frame is ready. It keeps the screen on, shows the
   * video, and cancels any fade still running on the cover before fading it out. It then hides the
   * spinner and shows the voice toggle matching the device mute state.
   */
  public void onVideoReady() {
    videoView.setKeepScreenOn(true);
    // ShowShadowsRunnable runs 3 seconds after the first frame.
    videoView.postDelayed(new ShowShadowsRunnable(this), 3000);
    videoView.setAlpha(1);
    if (shapeView.getAlpha() != 0) {
      shapeView.setAlpha(0);
    }
    cancelAnimation(coverImage);
    fadeOut(coverImage); // video ready
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    voiceImage.setVisibility(View.VISIBLE);
    setVoiceIcon(DeviceInfo.isVolumeMuted());
  }

  /**
   * There are three paths, depending on videoView.isPlaying() and isPaused(). The first shows the play button and
   * releases keep-screen-on, the second restores the playing UI, and the third attaches the player
   * and starts from scratch.
   */
  public void togglePlayback(int position) {
    if (videoView.isPlaying()) {
      videoView.pause();
      videoView.setKeepScreenOn(false);
      playButton.setVisibility(View.VISIBLE);
      playButton.setImageResource(R.drawable.bt_play_start);
      voiceImage.setVisibility(View.GONE);
    } else if (videoView.isPaused()) {
      videoView.resume();
      videoView.setKeepScreenOn(true);
      playButton.setImageResource(R.drawable.bt_play_pause);
      voiceImage.setVisibility(View.VISIBLE);
      hidePlayButton();
    } else {
      // Neither playing nor paused, as after bind or deactivate stop the view, so playback starts
      // from scratch. This path passes true to attachPlayer where setActive passes false.
      VideoPlaybackController.getInstance().attachPlayer(this, videoView, true);
      shapeView.setAlpha(0);
      playButton.setImageResource(R.drawable.bt_play_pause);
      this.position = position;
      videoView.setKeepScreenOn(true);
      onPlayStart();
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Stops the view and reports this holder's position to the callback. It then logs a
    // play-through and the watch duration.
    pauseVideo();
    if (callback != null) {
      callback.onPositionSelected(position, this);
    }
    // A videoPath containing http is logged as online; anything else is logged as offline.
    if (videoPath.contains("http")) {
      Analytics.track("immerse_feed", "videoview_playall", "on");
    } else {
      Analytics.track("immerse_feed", "videoview_playall", "offline");
    }
    if (playStartTime != 0) {
      // Whole seconds: a play started at 1000 s and completed at 1042 s reports "42". Zeroing the
      // start afterwards stops a repeated completion from reporting again.
      long duration = System.currentTimeMillis() / 1000 - playStartTime;
      playStartTime = 0;
      Analytics.track("duration", "videodisplay", String.valueOf(duration));
    }
  }

  /**
   * Same steps as reset for a holder that scrolled away, plus removal of the two bind tasks and a
   * slide event.
   */
  @Override
  public void deactivate(View view, int position) {
    Logger.logInfo("ScrollVideo", "deactivate:position:" + position);
    removeTask(commentCountRunnable);
    cancelTask(featuredCommentRunnable);
    shapeView.setAlpha(1);
    pauseVideo();
    resetPlayer();
    playPosition = 0;
    reportText.setVisibility(View.GONE);
    reportExpanded = false;
    Analytics.track("immerse_feed", "slide", "");
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    // Returns true only for the three handled codes, so every other code is reported as unhandled.
    boolean handled = true;
    switch (what) {
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        progressBar.setVisibility(View.VISIBLE);
        break;
      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        progressBar.setVisibility(View.GONE);
        break;
      case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
        onVideoReady();
        break;
      default:
        handled = false;
    }

    return handled;
  }

  @Override
  public void onAnimationCancel(View animator) {

  }

  /**
   * Hides the animated view once its animation ends, leaving a fully faded view GONE rather than
   * merely transparent.
   */
  @Override
  public void onAnimationEnd(View animation) {
    animation.setVisibility(View.GONE);
  }

  /**
   * Restores the pre-play look: cover opaque and visible over a transparent video view, play
   * button with the start icon, spinner and voice toggle hidden, and the screen allowed to sleep.
   * Called from bind via resetViews, and from reset, deactivate and onError.
   */
  public void resetPlayer() {
    videoView.setKeepScreenOn(false);
    cancelAnimation(coverImage);
    videoView.setAlpha(0);
    coverImage.setAlpha(1);
    coverImage.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.VISIBLE);
    playButton.setImageResource(R.drawable.bt_play_start);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    voiceImage.setVisibility(View.GONE);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // After an error, the cover and play button come back, so a later tap goes through
    // togglePlayback again. Returning true reports the error as handled.
    resetPlayer();
    if (shapeView.getAlpha() != 0) {
      shapeView.setAlpha(0);
    }
    return true;
  }

  @Override
  public void onVideoProgress(MediaPlayer mp, int currentTime, int duration) {
    // Only clips of at least 5000 ms hide the shadows, and only during their last 3000 ms. For a
    // 10000 ms clip this fires from 7000 on, posting again on each progress tick; a 4000 ms clip
    // never triggers it.
    if (duration >= 5000 && currentTime >= duration - 3000) {
      bottomShadow.post(new HideShadowsRunnable(this));
    }
  }
}
