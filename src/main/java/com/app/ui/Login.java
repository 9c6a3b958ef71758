/*
 * Prefills the account and password from the saved user, then routes each click: the province
 * field opens the city list and closes this screen, while the forget link and the login button
 * start background tasks once their inputs pass checks. parseLoginResponse turns the server's XML
 * reply into a result code and, on success, fills Account, the saved user and the local user
 * table.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.database.DatabaseManager;
import com.xd.yq.wx.ui.common.ContactInfo;
import com.xd.yq.wx.util.Account;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

//登录：账号、密码、选择省份、忘记密码
public class Login extends BaseActivity implements View.OnClickListener {
	String userName;
	String password;
	Button loginButton;
	EditText accountEdit;
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("用户登录", this, -1, R.layout.login);
		ContactInfo user = ServerConfig.savedUser;
		// 本次未选择省份时，使用上次登录保存的接口地址
		if (AppUtils.isEmpty(user.getCityName()) && !AppUtils.isEmpty(user.getApiUrl())) {
			ServerConfig.apiUrl = user.getApiUrl();
		}
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		accountEdit.setText(user.getName());
		passwordEdit.setText(user.getPassword());
		TextView province = (TextView) findViewById(R.id.login_province);
		province.setText(AppUtils.isEmpty(user.getCityName()) ? "选择省份" : user.getCityName());
		province.setOnClickListener(this);
		findViewById(R.id.login_forget).setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, including the province click, so the tasks started
		// below can use userName and password; only the user name is trimmed.
		userName = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		if (v.getId() == R.id.login_province) {
			startActivity(new Intent(this, CityList.class));
			finish();
		} else if (AppUtils.isEmpty(userName)) {
			AppUtils.showToast(this, "请输入用户名");
		} else if (v.getId() == R.id.login_forget) {
			new ForgetPasswordTask(this).execute();
		} else if (AppUtils.isEmpty(password)) {
			AppUtils.showToast(this, "请输入密码");
		} else {
			new LoginTask(this).execute();
		}
	}

	/**
	 * 解析登录结果：成功时保存用户并返回 "1"，否则返回服务器的错误信息
	 */
	String parseLoginResponse(String xml) {
		// An empty reply gives the same empty result as a parse failure.
		if (AppUtils.isEmpty(xml)) {
			return "";
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
			// A missing or non-numeric status parses to 0 and counts as failure; a missing error
			// element yields an empty string.
			if (AppUtils.toInt(AppUtils.getElementText(root, "status")) != 1) {
				return AppUtils.asString(AppUtils.getElementText(root, "error"));
			}
			String email = AppUtils.getElementText(root, "email");
			String mobile = AppUtils.getElementText(root, "mobile");
			Account.login(userName, AppUtils.getElementText(root, "uid"), email, mobile);
			ServerConfig.savedUser.setName(userName);
			// The table is cleared before the insert so it keeps a single row; the insert binds
			// user name, serial id, password, mobile, email and the current API address in column
			// order.
			DatabaseManager.execSql("DELETE FROM user", this, false);
			DatabaseManager.execSql("insert into user(user_id,serial_id,password,mobile,email,url)values(?,?,?,?,?,?)",
					this, false, userName, Account.getSerialId(), password, mobile, email, ServerConfig.apiUrl);
			return "1";
		} catch (Exception e) {
			return "";
		}
	}
}
