// Part of the QuickSDK replacement (the aggregator is served by no registry): where an error was caught.
package com.quicksdk.ex;

public enum ExNode {
	INIT, EXIT
}
