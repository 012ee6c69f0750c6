/*
 * Connects the channel SDK to the QuickSDK adapter interface. init starts the channel SDK and
 * registers one callback object. That callback routes init results back into this class, login and
 * logout results to UserAdapter, and pay results to PayAdapter. Init and exit outcomes reach the
 * game through QuickSDK's notifiers. Exit reports success at once, without going through the
 * channel.
 */
package com.quicksdk.apiadapter.game277;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.sy277.sdk.callback.SY277Callback;
import com.sy277.sdk.core.SY277SDK;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

	private static String tag = ActivityAdapter.tag;

	/**
	 * The holder class is loaded only on the first getInstance call, so the single adapter is
	 * built then, and JVM class initialisation keeps it to one instance across threads.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	// 是否调用渠道的退出框
	private boolean channelHasExitDialog = false;

	@Override
	public void init(final Activity activity) {

		Log.d(tag, "init");

		try {
			{
				SY277SDK.getInstance().onActivityCreated(activity);
				//正式版本请使用false
				SY277SDK.getInstance().setDebug(false);
				// The callback is registered before init is called below, so the init result has a
				// receiver.
				SY277SDK.getInstance().registerCallback(new SY277Callback() {
					@Override
					public void onInit(boolean isSuccess, String message) {
						if (!isSuccess) {
							// Prefixing "" turns a null message into the text "null" rather than
							// passing null on. Login and pay failures do the same.
							SdkAdapter.this.initFailed("" + message);
						} else {
							SdkAdapter.this.initSuccessed();
						}
					}

					@Override
					public void onLogin(boolean isSuccess, String username, String token, String message) {
						Log.d(SdkAdapter.tag, "username======" + username);
						Log.d(SdkAdapter.tag, "message======" + message);
						if (isSuccess) {
							// The username fills both of the first two user fields.
							UserAdapter.getInstance().loginSuccessed(activity, username, username, token);
						} else {
							UserAdapter.getInstance().loginFailed("" + message);
						}
					}

					@Override
					public void onPay(boolean isSuccess, String message) {
						if (isSuccess) {
							PayAdapter.getInstance().paySuccessed();
						} else {
							PayAdapter.getInstance().payFailed("" + message);
						}
					}

					// Does nothing, because exit below signals success itself.
					@Override
					public void onExit(boolean isSuccess, String message) {
					}

					@Override
					public void onUserLogout() {
						UserAdapter.getInstance().logoutSuccessed();
					}
				});

				//从配置中读取开发者后台获取到的三项信息
				String appId = AppConfig.getInstance().getConfigValue("appId");
				String gameId = AppConfig.getInstance().getConfigValue("gameId");
				String appKey = AppConfig.getInstance().getConfigValue("appKey");
				Log.d(tag, "appId======" + appId);
				Log.d(tag, "gameId======" + gameId);
				// appKey is passed to the SDK but, unlike appId and gameId, never logged.
				SY277SDK.getInstance().init(activity, appId, gameId, appKey);

			}
		} catch (Exception ex) {
			// Any exception while starting the SDK is reported and then sent to the init notifier
			// as a failure, so the game still gets an init result.
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
	}

	@Override
	public void exit(final Activity activity) {

		Log.d(tag, "exit");

		try {

			// Success is signalled straight away; the catch runs only if the notifier itself
			// throws.
			exitSuccessed();

		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
	}

	@Override
	public boolean isShowExitDialog() {
		// Stays false, since nothing in this class sets it.
		return channelHasExitDialog;
	}

	// 渠道SDK的子版本号
	@Override
	public String getSdkSubVersion() {
		return "3";
	}

	// 渠道sdk的版本号，直接写sdk版本号
	@Override
	public String getChannelSdkVersion() {
		return "4.0";
	}

	// 检测更新，此渠道不需要
	@Override
	public void checkUpdate(Activity activity) {
	}

	public void initSuccessed() {

		Log.d(tag, "init successed");

		// Each notifier call is null-checked, so a result is silently dropped when no notifier is
		// registered.
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	public void initFailed(Throwable ex) {

		Log.e(tag, "init failed");

		printThrowableInfo(ex);

		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// ex.getMessage() may be null and is passed on as is, unlike the String overload,
			// which maps null to "".
			QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
		}
	}

	public void initFailed(String content) {

		Log.e(tag, "init failed:" + content);

		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void exitSuccessed() {

		Log.d(tag, "exit successed");

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void exitFailed(Throwable ex) {

		Log.e(tag, "exit failed");

		printThrowableInfo(ex);

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
		}
	}

	public void exitFailed(String content) {

		Log.e(tag, "exit failed :" + content);

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public static void printThrowableInfo(Throwable ex) {

		Log.e(tag, "====printThrowableInfo begin====");

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// The stack trace is written to memory and logged as one error entry between the begin and
		// end markers.
		ex.printStackTrace(printWriter);
		Log.e(tag, stringWriter.toString());

		Log.e(tag, "====printThrowableInfo end====");
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
