/*
 * Shows the comment list for one video and lets a logged-in user post a comment. onCreate binds
 * the views and requests the list; the list callback then calls refreshCommentList, which sets up
 * the adapter on the UI thread. Sending builds a Comment from saved preferences, inserts it into
 * the visible list, saves it to local history and posts it to the server, in that order. A user
 * who is not logged in gets a login popup instead, and its results return through the
 * LoginListener methods, which move UI work onto the UI thread. A global layout listener shows the
 * send button only while the keyboard seems to be up.
 */
package com.meltebex.shortvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltebex.shortvideo.adapter.CommentListAdapter;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.login.LogInUser;
import com.meltebex.shortvideo.login.LoginHelper;
import com.meltebex.shortvideo.login.LoginListener;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.CommentCountRequest;
import com.meltebex.shortvideo.url.CommentRequest;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.DeviceInfo;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.util.StatusBarUtils;
import com.meltebex.shortvideo.util.UrlEncoder;
import com.guyonantv.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Activity
 * 展示评论列表，发布评论等
 */
public class CommentActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        LoginListener {

    RecyclerView commentList;
    CommentListAdapter adapter;
    List<Comment> comments;
    ProgressBar progressBar;
    PopupWindow loginPopup;
    /**
     * Comes from the intent's "action" extra and is used both in the list request and in every
     * posted comment; it is null when the extra is missing.
     */
    String videoId;
    private ImageView backButton;
    private EditText inputEdit;
    private RelativeLayout bottomLayout;
    private TextView sendButton;
    /**
     * Read from the intent's "from" extra and sent as the label of the comment analytics event.
     */
    private String from;
    /**
     * Tracks the send button's visibility, so onGlobalLayout, which runs on every layout pass,
     * touches the view only when the state flips.
     */
    private boolean sendVisible;

    /**
     * 返回该评论构造
     *
     * @param content 输入内容
     * @return 评论
     */
    private Comment buildComment(String content) {
        Comment comment = new Comment();
        comment.vid = videoId;
        comment.userId = Prefs.getUserId();
        comment.userName = Prefs.getFirstName();
        comment.text = content;
        // The timestamp is in seconds, so 12345678 ms becomes 12345.
        comment.createdAt = System.currentTimeMillis() / 1000;
        comment.avatar = Prefs.getHeadUrl();
        // A non-recommended comment is placed after the pinned ones by showComment.
        comment.recommended = false;
        return comment;
    }

    /**
     * 展示评论
     *
     * @param comment 评论内容
     */
    private void showComment(Comment comment) {
        // Inserts the comment before the first unpinned one, so [pinned, pinned, plain] gives 2
        // and an empty list gives 0. If every comment is pinned, it goes after them, so
        // [pinned, pinned] gives 2.
        int position = 0;
        // comments may still be null here, for example when no list has been assigned yet; the new
        // list then holds only this comment.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        for (int i = 0, size = comments.size(); i < size; i++) {
            if (comments.get(i).recommended) {
                position = i + 1;
            } else {
                position = i;
                break;
            }
        }

        comments.add(position, comment);
        // A new adapter is built and set instead of notifying the old one, so the whole list is
        // bound again from the start.
        adapter = new CommentListAdapter(this, comments);
        commentList.setAdapter(adapter);
    }

    /**
     * 上传评论内容
     *
     * @param comment 评论
     */
    private void postComment(Comment comment) {
        // Free-text values are URL-encoded, so an & or = in a name or message cannot split the
        // form body. vid, time and device id are appended as they are.
        String userName = UrlEncoder.encode(comment.userName);
        String avatar = UrlEncoder.encode(comment.avatar);
        String text = UrlEncoder.encode(comment.text);
        StringBuilder builder = new StringBuilder();
        builder.append("vid=").append(videoId);
        builder.append("&created_time=").append(comment.createdAt);
        builder.append("&username=").append(userName);
        builder.append("&profile_picture=").append(avatar);
        builder.append("&text=").append(text);
        builder.append("&imei=").append(DeviceInfo.getDeviceId());
        String args = builder.toString();
        CommentRequest request = new CommentRequest(args);
        // By the time the server replies, the comment is already shown and stored locally, and a
        // failed post does not undo either step.
        request.listener = new CommentLogCallback(this);
        ApiClient.getInstance().send(request);
    }

    private void initViews() {
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        backButton = (ImageView) findViewById(R.id.img_back);
        progressBar = (ProgressBar) findViewById(R.id.progress_commit);
        // Back and send clicks go to small listener objects that hold this activity, not to this
        // class's own onClick.
        backButton.setOnClickListener(new CommentCloseListener(this));
        Intent intent = getIntent();
        videoId = intent.getStringExtra("action");
        from = intent.getStringExtra("from");
        inputEdit = (EditText) findViewById(R.id.input_et);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        sendButton = (TextView) findViewById(R.id.send_tv);
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        inputEdit.addTextChangedListener(this);

        Window window = getWindow();
        View root = window.getDecorView();
        // The listener fires on every layout of the whole window, for example when the keyboard
        // opens or closes, and drives onGlobalLayout.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send label is drawn in one fully opaque color while the field is empty and in
        // another once it holds any text.
        if (TextUtils.isEmpty(s.toString())) {
            sendButton.setTextColor(0xFFCBCACB);
        } else {
            sendButton.setTextColor(0xFF06D5E8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void showSendButton() {
        if (!sendVisible) {
            sendVisible = true;
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideSendButton() {
        if (sendVisible) {
            sendVisible = false;
            sendButton.setVisibility(View.GONE);
        }
    }

    private boolean isKeyboardVisible() {
        int[] location = new int[2];
        inputEdit.getLocationInWindow(location);
        // The keyboard counts as up when the input's top sits more than 100 px above its resting
        // place at the bottom. Example: a 1920 screen with a 120 bottom bar gives a threshold of
        // 1700, so an input at y 1000 counts as raised and one at y 1800 does not.
        int threshold = DeviceInfo.getInstance().getScreenHeight() - bottomLayout.getHeight() - 100;

        return threshold > location[1];
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the closing activity uses out_from_top instead of the
        // default exit transition; 0 leaves the incoming screen without an animation.
        overridePendingTransition(0, R.anim.out_from_top);
    }

    /**
     * 请求评论列表
     */
    private void loadComments() {
        // videoId has to be set before this runs; onCreate calls initViews first for that reason.
        CommentCountRequest request = new CommentCountRequest(videoId);
        request.listener = new CommentListCallback(this);
        ApiClient.getInstance().send(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to LoginHelper, so a sign-in started from the login popup can get its
        // result.
        LoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty because the buttons use their own listener objects set in initViews.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFFFF);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initViews();
        // This order matters: initViews sets videoId, which the request built here reads.
        loadComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the text watcher that initViews added to the input field.
        inputEdit.removeTextChangedListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass. The show and hide helpers only change the view when the state
        // actually flips.
        if (isKeyboardVisible()) {
            showSendButton();
        } else {
            hideSendButton();
        }
    }

    /**
     * 刷新列表
     */
    final void refreshCommentList() {
        // Does nothing once the activity is finishing, so a late list reply does not touch a
        // closing screen. Adapter setup is posted to the UI thread, because this may be called
        // from another thread.
        if (isFinishing()) return;
        runOnUiThread(new CommentAdapterSetupRunnable(this));
    }

    /**
     * 点击发送评论
     */
    final void onSendClicked() {
        if (Prefs.isLoggedIn()) {
            String content = inputEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "No entry", Toast.LENGTH_SHORT).show();
            } else {
                Comment comment = buildComment(content);
                // Shows the comment before saving or sending it, so it appears right away even if
                // the post later fails.
                showComment(comment);
                DbHelper.insertHistory(comment);
                // The input is cleared only after content has been copied into the comment.
                inputEdit.getEditableText().clear();
                hideKeyboard();
                postComment(comment);
                // from may be null when the intent had no "from" extra.
                Analytics.track("comment", "addcomment", from);
            }
        } else {
            hideKeyboard();
            showLoginDialog();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token; hiding the keyboard does nothing when the keyboard
        // is already hidden.
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * 展示登录
     */
    private void showLoginDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_login, null);
        // A focusable popup that fills the screen takes key and touch input away from the activity
        // while it is shown.
        loginPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.ins_login).setOnClickListener(new CommentLoginFailClickListener(this));
        view.findViewById(R.id.fb_login).setOnClickListener(new CommentFacebookLoginClickListener(this));
        view.findViewById(R.id.tw_login).setOnClickListener(new CommentTwitterLoginClickListener(this));
        loginPopup.setTouchable(true);
        loginPopup.setTouchInterceptor(new CommentTouchListener(this));
        // The empty background drawable is set so that touches outside the popup and the back key
        // reach it on platform versions that need a background for that.
        loginPopup.setBackgroundDrawable(new BitmapDrawable());
        loginPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Analytics.track("login", "unlogin_comment", "view");
    }

    /**
     * Facebook登录
     */
    final void loginWithFacebook() {
        LoginHelper.loginWithFacebook(this, this);
        Analytics.track("login", "unlogin_comment", "sign_fb");
    }

    /**
     * Twitter登录
     */
    final void loginWithTwitter() {
        LoginHelper.loginWithTwitter(this, this);
        Analytics.track("login", "unlogin_comment", "sign_tw");
    }

    @Override
    public void onLoginSuccess(LogInUser user, int type) {
        // 1: Facebook, 3: Twitter
        if (type == 1) {
            Analytics.track("login", "unlogin_comment", "success_fb");
        } else if (type == 3) {
            Analytics.track("login", "unlogin_comment", "success_tw");
        }

        // Analytics is recorded even when the activity is finishing; only the UI update is
        // skipped.
        if (isFinishing()) return;
        runOnUiThread(new CommentLoginRunnable(this, type, user));
    }

    @Override
    public void onLoginError(String reason, int type) {
        if (isFinishing()) return;
        // The reason text is shown from the UI thread, and only while the activity is not
        // finishing.
        runOnUiThread(new CommentToastRunnable(this, reason));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
