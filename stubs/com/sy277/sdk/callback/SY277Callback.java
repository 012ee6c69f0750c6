// Part of the stand-in for the SY277 channel SDK (a sign-in and billing service, not rebuilt here): its answers.
package com.sy277.sdk.callback;

public interface SY277Callback {
	void onInit(boolean isSuccess, String message);

	void onLogin(boolean isSuccess, String username, String token, String message);

	void onPay(boolean isSuccess, String message);

	void onExit(boolean isSuccess, String message);

	void onUserLogout();
}
