// Part of the QuickSDK replacement (the aggregator is served by no registry): loads the channel config from the
// app's assets and drives the configured channel's adapters, com.quicksdk.apiadapter.<channel>.*Adapter.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.utility.AppConfig;

public class Sdk {
	private static final String TAG = "QuickSDK";
	private static final Sdk instance = new Sdk();
	ISdkAdapter sdkAdapter;

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		Log.d(TAG, "init " + productCode);
		try {
			AppConfig.getInstance().load(activity);
			sdkAdapter = channelAdapter("SdkAdapter");
		} catch (Exception e) {
			Log.e(TAG, "no channel", e);
			QuickSDK.getInstance().getInitNotifier().onFailed("no channel: " + e, "");
			return;
		}
		sdkAdapter.init(activity);
	}

	/** With no channel started there is nothing to close, and the exit goes through at once. */
	public void exit(Activity activity) {
		if (sdkAdapter == null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		} else {
			sdkAdapter.exit(activity);
		}
	}

	/** The adapter class named name of the configured channel, through its getInstance(). */
	@SuppressWarnings("unchecked")
	static <T> T channelAdapter(String name) {
		String channel = AppConfig.getInstance().getConfigValue("channel");
		try {
			return (T) Class.forName("com.quicksdk.apiadapter." + channel + "." + name).getMethod("getInstance").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no " + name + " for channel " + channel, e);
		}
	}

	public void onStart(Activity activity) { Log.d(TAG, "onStart"); }

	public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }

	public void onResume(Activity activity) { Log.d(TAG, "onResume"); }

	public void onPause(Activity activity) { Log.d(TAG, "onPause"); }

	public void onStop(Activity activity) { Log.d(TAG, "onStop"); }

	public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }
}
