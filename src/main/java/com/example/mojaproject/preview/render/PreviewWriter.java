/*
 * Collects drawing calls as per-page lists of draw commands for a preview, treating Y as one
 * continuous coordinate that runs down through stacked pages. Each primitive picks a page index
 * from its smallest Y with resolvePageIndex. getPage then creates any missing pages up to that
 * index using the current page size and font, and localY rewrites the stored Y values relative to
 * that page's top. startPage appends explicit pages and replaces the page size used by all later
 * index math. getPages drops trailing pages that hold no commands and returns the writer's own
 * list.
 */
package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.DrawCommandDTO;
import com.example.mojaproject.preview.render.dto.DrawingPageRenderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here ever clears the pages list, so commands build up across every call made on one
 * instance. The pattern methods pass this writer to PatternDrawer, so pattern output comes back
 * through the same primitives.
 */
public class PreviewWriter implements BoreholeRenderWriter {

    /**
     * Default page size, used for paging until the first startPage call replaces it.
     */
    private static final double PAGE_WIDTH = 210;
    private static final double PAGE_HEIGHT = 297;
    /**
     * Tolerance for page boundaries. A Y lying exactly on a boundary resolves to the earlier page,
     * and localY snaps tiny residues to zero.
     */
    private static final double PAGE_EPSILON = 1e-6;

    /**
     * Index math divides by the current pageHeight for every page, so all pages are treated as
     * having the height last passed to startPage.
     */
    private double pageWidth = PAGE_WIDTH;
    private double pageHeight = PAGE_HEIGHT;

    /**
     * List position is the page index used by getPage and resolvePageIndex; pageNo on each model
     * is only a stored label.
     */
    private final List<DrawingPageRenderModel> pages = new ArrayList<DrawingPageRenderModel>();
    /**
     * Copied into each page model when that page is created, so a later change does not alter
     * existing pages.
     */
    private String fontFamily;

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    @Override
    public void startPage(int pageNo, double width, double height) {
        this.pageWidth = width;
        this.pageHeight = height;

        DrawingPageRenderModel page = new DrawingPageRenderModel();
        page.setPageNo(pageNo);
        page.setWidth(width);
        page.setHeight(height);
        page.setFontFamily(fontFamily);
        pages.add(page);
    }

    public List<DrawingPageRenderModel> getPages() {
        // Trimming here changes the internal list itself, and the caller receives that same list
        // rather than a copy.
        trimTrailingEmptyPages();
        return pages;
    }

    private DrawingPageRenderModel getPage(int pageIndex) {
        // Negative indexes clamp to the first page. Missing pages are padded in with pageNo set to
        // position plus one, so index 2 on an empty list creates pages numbered 1, 2 and 3.
        int safeIndex = pageIndex < 0 ? 0 : pageIndex;
        while (pages.size() <= safeIndex) {
            DrawingPageRenderModel page = new DrawingPageRenderModel();
            page.setPageNo(pages.size() + 1);
            page.setWidth(pageWidth);
            page.setHeight(pageHeight);
            page.setFontFamily(fontFamily);
            pages.add(page);
        }
        return pages.get(safeIndex);
    }

    // Maps a continuous (multi-page) Y coordinate to the index of the page it falls on.
    private int resolvePageIndex(double logicalY) {
        // Zero and negative Y both map to the first page, and such Y values keep their negative
        // local value.
        if (logicalY <= 0) return 0;
        // With height 297, Y 297 gives floor(296.999999/297) = 0, so the bottom edge stays on page
        // 0. Y 297.5 gives 1.
        return (int) Math.floor((logicalY - PAGE_EPSILON) / pageHeight);
    }

    private double localY(double logicalY, int pageIndex) {
        // Continuing the example above, Y 297.5 on page 1 becomes 0.5.
        double result = logicalY - (pageIndex * pageHeight);
        // Clears floating-point leftovers such as 1e-9 so a shape starting at a boundary sits
        // exactly at zero.
        if (Math.abs(result) < PAGE_EPSILON) {
            result = 0;
        }
        return result;
    }

    private DrawCommandDTO newCommand(DrawingPageRenderModel page, String type) {
        // The command is attached to the page before its props are filled; callers add props
        // afterwards through getProps.
        DrawCommandDTO dto = new DrawCommandDTO();
        dto.setType(type);
        page.getCommands().add(dto);
        return dto;
    }

    @Override
    public void addLine(double x1, double y1, double x2, double y2) {
        // The whole segment goes to the page of its upper end. With height 297, a line from Y 290
        // to 310 lands on page 0, and its y2 becomes 310, past that page's height.
        int pageIndex = resolvePageIndex(Math.min(y1, y2));
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "line");
        dto.getProps().put("x1", x1);
        dto.getProps().put("y1", localY(y1, pageIndex));
        dto.getProps().put("x2", x2);
        dto.getProps().put("y2", localY(y2, pageIndex));
    }

    @Override
    public void addPolyline2(double x1, double y1, double x2, double y2) {
        // Identical to addLine; the name adds no separate behaviour here.
        addLine(x1, y1, x2, y2);
    }

    @Override
    public void addPolylineRect(double x1, double y1, double x2, double y2,
                                double x3, double y3, double x4, double y4) {
        // Draws the four sides in order and closes back to the first point. Each side is paged on
        // its own, so a quadrilateral crossing a boundary can split across pages.
        addPolyline2(x1, y1, x2, y2);
        addPolyline2(x2, y2, x3, y3);
        addPolyline2(x3, y3, x4, y4);
        addPolyline2(x4, y4, x1, y1);
    }

    @Override
    public void addClippedPolyline2(double x1, double y1, double x2, double y2,
                                    double clipX1, double clipX2, double clipY1, double clipY2) {
        // Normalises the clip corners so they may be given in either order.
        double minX = Math.min(clipX1, clipX2);
        double maxX = Math.max(clipX1, clipX2);
        double minY = Math.min(clipY1, clipY2);
        double maxY = Math.max(clipY1, clipY2);

        ClippedLine clipped = clipLineToRect(x1, y1, x2, y2, minX, maxX, minY, maxY);
        // A segment fully outside the rectangle emits nothing and creates no page.
        if (clipped == null) return;

        // Paging uses the clipped endpoints, so the page follows the visible part rather than the
        // original segment.
        int pageIndex = resolvePageIndex(Math.min(clipped.y1, clipped.y2));
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "line");
        dto.getProps().put("x1", clipped.x1);
        dto.getProps().put("y1", localY(clipped.y1, pageIndex));
        dto.getProps().put("x2", clipped.x2);
        dto.getProps().put("y2", localY(clipped.y2, pageIndex));
    }

    @Override
    public void addVerticalPolylines(double startX, double endY1, double endY2, double gap, int count) {
        // A count of zero or less draws nothing. startX 10, gap 5 and count 3 give lines at x 10,
        // 15 and 20.
        for (int i = 0; i < count; i++) {
            double x = startX + (gap * i);
            addPolyline2(x, endY1, x, endY2);
        }
    }

    @Override
    public void addHorizontalPolylines(double startY, double startX, double endX, double gap, int count) {
        // Each horizontal line is paged by its own Y, so a stack crossing a boundary continues on
        // the next page.
        for (int i = 0; i < count; i++) {
            double y = startY + (gap * i);
            addPolyline2(startX, y, endX, y);
        }
    }

    @Override
    public void addUnderlineDxfLen(double x, double y, double dxfLength) {
        // The length is divided by 10, so 150 draws an underline 15 units long to the right of x.
        addLine(x, y, x + (dxfLength / 10.0), y);
    }

    @Override
    public void addTextLeft(double x, double y, double height, String text) {
        // Text is paged by its anchor Y alone; height plays no part in choosing the page.
        int pageIndex = resolvePageIndex(y);
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "text");
        dto.getProps().put("x", x);
        dto.getProps().put("y", localY(y, pageIndex));
        dto.getProps().put("height", height);
        // Null text becomes an empty string, so the command always carries a text value.
        dto.getProps().put("text", text == null ? "" : text);
        dto.getProps().put("align", "left");
    }

    @Override
    public void addTextRotated(double x, double y, double height, String text, double rotationDeg) {
        int pageIndex = resolvePageIndex(y);
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "text");
        dto.getProps().put("x", x);
        dto.getProps().put("y", localY(y, pageIndex));
        dto.getProps().put("height", height);
        dto.getProps().put("text", text == null ? "" : text);
        dto.getProps().put("align", "left");
        // The angle is stored exactly as given, in degrees, with no normalisation.
        dto.getProps().put("rotation", rotationDeg);
    }

    @Override
    public void addTextLeft(double x, double y, double height, String text, String font) {
        int pageIndex = resolvePageIndex(y);
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "text");
        dto.getProps().put("x", x);
        dto.getProps().put("y", localY(y, pageIndex));
        dto.getProps().put("height", height);
        dto.getProps().put("text", text == null ? "" : text);
        dto.getProps().put("align", "left");
        // A null or whitespace-only font leaves out the font key entirely instead of storing a
        // blank value.
        if (font != null && !font.trim().isEmpty()) {
            dto.getProps().put("font", font);
        }
    }

    @Override
    public void addTextCenter(double x, double y, double height, String text) {
        int pageIndex = resolvePageIndex(y);
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "text");
        dto.getProps().put("x", x);
        dto.getProps().put("y", localY(y, pageIndex));
        dto.getProps().put("height", height);
        dto.getProps().put("text", text == null ? "" : text);
        dto.getProps().put("align", "center");
    }

    @Override
    public void addRect(double x1, double y1, double x2, double y2) {
        // Like lines, a rectangle goes whole onto the page of its upper edge, even if it reaches
        // past that page's bottom.
        int pageIndex = resolvePageIndex(Math.min(y1, y2));
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "rect");
        dto.getProps().put("x1", x1);
        dto.getProps().put("y1", localY(y1, pageIndex));
        dto.getProps().put("x2", x2);
        dto.getProps().put("y2", localY(y2, pageIndex));
    }

    @Override
    public void addImage(double x1, double y1, double x2, double y2, String name, double opacity) {
        int pageIndex = resolvePageIndex(Math.min(y1, y2));
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "image");
        dto.getProps().put("x1", x1);
        dto.getProps().put("y1", localY(y1, pageIndex));
        dto.getProps().put("x2", x2);
        dto.getProps().put("y2", localY(y2, pageIndex));
        // Name and opacity are stored unchecked, exactly as passed.
        dto.getProps().put("name", name);
        dto.getProps().put("opacity", opacity);
    }

    @Override
    public void addCircle(double cx, double cy, double radius) {
        // Paged by the centre, so a circle near a boundary may spill past its page edge.
        int pageIndex = resolvePageIndex(cy);
        DrawCommandDTO dto = newCommand(getPage(pageIndex), "circle");
        dto.getProps().put("cx", cx);
        dto.getProps().put("cy", localY(cy, pageIndex));
        dto.getProps().put("radius", radius);
    }

    @Override
    public void addSampleRemarksLegendWithMarks(double y) {
        double x = 163.5;
        addCircle(x, y + 41.5, 2.5);

        double circleY = y + 48.5;
        addCircle(x, circleY, 2.5);
        addCircle(x, circleY, 1.5);

        // Ten concentric circles at one centre, shrinking from radius 2.5 to 0.25 in steps of
        // 0.25.
        double[] radii = new double[]{2.5, 2.25, 2.0, 1.75, 1.5, 1.25, 1.0, 0.75, 0.5, 0.25};
        for (double r : radii) {
            addCircle(x, y + 56.0, r);
        }

        addCircle(x, y + 63.5, 2.5);

        // The two diagonals form an X over the circle at y + 63.5. They span x 161.7 to 165.3 and
        // Y 61.7 to 65.3, which is the centre plus or minus 1.8 on each axis.
        double crossTopY = y + 61.7;
        double crossBottomY = y + 65.3;
        addPolyline2(165.3, crossBottomY, 161.7, crossTopY);
        addPolyline2(165.3, crossTopY, 161.7, crossBottomY);

        // A heading at x 160.0 and a second at 175.4, then label pairs alternating x 167.0 and
        // 167.5, with rows stepping 3.7 down in Y. All labels pass the same height of 21.0.
        addTextLeft(160.0, y + 32.9, 21.0, "(주) 시료채취방법의 기호");
        addTextLeft(175.4, y + 36.6, 21.0, "REMARKS");
        addTextLeft(167.0, y + 40.3, 21.0, "자연시료");
        addTextLeft(167.5, y + 44.0, 21.0, "U.D.SAMPLE");
        addTextLeft(167.0, y + 47.7, 21.0, "표준관입시험에 의한 시료");
        addTextLeft(167.5, y + 51.4, 21.0, "S.P.T. SAMPLE");
        addTextLeft(167.0, y + 55.1, 21.0, "코어시료");
        addTextLeft(167.5, y + 58.8, 21.0, "CORE SAMPLE");
        addTextLeft(167.0, y + 62.5, 21.0, "흐트러진 시료");
        addTextLeft(167.5, y + 66.2, 21.0, "DISTURBED SAMPLE");
    }

    /**
     * Each pattern method forwards its arguments unchanged to the PatternDrawer method of the same
     * name and arity, passing this writer as the drawing target.
     */
    @Override public void drawPatternSM(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternSM(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternSM(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternSM(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternSP(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternSP(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternSP(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternSP(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternSR(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternSR(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternSR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternSR(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternWR(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternWR(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternWR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternWR(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternHR(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternHR(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternHR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternHR(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternMR(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternMR(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternMR(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternMR(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternGW(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternGW(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternGW(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternGW(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternGP(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternGP(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternGP(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternGP(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternGM(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternGM(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternGM(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternGM(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternGC(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternGC(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternGC(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternGC(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternSC(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternSC(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternSC(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternSC(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternSW(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternSW(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternSW(double x1, double x2, double yTop, double yBottom, double scaleX, double scaleY, double scaleR) { PatternDrawer.drawPatternSW(this, x1, x2, yTop, yBottom, scaleX, scaleY, scaleR); }
    @Override public void drawPatternML(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternML(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternML(double x1, double x2, double yTop, double yBottom, double scaleX) { PatternDrawer.drawPatternML(this, x1, x2, yTop, yBottom, scaleX); }
    @Override public void drawPatternMH(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternMH(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternMH(double x1, double x2, double yTop, double yBottom, double scaleX) { PatternDrawer.drawPatternMH(this, x1, x2, yTop, yBottom, scaleX); }
    @Override public void drawPatternCL(double x1, double x2, double yTop, double yBottom) { PatternDrawer.drawPatternCL(this, x1, x2, yTop, yBottom); }
    @Override public void drawPatternCL(double x1, double x2, double yTop, double yBottom, double scaleY) { PatternDrawer.drawPatternCL(this, x1, x2, yTop, yBottom, scaleY); }

    // Liang-Barsky clipping; returns null when the segment lies fully outside the rectangle.
    private ClippedLine clipLineToRect(double x1, double y1, double x2, double y2,
                                       double minX, double maxX, double minY, double maxY) {
        // The segment is parameterised as (x1 + u*dx, y1 + u*dy) for u from 0 to 1. Entries of p
        // and q pair up as left, right, minY and maxY edges.
        double dx = x2 - x1;
        double dy = y2 - y1;

        double[] p = new double[]{-dx, dx, -dy, dy};
        double[] q = new double[]{x1 - minX, maxX - x1, y1 - minY, maxY - y1};

        // u1 tracks the latest entry into the rectangle and u2 the earliest exit; if they cross,
        // nothing remains visible.
        double u1 = 0.0;
        double u2 = 1.0;

        for (int i = 0; i < 4; i++) {
            // A zero p means the segment is parallel to that edge. A negative q means it lies
            // wholly outside that edge.
            if (p[i] == 0.0) {
                if (q[i] < 0.0) return null;
                continue;
            }

            // Example: (0,0) to (10,0) clipped to x 2..8 and Y −1..1 gives p = [−10,10,0,0] and q
            // = [−2,8,1,1]. Then u1 becomes 0.2 and u2 becomes 0.8, so the result is (2,0) to
            // (8,0).
            double t = q[i] / p[i];
            if (p[i] < 0.0) {
                if (t > u2) return null;
                if (t > u1) u1 = t;
            } else {
                if (t < u1) return null;
                if (t < u2) u2 = t;
            }
        }

        // Both endpoints are interpolated from the original start, and Y stays in logical
        // coordinates for later paging.
        return new ClippedLine(x1 + u1 * dx, y1 + u1 * dy, x1 + u2 * dx, y1 + u2 * dy);
    }

    private void trimTrailingEmptyPages() {
        // Removes pages from the end only, so an empty page between pages with commands is kept. A
        // null command list counts as empty.
        while (!pages.isEmpty()) {
            DrawingPageRenderModel lastPage = pages.get(pages.size() - 1);
            if (lastPage.getCommands() == null || lastPage.getCommands().isEmpty()) {
                pages.remove(pages.size() - 1);
            } else {
                break;
            }
        }
    }

    /**
     * Mutable holder for clipLineToRect's result, with Y still in logical (multi-page)
     * coordinates.
     */
    public static class ClippedLine {
        /**
         * Package-private fields read directly by addClippedPolyline2; there are no accessors.
         */
        double x1;
        double y1;
        double x2;
        double y2;

        ClippedLine(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
