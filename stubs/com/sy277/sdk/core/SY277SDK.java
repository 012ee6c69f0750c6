// Stand-in for the SY277 channel SDK, a sign-in and billing service that is not rebuilt here. It signs in only
// the account handed to it (setAccount), and its billing answers unpaid unless a test's own call allows payment.
package com.sy277.sdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.sy277.sdk.callback.SY277Callback;

import java.util.UUID;

public class SY277SDK {
	private static final String TAG = "SY277SDK";
	private static final SY277SDK instance = new SY277SDK();
	private SY277Callback callback;
	private String account;
	private boolean payAllowed;

	public static SY277SDK getInstance() {
		return instance;
	}

	public void onActivityCreated(Activity activity) {
	}

	public void setDebug(boolean debug) {
	}

	public void registerCallback(SY277Callback callback) {
		this.callback = callback;
	}

	public void init(Activity activity, String appId, String gameId, String appKey) {
		boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(appKey);
		callback.onInit(ok, ok ? "init ok" : "appId, gameId and appKey are required");
	}

	/** The account that the player signs in with in the channel's login window. */
	public void setAccount(String account) {
		this.account = account;
	}

	public void login(Activity activity) {
		if (account == null) {
			callback.onLogin(false, null, null, "no account signed in");
		} else {
			callback.onLogin(true, account, UUID.randomUUID().toString(), "login ok");
		}
	}

	public void logout(Activity activity) {
		callback.onUserLogout();
	}

	/** Only a test's own call sets this; the start command never does. */
	public void setPayAllowed(boolean payAllowed) {
		this.payAllowed = payAllowed;
	}

	public void pay(Activity activity, String orderId, String goodsId, double amount) {
		Log.i(TAG, "pay order " + orderId + " goods " + goodsId + " amount " + amount);
		callback.onPay(payAllowed, payAllowed ? "paid" : "unpaid");
	}
}
