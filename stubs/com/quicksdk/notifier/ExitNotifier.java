// Part of the QuickSDK replacement (the aggregator is served by no registry): the game's exit callback.
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
