package com.example.mojaproject.util;

import com.google.gson.Gson;

/** 앱 공용 Gson 인스턴스 (캐시/오프라인 파일 JSON 변환) */
public final class Jsons {

    /**
     * The Retrofit converter uses this too, so network JSON and cache JSON match.
     */
    public static final Gson GSON = new Gson();

    private Jsons() {}

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
