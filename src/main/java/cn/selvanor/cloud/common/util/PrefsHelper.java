package cn.selvanor.cloud.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储(SharedPreferences)。一个名字对应一个文件,例如 "setting"、"user_login_info"、
 * "read_state"、"version_info"。
 */
public class PrefsHelper {

    private final SharedPreferences preferences;

    public PrefsHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 未保存时返回null */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /** 未保存时返回false */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /** 未保存时返回0 */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
