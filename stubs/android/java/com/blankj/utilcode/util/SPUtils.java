// Stand-in for the SPUtils class of the AndroidUtilCode library (com.blankj:utilcode 1.x): a named
// SharedPreferences file of the application context given to Utils.init.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private final String name;

    public SPUtils(String spName) {
        this.name = spName;
    }

    // looked up on each call, so an instance made before Utils.init (or kept across apps) still works
    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    public int getInt(String key) {
        return sp().getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }
}
