/*
 * Shows one video page: the cover, the caption, the like, comment and view counts, and a comment
 * list, and plays the video inline in a TextureVideoView. setVideo must be called before loadData
 * runs, because loadData, which BaseFragment runs once, fills every widget from the VideoItem and
 * creates the comment adapter that addComment later updates. BaseFragment's visibility hooks and
 * the activity's onStart and onStop drive playback. Becoming visible records the start second and
 * may autoplay; becoming hidden stops the video, restores the cover and tracks how long the page
 * was seen. MediaPlayer callbacks swap the cover for the video once frames render, and swap it
 * back on completion or error.
 */
package com.meltebex.shortvideo.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltebex.shortvideo.adapter.CommentListAdapter;
import com.meltebex.shortvideo.cache.ImageLoader;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.DensityUtil;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.util.IntentUtil;
import com.meltebex.shortvideo.util.Logger;
import com.meltebex.shortvideo.util.Prefs;
import com.guyonantv.shortvideo.R;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.waynell.videolist.widget.TextureVideoView;
import com.waynell.videolist.widget.MediaPlayerCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        MediaPlayerCallback {
    private static final String TAG = "MainPageFragment";

    private View videoLayout;
    private TextureVideoView videoView;
    private ImageView coverImage;
    private ImageView playImage;
    private ImageView voiceImage;
    private ProgressBar videoProgress;
    private TextView captionText;
    private RecyclerView commentList;
    private View bottomLayout;
    private TextView likeText;
    private TextView commentText;
    private TextView viewCountText;
    private ImageView shareImage;
    private View inputLayout;
    private EditText inputEdit;
    private ImageView sendImage;
    private CommentListAdapter commentAdapter;
    /**
     * Supplied by setVideo; the click handlers and playback code use it without a null check, so
     * it must be set before the page is used.
     */
    private VideoItem videoItem;
    /**
     * Page index; onStart and onStop compare it with MainApplication.selectedPagePosition, and it
     * is written to the log.
     */
    private int position;
    private List<Comment> comments;
    private boolean current;
    private boolean started;
    /**
     * Path picked by the last getVideoPath call, either a local file or the remote url;
     * onCompletion reads it to tell online plays from offline ones.
     */
    private String videoUrl;
    /**
     * Whole seconds of SystemClock.elapsedRealtime at the moment the page became visible, or 0
     * while no visible span is open.
     */
    private long visibleStartTime;
    protected int playState = 0;

    /**
     * Inserts a comment for this video into the shown list; a null comment or one for another
     * video is ignored. loadData must have run first, because commentAdapter is created only
     * there.
     */
    public void addComment(Comment comment) {
        if (comment != null && videoItem.vid.equals(comment.vid)) {
            int index = 0;
            Comment newComment = new Comment(comment.vid, comment.userId, comment.avatar, comment.userName,
                    comment.fullName, comment.text, comment.createdAt, comment.recommended);
            if (comments == null) {
                comments = new ArrayList<>();
            }
            int count = comments.size();
            // The new comment goes before the first not recommended entry. If all are recommended, it
            // goes after the last one. For example, flags [true, true, false] give index 2,
            // [true, true] gives 2, and an empty list gives 0.
            for (int i = 0; i < count; i++) {
                if (!comments.get(i).recommended) {
                    index = i;
                    break;
                }
                index = i + 1;
            }
            comments.add(index, newComment);
            commentAdapter.notifyDataSetChanged();
            // Writes the list back so that the VideoItem carries the new comment as well.
            videoItem.comments = comments;
        }
    }

    /**
     * Stores the item and the page index only; loadData reads the item once, so this must come
     * first.
     */
    public void setVideo(VideoItem videoItem, int position) {
        this.videoItem = videoItem;
        this.position = position;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field shows the normal send icon, and any text shows the pressed one.
        if (TextUtils.isEmpty(s.toString())) {
            sendImage.setImageResource(R.drawable.ic_send_normal);
        } else {
            sendImage.setImageResource(R.drawable.ic_send_pressed);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logger.logInfo(TAG, "onInvisible >> position :" + position);
        stopPlayback();

        // A value of 0 means no span is open, so a repeated hidden event tracks nothing. For
        // example, visible at second 100 and hidden at second 104 gives a duration of 4, which is
        // tracked; spans of 0 or 1 second are dropped.
        if (visibleStartTime != 0) {
            long duration = (SystemClock.elapsedRealtime() / 1000) - visibleStartTime;
            visibleStartTime = 0;
            if (duration > 1) {
                Analytics.track("duration", "videodisplay", String.valueOf
                        (duration));
            }
        }
    }

    @Override
    protected void onVisible() {
        // The base class cancels any delayedLoader still waiting from setUserVisibleHint.
        super.onVisible();
        Logger.logInfo(TAG, "onVisible >> position :" + position);
        // Same clock and the same unit as the subtraction in onInvisible.
        visibleStartTime = SystemClock.elapsedRealtime() / 1000;
        if (Prefs.isAutoPlayEnabled()) {
            startPlayback();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    public void initViews() {
        videoLayout = findView(R.id.video_layout);
        videoView = (TextureVideoView) findView(R.id.video_view);
        coverImage = (ImageView) findView(R.id.cover_img);
        playImage = (ImageView) findView(R.id.play_img);
        voiceImage = (ImageView) findView(R.id.voice_img);
        videoProgress = (ProgressBar) findView(R.id.video_progress);
        captionText = (TextView) findView(R.id.caption_text_tv);
        commentList = (RecyclerView) findView(R.id.comment_recylerview);
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));

        bottomLayout = findView(R.id.bottom_layout);
        likeText = (TextView) findView(R.id.like_tv);
        commentText = (TextView) findView(R.id.comment_tv);
        viewCountText = (TextView) findView(R.id.view_count_tv);
        shareImage = (ImageView) findView(R.id.share_img);

        inputLayout = findView(R.id.input_layout);
        inputEdit = (EditText) findView(R.id.input_et);
        sendImage = (ImageView) findView(R.id.send_img);

        videoView.setOnClickListener(this);
        playImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        likeText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        videoView.setMediaPlayerCallback(this);

        sendImage.setOnClickListener(this);

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        // The video box is 60 dp narrower than the screen, with a height ratio of 0.558. For
        // example, on a 1080 px screen where 60 dp is 180 px, the box is 900 by 502 px.
        params.width = DeviceInfo.getInstance().getScreenWidth() - DensityUtil.dpToPx(60.0f);
        params.height = (int) (params.width * 0.558f);
    }

    @Override
    public void loadData() {
        // Without a VideoItem nothing is filled in and no adapter is created.
        if (videoItem != null) {
            Logger.logInfo(TAG, " userName>>> " + videoItem.userName);
            ImageLoader.getInstance().loadImage(getActivity(), videoItem.coverUrl, coverImage);
            ImageLoader.getInstance().loadBackground(getActivity(), videoItem.coverUrl, videoLayout);
            captionText.setText(videoItem.caption);

            commentText.setText(videoItem.commentCount);
            viewCountText.setText(String.valueOf(videoItem.viewCount));
            updateLikeState();

            // A missing list is replaced by an empty one so the adapter always has a list; this is
            // the same list object that addComment later inserts into.
            comments = videoItem.comments != null ? videoItem.comments : new ArrayList<Comment>();
            commentAdapter = new CommentListAdapter(getActivity(), comments);
            commentList.setAdapter(commentAdapter);
        }
    }

    // Prefers an already downloaded local file over the remote url
    protected String getVideoPath() {
        // Asks the downloader library where it would have saved this url; that path is used only
        // if the file is actually there.
        videoUrl = FileDownloadUtils.getDefaultSaveFilePath(videoItem.url);
        if (TextUtils.isEmpty(videoUrl) || !new File(videoUrl).exists()) {
            videoUrl = videoItem.url;
        }
        return videoUrl;
    }

    /**
     * Does nothing while the video is already playing. Otherwise it sets the path, starts the
     * player and shows the progress bar; the cover stays up until onVideoReady hides it along with
     * the bar.
     */
    private void startPlayback() {
        if (videoView != null && !videoView.isPlaying()) {
            videoUrl = getVideoPath();
            Logger.logInfo(TAG, "setActive  >>> videoUrl >>> " + videoUrl);
            if (videoUrl != null) {
                videoView.setVideoPath(videoUrl);
                videoView.start();
                playImage.setVisibility(View.GONE);
                // A path containing "http" counts as streamed and any other path as a local
                // download for the start event.
                if (videoUrl.contains("http")) {
                    Analytics.track("Mainpage", "videoview_playstart", "on");
                } else {
                    Analytics.track("Mainpage", "videoview_playstart", "offline");
                }
            }
            if (videoProgress != null) {
                videoProgress.setVisibility(View.VISIBLE);
            }
            started = true;
        }
    }

    /**
     * Does nothing before initViews has set videoView; otherwise it stops the player and brings
     * back the cover and the start icon.
     */
    private void stopPlayback() {
        if (videoView != null) {
            playState = 2;
            videoView.stop();
            showCover();
        }
    }

    private void togglePlayback() {
        // Three-way toggle: the isPlaying() branch shows the start icon, the isPaused()
        // branch hides it, and otherwise playback starts from the beginning.
        if (videoView.isPlaying()) {
            videoView.pause();
            playImage.setVisibility(View.VISIBLE);
            playImage.setImageResource(R.drawable.bt_play_start);
            voiceImage.setVisibility(View.GONE);
        } else if (videoView.isPaused()) {
            videoView.resume();
            playImage.setImageResource(R.drawable.bt_play_pause);
            voiceImage.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.GONE);
        } else {
            startPlayback();
        }
    }

    /**
     * Swaps the cover for the live video and shows the voice button with the icon for the current
     * mute state.
     */
    public void onVideoReady() {
        // Reached from the rendering-start info callback, or from onPrepared below API 17.
        videoView.setAlpha(1);
        coverImage.setVisibility(View.GONE);
        if (videoProgress != null) {
            videoProgress.setVisibility(View.GONE);
        }
        voiceImage.setVisibility(View.VISIBLE);
        setVoiceIcon(DeviceInfo.isVolumeMuted());
    }

    /**
     * Returns the page to its idle look. The video is hidden with alpha 0 instead of visibility,
     * so it keeps its place in the layout and still receives the clicks that restart playback.
     */
    public void showCover() {
        voiceImage.setVisibility(View.GONE);
        videoView.setAlpha(0);
        coverImage.setAlpha(1);
        coverImage.setVisibility(View.VISIBLE);
        playImage.setVisibility(View.VISIBLE);
        playImage.setImageResource(R.drawable.bt_play_start);
        if (videoProgress != null) {
            videoProgress.setVisibility(View.GONE);
        }
    }

    public boolean isCurrentPage() {
        if (MainApplication.selectedPagePosition == position) {

        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // A tap on the video and a tap on the play button both go through the same three-way
        // toggle.
        switch (v.getId()) {
            case R.id.video_view:
                togglePlayback();
                break;
            case R.id.play_img:
                togglePlayback();
                break;
            case R.id.voice_img:
                // Flips the device mute state, then reads it back to choose the icon instead of
                // assuming the flip worked.
                if (DeviceInfo.isVolumeMuted()) {
                    DeviceInfo.restoreVolume();
                } else {
                    DeviceInfo.muteVolume();
                }
                setVoiceIcon(DeviceInfo.isVolumeMuted());
                break;
            case R.id.like_tv:
                Logger.logInfo(TAG, "onClick >>> like");
                // Each toggle moves the like count by one and stores the flag through DbHelper.
                // Only a like is tracked, never the undo.
                if (videoItem.likedByMe) {
                    // 取消点赞
                    videoItem.likedByMe = false;
                    videoItem.likeCount--;
                    DbHelper.updateVideoFlag(videoItem.vid, false);
                } else {
                    videoItem.likedByMe = true;
                    videoItem.likeCount++;
                    DbHelper.updateVideoFlag(videoItem.vid, true);
                    //点赞统计
                    Analytics.track("videolike",videoItem.userName, "");
                }

                updateLikeState();
                break;
            case R.id.comment_tv:
                // Opens the comment input for this video id.
                IntentUtil.openCommentInput(getActivity(), videoItem.vid);
                break;
            case R.id.share_img:
                // The link embeds the video id. videoItem.coverUrl, the resolved cover image url, is
                // passed along to the share dialog.
                String link = "http://share.example/static/web/index.html?id=" + videoItem.vid;

                String subject = "Tonton video kocak di Klipria yuk!";
                // The shared text is the subject, a space, and then the link.
                String body = subject + " " + link;
                IntentUtil.openShareDialog(getActivity(), body, videoItem.coverUrl, link, subject);
                //分享统计
                Analytics.track("Mainpage", "share", "");
                break;
            default:
                break;
        }
    }

    /**
     * Picks the liked or the plain icon from likedByMe and shows the current like count.
     */
    private void updateLikeState() {
        //更改赞的状态
        if (videoItem.likedByMe) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_main_like_pressed);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size; without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeText.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_main_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeText.setCompoundDrawables(drawable, null, null, null);
        }
        likeText.setText(String.valueOf(videoItem.likeCount));
    }

    private void setVoiceIcon(boolean isMuted) {
        if (isMuted) {
            voiceImage.setImageResource(R.drawable.ic_mute_selecter);
        } else {
            voiceImage.setImageResource(R.drawable.ic_voice_selector);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the page whose position equals MainApplication.selectedPagePosition reacts to onStart and
        // onStop, which start and end its visible span along with the activity.
        if (MainApplication.selectedPagePosition == position) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (MainApplication.selectedPagePosition == position) {
            onInvisible();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // MEDIA_INFO_VIDEO_RENDERING_START exists only from API 17, so older systems reveal the
        // video as soon as it is prepared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            onVideoReady();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
        // videoUrl still holds the path that startPlayback set, which decides between the online
        // and the offline completion event.
        if (videoUrl.contains("http")) {
            Analytics.track("Mainpage", "videoview_playall", "on");
        } else {
            Analytics.track("Mainpage", "videoview_playall", "offline");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logInfo(TAG, "onError >>>. what " + what);
        // The cover and start icon come back so the user can try again, and returning true reports
        // the error as handled.
        showCover();
        return true;
    }

    @Override
    public void onVideoProgress(MediaPlayer mp, int what, int extra) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean ret = false;
        // Only rendering start is consumed; every other info code returns false.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            onVideoReady();
            ret = true;
        }
        return ret;
    }
}
