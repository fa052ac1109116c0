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
    void startPage(int pageNo, double widthDxf, double heightDxf);

    void addPolylineRect(double x1, double y1, double x2, double y2,
                         double x3, double y3, double x4, double y4);

    void addRect(double x1, double y1, double x2, double y2);

    void addLine(double x1, double y1, double x2, double y2);

    /**
     * count is the number of horizontal lines from startX to endX, the first at startY and each
     * next one gap lower.
     */
    void addHorizontalPolylines(double startY, double startX, double endX, double gap, int count);

    void addVerticalPolylines(double startX, double yTop, double yBottom, double gap, int count);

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
    default void addImage(double x1, double y1, double x2, double y2, String name, double opacity) {
    }

    /** 중앙 정렬 텍스트. */
    void addTextCenter(double centerX, double baselineY, double height, String text);

    void addCircle(double cx, double cy, double radius);

    void addUnderlineDxfLen(double x, double y, double widthDxf);

    // ── 지층 채움 패턴 ───────────────────────
    void drawPatternCL(double x1, double x2, double yTop, double yBottom);
    void drawPatternGC(double x1, double x2, double yTop, double yBottom);
    void drawPatternGM(double x1, double x2, double yTop, double yBottom);
    void drawPatternGP(double x1, double x2, double yTop, double yBottom);
    void drawPatternGW(double x1, double x2, double yTop, double yBottom);
    void drawPatternSC(double x1, double x2, double yTop, double yBottom);
    void drawPatternSM(double x1, double x2, double yTop, double yBottom);
    void drawPatternSP(double x1, double x2, double yTop, double yBottom);
    void drawPatternSR(double x1, double x2, double yTop, double yBottom);
    void drawPatternSW(double x1, double x2, double yTop, double yBottom);
    void drawPatternWR(double x1, double x2, double yTop, double yBottom);
    void drawPatternHR(double x1, double x2, double yTop, double yBottom);
    void drawPatternMH(double x1, double x2, double yTop, double yBottom);
    void drawPatternML(double x1, double x2, double yTop, double yBottom);
    void drawPatternMR(double x1, double x2, double yTop, double yBottom);
    /**
     * The longer overloads take scale factors for horizontal offsets, vertical spacing and sizes.
     */
    void drawPatternCL(double x1, double x2, double yTop, double yBottom, double scaleY);
    void drawPatternGC(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternGM(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternGP(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternGW(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternSC(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternSM(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    /**
     * SP takes the same three scale factors. Arguments are positional, so swapping them in a call
     * changes the pattern.
     */
    void drawPatternSP(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternSR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternSW(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternWR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    void drawPatternHR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);
    /**
     * MH and ML take only a horizontal scale.
     */
    void drawPatternMH(double x1, double x2, double yTop, double yBottom, double scaleX);
    void drawPatternML(double x1, double x2, double yTop, double yBottom, double scaleX);
    void drawPatternMR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR);

    void addSampleRemarksLegendWithMarks(double topY);

    void addPolyline2(double x1, double y1, double x2, double y2);

    /**
     * The first four coordinates are the line to draw. The last four are the clip bounds: two x
     * edges, then two y edges.
     */
    void addClippedPolyline2(double x1, double y1, double x2, double y2,
                             double clipX1, double clipX2, double clipY1, double clipY2);
}
