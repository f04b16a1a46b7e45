/*
 * Reads and writes typed key-value pairs in one private SharedPreferences file, through a lazily
 * created shared instance. Each call looks the file up from the given Context. Writes are
 * committed synchronously, and their boolean result is ignored. Every method does nothing or
 * returns a fallback when the Context is null.
 */
package com.callenor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
    /**
     * Holds no state of its own; every method works only from the Context it is given.
     */
    private static SharedPreUtils preferencesUtils;
    /**
     * Name of the preferences file used by every method; changing it points all reads at a
     * different, empty file.
     */
    private static String Preferences_TAG = "SharedPreUtils";

    public static SharedPreUtils getInstanse() {
        if (preferencesUtils == null) {
            preferencesUtils = new SharedPreUtils();
        }
        return preferencesUtils;
    }

    //存储String类型的数据
    public void putKeyValue(Context context, String key, String value) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes before returning, on the caller's thread, and its success flag is
        // discarded.
        editor.commit();
    }

    //存储int类型的数据
    public void putKeyValue(Context context, String key, int value) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }



    //存储long类型的数据
    public void putKeyValue(Context context, String key, long value) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    //存储boolean类型的数据
    public void putKeyValue(Context context, String key, boolean value) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //获取指定Key的值，存储String类型的数据
    public  String getKeyValue(Context context, String key) {
        if (context == null)
            return null;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        // A missing key yields null. Reading a key stored as another type throws
        // ClassCastException from SharedPreferences.
        return sp.getString(key, null);
    }
    //获取指定Key的值，存储String类型的数据
    public  String getKeyValue(Context context, String key,String def) {
        // A null context yields null here, not def.
        if (context == null)
            return null;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        return sp.getString(key, def);
    }
    //获取指定Key的值，存储boolean类型的数据
    public  boolean getKeyValue_b(Context context, String key) {
        if (context == null)
            return false;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        // false is both the missing-key and the null-context result.
        return sp.getBoolean(key, false);
    }

    //获取指定Key的值，存储int类型的数据
    public  int getKeyValue_i(Context context, String key) {
        if (context == null)
            return -1;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        // -1 is both the missing-key and the null-context result, so a stored -1 looks the same as
        // no value.
        return sp.getInt(key, -1);
    }

    //获取指定Key的值，存储long类型的数据
    public  long getKeyValue(Context context, String key,long def) {
        // A null context returns -1 whatever def is.
        if (context == null)
            return -1;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        return sp.getLong(key, def);
    }

    //移除指定Key的值
    public void removeKeyValue(Context context, String key) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(Preferences_TAG,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Removing a key that is not present leaves the file unchanged.
        editor.commit();
    }

}
