package com.example.mojaproject.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Uri 로 들어온 파일을 앱 캐시의 "uploads" 디렉토리에 실제 파일로 저장합니다.
     */
    public static File copyToCache(Context ctx, Uri uri) throws IOException {
        // 1) 파일명 얻기 (없으면 타임스탬프)
        String displayName = getDisplayName(ctx, uri);
        // Fallback name has no extension, so type detection by suffix fails for such files.
        if (displayName == null) {
            displayName = "upload_" + System.currentTimeMillis();
        }
        // 경로 구분자를 제거해 uploads 폴더 밖으로 벗어나지 않도록 함
        displayName = new File(displayName).getName();
        // 2) 캐시 폴더 준비
        File dir = new File(ctx.getCacheDir(), "uploads");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        File outFile = new File(dir, displayName);

        // 3) 스트림 복사
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outFile)) {
            byte[] buf = new byte[8 * 1024];
            int len;
            // A read result of zero would also end the loop; only -1 means end of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
        return outFile;
    }

    /** Uri 에서 사용자에게 보여지는 이름 조회 */
    private static String getDisplayName(Context ctx, Uri uri) {
        Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return null;
        try {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // Returns null when the provider has no display-name column or no rows, triggering the
            // timestamp name.
            if (nameIndex < 0) return null;
            if (!cursor.moveToFirst()) return null;
            return cursor.getString(nameIndex);
        } finally {
            cursor.close();
        }
    }
}
