// Part of the QuickSDK replacement (the aggregator is served by no registry): what a channel's PayAdapter does.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
