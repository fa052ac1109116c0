/*
 * Exposes one shared lenient Gson instance built at class load; the private constructor prevents
 * instantiation.
 */
package com.example.mojaproject.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtil {

    private static final Gson GSON = new GsonBuilder().setLenient().create();

    private GsonUtil() {}

    public static Gson get() {
        return GSON;
    }
}
