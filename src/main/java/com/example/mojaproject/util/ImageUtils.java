/*
 * Draws a fixed-size, semi-transparent white rounded box near the bottom-left of a copy of the
 * bitmap, then writes four labelled lines into it, the last being the current year and month.
 */
package com.example.mojaproject.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    public static Bitmap overlayTextOnImage(Bitmap original, String projectName, String photoTitle, String projectNo) {
        Bitmap out = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.argb(200, 255, 255, 255));
        bgPaint.setStyle(Paint.Style.FILL);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);

        String date = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        String[] texts = {
                "과업명: " + projectName,
                "공종: " + photoTitle,
                "공번: " + projectNo,
                "날짜: " + date
        };

        int boxWidth = 500;
        // Four lines at 40 px spacing plus 40 px make a 200 px box placed 20 px above the bottom,
        // so y is height − 220; no size scales with the image.
        int boxHeight = (texts.length * 40) + 40;
        int x = 20;
        int y = out.getHeight() - boxHeight - 20;

        RectF rect = new RectF(x, y, x + boxWidth, y + boxHeight);
        canvas.drawRoundRect(rect, 10, 10, bgPaint);

        int lineY = y + 40;
        for (String t : texts) {
            canvas.drawText(t, x + 20, lineY, textPaint);
            lineY += 40;
        }
        return out;
    }
}
