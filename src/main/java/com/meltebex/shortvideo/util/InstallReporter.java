/*
 * Background task that sends one install_info report. It first sleeps for AppUtils.installDelay.
 * Then, while the stored deep-link count is at most 3, it gathers install time, channel, token,
 * referrer, deep-link data, Android ID and advertising ID into JSON and passes it to
 * StatsReporter. Afterwards it sets the count to 4, so later runs skip the report.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

final class InstallReporter implements Runnable {

	final Context context;

	final long installTime;

	InstallReporter(Context context, long installTime) {
		this.context = context;
		this.installTime = installTime;
	}

	@Override
	public void run() {
		try {
			// If the sleep is interrupted, the exception is only printed, installDelay is not
			// reset, and the report still goes out.
			if (AppUtils.installDelay > 0) {
				Thread.sleep(AppUtils.installDelay);
				AppUtils.installDelay = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int deepLinkCount = Prefs.getDeepLinkCount();
		if (deepLinkCount <= 3) {
			String channel = ChannelUtil.getChannel(context);

			// A null channel or advertising ID becomes an empty string, since JSONObject.put with
			// null would drop the key.
			if (channel == null) {
				channel = "";
			}

			String adId = "";

			String advertisingId = AdIdProvider.getAdId(context);
			if (advertisingId != null) {
				adId = advertisingId;
			}

			String deepLinkString = Prefs.getDeepLinkString();

			String referrer = Prefs.getReferrer();

			try {
				JSONObject obj = new JSONObject();
				obj.put("install_time", installTime);
				obj.put("sign", channel);
				obj.put("lc", com.dianxinos.DXStatService.stat.TokenManager.getToken(context));
				if (referrer != null) {
					obj.put("referrer", referrer);
				} else {
					obj.put("referrer", "");
				}

				obj.put("deep_link", deepLinkString);
				obj.put("deep_link_time", Prefs.getDeepLinkTime());
				obj.put("deep_link_retry", deepLinkCount);
				obj.put("aid",
						Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID));
				obj.put("gaid", adId);
				Logger.logInfo("XX", "reportInstallInfo INSTALL_INFO_CATEGORY "
						+ obj);
				StatsReporter.report("install_info", obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Set even when building the JSON failed, so a failed attempt is not retried.
			Prefs.setDeepLinkCount(4);
		}
	}
}
