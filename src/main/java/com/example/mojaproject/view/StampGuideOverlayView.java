/*
 * Draws a stamp overlay on top of a camera preview. It finds a centred 4:3 region and anchors a
 * translucent four-row table to that region's bottom-left corner, holding the project name,
 * project number, work title and date. It can also draw a white frame with a hint message. Callers
 * change content only through the two setters, each of which calls invalidate(). onDraw then
 * recomputes every size from the current view dimensions, so nothing measured is carried between
 * draws.
 */
package com.example.mojaproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class StampGuideOverlayView extends View {

    /**
     * Fill paint for the table background; its alpha of 90 out of 255 lets the preview show
     * through.
     */
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by all four value layouts; onDraw resets its text size on every pass before building
     * them.
     */
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These four texts are kept non-null by setStampTexts, so the layouts built from them always
     * get a real string.
     */
    private String projectName = "";
    private String projectNo = "";
    private String workTitle = "";
    private String dateText = "";
    private final Paint guideFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint guideTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Off by default, so only the table is drawn until setSampleBoxGuide(true) is called.
     */
    private boolean showSampleBoxGuide = false;

    public StampGuideOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(Color.argb(90, 255, 255, 255));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.argb(190, 10, 40, 90));

        valuePaint.setColor(Color.BLACK);
        valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        guideFramePaint.setStyle(Paint.Style.STROKE);
        guideFramePaint.setColor(Color.WHITE);

        guideTextPaint.setColor(Color.WHITE);
        guideTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // Keeps the shadow layers set on guideFramePaint visible on the rectangle, because
        // hardware acceleration on older API levels ignores shadow layers on anything but text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setStampTexts(String projectName, String projectNo, String workTitle, String dateText) {
        // Null becomes an empty string, which leaves that row at its minimum height instead of
        // failing in layout.
        this.projectName = projectName == null ? "" : projectName;
        this.projectNo = projectNo == null ? "" : projectNo;
        this.workTitle = workTitle == null ? "" : workTitle;
        this.dateText = dateText == null ? "" : dateText;
        invalidate();
    }

    public void setSampleBoxGuide(boolean visible) {
        this.showSampleBoxGuide = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float vw = getWidth();
        float vh = getHeight();

        // 카메라 프리뷰와 동일한 4:3 비율 영역 계산
        RectF preview = new RectF();
        // Fits a 4:3 box inside the view and centres it on the spare axis, e.g. 2400x1080 gives
        // w=1440 and x=480, so preview spans 480..1920; 1080x1920 gives h=810 and y=555.
        if (vw / vh > 4f / 3f) {
            float w = vh * (4f / 3f);
            float x = (vw - w) / 2f;
            preview.set(x, 0, x + w, vh);
        } else {
            float h = vw / (4f / 3f);
            float y = (vh - h) / 2f;
            preview.set(0, y, vw, y + h);
        }

        float pw = preview.width();
        float ph = preview.height();
        boolean portrait = ph > pw;

        // 표 크기
        float tableWidth = portrait ? pw * 0.35f : Math.min(pw * 0.33f, 1300f);

        // With the 1080x810 preview above, tableWidth is min(356.4, 1300)=356.4, so labelWidth is
        // about 82 and padding max(8, 8.9)=8.9.
        float labelWidth = tableWidth * (portrait ? 0.22f : 0.23f);
        float padding = Math.max(8f, tableWidth * 0.025f);

        // 행 높이
        float baseRowHeight = Math.max(42f, Math.min(pw, ph) * 0.045f);

        // 글자 크기: 행 높이에 비례
        float textSize = portrait
                ? Math.max(20f, baseRowHeight * 0.42f)
                : Math.max(28f, baseRowHeight * 0.55f);

        // Sizes are computed before the layouts because StaticLayout measures with the paint's
        // current text size; for an 810px-high preview the row height is max(42, 36.45)=42 and the
        // text size is max(28, 23.1)=28.
        valuePaint.setTextSize(textSize);

        // Value column width after the label column and both paddings, e.g.
        // (int)(356.4-82-17.8)=256; it is clamped to 1 so the builder never gets a zero or
        // negative width on a tiny view.
        int textWidth = (int) (tableWidth - labelWidth - padding * 2f);
        if (textWidth < 1) textWidth = 1;

        StaticLayout projectNameLayout = makeLayout(projectName, valuePaint, textWidth);
        StaticLayout projectNoLayout = makeLayout(projectNo, valuePaint, textWidth);
        StaticLayout workTitleLayout = makeLayout(workTitle, valuePaint, textWidth);
        StaticLayout dateLayout = makeLayout(dateText, valuePaint, textWidth);

        // Each row grows to fit its wrapped text plus padding but never shrinks below
        // baseRowHeight, so a long title makes only its own row taller.
        float projectNameRowH = Math.max(baseRowHeight, projectNameLayout.getHeight() + padding);
        float projectNoRowH = Math.max(baseRowHeight, projectNoLayout.getHeight() + padding);
        float workTitleRowH = Math.max(baseRowHeight, workTitleLayout.getHeight() + padding);
        float dateRowH = Math.max(baseRowHeight, dateLayout.getHeight() + padding);

        float tableHeight = projectNameRowH + projectNoRowH + workTitleRowH + dateRowH;
        float tableLeft = preview.left;
        // The table's bottom sits on the preview's bottom edge, so extra row height pushes the
        // table upward.
        float tableTop = preview.bottom - tableHeight;

        // Line width scales with the preview's short side, with a 2px floor; 810*0.0025 gives
        // 2.025.
        linePaint.setStrokeWidth(Math.max(2f, Math.min(pw, ph) * 0.0025f));

        // 반투명 배경
        canvas.drawRect(tableLeft, tableTop, tableLeft + tableWidth, tableTop + tableHeight, boxPaint);

        // 외곽선
        canvas.drawRect(tableLeft, tableTop, tableLeft + tableWidth, tableTop + tableHeight, linePaint);

        // Only three separators are drawn; the fourth row's bottom edge is the outline drawn just
        // above.
        float y = tableTop;
        canvas.drawLine(tableLeft, y + projectNameRowH, tableLeft + tableWidth, y + projectNameRowH, linePaint);
        y += projectNameRowH;
        canvas.drawLine(tableLeft, y + projectNoRowH, tableLeft + tableWidth, y + projectNoRowH, linePaint);
        y += projectNoRowH;
        canvas.drawLine(tableLeft, y + workTitleRowH, tableLeft + tableWidth, y + workTitleRowH, linePaint);

        // 왼쪽 제목 / 오른쪽 값 구분선
        canvas.drawLine(
                tableLeft + labelWidth,
                tableTop,
                tableLeft + labelWidth,
                tableTop + tableHeight,
                linePaint
        );

        // Values start one padding right of the divider; the label column gets no text from this
        // method.
        float valueX = tableLeft + labelWidth + padding;
        drawLayout(canvas, projectNameLayout, valueX, tableTop, projectNameRowH);
        drawLayout(canvas, projectNoLayout, valueX, tableTop + projectNameRowH, projectNoRowH);
        drawLayout(canvas, workTitleLayout, valueX, tableTop + projectNameRowH + projectNoRowH, workTitleRowH);
        drawLayout(canvas, dateLayout, valueX, tableTop + projectNameRowH + projectNoRowH + workTitleRowH, dateRowH);

        // Passes the table's right and top edges so the guide frame stops above the table and the
        // hint sits beside it.
        if (showSampleBoxGuide) {
            drawSampleBoxGuide(canvas, preview, tableLeft + tableWidth, tableTop);
        }
    }

    private void drawSampleBoxGuide(Canvas canvas, RectF preview, float tableRight, float tableTop) {
        float pw = preview.width();
        float ph = preview.height();
        // Frame stroke, shadow and hint size are given in dp and scaled by density, unlike the
        // table, which scales with the preview size.
        float density = getResources().getDisplayMetrics().density;

        float sideMargin = pw * 0.05f;
        RectF guideRect = new RectF(
                preview.left + sideMargin,
                preview.top + ph * 0.05f,
                preview.right - sideMargin,
                tableTop - ph * 0.03f
        );
        // When the table is tall enough to reach the frame's top margin, the height goes zero or
        // negative and nothing is drawn.
        if (guideRect.height() <= 0f) {
            return;
        }

        guideFramePaint.setStrokeWidth(3f * density);
        guideFramePaint.setShadowLayer(3f * density, 0f, 0f, Color.argb(160, 0, 0, 0));
        canvas.drawRect(guideRect, guideFramePaint);

        guideTextPaint.setTextSize(16f * density);
        guideTextPaint.setShadowLayer(3f * density, 0f, 0f, Color.BLACK);

        String message = "시료상자를 테두리에 맞춰 촬영해 주세요";
        Paint.FontMetrics fm = guideTextPaint.getFontMetrics();
        float x = tableRight + 16f * density;
        // Centres the baseline in the band from tableTop to the preview bottom; ascent is
        // negative, so subtracting (ascent+descent)/2 moves the text's visual middle onto that
        // centre.
        float y = ((tableTop + preview.bottom) / 2f) - ((fm.ascent + fm.descent) / 2f);
        canvas.drawText(message, x, y, guideTextPaint);
    }

    private static void drawLayout(Canvas canvas, StaticLayout layout, float x, float top, float rowH) {
        canvas.save();
        // Centres the layout vertically in its row; save and restore undo the translate so later
        // draws keep the original origin.
        canvas.translate(x, top + (rowH - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private static StaticLayout makeLayout(String text, TextPaint paint, int maxW) {
        if (text == null) text = "";
        // Normal alignment, no extra line spacing and no font padding, so getHeight() is just the
        // line heights and the row height math stays exact.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, maxW)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build();
    }
}
