/*
 * Robolectric tests for the host activity together with PlatformSDK and the channel stubs, read
 * through the Lua messages and log tags that GameTestBase collects. Each test starts a fresh
 * activity via GameHost, whose start already yields three messages: onInit, then battery and
 * network, so later expectations begin at index 3. Permission answers, system broadcasts and
 * dialog clicks are driven through Robolectric shadows, and exits are caught by exitStatusOf.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppActivityTest extends GameTestBase {

	@Test
	public void startPushesInitThenBatteryAndNetworkWithTheSameDeviceIdOnEachStart() throws Exception {
		ActivityController<AppActivity> first = GameHost.start();
		List<String> pushed = pushed();
		assertTrue(pushed.get(0).startsWith("onInit|"));
		JSONObject init = new JSONObject(pushed.get(0).substring("onInit|".length()));
		for (String key : new String[] { "parentPid", "pid", "channel", "deviceOsVer", "deviceProduct", "deviceType",
				"isDebug", "versionName", "versionCode", "notchHeight" })
			assertTrue(key, init.has(key));
		assertEquals("0", init.getString("isDebug"));
		assertEquals("1.0", init.getString("versionName"));
		// 80 comes from the sticky battery broadcast that GameHost.start sends (80 * 100 / 100); 2
		// comes from the test environment's default network, which is connected and not wifi.
		assertEquals(Arrays.asList("onBatteryState|80", "onNetworkState|2"), pushed.subList(1, 3));

		first.pause().stop().destroy();
		start();
		// Index 3 is the second onInit, since the first start left exactly three messages; the
		// device id must be the same across the restart.
		JSONObject again = new JSONObject(pushed().get(3).substring("onInit|".length()));
		assertEquals(init.getString("deviceId"), again.getString("deviceId"));
	}

	@Test
	public void batteryAndNetworkChangesArePushed() {
		AppActivity activity = start();
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
				.putExtra(BatteryManager.EXTRA_SCALE, 200));
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts reach the receivers only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// 30 of scale 200 gives 15, and the wifi network gives 1.
		assertEquals(Arrays.asList("onBatteryState|15", "onNetworkState|1"), pushed().subList(3, 5));
	}

	@Test
	public void theSdkInitWaitsForAnAnswerToEachPermissionAsked() {
		AppActivity activity = start();
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked));

		int granted = PackageManager.PERMISSION_GRANTED;
		// Answers only the first two of the three permissions asked, and the SDK init is expected
		// to keep waiting.
		activity.onRequestPermissionsResult(1, Arrays.copyOf(asked, 2), new int[] { granted, granted });
		assertFalse(logs("channel.game277").contains("init"));
		GameHost.answerPermissions(activity, true);
		// init must be logged exactly once, after the full answer, and the granted write
		// permission brings no onRefuseWrite.
		assertEquals(1, Collections.frequency(logs("channel.game277"), "init"));
		assertFalse(pushed().contains("onRefuseWrite|1"));
	}

	@Test
	public void aDeniedWritePermissionIsPushedAndTheSdkStillStarts() {
		GameHost.answerPermissions(start(), false);
		assertTrue(pushed().contains("onRefuseWrite|1"));
		// Denying every permission still starts the SDK, and the refused write is reported to Lua.
		assertEquals(1, Collections.frequency(logs("channel.game277"), "init successed"));
	}

	@Test
	public void statusBarOrientationIsPushedOnlyOnAChange() {
		start();
		PlatformSDK.statusBarOrientation(90);
		PlatformSDK.statusBarOrientation(90);
		PlatformSDK.statusBarOrientation(270);
		// The repeated 90 is dropped, so only two messages follow the three from start, making
		// five in all.
		assertEquals(Arrays.asList("onStatusBarOrientation|90", "onStatusBarOrientation|270"), pushed().subList(3, 5));
		assertEquals(5, pushed().size());
	}

	@Test
	public void enterWaitingSceneIsPushed() {
		start();
		PlatformSDK.enterWaitingScene();
		assertEquals("onEnterWaiting|true", pushed().get(3));
	}

	@Test
	public void copyClipboardPutsTheTextOnTheClipboard() {
		AppActivity activity = start();
		PlatformSDK.copyClipboard(activity, "hello");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void checkCanPermissionPushesTheGrantStateOfThePermissionCounted() {
		AppActivity activity = start();
		// Index 1 is WRITE_EXTERNAL_STORAGE, not yet granted, so the first answer is 0 at index 3;
		// after the grant the second answer is read from the end, since more messages can come in
		// between.
		PlatformSDK.checkCanPermission(activity, 1);
		GameHost.answerPermissions(activity, true);
		PlatformSDK.checkCanPermission(activity, 1);
		List<String> pushed = pushed();
		assertEquals("onCheckPermission|1|0", pushed.get(3));
		assertEquals("onCheckPermission|1|1", pushed.get(pushed.size() - 1));
	}

	@Test
	public void backShowsTheGameExitDialogWhereCancelStaysAndOkExits() {
		final Activity activity = startGranted();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// -1 means cancel did not call System.exit.
		assertEquals(-1, exitStatusOf(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// OK exits with status 0 and finishes the activity.
		assertEquals(0, exitStatusOf(() -> ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleCallsReachTheSdk() {
		ActivityController<AppActivity> controller = GameHost.start();
		// RESULT_OK is -1, so the SDK is expected to log "onActivityResult 7 -1".
		controller.get().onActivityResult(7, Activity.RESULT_OK, null);
		controller.newIntent(new Intent("game"));
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		List<String> calls = logs("QuickSDK");
		for (String call : new String[] { "onStart", "onResume", "onActivityResult 7 -1", "onPause", "onStop",
				"onRestart", "onDestroy" })
			assertTrue(call, calls.contains(call));
		// onNewIntent is matched anywhere in the joined log, not as a whole message.
		assertTrue(calls.toString().contains("onNewIntent"));
	}
}
