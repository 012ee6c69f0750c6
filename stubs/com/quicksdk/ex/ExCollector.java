// Part of the QuickSDK replacement (the aggregator is served by no registry): logs the errors that adapters report.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable ex, ExNode node) {
		Log.e("QuickSDK", "error in " + node, ex);
	}
}
