// Part of the QuickSDK replacement (the aggregator is served by no registry): what a channel's UserAdapter does.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IUserAdapter {
	void login(Activity activity);

	void logout(Activity activity);
}
