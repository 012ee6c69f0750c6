// Part of the QuickSDK replacement (the aggregator is served by no registry): the game's init callback.
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
