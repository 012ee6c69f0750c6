/*
 * Turns the SY277 SDK's login and logout results into QuickSDK notifier calls while keeping the
 * signed-in user: login and logout only ask the channel, which later calls loginSuccessed,
 * loginFailed or logoutSuccessed. loginSuccessed reports a first login to the login notifier and
 * any later one, while a user is still kept, to the switch-account notifier; logoutSuccessed
 * clears the user so the next login counts as a first one again.
 */
package com.quicksdk.apiadapter.game277;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.UserInfo;
import com.sy277.sdk.core.SY277SDK;

public class UserAdapter implements IUserAdapter {

	private static String tag = ActivityAdapter.tag;

	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

	// 当前登录的用户，未登录时为null
	private UserInfo userInfo = null;

	@Override
	public void login(Activity activity) {

		Log.d(tag, "login");

		SY277SDK.getInstance().login(activity);
	}

	@Override
	public void logout(Activity activity) {

		Log.d(tag, "logout");

		SY277SDK.getInstance().logout(activity);
	}

	public void loginSuccessed(Activity activity, String uid, String userName, String token) {

		Log.d(tag, "login successed");

		// The previous user is read before it is replaced, since it decides which notifier hears
		// of this login.
		UserInfo loggedIn = userInfo;
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// A login while a user is logged in is an account switch.
		if (loggedIn != null) {
			if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
				QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);
			}
		} else if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
		}
	}

	public void loginFailed(String content) {

		Log.e(tag, "login failed:" + content);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void logoutSuccessed() {

		Log.d(tag, "logout successed");

		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
