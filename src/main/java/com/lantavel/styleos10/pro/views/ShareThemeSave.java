/*
 * Keeps the current keyboard theme in a private SharedPreferences file, stored as Gson JSON under
 * a single key. A single instance is created lazily and kept in a static field. getObjectTheme
 * decodes the stored JSON; when nothing has been stored yet, it saves a default ObjectTheme and
 * returns a new default.
 */
package com.lantavel.styleos10.pro.views;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavel.styleos10.pro.item.ObjectTheme;

import java.lang.reflect.Type;

public class ShareThemeSave {
    public static ShareThemeSave mIntance;
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private ShareThemeSave(Context pContext) {
        this.mContext = pContext;
        mSharedPreferences = mContext.getSharedPreferences("keyboard_share_name", Context.MODE_PRIVATE);
    }

    public static ShareThemeSave getmIntance(Context pContext) {
        if (mIntance == null) {
            // The context from the first call is kept for the process lifetime, and contexts
            // passed in later calls are ignored.
            mIntance = new ShareThemeSave(pContext);
        }
        return mIntance;
    }

    public void saveData(ObjectTheme pObjectTheme) {
        // apply() writes to disk asynchronously, but a read through the same SharedPreferences
        // sees the new value at once.
        mSharedPreferences.edit().putString("key_theme", new Gson().toJson(pObjectTheme)).apply();
    }

    public ObjectTheme getObjectTheme() {
        String temp = mSharedPreferences.getString("key_theme", "");
        ObjectTheme theme;
        // An absent key yields the "" default, so a first read saves a default theme and returns a
        // separate new default instance.
        if (temp.equals("")) {
            saveData(new ObjectTheme());
            theme = new ObjectTheme();
        } else {
            // The anonymous TypeToken subclass captures ObjectTheme as the target type for Gson.
            Type type = new TypeToken<ObjectTheme>() {
            }.getType();
            theme = new Gson().fromJson(temp, type);
        }

        return theme;
    }

}
