/*
 * Reads and writes key-value settings in Android SharedPreferences. Ints, longs and strings go to
 * the "yuqing" file and string arrays go to the "data" file, so an array and a scalar under the
 * same key never collide. Getters fall back to the given default when a read fails. Setters write
 * with commit, which saves before it returns.
 */
package com.xd.yq.wx.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static final String prefName = "yuqing";
    private static final String dataFileName = "data";
    
    private static PrefsHelper instance;
    
    private PrefsHelper(Context context) {
        super();
        this.context = context;
    }

    private Context context;

    /**
     * Returns the stored instance if one is set, otherwise a new helper bound to the given
     * context.
     */
    public static PrefsHelper getInstance(Context context) {
        return instance == null ? new PrefsHelper(context) : instance;
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        try {
            // A key stored with a different type makes getInt throw ClassCastException, which is
            // caught and turned into the default.
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    public long getLong(String key, long defaultValue) { 
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) { 
            e.toString();
            return defaultValue;
        }
    }
    
    public String getString(String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void putStringArray(String key, String[] array) {
        SharedPreferences prefs = context.getSharedPreferences(dataFileName, Context.MODE_PRIVATE);
        String data = "";
        if (array != null && array.length > 0) {
            for (String item : array) {
                // Each item is followed by '#', so {"a","b"} is stored as "a#b#"; a null or empty
                // array is stored as "". An item that contains '#' reads back as two items.
                data += item + "#";
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        editor.commit();
    }
    
    public String[] getStringArray(String key) {
        SharedPreferences prefs = context.getSharedPreferences(dataFileName, Context.MODE_PRIVATE);
        String data = prefs.getString(key, "");
        String[] array = null;
        if (!AppUtils.isEmpty(data)) {
            // split drops trailing empty strings, so "a#b#" reads back as {"a","b"}, but {"x",""},
            // stored as "x##", reads back as {"x"}. A value that AppUtils.isEmpty reports as empty
            // gives null, not an empty array.
            array = data.split("#");
        }
        return array;
    }

}
