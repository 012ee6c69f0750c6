package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HhyUtil {
	/**
	 * The device id: a random UUID made on first use and kept in the app's preferences, so it stays the same.
	 */
	public static String getUUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("hhy_util", Context.MODE_PRIVATE);
		String uuid = preferences.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// apply writes in the background, but the value is in memory at once, so later calls
			// in this process read it.
			preferences.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}
}
