// Part of the QuickSDK replacement (the aggregator is served by no registry): the answer of an extended function.
package com.quicksdk;

public interface BaseCallBack {
	void onSuccess(Object... args);

	void onFailed(Object... args);
}
