// Part of the QuickSDK replacement (the aggregator is served by no registry): the game's logout callback.
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
