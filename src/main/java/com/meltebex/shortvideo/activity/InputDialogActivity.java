/*
 * Bottom-anchored input window for writing a comment on the video whose id comes in the
 * "comment_vid" extra. onCreate sizes the window to full width and content height at the bottom of
 * the screen, then binds the input and the send icon. Sending saves the comment to local history,
 * posts it through CommentPoster and records it as CommentPoster.currentComment. It then hides the
 * keyboard and closes the window 400 ms later. A touch released on the activity outside the input
 * closes it and opens MainPageActivity.
 */
package com.meltebex.shortvideo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.login.LogInUser;
import com.meltebex.shortvideo.login.LoginHelper;
import com.meltebex.shortvideo.login.LoginListener;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.url.CommentPoster;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.Prefs;
import com.guyonantv.shortvideo.R;

/**
 * 输入弹窗Activity
 */
public class InputDialogActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LoginListener {

    EditText inputEdit;
    PopupWindow loginPopup;
    private ImageView sendImage;
    private String commentVid;
    /**
     * Built when the field is initialized and attached to the input field in initViews.
     */
    private View.OnKeyListener keyListener = new InputDialogKeyListener(this);

    /**
     * 打开/关闭键盘
     * @param focused 是否打开
     */
    private void setInputFocusDelayed(boolean focused) {
        if (inputEdit != null) {
            // The 200 ms delay lets focus changes and layout settle before the toggle runs.
            // Nothing is posted if the input has not been bound yet.
            inputEdit.postDelayed(new SoftInputToggler(this, focused), 200);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            // The send icon switches to its pressed image once the field holds any text, and back
            // to the normal image when it is empty.
            sendImage.setImageResource(R.drawable.ic_send_normal);
        } else {
            sendImage.setImageResource(R.drawable.ic_send_pressed);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released on the activity itself closes it and opens the main page. This
        // returns true, so the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            returnToMainPage();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to LoginHelper, so a sign-in started from the login popup can get its
        // result.
        LoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.input_et);
        sendImage = (ImageView) findViewById(R.id.send_img);
        inputEdit.addTextChangedListener(this);
        // Keys typed in the field go to the listener created at field initialization.
        inputEdit.setOnKeyListener(keyListener);
        sendImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the send icon is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.send_img) {
            sendComment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View root = window.getDecorView();
        // Clears any padding on the window decor, so the input bar can reach the screen edges.
        root.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // Example: on a 1080-px-wide screen the window becomes 1080 wide, only as tall as its
        // layout, and pinned to the bottom.
        window.setAttributes(params);

        setContentView(R.layout.dialog_fragment_input);
        initViews();
        // commentVid is null when the intent has no "comment_vid" extra.
        readCommentVid();
    }

    /**
     * 读取评论Vid
     */
    private void readCommentVid() {
        commentVid = getIntent().getStringExtra("comment_vid");
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        if (Prefs.isLoggedIn()) {
            String content = inputEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "No entry", Toast.LENGTH_SHORT).show();
            } else {
                Comment comment = DbHelper.newHistoryItem(content, commentVid);
                DbHelper.insertHistory(comment);
                CommentPoster.postComment(comment);
                // Set after postComment returns, so the post call still sees the previous value.
                CommentPoster.currentComment = comment;
                inputEdit.getEditableText().clear();
                inputEdit.clearFocus();
                // Focus is cleared first and the keyboard toggle runs 200 ms later; the close at
                // 400 ms then comes after it.
                setInputFocusDelayed(false);
                Analytics.track("comment", "addcomment", "");
                // Posting through the send icon runs the close runnable on the UI thread after the
                // delay.
                sendImage.postDelayed(new InputDialogCloseRunnable(this), 400);
            }
        } else {
            // When not logged in, the keyboard is hidden and the login dialog is posted for 400
            // ms later. Nothing is stored or sent.
            setInputFocusDelayed(false);
            inputEdit.clearFocus();
            sendImage.postDelayed(new InputDialogShowLoginRunnable(this), 400);
        }
    }

    /**
     * 展示登录
     */
    final void showLoginDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_login, null);
        // A focusable popup that fills the screen takes key and touch input away from the input
        // window while it is shown.
        loginPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.ins_login).setOnClickListener(new InputDialogLoginFailClickListener(this));
        view.findViewById(R.id.fb_login).setOnClickListener(new InputDialogFacebookLoginClickListener(this));
        view.findViewById(R.id.tw_login).setOnClickListener(new InputDialogTwitterLoginClickListener(this));
        loginPopup.setTouchable(true);
        loginPopup.setTouchInterceptor(new InputDialogTouchListener(this));
        loginPopup.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the decor view and centered, with no offset.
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

    /**
     * 返回主页
     */
    final void returnToMainPage() {
        // finish is called before startActivity, so this window closes whether or not the main
        // page starts.
        finish();
        Intent intent = new Intent(this, MainPageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the main page start with its own task instead of inside this
        // dialog-style activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("launch_action", 3);
        startActivity(intent);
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
        runOnUiThread(new InputDialogLoginRunnable(this, type, user));
    }

    @Override
    public void onLoginError(String reason, int type) {
        if (isFinishing()) return;
        // The reason text is shown from the UI thread, and only while the activity is not
        // finishing.
        runOnUiThread(new InputDialogToastRunnable(this, reason));
    }
}
