// Stand-in for MData: a random device id kept in SharedPreferences.
package com.mm.mdata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MData {
    public static String getMmuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mdata", Context.MODE_PRIVATE);
        if (!preferences.contains("mmuid")) {
            preferences.edit().putString("mmuid", UUID.randomUUID().toString()).commit();
        }
        return preferences.getString("mmuid", null);
    }
}
