/*
 * Reads claims from a JWT's payload, the second dot-separated segment, by URL-safe Base64 decoding
 * it and parsing the JSON. Each method returns false or null instead of throwing when the token is
 * null or malformed, or the claim is missing.
 */
package com.example.mojaproject.util;

import android.util.Base64;

import org.json.JSONObject;

public class JwtUtil {
    public static boolean isTokenValidNow(String token) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 2) return false;

            byte[] payloadBytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP);
            String json = new String(payloadBytes);
            JSONObject payload = new JSONObject(json);

            if (!payload.has("exp")) return false;
            // exp is in epoch seconds, so the clock is divided by 1000; the token counts as valid
            // only strictly before that second, e.g. exp 1000 passes at now 999 but not at 1000.
            long exp = payload.getLong("exp");       // seconds
            long now = System.currentTimeMillis()/1000L;
            return now < exp;
        } catch (Exception e) {
            return false;
        }
    }

    /** payload에서 문자열 claim 읽기 */
    public static String getStringClaim(String token, String key) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 2) return null;
            byte[] payloadBytes = android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
            JSONObject payload = new JSONObject(new String(payloadBytes));
            return payload.optString(key, null);
        } catch (Exception e) { return null; }
    }

    /** payload에서 숫자 claim 읽기 */
    public static Integer getIntClaim(String token, String key) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 2) return null;
            byte[] payloadBytes = android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
            JSONObject payload = new JSONObject(new String(payloadBytes));
            if (!payload.has(key)) return null;
            return payload.getInt(key);
        } catch (Exception e) { return null; }
    }

}
