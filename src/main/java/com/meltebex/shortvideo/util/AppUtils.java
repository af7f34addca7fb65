/*
 * Static helpers for dp conversion, count and date formatting, device and file queries, MD5 hex
 * digests and install timing. reportInstallInfo ties the install helpers together. It reads the
 * install time, may set the shared installDelay, and starts an InstallReporter thread that waits
 * that long before sending the report.
 */
package com.meltebex.shortvideo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

	/**
	 * Milliseconds that InstallReporter sleeps before reporting. reportInstallInfo sets it, and
	 * the reporter resets it to 0 after a completed sleep.
	 */
	public static int installDelay = 0;

	public static int dpToPx(Context context, int dp) {
		// A null context yields 0. Otherwise the display density scales the value and the fraction
		// is dropped, so 8 dp at density 2.0 gives 16 px.
		return context == null ? 0 : (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
						.getDisplayMetrics());
	}

	public static String formatCount(long count) {
		String s;
		if (count < 1000 && count > -1000) {
			// 1000以内的数字，直接显示
			s = "" + count;
		} else {// 1000以外就显示k为单位的值
			// Worked example: 1499 gives k 1 and remainder about 0.499, shown as "1k", while 1500
			// rounds up to "2k". Negative counts truncate toward zero, so -1600 gives k -1 and
			// remainder -0.6, shown as "-1k".
			long k = count / 1000;
			double remainder = count / 1000.0F - (double) k;
			if (remainder >= 0.5) {
				// 保留整数就行，大于0.5就保留一个1
				k = k + 1;
			}
			s = k + "k";
		}
		return s;
	}

	public static String formatDate(long timeStamp, boolean withYear) {
		// Zero or negative timestamps give an empty string.
		if (timeStamp <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());

		sb.append(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT,
				Locale.getDefault()));
		sb.append(" ");
		sb.append(calendar.get(Calendar.DAY_OF_MONTH));
		// The year is added when asked for, or when the date falls in a different year from now.
		// Otherwise only the short month name in the default locale and the day are shown.
		if (withYear) {
			sb.append(", ");
			sb.append(calendar.get(Calendar.YEAR));
		} else if (calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			sb.append(", ");
			sb.append(calendar.get(Calendar.YEAR));
		}
		return sb.toString();
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		if (context == null)
			return null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		for (int i = 0, bytesLength = bytes.length; i < bytesLength; i++) {
			// Each byte becomes two lowercase hex digits, so a 16-byte MD5 digest gives 32
			// characters. A negative byte prints as its unsigned pair, for example -1 as "ff".
			md5str.append(String.format("%02x", bytes[i]));
		}
		return md5str.toString();
	}

	public static boolean deleteFile(String path) {
		Log.e("LOG", " del file ");
		// Returns false for a null or empty path and for a missing file, so false does not tell a
		// missing file apart from a failed delete.
		if (path == null || TextUtils.isEmpty(path)) {
			return false;
		}
		Log.e("LOG", " del file ===  " + path);
		File file = new File(path);
		if (file.exists())
			return file.delete();
		else
			return false;
	}

	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// charset's encoding.
			md.update(str.getBytes());
			return bytesToHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5, so its absence becomes an unchecked
			// error instead of a declared exception.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isFreshInstall(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		assert info != null;
		// Equal first-install and last-update times mean the app has not been updated since it was
		// installed.
		return info.firstInstallTime == info.lastUpdateTime;
	}

	public static void reportInstallInfo(Context context) {
		String referrer = Prefs.getReferrer();
		long currentTime = System.currentTimeMillis();
		long installTime = getInstallTime(context);
		if (TextUtils.isEmpty(referrer)) {
			// The report is delayed only when no referrer is saved and the install is less than
			// 67000 ms old. For example, 30000 ms after install sets installDelay to 67000;
			// otherwise installDelay keeps its current value.
			if ((currentTime - installTime) < 67000) {
				installDelay = 67000;
			}
		}
		Logger.logDebug("reportInstallInfo",
				"reportInstallInfo delay time: " + installDelay);
		// The report runs on a new thread, so the delay sleep never blocks the caller.
		new Thread(new InstallReporter(context, installTime)).start();
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Returns the first install time in milliseconds since the epoch, as reported by
	 * PackageManager.
	 */
	public static long getInstallTime(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		assert info != null;
		return info.firstInstallTime;
	}

}
