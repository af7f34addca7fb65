/*
 * Sign-in screen that offers Facebook or Twitter login or skipping, and marks first start in Prefs
 * when created. Skip and back both go through goToMainAndFinish, which opens MainActivity unless
 * the launching intent set action_from_flag to 100. Activity results are forwarded to LoginHelper
 * so the SDK flows can return, and login successes continue in UserLoginTask on the UI thread.
 */
package com.meltebex.shortvideo.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltebex.shortvideo.activity.BaseActivity;
import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.Logger;
import com.meltebex.shortvideo.util.Prefs;
import com.guyonantv.shortvideo.R;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener, LoginListener {

	private TextView skipText;
	private ImageView facebookButton;
	private ImageView instagramButton;
	private ImageView twitterButton;

	/**
	 * Read from the action_from_flag extra, which defaults to 0. The value 100 makes this screen
	 * close without opening MainActivity.
	 */
	private int actionFlag = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		initViews();
		readIntentExtras();
		Prefs.setFirstStart(true);
	}

	private void initViews() {
		skipText = (TextView) findViewById(R.id.skip_tv);
		facebookButton = (ImageView) findViewById(R.id.fb_login);
		instagramButton = (ImageView) findViewById(R.id.ins_login);
		twitterButton = (ImageView) findViewById(R.id.tw_login);

		skipText.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		instagramButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		actionFlag = getIntent().getIntExtra("action_from_flag", 0);
	}

	final void goToMainAndFinish() {
		// For example, a flag of 100 only finishes this screen; 0 or any other value starts
		// MainActivity first.
		if (actionFlag != 100) {
			startActivity(new Intent(UserLoginActivity.this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void onLoginSuccess(LogInUser user, int loginType) {
		Logger.logInfo("loginActivity", " >>>name: " + user.getFirstname() + " >>>url:" + user.getProfilePictureUrl());
		if (loginType == 1) {
			Analytics.track("login", "unlogin_startpage", "success_fb");
		} else if (loginType == 3) {
			Analytics.track("login", "unlogin_startpage", "success_tw");
		}
		// UserLoginTask continues on the UI thread with the login type and the user.
		runOnUiThread(new UserLoginTask(this, loginType, user));
	}

	@Override
	public void onLoginError(String message, int loginType) {
		Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LoginHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back behaves like skip, so it may open MainActivity before finishing.
		goToMainAndFinish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip_tv:
			goToMainAndFinish();
			Analytics.track("login", "unlogin_startpage", "skip");
			break;
		case R.id.ins_login:
			Toast.makeText(UserLoginActivity.this, "login fail", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tw_login:
			LoginHelper.loginWithTwitter(UserLoginActivity.this, UserLoginActivity.this);
			Analytics.track("login", "unlogin_startpage", "sign_tw");
			break;
		case R.id.fb_login:
			LoginHelper.loginWithFacebook(UserLoginActivity.this, UserLoginActivity.this);
			Analytics.track("login", "unlogin_startpage", "sign_fb");
			break;
		default:
			break;
		}
	}
}
