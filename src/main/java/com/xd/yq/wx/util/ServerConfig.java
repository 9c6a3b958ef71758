/*
 * Holds mutable static server settings shared across the app: API and push endpoints that system
 * properties can override, the system id, retry and wait state, a saved user, messages shown to
 * the user, and switches for updates and push.
 */
package com.xd.yq.wx.util;

import com.xd.yq.wx.ui.common.ContactInfo;

public class ServerConfig {

    public static boolean stopWaitingForApiUrl = true;
    public static int retryCount = 0;
    // The service's hosts; the system properties yq.server and yq.push point the app at another one.
    public static String apiUrlWithVersion = System.getProperty("yq.server", "http://api.example") + "/port.action?version=1.0.0";
    /**
     * Same base as apiUrlWithVersion, but without the version query.
     */
    public static String apiUrl = System.getProperty("yq.server", "http://api.example") + "/port.action";
    public static String pushUrl = System.getProperty("yq.push", "http://push.example") + "/iface/port.action";
    public static String systemId = "WLYQA";
    public static boolean verbose = false;
    public static ContactInfo savedUser = new ContactInfo();
    public static String networkErrorMsg = "网络连接出错，请稍候再试！";
    public static String SERVER_DATA_PARSE_ERROR_MSG = "数据解析出错，请稍候再试！";
    public static boolean updateEnabled = true;
	public static boolean pushEnabled = true;

	/** 当前登录用户 */
	public static class Account extends com.xd.yq.wx.util.Account {
	}
}
