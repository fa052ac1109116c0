package com.example.mojaproject.net;

import android.content.Context;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.util.Jsons;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 클라이언트 생성. 요청마다 "Authorization: Bearer <토큰>"을 붙입니다.
 */
public final class ApiClient {

    /** 기본 서버 주소(이 기기의 루프백). 시스템 속성 moja.baseUrl 로 바꿀 수 있음 */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    public static final String BASE_URL_PROPERTY = "moja.baseUrl";

    /** 로그인 시 설정, 로그아웃 시 null. null이면 SecureStore의 토큰을 사용 */
    private static volatile String token;

    /** 커넥션 풀/디스패처는 공유하고 인터셉터만 create()마다 붙인다 */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private ApiClient() {}

    public static void setToken(String t) {
        token = t;
    }

    /** 호출 시점의 설정을 읽으며 항상 "/"로 끝난다 */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (url == null || url.trim().isEmpty()) url = DEFAULT_BASE_URL;
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public static ApiService create(Context ctx) {
        // The application context is kept because the interceptor outlives the caller.
        final Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;

        OkHttpClient client = BASE_CLIENT.newBuilder()
                .addInterceptor(chain -> {
                    // The token is resolved per request, so a token set or cleared after create()
                    // still applies to existing clients. An empty token sends no header.
                    String t = token != null ? token : SecureStore.loadToken(app);
                    Request req = chain.request();
                    if (t != null && !t.isEmpty()) {
                        req = req.newBuilder().header("Authorization", "Bearer " + t).build();
                    }
                    return chain.proceed(req);
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(Jsons.GSON))
                .build()
                .create(ApiService.class);
    }
}
