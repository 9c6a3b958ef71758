package com.xd.yq.wx.util;

import com.xd.yq.wx.ui.common.ContactInfo;

public class ServerConfig {

    public static boolean enabled = true;
    public static int retryCount = 0;
    public static String apiUrlWithVersion = "http://api.example/port.action?version=1.0.0";
    public static String apiUrl = "http://api.example/port.action";
    public static String pushUrl = "http://push.example/iface/port.action";
    public static String systemId = "WLYQA";
    public static boolean verbose = false;
    public static ContactInfo messageBox = new ContactInfo();;
    public static String networkErrorMsg = "网络连接出错，请稍候再试！";
    public static boolean updateEnabled = true;
	public static boolean pushEnabled = true;
}
