/*
 * Runs one interactive Robolectric session: main hands Session to JUnit, whose single test starts
 * AppActivity, then reads standard input line by line. Each line becomes a player action, a
 * channel stub setting or a call to a public static PlatformSDK method. start and
 * answerPermissions are also used by the tests to set up the device and answer permission
 * requests.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.quicksdk.Extend;
import com.sy277.sdk.core.SY277SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * The start command's host: starts AppActivity under Robolectric, prints the log (what reaches Lua is tagged
 * "Lua"), and plays the parts of Lua and of the player, one line of standard input each (see README).
 */
public class GameHost {
	public static void main(String[] args) {
		// JUnitCore is used so that the RobolectricTestRunner on Session provides the Android
		// environment.
		Result result = JUnitCore.runClasses(Session.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		private ActivityController<AppActivity> controller;

		@Test
		public void run() throws Exception {
			// Every log line, the Lua messages included, is printed as it is written.
			ShadowLog.stream = System.out;
			controller = start();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; ) {
				// The first word names the command; the rest of the line, if any, is its argument,
				// else null.
				String[] words = line.trim().split(" ", 2);
				try {
					command(words[0], words.length > 1 ? words[1] : null);
				} catch (Exception e) {
					System.out.println("! " + line + ": " + e);
				}
				// Runs posted work, such as the SDK init posted in onCreate and pending
				// broadcasts, before the next line is read.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}

		private void command(String name, String arg) throws Exception {
			Activity activity = controller.get();
			switch (name) {
				case "": return;
				case "grant": case "deny": answerPermissions(activity, name.equals("grant")); return;
				case "back": activity.onBackPressed(); return;
				case "ok": case "cancel":
					ShadowAlertDialog.getLatestAlertDialog().getButton(name.equals("ok")
							? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
					return;
				case "account": SY277SDK.getInstance().setAccount(arg); return;
				case "switch": SY277SDK.getInstance().login(activity); return;
				case "realname": // realname {"realName":true,"age":20} | realname fail | realname (no payload)
					boolean failed = "fail".equals(arg);
					Extend.getInstance().setRealNameResult(arg == null || failed ? null : new JSONObject(arg), failed);
					return;
				case "restart": controller.pause().stop().destroy(); controller = start(); return;
			}
			// Any other name is looked up among PlatformSDK's public static methods; getMethods
			// has no fixed order, so with overloads the first one listed is used.
			for (Method method : PlatformSDK.class.getMethods()) {
				if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
					Class<?>[] types = method.getParameterTypes();
					Object[] values = new Object[types.length];
					for (int i = 0; i < types.length; i++) {
						// Arguments are set by type: the current activity, or the argument parsed
						// as JSON, int or boolean, else the raw argument; for example
						// "checkCanPermission 1" calls it with the activity and 1.
						values[i] = types[i] == Activity.class ? activity
								: types[i] == JSONObject.class ? new JSONObject(arg)
								: types[i] == int.class ? Integer.parseInt(arg)
								: types[i] == boolean.class ? Boolean.parseBoolean(arg) : arg;
					}
					method.invoke(null, values);
					return;
				}
			}
			System.out.println("! unknown: " + name);
		}
	}

	/** The device: its battery state (a sticky broadcast), then the launcher starting the app. */
	static ActivityController<AppActivity> start() {
		// Sticky, so the battery monitor receives level 80 of 100 when it registers and pushes
		// onBatteryState|80.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// setup drives the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** The player's answer to the last permission request, the same for each permission asked. */
	static void answerPermissions(Activity activity, boolean grant) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		// Granting also marks the permissions as granted in the application, so later
		// checkSelfPermission calls agree with the answer.
		if (grant)
			shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}
}
