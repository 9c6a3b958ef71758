/*
 * Mutable holder of one user's contact and login details, including a password, a serial id, an
 * API URL and a city code and name. Every field is package-private, and eight of the ten have both
 * a getter and a setter.
 */
package com.xd.yq.wx.ui.common;

public class ContactInfo {
	String name;
	String phone;
	String email;
	String address;
	String password;
	String serialId;
	String apiUrl;
	String note;
	String cityCode;
	String cityName;

	/** 登录账号，即 user 表的 user_id */
	public String getAccount() {
		// Returns the name field itself, so it always equals getName() and changes whenever
		// setName is called.
		return name;
	}

	/**
	 * cityCode has no getter, so only code in this package can read it back.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * address also has a setter but no getter.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getSerialId() {
		return serialId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public String getNote() {
		return note;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
