package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.Sdk;
import com.quicksdk.apiadapter.game277.UserAdapter;
import com.sy277.sdk.core.SY277SDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Each field's value at its first reset, taken as its value in a new process.
	 */
	private static final Map<Field, Object> initial = new HashMap<>();

	/**
	 * PlatformSDK and the SDKs keep their state in statics and singletons, which Robolectric keeps from one test
	 * to the next: each test starts from the state of a new process.
	 */
	@Before
	public void newProcess() throws Exception {
		for (Object holder : new Object[] { PlatformSDK.class, UserAdapter.getInstance(), SY277SDK.getInstance(),
				Extend.getInstance(), Sdk.getInstance() }) {
			boolean statics = holder instanceof Class;
			Object target = statics ? null : holder;
			for (Field field : (statics ? (Class<?>) holder : holder.getClass()).getDeclaredFields()) {
				// Finals cannot be reset; statics are reset only on PlatformSDK and instance
				// fields only on the singletons.
				if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers()) != statics)
					continue;
				field.setAccessible(true);
				if (!initial.containsKey(field))
					initial.put(field, copy(field.get(target)));
				// A copy, so a test changing array elements leaves the saved value untouched.
				field.set(target, copy(initial.get(field)));
			}
		}
	}

	private static Object copy(Object value) {
		// Only String[] is copied; any other mutable value is shared with the saved one.
		return value instanceof String[] ? ((String[]) value).clone() : value;
	}

	static AppActivity start() {
		return GameHost.start().get();
	}

	/** Started, with every permission granted, so the SDK init has run. */
	static AppActivity startGranted() {
		AppActivity activity = start();
		GameHost.answerPermissions(activity, true);
		return activity;
	}

	static AppActivity loggedIn(String account) {
		AppActivity activity = startGranted();
		SY277SDK.getInstance().setAccount(account);
		PlatformSDK.loginSDK(activity);
		return activity;
	}

	/** The messages that reached Lua, in order. */
	static List<String> pushed() {
		List<String> messages = new ArrayList<>();
		for (String message : logs("Lua"))
			messages.add(message.substring(message.indexOf('(') + 1, message.length() - 1));
		return messages;
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** Runs action and gives the status it called System.exit with (-1 for none), with the JVM kept up. */
	static int exitStatusOf(Runnable action) {
		final int[] status = { -1 };
		// A security manager that allows everything but turns System.exit into an exception,
		// recording the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
			// An exit posted to the main looper is caught here too.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// the exit, stopped
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
