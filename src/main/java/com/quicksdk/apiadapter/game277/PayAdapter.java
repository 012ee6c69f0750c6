/*
 * Bridges QuickSDK payments to the SY277 SDK: pay records the order and starts the channel
 * payment, and paySuccessed or payFailed, called when the channel answers, report that order to
 * QuickSDK's pay notifier if one is set.
 */
package com.quicksdk.apiadapter.game277;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.sy277.sdk.core.SY277SDK;

public class PayAdapter implements IPayAdapter {

	private static String tag = ActivityAdapter.tag;

	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

	// 正在支付的订单，支付结果按它回报
	private OrderInfo orderInfo = null;

	@Override
	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {

		Log.d(tag, "pay");

		this.orderInfo = orderInfo;
		SY277SDK.getInstance().pay(activity, orderInfo.getCpOrderID(), orderInfo.getGoodsID(), orderInfo.getAmount());
	}

	public void paySuccessed() {

		Log.d(tag, "pay successed");

		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// The first argument is passed empty; the order id and extras come from the order last
			// given to pay, so pay must come first.
			QuickSDK.getInstance().getPayNotifier().onSuccess("", orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	public void payFailed(String content) {

		Log.e(tag, "pay failed:" + content);

		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), content == null ? "" : content, "");
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
