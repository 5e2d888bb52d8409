/*
 * Stores string values in the app's private preferences file named by NAME.
 */
package com.minovel.Panoramic0x00.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String NAME = "Panoramic0x00";

    public static void setStringData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // commit writes the value before returning.
        sp.edit().putString(key, value).commit();
    }
}
