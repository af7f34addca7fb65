/*
 * Sorts connectivity changes into the service's networkType and, when Wi-Fi is connected, the
 * service idle and the video cache preference on, restarts the download queue through
 * startNextDownload.
 */
package com.meltebex.shortvideo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meltebex.shortvideo.util.Prefs;

class NetworkChangeReceiver extends BroadcastReceiver {
	
	final DMService service;

	NetworkChangeReceiver(DMService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("TAG", "NetworkChangeReceiver   onReceive  ");
		ConnectivityManager conn = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		try {
			if (conn != null) {
				NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State wifi = null;
				NetworkInfo.State mobile = null;
				if (wifiInfo != null) {
					wifi = wifiInfo.getState();
				}
				
				NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileInfo != null) {
					mobile = mobileInfo.getState();
				}
				

				NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();

				
				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					// Mobile counts only while Wi-Fi is not connected, so with both up this branch
					// is skipped and the Wi-Fi branch wins.
					if (activeNetInfo.isConnected() && mobile != null && (NetworkInfo.State.CONNECTED != wifi) && (NetworkInfo.State.CONNECTED == mobile)) {
						service.networkType = 2;		// 移动网络
					} else if (activeNetInfo.isConnected() && wifi != null && NetworkInfo.State.CONNECTED == wifi) {
						// wifi网络就直接启动下载任务
						service.networkType = 1;		// wifi 网络

						Log.v("TAG", "接收到wifi网络链接,且不是用户设置退出后不下载 ，试图启动下载，");
						// The preference defaults to true, so downloads resume on Wi-Fi unless it
						// has been set to false.
						if (service.downloadState == 0 && Prefs.getBoolean(Prefs.videoCacheKey, true)) {
							service.startNextDownload();
						}

					} else {
						service.networkType = 3;		// 无网络
					}
				} else {
					service.networkType = 3;		// 无网络
				}
			}
		} catch (Exception e) {
			// Any failure while reading network state is only printed, leaving networkType
			// unchanged.
			e.printStackTrace();
		}

	}

}
