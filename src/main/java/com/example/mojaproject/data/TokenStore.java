/*
 * Saves and loads one token string in a private SharedPreferences file named auth_pref. This file
 * is separate from SecureStore's files even though the key name is the same, and load returns null
 * when nothing was saved.
 */
package com.example.mojaproject.data;

import android.content.Context;

//단순 SharedPreferences로 JWT 토큰만 저장/로드하는 유틸
public class TokenStore {

    private static final String PREF = "auth_pref";
    private static final String KEY  = "jwt_token";

    public static void save(Context ctx, String token) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putString(KEY, token).apply();
    }
    public static String load(Context ctx) {
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .getString(KEY, null);
    }
}
