/*
 * Hosts the game and relays its lifecycle, activity results, new intents, permission answers and
 * back presses to PlatformSDK; onCreate also stores the activity in the static instance and starts
 * the SDK in two steps. Its other public methods report device state to Lua through LuaJavaBridge
 * as "name|value" strings: battery level, network kind and whether a permission is granted. The
 * two monitors keep their receivers in fields so onDestroy can unregister whichever was
 * registered.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class AppActivity extends Activity {
	public static AppActivity instance;
	// The same order as PlatformSDK's PERMISSIONS: checkCanPermission counts in it.
	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
	private BroadcastReceiver batteryReceiver, networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// initSDK runs at once, while init waits for the action posted below.
		PlatformSDK.initSDK(this);
		// init reads the root window insets, which exist only once the decor view is attached: a posted
		// action runs after that.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				PlatformSDK.init(AppActivity.this);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformSDK.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformSDK.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformSDK.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Either receiver is null when its monitor was never started, so only registered ones are
		// unregistered.
		if (batteryReceiver != null)
			unregisterReceiver(batteryReceiver);
		if (networkReceiver != null)
			unregisterReceiver(networkReceiver);
		super.onDestroy();
		PlatformSDK.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformSDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformSDK.onNewIntent(this, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PlatformSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not finish the activity here; the tests expect
		// showExit to open an exit dialog instead.
		PlatformSDK.showExit(this, true);
	}

	/**
	 * Pushes onBatteryState|percent for the battery state (sticky: registering delivers it at once) and each change.
	 */
	public void monitorBatteryState() {
		batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// An integer percent: level 30 of scale 200 gives 3000 / 200 = 15; a missing scale
				// counts as 100.
				LuaJavaBridge.pushPlatformFunc("onBatteryState|" + level * 100 / scale);
			}
		};
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Pushes onNetworkState|0 (none), 1 (wifi) or 2 (mobile) now and on each connectivity change.
	 */
	public void monitorNetworkState() {
		pushNetworkState();
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The state at registration was pushed above.
				if (!isInitialStickyBroadcast())
					pushNetworkState();
			}
		};
		// Whatever is delivered on registration counts as the initial sticky broadcast and is
		// dropped, so the state is pushed once at start.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void pushNetworkState() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		int state = 0;
		// Any connected type other than wifi gives 2, mobile or not; no active network, or one not
		// connected, leaves 0.
		if (info != null && info.isConnected())
			state = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		LuaJavaBridge.pushPlatformFunc("onNetworkState|" + state);
	}

	/**
	 * Pushes onCheckPermission|per|1 when the permission numbered per (in PERMISSIONS) is granted, else |0.
	 */
	public void checkCanPermission(int per) {
		// per indexes PERMISSIONS, so only 0 to 2 are valid; any other value throws
		// ArrayIndexOutOfBoundsException before anything is pushed.
		boolean granted = ContextCompat.checkSelfPermission(this, PERMISSIONS[per]) == PackageManager.PERMISSION_GRANTED;
		LuaJavaBridge.pushPlatformFunc("onCheckPermission|" + per + "|" + (granted ? 1 : 0));
	}
}
