/*
 * Builds the query-string URLs for the server API. Each builder starts from buildUrl, which waits
 * for ServerConfig.apiUrl and then adds the method code and fixed client parameters. The builder
 * then appends the stored account and its own parameters. Only some values pass through
 * AppUtils.toPercentEncoded or urlEncode, and passwords are hashed with AppUtils.md5 after a fixed
 * prefix; all other values are appended exactly as given. buildInitUrl is the one builder that
 * skips buildUrl. appContext must be set before buildUrl or buildInitUrl runs, since both read it.
 */
package com.xd.yq.wx.net;

import android.content.Context;

import com.wj.data.CommonUtils;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.LogUtil;
import com.xd.yq.wx.util.ServerConfig;

public class UrlBuilder {

	/**
	 * Must be set before any URL is built; it supplies the version string resource and the stored
	 * serial_id.
	 */
	public static Context appContext;

	/**
	 * 登陆
	 * 
	 * @param account
	 * @param password
	 * @param deviceId
	 * @return
	 */
	public static String buildLoginUrl(String account, String password,String deviceId) {
		StringBuilder sb = new StringBuilder(buildUrl("2001"));
		// The account is percent-encoded and the password is hashed, but deviceId is appended raw.
		sb.append("&account=" + AppUtils.toPercentEncoded(account));
		sb.append("&password=" + AppUtils.md5("j"
				+ password));
		sb.append("&deviceId="+deviceId);
		return sb.toString();
	}

	/**
	 * 注册
	 * 
	 * @param name
	 * @param email
	 * @param mobile
	 * @return
	 */
	public static String buildEditInfoUrl(String name, String email,String mobile) {
		// Only name is percent-encoded; email and mobile are sent as given.
		StringBuilder sb = new StringBuilder(buildUrl("2007"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&name=" + AppUtils.toPercentEncoded(name));
		sb.append("&email=" + email);
		sb.append("&mobile=" + mobile);
		return sb.toString();
	}

	public static String buildUpgradeCheckUrl() {
		StringBuilder sb = new StringBuilder(buildUrl("2028"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		return sb.toString();
	}
	/**
	 * 修改密码
	 * 
	 * @param password
	 * @param new_password
	 * @param confirm_password
	 * @return
	 */
	public static String buildChangePasswordUrl(String password,
			String new_password, String confirm_password) {
		// All three passwords are hashed the same way as in buildLoginUrl.
		StringBuilder sb = new StringBuilder(buildUrl("2008"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&password=" + AppUtils.md5("j"
				+ password));
		sb.append("&new_password=" + AppUtils.md5("j"
				+ new_password));
		sb.append("&confirm_password=" + AppUtils.md5("j"
				+ confirm_password));
		return sb.toString();
	}

	public static String buildNoticesUrl() {
		StringBuilder sb = new StringBuilder(buildUrl("2025"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		return sb.toString();
	}

	/**
	 * color is appended unchanged as the background parameter.
	 */
	public static String buildOverviewChartUrl(int width,int height,String color) {
		StringBuilder sb = new StringBuilder(buildUrl("2108"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&width="+width);
		sb.append("&height="+height);
		sb.append("&background="+color);
		return sb.toString();
	}

	/**
	 * For example, page 2 with pagesize 20 appends "&page=2&pagesize=20" after the account.
	 */
	public static String buildKeywordListUrl(int page, int pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2019"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);

		return sb.toString();
	}

	public static String buildPublicBulletinListUrl(int page, int pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2027"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);

		return sb.toString();
	}

	/**
	 * Same paging as buildKeywordListUrl, with an extra type value placed before the page fields.
	 */
	public static String buildMediaBulletinListUrl(int type, int page, int pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2022"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&type=" + type);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);

		return sb.toString();
	}

	/**
	 * ids is passed through unchanged, so any list separator must already be in the form the
	 * server expects.
	 */
	public static String buildDeleteAlertUrl(String ids) {
		StringBuilder sb = new StringBuilder(buildUrl("2026"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&id=" + ids);

		return sb.toString();
	}

	public static String buildDeleteKeywordUrl(String keywordIds) {
		StringBuilder sb = new StringBuilder(buildUrl("2021"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword_ids=" + keywordIds);
		return sb.toString();
	}

	/**
	 * keyword and origin are not encoded here, and useRegular is sent as other_options. pagesize
	 * is a byte, so it is at most 127 and is printed as a decimal number.
	 */
	public static String buildKeywordSearchUrl(String keyword,
			String keywordId, int date, String origin, int order, int sort,
			int useRegular, int page, byte pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2101"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&keyword_id=" + keywordId);
		sb.append("&date=" + date);
		sb.append("&origin=" + origin);
		sb.append("&order=" + order);
		sb.append("&sort=" + sort);
		sb.append("&other_options=" + useRegular);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);

		return sb.toString();
	}
	
	/**
	 * Same parameters as buildKeywordSearchUrl under method 2109, plus highlight sent as titlehs.
	 */
	public static String buildKeywordSearchTitleUrl(String keyword,
			String keywordId, int date, String origin, int order, int sort,
			int useRegular, int page, byte pagesize,String highlight) {
		StringBuilder sb = new StringBuilder(buildUrl("2109"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&keyword_id=" + keywordId);
		sb.append("&date=" + date);
		sb.append("&origin=" + origin);
		sb.append("&order=" + order);
		sb.append("&sort=" + sort);
		sb.append("&other_options=" + useRegular);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);
		sb.append("&titlehs=" + highlight);

		return sb.toString();
	}

	/**
	 * 高亮
	 * 
	 * @param indexid
	 * @param keyword
	 * @return
	 */
	public static String buildArticleDetailUrl(String indexid, String keyword) {
		// The keyword goes through AppUtils.urlEncode instead of toPercentEncoded.
		StringBuilder sb = new StringBuilder(buildUrl("2102"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&index_id=" + indexid);
		sb.append("&high_light=" + AppUtils.urlEncode(keyword));
		return sb.toString();
	}

	/**
	 * The id is sent under the name newsid.
	 */
	public static String buildRemoveMarkUrl(String id) {
		StringBuilder sb = new StringBuilder(buildUrl("2012"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&newsid=" + id);
		return sb.toString();
	}

	/**
	 * 获取此账户下一级目录
	 * 
	 * @param categoryid
	 * @param level
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public static String buildCategoryListUrl(String categoryid, int level,
			int page, byte pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2002"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&category_id=" + categoryid);
		sb.append("&level=" + level);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);
		return sb.toString();
	}

	/**
	 * 获取 此账户下 下一级目录
	 * 
	 * @param categoryid
	 * @param level
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public static String buildCategoryLevelUrl(String categoryid, int level,
			int page, byte pagesize) {
		// Same parameters as buildCategoryListUrl, but with method code 2029.
		StringBuilder sb = new StringBuilder(buildUrl("2029"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&category_id=" + categoryid);
		sb.append("&level=" + level);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);
		return sb.toString();
	}

	/**
	 * Like the category builders, but takes a type instead of a level, and an int pagesize instead
	 * of a byte.
	 */
	public static String buildCategoryTypeUrl(String categoryid, int type,
			int page, int pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2003"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&category_id=" + categoryid);
		sb.append("&type=" + type);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);
		return sb.toString();
	}

	public static String buildAlertDetailUrl(String id) {
		StringBuilder sb = new StringBuilder(buildUrl("2011"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&id=" + id);
		return sb.toString();
	}

	public static String buildAddMarkUrl(String indexid, int type,
			String folderId) {
		// folderId is appended raw, so a null argument is sent as the text "null".
		StringBuilder sb = new StringBuilder(buildUrl("2004"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&index_id=" + indexid);
		sb.append("&type=" + type);
		sb.append("&folder_id=" + folderId);

		return sb.toString();
	}

	public static String buildFolderArticlesUrl(int type, String folderId,
			int page, byte pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2005"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&type=" + type);
		sb.append("&folder_id=" + folderId);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);
		return sb.toString();
	}

	/**
	 * The search keyword is appended unencoded.
	 */
	public static String buildSearchUrl(String keyword, int page, byte pagesize) {
		StringBuilder sb = new StringBuilder(buildUrl("2010"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&page=" + page);
		sb.append("&pagesize=" + pagesize);

		return sb.toString();
	}

	/**
	 * Reads ServerConfig.apiUrl at call time without the wait in buildUrl. The version comes from
	 * the string resource, and no serial_id is added.
	 */
	public static String buildInitUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.apiUrl);
		sb.append("?");
		sb.append("c=" + "2000");
		sb.append("&version=" + appContext.getString(R.string.version));
		sb.append("&platform=" + "android");
		sb.append("&soft_type=" + 1);
		sb.append("&channel=" + "9");
		return sb.toString();

	}
	/**
	 * keyword and id are sent unencoded, as keyword and keyword_id.
	 */
	public static String radarMapUrl(String keyword,String id,int width,int height) {
		StringBuilder sb = new StringBuilder(buildUrl("2107"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&keyword_id=" + id);
		sb.append("&width=" +width);
		sb.append("&height=" + height);
		return sb.toString();
	}
	
	/**
	 * beginTime and endTime are sent unencoded, as start_time and end_time.
	 */
	public static String histogramUrl(String keyword,String id,String beginTime,String endTime,int width,int height){
		StringBuilder sb=new StringBuilder(buildUrl("2105"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&keyword_id=" + id);
		sb.append("&start_time=" + beginTime);
		sb.append("&end_time=" +endTime);
		sb.append("&width=" +width);
		sb.append("&height=" + height);
		return sb.toString();
	}
	
	/**
	 * Same parameter set as histogramUrl; only the method code differs.
	 */
	public static String lineGraphUrl(String keyword,String id,String beginTime,String endTime,int width,int height){
		StringBuilder sb=new StringBuilder(buildUrl("2104"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&keyword_id=" + id);
		sb.append("&start_time=" + beginTime);
		sb.append("&end_time=" +endTime);
		sb.append("&width=" +width);
		sb.append("&height=" + height);
		return sb.toString();
	}
	
	/**
	 * Same parameter set as histogramUrl, under method 2106.
	 */
	public static String pieChartUrl(String keyword,String id,String beginTime,String endTime,int width,int height){
		StringBuilder sb=new StringBuilder(buildUrl("2106"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keyword=" + keyword);
		sb.append("&keyword_id=" + id);
		sb.append("&start_time=" + beginTime);
		sb.append("&end_time=" +endTime);
		sb.append("&width=" +width);
		sb.append("&height=" + height);
		return sb.toString();
	}
	
	/**
	 * name and contacts are percent-encoded; keywordIds, mobiles and the push times are sent raw,
	 * and pushInterval goes out as push_interval_time.
	 */
	public static String buildSavePushUrl(String name,String keywordIds,int valid, String contacts,String mobiles,int pushSwitch,String pushStart,String pushEnd,String pushInterval,String contentType){
		StringBuilder sb=new StringBuilder(buildUrl("2016"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&keywordIds=" + keywordIds);
		sb.append("&name=" + AppUtils.toPercentEncoded(name));
		sb.append("&valid=" + valid);
		sb.append("&contacts=" +AppUtils.toPercentEncoded(contacts));
		sb.append("&mobiles=" + mobiles);
		sb.append("&push_switch=" + pushSwitch);
		sb.append("&push_start=" + pushStart);
		sb.append("&push_end=" + pushEnd);
		sb.append("&push_interval_time=" +pushInterval);
		sb.append("&contentType=" + contentType);
		return sb.toString();
	}
	/**
	 * Like buildSavePushUrl, plus id and a second window sent as start_time, end_time and
	 * interval_time; mobiles is not sent.
	 */
	public static String buildUpdatePushUrl(String id,String name,String keywordIds,String contacts,int valid,int pushSwitch,String pushStart,String pushEnd,int pushInterval,String start,String end,int interval,int contentType){
		StringBuilder sb=new StringBuilder(buildUrl("2017"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&id="+id);
		sb.append("&keywordIds=" + keywordIds);
		sb.append("&name=" + AppUtils.toPercentEncoded(name));
		sb.append("&contacts=" + AppUtils.toPercentEncoded(contacts));
		sb.append("&valid=" + valid);
		sb.append("&push_switch=" + pushSwitch);
		sb.append("&push_start=" + pushStart);
		sb.append("&push_end=" + pushEnd);
		sb.append("&push_interval_time=" + pushInterval);
		sb.append("&start_time=" +start);
		sb.append("&end_time=" + end);
		sb.append("&interval_time=" +interval);
		sb.append("&contentType=" + contentType);
		
		return sb.toString();
	}
	
	/**
	 * name, keyword and filterKeyword are each percent-encoded, so they may contain spaces or
	 * reserved characters.
	 */
	public static String buildUpdateKeywordUrl(String id,String name,String keyword,String filterKeyword){
		StringBuilder sb=new StringBuilder(buildUrl("2015"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&id=" + id);
		sb.append("&name=" + AppUtils.toPercentEncoded(name));
		sb.append("&keyword=" + AppUtils.toPercentEncoded(keyword));
		sb.append("&filter_keyword=" + AppUtils.toPercentEncoded(filterKeyword));
		return sb.toString();
	}
	
	/**
	 * Uses the account passed in, unencoded, instead of the stored ServerConfig account.
	 */
	public static String buildForgotPasswordUrl(String account) {
		StringBuilder sb = new StringBuilder(buildUrl("2009"));
		sb.append("&account=" + account);
		return sb.toString();
	}
	/**
	 * Same encoding as buildUpdateKeywordUrl, with category_id in place of id.
	 */
	public static String buildAddKeywordUrl(String categoryid,String keywordName,String keyword,String filterKeyword){
		StringBuilder sb=new StringBuilder(buildUrl("2014"));
		sb.append("&account=" + ServerConfig.Account.getAccount());
		sb.append("&category_id=" + categoryid);
		sb.append("&name=" + AppUtils.toPercentEncoded(keywordName));
		sb.append("&keyword=" + AppUtils.toPercentEncoded(keyword));
		sb.append("&filter_keyword=" + AppUtils.toPercentEncoded(filterKeyword));
		return sb.toString();
	}

	private static String buildUrl(String methodId) {
		LogUtil.log("getBasicCommon=", methodId + "," + ServerConfig.apiUrl);

		// 未获取到 API URL 时最多等待 30 秒
		int i = 30;
		// Polls once a second and stops as soon as apiUrl is non-empty or stopWaitingForApiUrl is
		// set. Otherwise i starts at 30 and drops after each sleep, so the 30th sleep brings it to
		// 0 and the calling thread blocks for about 30 seconds at most.
		while (true) {
			if (!AppUtils.isEmpty(ServerConfig.apiUrl)
					|| ServerConfig.stopWaitingForApiUrl) {

				break;
			} else {
				// An interrupt is swallowed and the countdown goes on.
				try {
					// 没有获取到，则等待一秒
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}

			if (--i == 0) {
				break;
			}
		}

		// An empty base still lets every builder append its parameters, so callers get a string
		// with no host that starts with "&account=" or similar.
		if (AppUtils.isEmpty(ServerConfig.apiUrl)) {
			return "";
		}

		StringBuilder sb = new StringBuilder(ServerConfig.apiUrl);
		sb.append("?");
		sb.append("c=" + methodId);// 接口
		// Unlike buildInitUrl, this version value is fixed in code rather than read from
		// resources.
		sb.append("&version=" + "2.3.1");// 版本号
		sb.append("&platform=" + "android");// 平台
		sb.append("&soft_type=" + 1);// 软件类型
		sb.append("&channel=" + "9");//内容渠道
		sb.append("&serial_id=" + CommonUtils.getPreference(appContext,"serial_id", ""));//表示手机的序列号
		return sb.toString();
	}

}
