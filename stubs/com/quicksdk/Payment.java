// Part of the QuickSDK replacement (the aggregator is served by no registry): payments, routed to the
// configured channel's PayAdapter.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Sdk.<IPayAdapter>channelAdapter("PayAdapter").pay(activity, orderInfo, roleInfo);
	}
}
