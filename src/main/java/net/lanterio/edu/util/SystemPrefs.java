/*
 * Stores and reads int values in the private preferences file "system", the same file
 * AppPrefs.getSystemInstance uses, committing each write at once.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemPrefs {
    /**
     * The fields are static, so constructing another SystemPrefs repoints every existing instance
     * at the new Context's file.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static SystemPrefs instance;

    public SystemPrefs(Context context) {
        preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SystemPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SystemPrefs(context);
        }
        return instance;
    }

    public void putInt(String field, int value) {
        editor.putInt(field, value);
        editor.commit();
    }

    public int getInt(String field) {
        return preferences.getInt(field, 0);
    }
}
