/*
 * Holds the log tag that the channel's pay and user adapters share.
 */
package com.quicksdk.apiadapter.game277;

public class ActivityAdapter {

	public static String tag = "channel.game277";
}
