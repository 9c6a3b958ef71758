/*
 * Wraps one shared static SQLiteDatabase, opened on demand through DatabaseHelper, to run raw
 * queries and statements and to read the stored user row. query and execSql reopen the handle
 * whenever it is null or closed. execSql and load close it when they finish, while a successful
 * query leaves it open so its cursor stays readable. Errors are swallowed, so callers get a null
 * cursor or an empty ContactInfo instead of an exception.
 */
package com.xd.yq.wx.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xd.yq.wx.ui.common.ContactInfo;
import com.xd.yq.wx.util.LogUtil;

public class DatabaseManager {
	/**
	 * Shared by every method here; close() resets it to null so the next call opens a fresh
	 * handle.
	 */
	static SQLiteDatabase database = null;

	/**
	 * 查询
	 * 
	 * @param sql
	 * @param context
	 * @return
	 */
	public static Cursor query(String sql, Context context) {
		Cursor cursor = null;
		LogUtil.log("query  sql=" + sql);

		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context);

			try {
				if (database == null || !database.isOpen()) {
					database = dbHelper.getDatabase();
				}
			} catch (Exception e) {

			}
			// If the helper returned null, this throws and the catch below closes the handle, so a
			// null cursor is returned.
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {
			close();
		}

		return cursor;
	}

	/**
	 * 获取我的资料详情
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized ContactInfo load(Context context) {
		Cursor cursor = null;
		ContactInfo information = new ContactInfo();
		String name = "";
		String serialId = "";
		String password = "";
		String mobile = "";
		String email = "";
		String url = "";
		try {
			String sql = "select * from user";
			cursor = query(sql, context);
			// A null cursor throws here and lands in the empty outer catch, so the still-empty
			// ContactInfo is returned.
			cursor.getCount();
			// Only the first row of the user table is read.
			if (cursor != null && cursor.moveToFirst()) {
				try {

					// 获取列id的索引
					name = cursor.getString(cursor.getColumnIndex("user_id"));
					serialId = cursor.getString(cursor.getColumnIndex("serial_id"));
					password = cursor.getString(cursor.getColumnIndex("password"));
					mobile = cursor.getString(cursor.getColumnIndex("mobile"));
					email = cursor.getString(cursor.getColumnIndex("email"));
					url = cursor.getString(cursor.getColumnIndex("url"));

					information.setName(name);
					information.setSerialId(serialId);
					information.setPassword(password);
					information.setEmail(mobile);
					information.setPhone(email);
					information.setApiUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The shared handle is closed after each load, so a later query reopens it.
			close();
		}
		return information;
	}

	public static void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	public static void execSql(String sql, Context context, boolean flag, Object... args) {
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context);

			if (database == null || !database.isOpen()) {
				database = dbHelper.getDatabase();
			}
			// The values in args are bound to the ? placeholders in sql; the finally block then
			// closes the handle even on success.
			database.execSQL(sql, args);
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}
}
