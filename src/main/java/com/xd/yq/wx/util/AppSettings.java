/*
 * Holds app-wide settings as mutable static fields that any code can read or change: debug and
 * display flags, date and time patterns, thumbnail and image size limits, a location and page
 * indices.
 */
package com.xd.yq.wx.util;

public class AppSettings {
    
    public static boolean debugEnabled, autoUpdate, fullScreen;
    public static int defaultIndex = -1;
    public static String dateFormat = "yyyy-MM-dd";
    public static String shortDateFormat = "MM-dd";
    public static String dataDir = "";
    public static int thumbWidth = 80, thumbHeight = 80, maxHeight = 960;
    public static double latitude = 0, longitude = 0;
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm", timeFormat = "HH:mm";
    public static int pageIndex = 0;
    public static int maxWidth = 640;
}
