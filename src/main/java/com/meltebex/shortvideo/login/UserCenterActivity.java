/*
 * Account and settings screen. It shows either the signed-in user's name and avatar or the sign-in
 * buttons, and offers cache, autoplay and push switches, cache clearing, upload, language choice
 * and the version. onCreate finds views, then loads saved switch states, then attaches switch
 * listeners, so restoring the states does not fire those listeners. Sign-in goes through
 * LoginHelper with this activity as the LoginListener, and results arrive via onLoginSuccess or
 * onLoginError, which move their work onto the UI thread.
 */
package com.meltebex.shortvideo.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltebex.shortvideo.activity.BaseActivity;
import com.meltebex.shortvideo.cache.LocaleHelper;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.util.Analytics;
import com.meltebex.shortvideo.util.AppState;
import com.meltebex.shortvideo.util.AppVersion;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.util.StatusBarUtils;
import com.meltebex.shortvideo.widget.CircleImageView;
import com.meltebex.shortvideo.widget.CommonDialog;
import com.meltebex.shortvideo.widget.CommonDialogBuilder;
import com.meltebex.shortvideo.widget.LanguageDialog;
import com.guyonantv.shortvideo.R;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, LoginListener {

	private TextView editText;

	private TextView userNameText;
	private CircleImageView headImage;
	private ImageView backButton;

	private View logoutLayout;
	private View loginLayout;
	private ImageView facebookButton;
	private ImageView instagramButton;
	private ImageView twitterButton;
	private TextView logoutText;

	private TextView versionText;
	private RelativeLayout languageLayout;
	private TextView currentLanguageText;
	private LanguageDialog languageDialog;

	private SwitchCompat cacheSwitch;
	private SwitchCompat playSwitch;
	private SwitchCompat pushSwitch;
	private TextView uploadText;
	/**
	 * Package-visible, unlike the other views; initState fills it with the count from
	 * countHotCached.
	 */
	TextView cacheSizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		StatusBarUtils.setStatusBarColor(this, 0xff13eed4);
		// initViews must run first, because initState and the listener binding both use the views
		// it finds.
		initViews();
		initState();
		bindSwitchListeners();
	}


	/**
	 * Builds a confirm dialog whose OK button runs ClearCacheDialogListener and whose Cancel
	 * button runs DismissDialogListener, both bound to this activity. A tap outside the dialog
	 * cancels it as well.
	 */
	void showClearCacheDialog(Context context) {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle(R.string.clear_cache_title).setMessage(R.string.clear_cache_msg)
				.setPositiveButton(R.string.common_ok, new ClearCacheDialogListener(this))
				.setNegativeButton(R.string.common_cancel, new DismissDialogListener(this));
		CommonDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Finds the account views and routes taps on the sign-in buttons, logout, back arrow and
	 * language row to onClick. The settings rows get their own listeners in initSettingViews.
	 */
	private void initViews() {
		loginLayout = findViewById(R.id.login_layout);
		headImage = (CircleImageView) findViewById(R.id.head_img);
		userNameText = (TextView) findViewById(R.id.user_name_tv);
		backButton = (ImageView) findViewById(R.id.back_img);

		logoutLayout = findViewById(R.id.logout_layout);
		facebookButton = (ImageView) findViewById(R.id.fb_login);
		instagramButton = (ImageView) findViewById(R.id.ins_login);
		twitterButton = (ImageView) findViewById(R.id.tw_login);
		logoutText = (TextView) findViewById(R.id.logout_tv);
		versionText = (TextView) findViewById(R.id.version_tv);
		languageLayout = (RelativeLayout) findViewById(R.id.rl_language);
		currentLanguageText = (TextView) findViewById(R.id.tv_current_lan);


		facebookButton.setOnClickListener(this);
		instagramButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		initSettingViews();
	}

	/**
	 * Looks up the settings views and fills version and language text. versionText and
	 * currentLanguageText are found in initViews, so this must stay the last step there.
	 */
	private void initSettingViews() {
		cacheSwitch = (SwitchCompat) findViewById(R.id.set_common_cache);
		playSwitch = (SwitchCompat) findViewById(R.id.set_common_play);
		pushSwitch = (SwitchCompat) findViewById(R.id.set_common_push);
		uploadText = (TextView) findViewById(R.id.upload_tv);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		uploadText.setOnClickListener(new UploadClickListener(this));
		findViewById(R.id.clear_cache_rl).setOnClickListener(new ClearCacheClickListener(this));
		editText = (TextView) findViewById(R.id.edit_tv);
		// onResume repeats this check so the link follows an unlock made while another screen
		// was on top.
		if (AppState.getInstance().isManualEditingEnabled()) {
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}
		editText.setOnClickListener(new EditClickListener(this));
		versionText.setText(String.valueOf(AppVersion.getVersionName()));
		// For example, a txt_current string of "Current" and a saved language "en" give "Current:
		// en".
		String tip = getString(R.string.txt_current) + ": %s";
		currentLanguageText.setText(String.format(tip, LocaleHelper.getSavedLanguage()));
	}

	private void bindSwitchListeners() {
		cacheSwitch.setOnCheckedChangeListener(new AutoCacheSwitchListener(this));
		playSwitch.setOnCheckedChangeListener(new AutoPlaySwitchListener(this));
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
	}

	private void initState() {
		// Cache and autoplay default to on when no value has been saved yet.
		boolean cacheEnabled = Prefs.getBoolean(Prefs.videoCacheKey, true);
		boolean playEnabled = Prefs.getBoolean(Prefs.autoPlayKey, true);
		boolean pushEnabled = Prefs.isPushNotifEnabled();
		cacheSwitch.setChecked(cacheEnabled);
		playSwitch.setChecked(playEnabled);
		pushSwitch.setChecked(pushEnabled);
		cacheSizeText.setText(String.valueOf(VideoCacheManager.getInstance().countHotCached()));

		refreshLoginState();
		// Created once here and reused on each tap of the language row.
		languageDialog = new LanguageDialog(this);
	}

	/**
	 * Chooses between the signed-in block (avatar, name, logout link) and the sign-in buttons
	 * using the Prefs login flag. It runs at start-up and again after logout.
	 */
	final void refreshLoginState() {
		if (Prefs.isLoggedIn()) {
			loginLayout.setVisibility(View.VISIBLE);
			logoutLayout.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
			// After logout the saved URL is empty, so no load starts and the view keeps its
			// current image.
			LoginHelper.loadAvatar(UserCenterActivity.this, headImage, Prefs.getHeadUrl());
			userNameText.setText(Prefs.getFirstName());

		} else {
			loginLayout.setVisibility(View.GONE);
			logoutLayout.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);
		}
	}

	private void showLanguageDialog() {
		languageDialog.show();
	}

	@Override
	public void onLoginSuccess(LogInUser user, int loginType) {
		// The analytics label follows the login type: 1 records a Facebook success and 3 a Twitter
		// success, and any other type records nothing.
		if (loginType == 1) {
			Analytics.track("login", "unlogin_center", "success_fb");
		} else if (loginType == 3) {
			Analytics.track("login", "unlogin_center", "success_tw");
		}
		// The rest of the success handling runs in UserCenterLoginTask on the UI thread, with the
		// login type and user.
		runOnUiThread(new UserCenterLoginTask(this, loginType, user));
	}

	@Override
	public void onLoginError(String message, int loginType) {
		// runOnUiThread runs the toast at once when already on the UI thread and otherwise queues
		// it there.
		runOnUiThread(new ToastRunnable(this, message));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.getInstance().isManualEditingEnabled()) {
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding is required: without it the Facebook CallbackManager and the Twitter auth
		// client never receive the sign-in result, so no listener call follows.
		super.onActivityResult(requestCode, resultCode, data);
		LoginHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Finishes with a custom exit animation instead of the default transition; the back arrow
		// in onClick also comes here.
		finish();
		overridePendingTransition(0, R.anim.out_from_top);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ins_login:
			// The Instagram button only shows a failure toast, and no sign-in is attempted.
			Toast.makeText(UserCenterActivity.this, "login fail", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tw_login:
			// The sign-in event is tracked right after the flow starts, whatever its outcome.
			LoginHelper.loginWithTwitter(UserCenterActivity.this, UserCenterActivity.this);
			Analytics.track("login", "unlogin_center", "sign_tw");
			break;
		case R.id.fb_login:
			LoginHelper.loginWithFacebook(UserCenterActivity.this, UserCenterActivity.this);
			Analytics.track("login", "unlogin_center", "sign_fb");
			break;
		case R.id.logout_tv:
			// Clears the stored login, then refreshes so the sign-in buttons reappear.
			LoginHelper.logout();
			refreshLoginState();
			break;
		case R.id.back_img:
			onBackPressed();
			break;
		case R.id.rl_language:
			showLanguageDialog();
			break;
		default:
			break;
		}
	}

}
