/*
 * Wraps one private SharedPreferences file behind typed put and get calls, and every write commits
 * synchronously through a single editor kept for the object's lifetime. Two lazily created shared
 * instances exist, one over the file "test" and one over "system"; each is built from the Context
 * passed on its first call, and later Contexts are ignored.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static AppPrefs instance;
    private static AppPrefs systemInstance;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
    public AppPrefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }
    public static AppPrefs getSystemInstance(Context context) {
        if (systemInstance == null) {
            systemInstance = new AppPrefs(context, "system");
        }
        return systemInstance;
    }

    public void putString(String field, String value) {
        editor.putString(field, value);
        editor.commit();
    }

    /** Stores an Integer as an int, anything else as its text. */
    public void put(String field, Object value) {
        if (value instanceof Integer) {
            putInt(field, (Integer) value);
        } else {
            // String.valueOf turns null into "null" and true into "true", so put("k", 5L) stores
            // the text "5" rather than a long.
            putString(field, String.valueOf(value));
        }
    }

    public void putInt(String field, int value) {
        editor.putInt(field, value);
        editor.commit();
    }
    
    /**
     * 设置长整型值
     * @param field 字段名
     * @param value 长整型值
     */
    public void putLong(String field, long value) {
        editor.putLong(field, value);
        editor.commit();
    }
    
    public String getString(String field) {
        // A missing key reads as the empty string, and getInt and getLong below return 0, so a
        // stored zero and an absent key look the same.
        return preferences.getString(field, "");
    }

    public int getInt(String field) {
        return preferences.getInt(field, 0);
    }
    
    /**
     * 获取长整型值，默认为0
     * @param field 字段名
     * @return 长整型值
     */
    public long getLong(String field) {
        return preferences.getLong(field, 0);
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }
}
