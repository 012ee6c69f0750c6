// Part of the QuickSDK replacement (the aggregator is served by no registry): the user calls, routed to the
// configured channel's UserAdapter.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		Sdk.<IUserAdapter>channelAdapter("UserAdapter").login(activity);
	}

	public void logout(Activity activity) {
		Sdk.<IUserAdapter>channelAdapter("UserAdapter").logout(activity);
	}

	/** Role reports go to the aggregator's back end, which is not here: they are logged. */
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.i("QuickSDK", "setGameRoleInfo " + roleInfo.getGameRoleID() + " level " + roleInfo.getGameUserLevel()
				+ " create " + isCreate);
	}
}
