/*
 * Downloads each photo of a borehole detail into app-private storage and records the saved path on
 * the photo item, so the detail can show photos offline. Downloads run one at a time and
 * synchronously through a separate plain OkHttpClient, which adds no Authorization header. It must
 * therefore run off the main thread.
 */
package com.example.mojaproject.util;

import android.content.Context;
import android.util.Log;

import com.example.mojaproject.dto.BoreholeDetailResponse;
import com.example.mojaproject.dto.PhotoItemResponse;
import com.example.mojaproject.net.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 시추공 상세의 서버 사진을 앱 저장소(files/offline/photo_cache)에 받아 두고 localPath를 채운다 */
public final class OfflinePhotoCache {

    private static final String TAG = "OfflinePhotoCache";
    private static final OkHttpClient HTTP = new OkHttpClient();

    private OfflinePhotoCache() {}

    private static File cacheDir(Context ctx) {
        File d = new File(ctx.getFilesDir(), "offline/photo_cache");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    /** 사진 한 장이 실패해도 나머지는 계속 받는다 (실패한 사진은 localPath 없이 남음) */
    public static void cachePhotosForDetail(Context ctx, BoreholeDetailResponse detail) {
        if (detail == null || detail.getPhotos() == null) return;
        // i counts every photo, skipped ones included, so a photo without an id is named after its
        // 1-based position in the list.
        int i = 0;
        for (PhotoItemResponse p : detail.getPhotos()) {
            i++;
            if (p == null || p.getFileUrl() == null || p.getFileUrl().trim().isEmpty()) continue;
            try {
                String url = p.getFileUrl().trim();
                // 상대 경로는 서버 주소 기준
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // A relative path is made absolute with the base URL, which always ends in
                    // "/". The leading slash is dropped first, so "/files/a.jpg" and "files/a.jpg"
                    // give the same URL.
                    url = ApiClient.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
                }
                // For example, borehole 12, photo 34 and ".../a.png" give "bh_12_34.png". Running
                // again for the same photo overwrites the same file.
                String name = "bh_" + detail.getBoreholeId() + "_"
                        + (p.getPhotoId() != null ? String.valueOf(p.getPhotoId()) : "n" + i)
                        + extensionOf(url);
                File out = new File(cacheDir(ctx), name);

                try (Response resp = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!resp.isSuccessful() || resp.body() == null) {
                        Log.w(TAG, "photo download failed code=" + resp.code() + " url=" + url);
                        // continue still closes the response through try-with-resources, and the
                        // photo keeps no localPath.
                        continue;
                    }
                    try (InputStream in = resp.body().byteStream();
                         FileOutputStream fos = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) fos.write(buf, 0, n);
                    }
                }
                // This is set only after the whole copy has finished, so an exception during the
                // copy leaves localPath unset.
                p.setLocalPath(out.getAbsolutePath());
            } catch (Exception e) {
                Log.w(TAG, "photo cache failed photoId=" + p.getPhotoId(), e);
            }
        }
    }

    private static String extensionOf(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // "x/photo.jpeg?s=1" gives ".jpeg". "x/v1.2/file" gives ".jpg" because the dot comes
        // before the last slash. "a.backup" also gives ".jpg" because more than 4 characters
        // follow its dot.
        return (dot > slash && path.length() - dot <= 5) ? path.substring(dot) : ".jpg";
    }
}
