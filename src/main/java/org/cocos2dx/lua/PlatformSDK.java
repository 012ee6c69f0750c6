/*
 * Bridges the Lua game layer to the QuickSDK channel SDK on Android. Static methods, called from
 * the activity and from Lua, start the SDK, log in and out, pay, report role data and exit, and
 * each outcome goes back to Lua as a "name|payload" string through LuaJavaBridge.pushPlatformFunc.
 * All state lives in static fields shared by every call, so there is one session per process. The
 * expected order is init, which reports device data including the notch height, then initSDK,
 * which asks for missing permissions and starts the SDK once onRequestPermissionsResult has
 * counted every answer; a loginSDK call made before the SDK's init callback is stored and replayed
 * from that callback. Activity lifecycle calls are forwarded to the SDK, and the lower half
 * measures screen cutouts from platform insets or from checks chosen by manufacturer.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.lccqmclkb.eqq.R;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {
	private static String TAG = "xlegend-sdk";
	private static Activity mainActivity;
	private static boolean mShowExit = false;
	private static String appName = null;

	/**
	 * Set in init from HhyUtil.getUUID and sent to Lua only inside the onInit payload.
	 */
	private static String mDeviceId = null;
	/**
	 * Set to true only by the InitNotifier success callback. Once true, initSDK returns early,
	 * loginSDK goes straight to the SDK, and onRequestPermissionsResult stops calling initSDK
	 * again.
	 */
	private static boolean sdkInited = false;
	/**
	 * Set when loginSDK runs before the SDK is ready; the init success callback clears it and
	 * calls loginSDK once.
	 */
	private static boolean needAutoLogin = false;
	/**
	 * True between onLogin and onLogout. It decides whether loginSDK only resends the cached
	 * session, and whether logoutSDK asks the SDK to log out.
	 */
	private static boolean isLogin = false;
	/**
	 * userId is empty while nobody is logged in, and payForVcoin and commitUserInfo do nothing
	 * while it is empty. userToken is not cleared by onLogout.
	 */
	private static String userId = "", userToken;
	/**
	 * realName and realAge are filled by the real-name check in verifyRealName and are sent in
	 * every onLogin payload.
	 */
	private static boolean realName = false;
	private static int realAge = 0;

	/**
	 * Sent in onInit as "0". A successful login replaces it with the SDK channel type written as a
	 * string; an account switch does not change it.
	 */
	public static String channel = "0";
	private static String productKey = "";
	private static String productCode = "";
	// 需要申请的运行时权限
	private static String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, };
	/**
	 * Last angle reported through statusBarOrientation, 0 until then. init resends it when it is
	 * nonzero, and getNotchHeight reads the right cutout inset when it is 90 and the left one
	 * otherwise.
	 */
	private static int _orientation = 0;
	/**
	 * Size of the last permission request. onRequestPermissionsResult compares its own tally with
	 * this value before it calls initSDK again.
	 */
	private static int needCheckCount = 0;//需要获取的权限数

	/**
	 * Gathers the package version, build values and string resources into one JSON object and
	 * sends it to Lua as onInit before any SDK work. A failed package lookup leaves versionName
	 * empty and versionCode 0. A JSON error is printed, and the fields put so far are still sent.
	 * The method also caches the product key and code and starts the battery and network monitors
	 * on AppActivity.instance.
	 */
	public static void init(Activity sActivity) {
		mainActivity = sActivity;

		String versionName = "";
		int versionCode = 0;
		try {
			PackageManager packageManager = sActivity.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(sActivity.getPackageName(), 0);
			versionName = packInfo.versionName;
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
		}
		appName = sActivity.getString(R.string.app_name);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("parentPid", sActivity.getString(R.string.parent_pid));
			jsonObject.put("pid", sActivity.getString(R.string.platform_id));
			jsonObject.put("channel", channel);
			jsonObject.put("deviceOsVer", Build.VERSION.RELEASE);
			jsonObject.put("deviceProduct", Build.MANUFACTURER);
			jsonObject.put("deviceType", Build.MODEL);
			mDeviceId = HhyUtil.getUUID(AppActivity.instance);
			jsonObject.put("deviceId", mDeviceId);
			jsonObject.put("isDebug", sActivity.getString(R.string.isLocal));
			jsonObject.put("versionName", versionName);
			jsonObject.put("versionCode", versionCode);
			// Height in pixels, 0 when no cutout is detected; see getNotchHeight for how each
			// device case is measured.
			int notchHeight = getNotchHeight(sActivity);
			jsonObject.put("notchHeight", notchHeight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LuaJavaBridge.pushPlatformFunc("onInit|" + jsonObject.toString());
		productKey = sActivity.getString(R.string.productKey);
		productCode = sActivity.getString(R.string.productCode);
		Log.d(TAG, "init successful");

		AppActivity.instance.monitorBatteryState();
		AppActivity.instance.monitorNetworkState();

		if(_orientation != 0) {//初始横屏进入游戏需要重新告诉
			LuaJavaBridge.pushPlatformFunc("onStatusBarOrientation|" + _orientation);
		}
	}
	/**
	 * Does nothing when the isLocal resource is "1" or when the SDK has already reported success.
	 * The init notifier is set on every call before any Sdk.init, so it is in place when init
	 * completes. If a listed permission is still missing, the method requests the missing ones
	 * with request code 1 and returns without starting the SDK; onRequestPermissionsResult calls
	 * it again once all answers are counted.
	 */
	public static void initSDK(final Activity sActivity) {
		mainActivity = sActivity;
		if (sActivity.getString(R.string.isLocal).equals("1"))
			return;
		if (sdkInited)
			return;
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "初始化成功");
				// Marks the SDK ready and, if a login was asked for earlier, runs that login now
				// on the same activity.
				sdkInited = true;
				if (needAutoLogin) {
					needAutoLogin = false;
					PlatformSDK.loginSDK(sActivity);
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.i(TAG, "初始化失败");
			}
		});
		try {
			// Collects only the permissions not yet granted, and skips entries that
			// onRequestPermissionsResult has blanked. For example, if only storage write is
			// missing, p holds one entry and needCheckCount becomes 1.
			List<String> p=new ArrayList<>();
			for (String permission:PERMISSIONS) {
				if(permission!="" && ContextCompat.checkSelfPermission(sActivity, permission)!= PackageManager.PERMISSION_GRANTED){
					p.add(permission);
				}
			}
			if (p.size()>0) {
				needCheckCount = p.size();
				Log.i(TAG, "权限不够，继续获取权限" + needCheckCount);
				ActivityCompat.requestPermissions(sActivity, p.toArray(new String[p.size()]), 1);
			}else {
				// sdkInited becomes true when InitNotifier.onSuccess fires. From then on, loginSDK
				// calls the SDK login directly instead of setting needAutoLogin.
				productKey = sActivity.getString(R.string.productKey);
				productCode = sActivity.getString(R.string.productCode);
				Sdk.getInstance().init(sActivity, productCode, productKey);
			}
		} catch (Exception e) {
			// If the check throws, a fixed request for two permissions is made instead;
			// needCheckCount keeps the value it had before.
			ActivityCompat.requestPermissions(sActivity, new String[]{
					Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
		}
	}
	/**
	 * Handles three cases. Before SDK init it only sets needAutoLogin, so the init callback
	 * repeats the call. When a session is already active it reruns the real-name check and resends
	 * onLogin with the cached user. Otherwise it sets the login, logout and account-switch
	 * notifiers and starts the SDK login on the UI thread. A null activity is ignored.
	 */
	public static void loginSDK(final Activity sActivity) {
		if (sActivity == null)
			return;
		if (!sdkInited) {
			needAutoLogin = true;
			Log.i(TAG, "SDK未初始化完成，登录");
		} else {
			needAutoLogin = false;
			if (isLogin) {
				verifyRealName(sActivity);
				onLogin();
			} else {
				// The notifiers are set each time a fresh login starts, replacing the earlier
				// ones, and they are in place before User.login runs so its result reaches them.
				QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						Log.i(TAG, "登录成功：" + userInfo.getUID());
						userId = userInfo.getUID();
						userToken = userInfo.getToken();
						// From here on, onLogin payloads carry the SDK channel type instead of
						// "0".
						channel = Extend.getInstance().getChannelType() + "";
						verifyRealName(sActivity);
						onLogin();
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.i(TAG, "登录失败");
						// Failure and cancel both send onLogout to Lua and clear userId.
						onLogout();
					}

					@Override
					public void onCancel() {
						Log.i(TAG, "登录取消");
						onLogout();
					}
				});
				QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						Log.i(TAG, "注销成功");
						onLogout();
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.i(TAG, "注销失败");
					}
				});
				QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						// If a session is active, Lua first gets onLogout, and then the new
						// account is stored and onLogin is sent.
						if (isLogin)
							onLogout();
						Log.i(TAG, "切换账号成功：" + userInfo.getUID());
						userId = userInfo.getUID();
						userToken = userInfo.getToken();
						verifyRealName(sActivity);
						onLogin();
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.i(TAG, "切换账号失败");
					}

					@Override
					public void onCancel() {
						Log.i(TAG, "切换账号取消");
					}
				});

				// The SDK login is posted to the UI thread, so loginSDK returns before any result;
				// the result arrives later through the LoginNotifier above.
				sActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						User.getInstance().login(sActivity);
					}
				});
			}
		}
	}

	/**
	 * 验证实名制
	 */
	private static void verifyRealName(final Activity sActivity) {
		// Runs on the UI thread and only when the SDK reports the function as supported; otherwise
		// nothing is sent and realName and realAge keep their earlier values. On success the first
		// callback argument is read as JSON with realName and age and sent as onAge|age|flag; for
		// example, a verified age of 20 gives onAge|20|1. loginSDK calls onLogin right after
		// posting this, so that payload can carry the values from before this check finishes. A
		// failed check sends onLogout.
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 105 为实名认证功能
				Log.d(TAG, "是否支持==========" + Extend.getInstance().isFunctionSupported(105));
				if (Extend.getInstance().isFunctionSupported(105)) {
					Extend.getInstance().callFunctionWithParamsCallBack(sActivity, 105,
							new BaseCallBack() {
								@Override
								public void onSuccess(Object... args) {
									// With a null or empty argument list the callback ends and no
									// message goes to Lua.
									if (args == null || args.length <= 0)
										return;
									JSONObject jsonObject = (JSONObject) args[0];
									Log.d(TAG, "==========" + jsonObject.toString());
									try {
										realName = jsonObject.getBoolean("realName");
										realAge = jsonObject.getInt("age");
										if (realName) {
											LuaJavaBridge.pushPlatformFunc("onAge|" + realAge + "|1");
										} else {
											LuaJavaBridge.pushPlatformFunc("onAge|" + realAge + "|0");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailed(Object... args) {
									onLogout();
								}
							});
				}
			}
		});

	}

	public static void reloginSDK(Activity sActivity) {
	}
	/**
	 * Passes only the permission code to AppActivity.instance; sActivity is not used.
	 */
	public static void checkCanPermission(Activity sActivity, int per) {
		AppActivity.instance.checkCanPermission(per);
	}
	/**
	 * Puts the content on the system clipboard as plain text; nothing happens when the clipboard
	 * service is not available.
	 */
	public static void copyClipboard(Activity sActivity, String content) {
		ClipboardManager cm = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("Label", content);
		if (cm != null)
			cm.setPrimaryClip(mClipData);
	}
	/**
	 * Sends onStatusBarOrientation only when the value changes, so repeated calls with the same
	 * angle produce one message. The stored value also decides which cutout inset getNotchHeight
	 * reads.
	 */
	public static void statusBarOrientation(int orientation) {
		if (_orientation != orientation) {
			_orientation = orientation;
			LuaJavaBridge.pushPlatformFunc("onStatusBarOrientation|" + orientation);
		}
	}
	public static void enterWaitingScene() {
		LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
	}
	/**
	 * Marks the session active and sends Lua the cached account, token, channel and real-name
	 * fields. showQuitUI is 0 when the SDK shows its own exit dialog and 1 when the game must draw
	 * its own, which matches the two branches of showExit.
	 */
	public static void onLogin() {
		isLogin = true;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("account", userId);
			jsonObject.put("token", userToken);
			jsonObject.put("channel", channel);
			jsonObject.put("isRealName", realName);
			jsonObject.put("age", realAge);
			if (QuickSDK.getInstance().isShowExitDialog()) {
				jsonObject.put("showQuitUI", 0);
			} else {
				jsonObject.put("showQuitUI", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LuaJavaBridge.pushPlatformFunc("onLogin|" + jsonObject.toString());
	}
	/**
	 * Clears the session and userId, which turns payForVcoin and commitUserInfo into no-ops; the
	 * token and real-name values are kept.
	 */
	public static void onLogout() {
		isLogin = false;
		userId = "";
		LuaJavaBridge.pushPlatformFunc("onLogout|");
	}
	/**
	 * Asks the SDK to log out only while a session is active. The result comes back through the
	 * LogoutNotifier set in loginSDK, whose success calls onLogout.
	 */
	public static void logoutSDK(final Activity sActivity) {
		if (isLogin) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					User.getInstance().logout(sActivity);
				}
			});
		}
	}

	/**
	 * Sets an exit notifier whose success finishes the activity and ends the process. When the SDK
	 * has its own exit dialog, exit is called at once. Otherwise a confirm dialog is shown, only
	 * its positive button calls exit, and cancel just closes it. isingame is not used.
	 */
	static void showExit(final Activity sActivity, boolean isingame) {
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "退出成功");
				sActivity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.i(TAG, "退出失败");
			}
		});

		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(sActivity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
			builder.setTitle("退出");
			builder.setMessage("是否退出游戏?");

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Sdk.getInstance().exit(sActivity);
				}
			});

			builder.setNegativeButton("取消", null);

			builder.show();
		}
	}

	/**
	 * Sets the same exit notifier as showExit but calls the SDK exit directly, with no dialog of
	 * its own.
	 */
	public static void doExit(final Activity sActivity, boolean isingame) {
		Log.i(TAG, "使用游戏的退出UI已经确定了");
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "退出成功");
				sActivity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.i(TAG, "退出失败");
			}
		});
		Sdk.getInstance().exit(sActivity);
	}
	/**
	 * Does nothing while userId is empty. Otherwise it replaces the pay notifier, whose callbacks
	 * only log, and then on the UI thread builds the role and order objects from the JSON and
	 * calls Payment.pay. A missing or mistyped key throws JSONException, which is printed, and no
	 * payment starts.
	 */
	public static void payForVcoin(final Activity sActivity, final JSONObject jsonObject) {
		if (!"".equals(userId)) {
			QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
				@Override
				public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
					Log.i(TAG, "支付成功：" + sdkOrderID + "===========" + cpOrderID + "===============" + extrasParams);
				}

				@Override
				public void onFailed(String cpOrderID, String message, String trace) {
					Log.i(TAG, "支付失败");
				}

				@Override
				public void onCancel(String cpOrderID) {
					Log.i(TAG, "支付取消");
				}

			});

			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						String goodsId = jsonObject.getString("id");

						// For channel types 43 and 29 the goods id comes from the productId key
						// instead of id.
						int cno = Extend.getInstance().getChannelType();
						if (cno == 43 || cno == 29) {
							goodsId = jsonObject.getString("productId");
						}
						GameRoleInfo roleInfo = new GameRoleInfo();
						roleInfo.setServerID(jsonObject.getString("zoneId"));
						roleInfo.setServerName(jsonObject.getString("zoneName"));
						roleInfo.setGameRoleName(jsonObject.getString("roleName"));
						roleInfo.setGameRoleID(jsonObject.getString("roleId"));
						roleInfo.setGameBalance(jsonObject.getString("balance"));
						roleInfo.setVipLevel(jsonObject.getString("vipLevel"));
						roleInfo.setGameUserLevel(jsonObject.getString("roleLevel"));
						roleInfo.setPartyName(jsonObject.getString("guildName"));
						roleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));

						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setCpOrderID(jsonObject.getString("orderId"));
						orderInfo.setGoodsName(jsonObject.getString("goodsName1"));
						orderInfo.setCount(jsonObject.getInt("count"));
						// The same price value is set as both amount and unit price, and count is
						// set separately.
						orderInfo.setAmount(jsonObject.getDouble("price"));
						orderInfo.setGoodsID(goodsId);
						orderInfo.setGoodsDesc(jsonObject.getString("desc"));
						orderInfo.setPrice(jsonObject.getDouble("price"));
						orderInfo.setExtrasParams(jsonObject.getString("extra"));

						Log.i(TAG, "setGameRoleID:" + jsonObject.getString("roleId"));
						Log.i(TAG, "setGameRoleName:" + jsonObject.getString("roleName"));

						Log.i(TAG, "getGameRoleID:" + roleInfo.getGameRoleID());
						Log.i(TAG, "getGameRoleName:" + roleInfo.getGameRoleName());

						// 支付
						Payment.getInstance().pay(sActivity, orderInfo, roleInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	public static void commitGiftCode(Activity sActivity, String code) {
	}

	/**
	 * Reports role data to the SDK only while logged in and only for subType "3", "4" or "5";
	 * other types are ignored. Every key read below must be present, or the JSONException stops
	 * the report. Type 3 is sent with true and type 5 with false as the last argument.
	 */
	public static void commitUserInfo(final Activity sActivity, final JSONObject jsonObject) {
		if (!"".equals(userId)) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						String type = jsonObject.getString("subType"); // 用户行为类型
						if ("5".equals(type) || "3".equals(type) || "4".equals(type)) {

							GameRoleInfo roleInfo = new GameRoleInfo();
							roleInfo.setServerID(jsonObject.getString("zoneId"));
							roleInfo.setServerName(jsonObject.getString("zoneName"));
							roleInfo.setGameRoleName(jsonObject.getString("roleName"));
							roleInfo.setGameRoleID(jsonObject.getString("roleId"));
							roleInfo.setGameBalance(jsonObject.getString("balance"));
							roleInfo.setVipLevel(jsonObject.getString("vipLevel"));
							roleInfo.setGameUserLevel(jsonObject.getString("roleLevel"));
							roleInfo.setPartyName(jsonObject.getString("guildName"));
							roleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));
							roleInfo.setPartyId(jsonObject.getString("guildId")); // 游戏帮派ID
							roleInfo.setGameRoleGender(jsonObject.getString("sex")); // 游戏角色性别
							roleInfo.setGameRolePower(jsonObject.getString("power")); // 游戏角色战力
							roleInfo.setPartyRoleId(jsonObject.getString("guildTitle")); // 帮派角色ID
							roleInfo.setPartyRoleName(jsonObject.getString("guildTitleName")); // 帮派角色名
							roleInfo.setProfessionId(jsonObject.getString("job")); // 角色职业ID
							roleInfo.setProfession(jsonObject.getString("jobName")); // 角色职业名称
							roleInfo.setFriendlist("无");

							if ("3".equals(type)) {
								User.getInstance().setGameRoleInfo(sActivity, roleInfo, true);

							} else if ("4".equals(type)) {
								// Type 4 is reported only when roleLevel is a multiple of ten, so
								// level 30 is sent and 31 is not; level 0 also passes this test.
								int level = jsonObject.getInt("roleLevel");
								if (level % 10 == 0)
									User.getInstance().setGameRoleInfo(sActivity, roleInfo, true);

							} else {
								User.getInstance().setGameRoleInfo(sActivity, roleInfo, false);

							}

						}
					} catch (JSONException e) {
						Log.e(TAG, "【-----原始数据错误-----】");
						e.printStackTrace();
						Log.e(TAG, "【-----end-----】");
					}
				}
			});
		}
	}
	public static void checkUpdate(Activity sActivity) {
	}

	public static void switchToolBar(Activity sActivity, boolean isShow) {

	}

	/**
	 * This and the following lifecycle methods forward the activity event to the SDK;
	 * onSaveInstanceState and onConfigurationChanged make no SDK call.
	 */
	public static void onStart(Activity sActivity) {
		Sdk.getInstance().onStart(sActivity);
	}

	public static void onRestart(Activity sActivity) {
		Sdk.getInstance().onRestart(sActivity);
	}

	public static void onResume(Activity sActivity) {
		Sdk.getInstance().onResume(sActivity);
	}

	public static void onActivityResult(Activity sActivity, int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(sActivity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Activity sActivity, Intent intent) {
		// Only the intent is forwarded; the activity argument is not used.
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onSaveInstanceState(Activity sActivity, Bundle outState) {
	}

	public static void onConfigurationChanged(Activity sActivity, Configuration newConfig) {
	}

	public static void onPause(Activity sActivity) {
		Sdk.getInstance().onPause(sActivity);
	}

	public static void onStop(Activity sActivity) {
		Sdk.getInstance().onStop(sActivity);
	}

	public static void onDestroy(Activity sActivity) {
		Sdk.getInstance().onDestroy(sActivity);
	}
	/**
	 * Counts answers for the three listed permissions, whether granted or not, and blanks each
	 * answered entry in PERMISSIONS so a later initSDK does not ask for it again. A denied storage
	 * write sends onRefuseWrite|1; other denials send nothing. If the SDK is not ready and the
	 * tally equals needCheckCount, the counter is reset and initSDK runs again; with the entries
	 * blanked, it now starts the SDK. For example, two permissions requested and both answered
	 * give checkCount 2, which matches needCheckCount 2. requestCode is not checked.
	 */
	public static void onRequestPermissionsResult(Activity sActivity, int requestCode, @NonNull String[] permissions,
						  @NonNull int[] grantResults) {
		int checkCount = 0;//已处理的权限数
		for (int i = 0; i < permissions.length; i++) {
			if (Objects.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				PERMISSIONS[1] = "";
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					LuaJavaBridge.pushPlatformFunc("onRefuseWrite|1");
					Log.i(TAG, "You denied the permission");
				}
				checkCount ++;
			}else if(Objects.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)){
				PERMISSIONS[2] = "";
				checkCount ++;
			}else if(Objects.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)){
				checkCount ++;
				PERMISSIONS[0] = "";
			}
		}
		if (!sdkInited) {
			if (checkCount == needCheckCount) {
				needCheckCount = 0;
				initSDK(sActivity);
				Log.i(TAG, "权限获取结束，调用sdk初始化, " + checkCount + " agree count ");
			}
		}
	}
	/**
	 * 检测手机设备是否有刘海屏
	 */
	public static boolean hasNotchInScreen(Activity activity) {
		// On API 28 and above the answer is whether the decor view's root insets report a cutout.
		// Below that, a check is picked by manufacturer name: a null or empty name counts as no
		// notch, and names that match no branch go to isOtherBrandHasNotch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// android 9.0
			DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
			return displayCutout != null;
		} else {
			String manufacturer = Build.MANUFACTURER;
			if (manufacturer == null || "".equals(manufacturer)) {
				return false;
			} else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
				return hasNotchHw(activity);
			} else if (manufacturer.equalsIgnoreCase("xiaomi")) {
				return hasNotchXiaoMi(activity);
			} else if (manufacturer.equalsIgnoreCase("oppo")) {
				return hasNotchOPPO(activity);
			} else if (manufacturer.equalsIgnoreCase("vivo")) {
				return hasNotchVIVO(activity);
			} else {
				// isOtherBrandHasNotch can return true only on API 28 and above, so on this branch
				// it always returns false.
				return isOtherBrandHasNotch(activity);
			}
		}
	}

	/**
	 * 根据厂商不同来获取异型屏/挖孔屏幕高度，单位是像素
	 */
	public static int getNotchHeight(Activity context) {
		// Returns 0 when no notch is detected. Otherwise the branch for the matched manufacturer
		// supplies the value: the system status bar height, a vendor reflection call, a fixed 32
		// dp converted to pixels, or the fixed 80 or 82. Any other maker gets the cutout's left
		// safe inset, or the right one when _orientation is 90, and gets 0 below API 28.
		String manufacturer = Build.MANUFACTURER.toLowerCase();
		int result = 0;
		if (hasNotchInScreen(context)) {
			if (manufacturer.equalsIgnoreCase("xiaomi")) {
				// 获取小米
				result = getSysStatusBarHeight(context);
			} else if (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("honour")) {
				// 获取华为
				result = getNotchSizeAtHuawei(context);
			} else if (manufacturer.equalsIgnoreCase("vivo")) {
				// 获取vivo手机
				result = getNotchSizeAtVivo(context);
			} else if (manufacturer.equalsIgnoreCase("oppo")) {
				result = getNotchSizeAtOppo();
			} else if (Build.MANUFACTURER.equalsIgnoreCase("smartisan")) {
				// 获取锤子手机
				result = 82;
			} else {// 其他手机，比如国外手机
				if(context != null && context.getWindow() != null) {
					View decorView = context.getWindow().getDecorView();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						WindowInsets windowInsets = decorView.getRootWindowInsets();
						if (windowInsets != null) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
								DisplayCutout displayCutout = windowInsets.getDisplayCutout();
								if(displayCutout != null) {
									if (_orientation == 90)
										result = displayCutout.getSafeInsetRight();
									else
										result = displayCutout.getSafeInsetLeft();
								}
							}
						}
					}
				}
			}
		} else {// 无刘海屏
			result = 0;
		}
		return result;
	}
	/**
	 * 其他厂商是否有挖孔、刘海
	 */

	@TargetApi(Build.VERSION_CODES.P)
	private static boolean isOtherBrandHasNotch(Activity activity) {
		// Counts a notch only when the cutout lists at least one bounding rectangle; a null
		// window, null insets or a null cutout gives false.
		if(activity != null && activity.getWindow() != null) {
			View decorView = activity.getWindow().getDecorView();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				WindowInsets windowInsets = decorView.getRootWindowInsets();
				if (windowInsets != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						DisplayCutout displayCutout = windowInsets.getDisplayCutout();
						if(displayCutout != null) {
							List<Rect> rects = displayCutout.getBoundingRects();
							if (rects != null&&rects.size()>0) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private static boolean hasNotchVIVO(Activity activity) {
		boolean ret = false;
		try {
			// Calls a hidden vendor feature check by reflection with a fixed flag; if the class or
			// method is missing, the exception is printed and false is returned.
			Class FtFeature = Class.forName("android.util.FtFeature");
			@SuppressWarnings("rawtypes")
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			ret = (boolean) get.invoke(FtFeature, 0x00000020);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	private static boolean hasNotchOPPO(Activity activity) {
		// True when the package manager lists this vendor screen-shape system feature.
		return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	private static boolean hasNotchXiaoMi(Activity activity) {
		boolean ret = false;
		try {
			// Reads an integer system property through the hidden SystemProperties class with a
			// default of 0, and treats exactly 1 as a notch; any reflection failure gives false.
			Class SystemProperties = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("rawtypes")
			Method get = SystemProperties.getMethod("getInt", String.class, int.class);
			ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static boolean hasNotchHw(Activity activity) {
		boolean ret = false;
		try {
			// Loads the vendor notch utility through the activity's class loader; any failure is
			// dropped without logging and false is returned.
			ClassLoader cl = activity.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			@SuppressWarnings("rawtypes")
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取华为刘海尺寸
	 */
	public static int getNotchSizeAtHuawei(Context context) {
		// Starts from {0, 0}, so any reflection failure returns 0; on success the second element
		// of the vendor array is returned as the height.
		int[] ret = new int[]{0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			@SuppressWarnings("rawtypes")
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			Log.e("NotchScreenUtil", "getNotchSize Exception");
		}

		return ret[1];
	}

	public static int getNotchSizeAtOppo() {
		// A fixed pixel value that is not measured from the device.
		return 80;
	}

	/**
	 * 获取小米刘海屏高度
	 */
	public static int getNotchSizeAtXiaoMi(Context context, String key) {
		// Reads the integer system property named by key through reflection, but only when the
		// manufacturer matches; otherwise, or when reflection fails, it returns 0.
		int resultHeight = 0;

		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			try {
				ClassLoader classLoader = context.getClassLoader();
				@SuppressWarnings("rawtypes")
				Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
				Class<?>[] typeArgs = new Class<?>[2];
				typeArgs[0] = String.class;
				typeArgs[1] = int.class;
				@SuppressWarnings("unchecked")
				Method getInt = SystemProperties.getMethod("getInt", typeArgs);
				Object[] valueArgs = new Object[2];
				valueArgs[0] = key;
				valueArgs[1] = 0;
				resultHeight = (int) getInt.invoke(SystemProperties, valueArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultHeight;
	}

	public static int getNotchSizeAtVivo(Context context) {
		// Converts 32 dp to pixels at the current density; for example, density 3.0 gives 96 px.
		int result = 32;
		return dp2px(context, result);
	}

	private static int dp2px(Context context, int dp) {
		// applyDimension returns a float and the cast truncates it; for example, 10 dp at density
		// 1.75 is 17.5 and becomes 17.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getSysStatusBarHeight(Context context) {
		int result = 0;
		Resources resources = context.getResources();
		// Looks up the platform's status_bar_height dimension by name. If the lookup finds
		// nothing, the id is 0 and the method returns 0.
		int resourceId = resources.getIdentifier("status_bar_height","dimen", "android");
		if (resourceId > 0) {
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
