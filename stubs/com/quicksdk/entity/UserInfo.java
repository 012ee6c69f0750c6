// Part of the QuickSDK replacement (the aggregator is served by no registry): the signed-in user.
package com.quicksdk.entity;

public class UserInfo {
	private String uid;
	private String userName;
	private String token;

	public String getUID() { return uid; }

	public void setUID(String uid) { this.uid = uid; }

	public void setUserName(String userName) { this.userName = userName; }

	public String getToken() { return token; }

	public void setToken(String token) { this.token = token; }
}
