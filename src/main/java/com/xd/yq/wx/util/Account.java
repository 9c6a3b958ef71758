/*
 * Holds the signed-in user's details in static fields shared across the process; login sets user
 * id, uid, email and mobile, AppUtils.syncSerialId sets the serial id, and AppUtils.reset clears
 * all but the serial id.
 */
package com.xd.yq.wx.util;

/**
 * 当前登录用户（登录成功后填写）
 */
public class Account {
	static String userId;
	static String serialId;
	static String uid;
	static String email;
	static String mobile;

	public static String getUserId() {
		return userId;
	}

	public static String getAccount() {
		return userId;
	}

	public static String getSerialId() {
		return serialId;
	}

	public static String getUid() {
		return uid;
	}

	public static String getEmail() {
		return email;
	}

	public static void setEmail(String email) {
		Account.email = email;
	}

	public static String getMobile() {
		return mobile;
	}

	public static void setMobile(String mobile) {
		Account.mobile = mobile;
	}

	public static void login(String userId, String uid, String email, String mobile) {
		Account.userId = userId;
		Account.uid = uid;
		Account.email = email;
		Account.mobile = mobile;
	}
}
