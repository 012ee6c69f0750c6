// Part of the QuickSDK replacement (the aggregator is served by no registry): the channel's type and extended
// functions, from the channel config. Function 105, the real-name check, stands in for the channel's identity
// check and answers with the result set by setRealNameResult.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

import java.util.Arrays;

public class Extend {
	private static final Extend instance = new Extend();
	private JSONObject realNameResult;
	private boolean realNameFailed;

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return Integer.parseInt(AppConfig.getInstance().getConfigValue("channelType"));
	}

	public boolean isFunctionSupported(int funcType) {
		return Arrays.asList(AppConfig.getInstance().getConfigValue("supportedFunctions").split(","))
				.contains(String.valueOf(funcType));
	}

	public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
		if (!isFunctionSupported(funcType) || realNameFailed) {
			callBack.onFailed("function " + funcType + " failed");
		} else if (realNameResult == null) {
			callBack.onSuccess();
		} else {
			callBack.onSuccess(realNameResult);
		}
	}

	/** What the real-name check answers from now on: result ({"realName":…,"age":…}, or null for no payload), or a failure. */
	public void setRealNameResult(JSONObject result, boolean failed) {
		realNameResult = result;
		realNameFailed = failed;
	}
}
