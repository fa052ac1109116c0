package com.example.mojaproject.preview.render;

public interface BoreholeRenderWriter {
    public static final String FONT_DOTUM = "Dotum";
    public static final String FONT_DOTUMCHE = "DotumChe";
    public static final String FONT_GOTHIC = "Gothic";
    public static final String FONT_GUNGSUH = "Gungsuh";
    public static final String FONT_STANDARD = "Standard";

    /**
     * Page size is given in drawing units. Shapes added afterwards belong to this page.
     */
    void startPage(int index, double widthDxf, double heightDxf);

    void addPolylineRect(double x1, double y1, double x2, double y2,
                         double x3, double y3, double x4, double y4);

    void addRect(double x1, double y1, double x2, double y2);

    void addLine(double x1, double y1, double x2, double y2);

    /**
     * rows is the number of horizontal lines to draw across the rectangle.
     */
    void addHorizontalPolylines(double left, double top, double right, double bottom, int rows);

    void addVerticalPolylines(double left, double top, double right, double bottom, int cols);

    /** Font-aware variant; by default the font is ignored. */
    default void addTextLeft(double x, double y, double height, String text, String fontFamily) {
        addTextLeft(x, y, height, text);
    }
    void addTextLeft(double x, double y, double height, String text);

    /** Rotated text; by default drawn unrotated. */
    default void addTextRotated(double x, double y, double height, String text, double angleDeg) {
        addTextLeft(x, y, height, text);
    }

    /** Image placement; no-op by default. */
    default void addImage(double x1, double y1, double x2, double y2, String fileName, double scale) {
    }

    /** 중앙 정렬 텍스트. */
    void addTextCenter(double centerX, double baselineY, double height, String text);

    void addCircle(double cx, double cy, double radius);

    void addUnderlineDxfLen(double x, double y, double widthDxf);

    // ── 지층 채움 패턴 ───────────────────────
    void drawPatternCL(double x, double y, double w, double h);
    void drawPatternGC(double x, double y, double w, double h);
    void drawPatternGM(double x, double y, double w, double h);
    void drawPatternGP(double x, double y, double w, double h);
    void drawPatternGW(double x, double y, double w, double h);
    void drawPatternSC(double x, double y, double w, double h);
    void drawPatternSM(double x, double y, double w, double h);
    void drawPatternSP(double x, double y, double w, double h);
    void drawPatternSR(double x, double y, double w, double h);
    void drawPatternSW(double x, double y, double w, double h);
    void drawPatternWR(double x, double y, double w, double h);
    void drawPatternHR(double x, double y, double w, double h);
    void drawPatternMH(double x, double y, double w, double h);
    void drawPatternML(double x, double y, double w, double h);
    void drawPatternMR(double x, double y, double w, double h);
    /**
     * The longer overloads set the gap between rows and the offset of alternate rows.
     */
    void drawPatternCL(double x, double y, double w, double h, double spacing);
    void drawPatternGC(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternGM(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternGP(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternGW(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternSC(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternSM(double x, double y, double w, double h, double rowGap, double offX, double offY);
    /**
     * SP takes step and offStep in place of offX and offY. Arguments are positional, so swapping
     * them in a call changes the pattern.
     */
    void drawPatternSP(double x, double y, double w, double h, double rowGap, double step, double offStep);
    void drawPatternSR(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternSW(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternWR(double x, double y, double w, double h, double rowGap, double offX, double offY);
    void drawPatternHR(double x, double y, double w, double h, double rowGap, double offX, double offY);
    /**
     * MH and ML take only a row gap.
     */
    void drawPatternMH(double x, double y, double w, double h, double rowGap);
    void drawPatternML(double x, double y, double w, double h, double rowGap);
    void drawPatternMR(double x, double y, double w, double h, double rowGap, double offX, double offY);

    void addSampleRemarksLegendWithMarks(double topY);

    void addPolyline2(double pl2x1, double pl2y1, double pl2x2, double pl2y2);

    /**
     * The first four coordinates are the clip bounds. The last four are the line to draw inside
     * them.
     */
    void addClippedPolyline2(double x1, double y1, double x2, double y2,
                             double pl2x1, double pl2y1, double pl2x2, double pl2y2);
}
