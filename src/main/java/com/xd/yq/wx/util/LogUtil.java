package com.xd.yq.wx.util;

/**
 * Call sites can keep their log lines; both overloads discard them.
 */
public class LogUtil {

    // Logging is a no-op.
    public static void log(String message) {
    }
    
    public static void log(String tag, String message) {
    }
}
