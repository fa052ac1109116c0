/*
 * Decodes an image from a content URI into a mutable, upright bitmap, paints a four-row
 * label/value table into its bottom-left corner, and can save the result to MediaStore as a new
 * JPEG. saveStampedCopy calls renderStampedBitmap, which loads through loadBitmapMutableWithExif
 * and paints through drawDynamicTable. drawDynamicTable uses makeLayout to wrap each value and
 * drawTextVertCenter for the one-line labels. The stamp is drawn on the decoded bitmap, not on the
 * source. Table width, font size and row heights all come from the image's own pixel size.
 */
package com.example.mojaproject.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageStampUtil {

    /**
     * @return 저장된 스탬프 이미지 URI (실패 시 null)
     */
    public static Uri saveStampedCopy(Context ctx, Uri sourceUri,
                                      @Nullable String projectName,
                                      @Nullable String workTitle,
                                      @Nullable String projectNo,
                                      @Nullable String dateText) {
        try {
            // Any failure while loading or drawing lands in the catch below, so callers get a null
            // URI and a toast instead of an exception.
            Bitmap stamped = renderStampedBitmap(ctx, sourceUri, projectName, workTitle, projectNo, dateText);

            String filename = "MOJA_photo_" + System.currentTimeMillis() + "_stamped.jpg";

            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH exists only from API 29; on older versions no folder is requested and
            // the provider's default location applies.
            if (Build.VERSION.SDK_INT >= 29) {
                cv.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + "/모자프로젝트");
            }

            ContentResolver resolver = ctx.getContentResolver();
            Uri outUri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            // insert returns null when the provider cannot create the row; turning that into an
            // IOException sends it through the same toast-and-null path.
            if (outUri == null) throw new IOException("Failed to insert into MediaStore");

            // try-with-resources closes the stream before the URI is returned; JPEG quality 92
            // trades a little size for detail.
            try (OutputStream os = resolver.openOutputStream(outUri)) {
                stamped.compress(Bitmap.CompressFormat.JPEG, 92, os);
            }

            Toast.makeText(ctx, "스탬프 이미지를 저장했습니다.", Toast.LENGTH_SHORT).show();
            return outUri;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, "이미지 합성/저장 중 오류: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Returns the very bitmap that was decoded, now with the table painted on it, and throws
     * IOException when decoding yields nothing.
     */
    public static Bitmap renderStampedBitmap(Context ctx, Uri sourceUri,
                                             @Nullable String projectName,
                                             @Nullable String workTitle,
                                             @Nullable String projectNo,
                                             @Nullable String dateText) throws IOException {
        Bitmap source = loadBitmapMutableWithExif(ctx, sourceUri);
        if (source == null) throw new IOException("Bitmap load failed");
        Canvas canvas = new Canvas(source);
        drawDynamicTable(canvas, source.getWidth(), source.getHeight(), projectName, projectNo, workTitle, dateText);
        return source;
    }

    // ===== EXIF 각도 읽기 =====
    private static int getExifRotation(Context ctx, Uri uri) {
        // Opens a separate stream on the URI just for EXIF, and returns 0 if the stream cannot be
        // opened or parsed.
        try (InputStream is = ctx.getContentResolver().openInputStream(uri)) {
            if (is == null) return 0;
            ExifInterface exif = new ExifInterface(is);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; mirrored or transposed orientations fall
            // to the default and stay unrotated.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:  return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    // ===== 원본 로드 + EXIF 회전(mutable) =====
    private static Bitmap loadBitmapMutableWithExif(Context ctx, Uri uri) throws IOException {
        Bitmap bmp;
        if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source src = ImageDecoder.createSource(ctx.getContentResolver(), uri);
            // setMutableRequired is needed because the Canvas in renderStampedBitmap can only draw
            // on a mutable bitmap.
            bmp = ImageDecoder.decodeBitmap(src, (dec, info, s) -> dec.setMutableRequired(true));
        } else {
            try (InputStream is = ctx.getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for undecodable data, which renderStampedBitmap turns
                // into an IOException; the ARGB_8888 copy makes the result mutable.
                bmp = BitmapFactory.decodeStream(is);
                if (bmp == null) return null;
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        // ImageDecoder already applies the EXIF orientation, so only the BitmapFactory path
        // rotates here.
        int rot = Build.VERSION.SDK_INT >= 28 ? 0 : getExifRotation(ctx, uri);
        // For a 4000x3000 file tagged ROTATE_90, the rotated bitmap is 3000x4000, so
        // drawDynamicTable then sees it as portrait.
        if (rot != 0) {
            Matrix m = new Matrix();
            m.postRotate(rot);
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            // createBitmap may hand back the same object when the transform changes nothing, so
            // the old bitmap is recycled only when a new one was made.
            if (rotated != bmp) bmp.recycle();
            bmp = rotated.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bmp;
    }

    // ===== 세로 중앙 정렬 텍스트 =====
    private static void drawTextVertCenter(Canvas c, String text, float x,
                                           float rowTop, float rowH, Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyph box
        // in the row: with rowTop 0, rowH 100, ascent -40 and descent 10, y = 50 + 15 = 65.
        float y = rowTop + rowH / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(text, x, y, p);
    }

    private static StaticLayout makeLayout(String text, TextPaint tp, int width) {
        // No extra line spacing and no font padding, so getHeight is the tight wrapped-text height
        // that sets each row's size.
        return StaticLayout.Builder.obtain(text, 0, text.length(), tp, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, 1.0f)
                .setIncludePad(false)
                .build();
    }

    // ===== 스탬프: 좌하단 표, 행 높이는 텍스트에 맞춤 =====
    private static void drawDynamicTable(Canvas c,
                                         int imgW, int imgH,
                                         @Nullable String projectNameNullable,
                                         @Nullable String projectNoNullable,
                                         @Nullable String titleNullable,
                                         @Nullable String dateNullable) {

        // 페인트
        Paint tablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // ── 표 크기: 세로 사진은 이미지 너비의 35%, 가로 사진은 33% ──
        boolean portrait = imgH > imgW;
        // A 3000x4000 portrait image gives a 1050 px table; a 4000x3000 landscape image gives 0.33
        // × 4000 = 1320, capped to 1300.
        float tableWidth;
        if (portrait) {
            tableWidth = imgW * 0.35f;
        } else {
            // 가로 사진에서 너무 커지지 않게 가로 상한 적용
            tableWidth = Math.min(imgW * 0.33f, 1300f);
        }

        // Continuing those examples, the label column is 231 or 299 px and padding is 26.25 or
        // 32.5 px, never below 8.
        float leftColumnWidth = tableWidth * (portrait ? 0.22f : 0.23f);
        float padding = Math.max(8f, tableWidth * 0.025f);

        // 행 높이(텍스트 기준 동적)
        float minCell = Math.max(42f, Math.min(imgW, imgH) * 0.045f);

        // 글자 크기
        float valueTextSize = portrait
                ? Math.max(20f, minCell * 0.42f)
                : Math.max(28f, minCell * 0.55f);
        // For either example size, the minimum row height is max(42, 3000 × 0.045) = 135, so value
        // text is 56.7 px in portrait or 74.25 px in landscape.
        float labelTextSize = valueTextSize;

        // 라벨/색
        int INK = Color.BLACK, LABEL_INK = Color.BLACK, FILL = Color.WHITE, STROKE = Color.argb(255, 10, 40, 90);

        labelPaint.setColor(LABEL_INK);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        valuePaint.setColor(INK);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // NPE 방지
        String projectName = projectNameNullable == null ? "" : projectNameNullable;
        // Nulls become empty strings because makeLayout reads text.length(); an empty value just
        // leaves its cell blank.
        String projectNo     = projectNoNullable     == null ? "" : projectNoNullable;
        String title       = titleNullable       == null ? "" : titleNullable;
        String dateStr     = dateNullable        == null ? "" : dateNullable;

        // 값 칸 폭과 레이아웃
        float rightColumnStart = leftColumnWidth;
        float valueXStart      = rightColumnStart + padding;
        // For the portrait example, 1050 − 231 − 52.5 truncates to 766 px; the clamp keeps
        // StaticLayout's width positive on tiny tables.
        int   valueWidth       = (int) (tableWidth - leftColumnWidth - (padding * 2));
        if (valueWidth < 1) valueWidth = 1;

        StaticLayout valLayout1 = makeLayout(projectName, valuePaint, valueWidth);
        StaticLayout valLayout2 = makeLayout(projectNo,     valuePaint, valueWidth);
        StaticLayout valLayout3 = makeLayout(title,       valuePaint, valueWidth);
        StaticLayout valLayout4 = makeLayout(dateStr,     valuePaint, valueWidth);

        // 행 높이 = max(minCell, 텍스트 + padding)
        float h1 = Math.max(minCell, valLayout1.getHeight() + padding);
        // A row is at least minCell tall, otherwise its wrapped text height plus one padding, and
        // that padding is later split above and below the text.
        float h2 = Math.max(minCell, valLayout2.getHeight() + padding);
        float h3 = Math.max(minCell, valLayout3.getHeight() + padding);
        float h4 = Math.max(minCell, valLayout4.getHeight() + padding);

        // 전체 높이 & 좌하단 배치
        float tableHeight = h1 + h2 + h3 + h4;
        float tableX      = 0f;
        // The table grows upward from the bottom edge, so extra wrapped lines push its top higher
        // while its left edge stays at x 0.
        float tableY      = imgH - tableHeight;

        // 본체
        tablePaint.setColor(FILL);
        c.drawRect(tableX, tableY, tableX + tableWidth, tableY + tableHeight, tablePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        // Line width scales with the shorter side, e.g. 3000 × 0.0025 = 7.5 px, with a 2 px floor.
        linePaint.setStrokeWidth(Math.max(2f, Math.min(imgW, imgH) * 0.0025f));
        linePaint.setColor(STROKE);
        c.drawRect(tableX, tableY, tableX + tableWidth, tableY + tableHeight, linePaint);

        // 구분선
        float row1Y = tableY + h1;
        float row2Y = row1Y  + h2;
        float row3Y = row2Y  + h3;
        // The horizontal lines sit at cumulative row heights; the vertical line at the label
        // column width splits labels from values.
        c.drawLine(tableX, row1Y, tableX + tableWidth, row1Y, linePaint);
        c.drawLine(tableX, row2Y, tableX + tableWidth, row2Y, linePaint);
        c.drawLine(tableX, row3Y, tableX + tableWidth, row3Y, linePaint);
        c.drawLine(tableX + rightColumnStart, tableY, tableX + rightColumnStart, tableY + tableHeight, linePaint);

        // 라벨
        float labelXStart = tableX + padding;
        drawTextVertCenter(c, "과 업 명", labelXStart, tableY, h1, labelPaint);
        drawTextVertCenter(c, "공      번", labelXStart, row1Y,  h2, labelPaint);
        drawTextVertCenter(c, "공      종", labelXStart, row2Y,  h3, labelPaint);
        drawTextVertCenter(c, "날      짜", labelXStart, row3Y,  h4, labelPaint);

        // 값 텍스트(세로 중앙)
        float valTop1 = tableY + (h1 - valLayout1.getHeight()) / 2f;
        // A StaticLayout draws at the origin, so the canvas is moved to the cell's padded left and
        // centred top, then restored so the next translate starts clean.
        c.save(); c.translate(tableX + valueXStart, valTop1); valLayout1.draw(c); c.restore();

        float valTop2 = row1Y + (h2 - valLayout2.getHeight()) / 2f;
        c.save(); c.translate(tableX + valueXStart, valTop2); valLayout2.draw(c); c.restore();

        float valTop3 = row2Y + (h3 - valLayout3.getHeight()) / 2f;
        c.save(); c.translate(tableX + valueXStart, valTop3); valLayout3.draw(c); c.restore();

        float valTop4 = row3Y + (h4 - valLayout4.getHeight()) / 2f;
        c.save(); c.translate(tableX + valueXStart, valTop4); valLayout4.draw(c); c.restore();
    }
}
