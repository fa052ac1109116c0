package com.example.mojaproject.preview.render;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoreholeLogPreviewRenderer {

    // ======================================================
    // 공용: PageLayout
    // ======================================================
    private static final class PageLayout {
        final double bodyTopY;
        final double bodyBottomY;
        final double yPerMeter;

        PageLayout(double bodyTopY, double bodyBottomY, double yPerMeter) {
            this.bodyTopY = bodyTopY;
            this.bodyBottomY = bodyBottomY;
            this.yPerMeter = yPerMeter;
        }
    }

    // ======================================================
    // 통일분류기호 패턴
    // ======================================================
    private void drawColumnSymbolsByUnifiedCodePaged(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex,
            double X2, double X3, double xScale, double yScale, double rScale) {

        if (logs == null || logs.isEmpty()) return;

        for (BoreholeLogRowDTO d : logs) {
            if (d.getDepthFromM() == null || d.getDepthToM() == null) continue;

            double from = d.getDepthFromM();
            double to = d.getDepthToM();
            // Reversed ranges are swapped so the segment loop always advances downward and
            // terminates.
            if (to < from) { double t = from; from = to; to = t; }

            // A row spanning a 20 m page boundary is drawn in pieces, one per page; segEnd is
            // capped at the page end so each piece uses its own page's offset, e.g. 18–43 m
            // becomes 18–20, 20–40, 40–43.
            for (double seg = from; seg < to; ) {
                // The tiny nudge keeps a segment starting exactly on a boundary (seg = 20.0) on
                // the page below it, since getPageIndex treats a depth of exactly 20 as the last
                // depth of page 0.
                int localIdx = getPageIndex(seg + 1e-9);
                int pageIdx = pageStartIndex + localIdx;

                double pageTop = getPageOffsetY(pageIdx);
                // 한 페이지 20m
                double pageEndDepth = (localIdx + 1) * 20.0;
                double segEnd = Math.min(to, pageEndDepth);

                double yS = getLocalDepth(seg, localIdx);
                double yE = getLocalDepth(segEnd, localIdx);

                double y1 = bodyTopY() + pageTop + yS * yPerMeter();
                double y2 = bodyTopY() + pageTop + yE * yPerMeter();
                // Clamped so rounding at the page end cannot push the pattern past the body bottom
                // into the next page's header.
                y2 = Math.min(y2, bodyBottomY() + pageTop);

                String code = normalizeUnifiedCode(d.getUscs());

                // 아래로 선
                w.addPolyline2(X2, y2, X3, y2);

                // Codes with no case draw only the closing line above; matching needs the
                // upper-cased, space-free form from normalizeUnifiedCode.
                switch (code) {
                    case "CL": w.drawPatternCL(X2, X3, y1, y2, yScale); break;
                    case "GC": w.drawPatternGC(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "GM": w.drawPatternGM(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "GP": w.drawPatternGP(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "GW": w.drawPatternGW(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "HR": w.drawPatternHR(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "MH": w.drawPatternMH(X2, X3, y1, y2, xScale); break;
                    case "ML": w.drawPatternML(X2, X3, y1, y2, xScale); break;
                    case "MR": w.drawPatternMR(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "SC": w.drawPatternSC(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "SM": w.drawPatternSM(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "SP": w.drawPatternSP(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "SR": w.drawPatternSR(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "SW": w.drawPatternSW(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    case "WR": w.drawPatternWR(X2, X3, y1, y2, xScale, yScale, rScale); break;
                    default: break;
                }

                seg = segEnd;
            }
        }
    }

    // ===== generic helpers =====
    private static String nvl(String s) { return s == null ? "" : s; }

    private static String formatLocation(Double x, Double y) {
        // Up to six decimals with trailing zeros removed, e.g. 127.5 prints as "127.5".
        DecimalFormat df = new DecimalFormat("0.######");
        if (x == null && y == null) return "";
        if (x == null) return "Y: " + df.format(y);
        if (y == null) return "X: " + df.format(x);
        return "X: " + df.format(x) + ", Y: " + df.format(y);
    }

    private static String formatNum(Double v) {
        if (v == null) return "";
        // At most three decimals with trailing zeros dropped, e.g. 2.50 prints "2.5" and 3.0
        // prints "3".
        DecimalFormat df = new DecimalFormat("0.###");
        return df.format(v);
    }

    /**
     * Starts at 0, so an empty list or all-negative depths give 0; both ends of each row are
     * checked in case a range is reversed.
     */
    private static double findMaxDepth(List<BoreholeLogRowDTO> data) {
        double max = 0;
        for (BoreholeLogRowDTO d : data) {
            if (d.getDepthToM() != null) max = Math.max(max, d.getDepthToM());
            if (d.getDepthFromM() != null) max = Math.max(max, d.getDepthFromM());
        }
        return max;
    }

    private static String[] buildDescriptionLines(BoreholeLogRowDTO d) {
        List<String> lines = new ArrayList<String>();

        if (notBlank(d.getSoilType()))
            lines.add("\u25B6 토질 : " + d.getSoilType());

        if (notBlank(d.getColor()))
            lines.add("\u25B6 색상 : " + d.getColor());

        if (notBlank(d.getGravelSize()))
            lines.add("\u25B6 자갈 : " + d.getGravelSize());

        if (notBlank(d.getContentNote())) {
            lines.add("\u25B6 특이사항 :");
            String note = d.getContentNote();
            // Splits on both "\n" and "\r\n"; blank note lines are skipped and the rest are
            // indented by two spaces.
            String[] rawLines = note.split("\\r?\\n");
            for (String rawLine : rawLines) {
                if (notBlank(rawLine)) {
                    lines.add("  " + rawLine.trim());
                }
            }
        }

        // Always returns at least one element so callers can index the first line without checking
        // for empty.
        if (lines.isEmpty()) lines.add("");
        return lines.toArray(new String[0]);
    }

    private static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * Most fields have defaults through the chained constructors: false for flags, null for fonts
     * and formats, 0.0 for underlineExtra.
     */
    private static final class DescriptionStyle {
        final String bullet;
        final String continuation;
        final boolean underlineTitle;
        final double titleDy;
        final double contentStartDy;
        final double lineGap;
        final boolean depthRangeLine;
        final boolean titleDepthRange;
        final String titleFont;
        final boolean underlineFullTitle;
        final boolean noClosureLines;
        final String depthRangeFormat;
        final double underlineExtra;
        final boolean noTitle;
        final String titleDepthRangeFormat;

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    false, null, false, false);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, null);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, depthRangeFormat, 0.0);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat, double underlineExtra) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, depthRangeFormat, underlineExtra, false);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat, double underlineExtra, boolean noTitle) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, depthRangeFormat, underlineExtra,
                    noTitle, null);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat, double underlineExtra, boolean noTitle, String titleDepthRangeFormat) {
            this.bullet = bullet;
            this.continuation = continuation;
            this.underlineTitle = underlineTitle;
            this.titleDy = titleDy;
            this.contentStartDy = contentStartDy;
            this.lineGap = lineGap;
            this.depthRangeLine = depthRangeLine;
            this.titleDepthRange = titleDepthRange;
            this.titleFont = titleFont;
            this.underlineFullTitle = underlineFullTitle;
            this.noClosureLines = noClosureLines;
            this.depthRangeFormat = depthRangeFormat;
            this.underlineExtra = underlineExtra;
            this.noTitle = noTitle;
            this.titleDepthRangeFormat = titleDepthRangeFormat;
        }
    }

    private static List<String> splitLongDescriptionValue(String raw) {
        String v = raw.trim();
        List<String> out = new ArrayList<String>();

        // Splits after the last "의 " so the weathered-zone term goes on its own second line; the
        // particle stays on the first line.
        if (v.endsWith("상부풍화대") || v.endsWith("하부풍화대")) {
            int idx = v.lastIndexOf("의 ");
            if (idx >= 0) {
                out.add(v.substring(0, idx + 1));
                out.add(v.substring(idx + 2).trim());
                return out;
            }
        }

        if (v.endsWith("기반암의 연암") || v.endsWith("기반암의 보통암") || v.endsWith("기반암의 경암")) {
            // Splits before " 기반암의 " so the rock class starts the second line; idx + 1 skips the
            // leading space.
            int idx = v.lastIndexOf(" 기반암의 ");
            if (idx >= 0) {
                out.add(v.substring(0, idx));
                out.add(v.substring(idx + 1).trim());
                return out;
            }
        }

        // Same prefix and suffix test as extractBreakdownLine, so a line found there splits here
        // into a fixed first line and the remainder.
        if (v.startsWith("굴진 및 타격시 ") && v.endsWith("로 분해")) {
            out.add("굴진 및 타격시");
            out.add(v.substring("굴진 및 타격시 ".length()).trim());
            return out;
        }

        out.add(v);
        return out;
    }

    /**
     * Returns the first matching line trimmed; removeBreakdownLine compares against trimmed lines,
     * so both must keep the same trimming.
     */
    private static String extractBreakdownLine(String contentNote) {
        if (contentNote == null) return null;
        String[] lines = contentNote.split("\\r?\\n");
        for (String line : lines) {
            String t = line.trim();
            if (t.startsWith("굴진 및 타격시 ") && t.endsWith("로 분해")) {
                return t;
            }
        }
        return null;
    }

    /**
     * Every line equal to the breakdown text is dropped, not just the first, and line endings come
     * back as "\n" only.
     */
    private static String removeBreakdownLine(String contentNote, String breakdownLine) {
        if (contentNote == null || breakdownLine == null) return contentNote;
        StringBuilder sb = new StringBuilder();
        String[] lines = contentNote.split("\\r?\\n");
        for (String line : lines) {
            if (line.trim().equals(breakdownLine)) continue;
            if (sb.length() > 0) sb.append("\n");
            sb.append(line);
        }
        return sb.toString();
    }

    private static String formatPlainDepth(double depth) {
        // Locale.US keeps a dot as the decimal separator whatever the default locale.
        return String.format(Locale.US, "%.1f", depth);
    }

    private static double drillDepthValueX(double finalDepth) {
        double abs = Math.abs(finalDepth);
        // Shifts a one-digit depth right so it lines up with two-digit depths, e.g. 9.5 at 41.85
        // and 12.0 at 41.05.
        return (abs < 10.0) ? 41.85 : 41.05;
    }

    private static String formatDepthLabel(double depth) {
        // Width 5 pads values under 10 with a leading space, e.g. 3.5 becomes " 3.50", so labels
        // stay right-aligned.
        return String.format(Locale.US, "%5.2f", depth);
    }

    // ===== UD/SPT =====
    private int parseBlowsFromNValue(String nValueStr) {
        // Returns -1 for null or unparsable input so callers can tell a missing count from zero.
        // Only the part before "/" is read, e.g. "50/12" gives 50.
        if (nValueStr == null) return -1;
        String s = nValueStr.replaceAll("\\s+", "");
        int idx = s.indexOf("/");
        if (idx >= 0) s = s.substring(0, idx);
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    private String normalizeSampleType(String sampleType) {
        if (sampleType == null) return "";
        String s = sampleType.trim();
        s = s.replaceAll("\\s+", "");
        // Dots, underscores and hyphens are dropped before matching, so "U.D" and "U-D" become
        // "UD"; "U/D" keeps its slash and is matched separately.
        s = s.replaceAll("[._-]", "");
        String u = s.toUpperCase();

        if (u.contains("SPT")) return "SPT";
        // The SPT check runs first, so a value containing both "SPT" and "UD" is treated as SPT.
        if (u.equals("UD") || u.startsWith("UD") || u.contains("U/D") || u.contains("UDS")) return "UD";
        if (s.contains("코어") || u.contains("CORE")) return "CORE";
        return "OTHER";
    }

    private String formatGravelSize(String size) {
        if (size == null) return "";
        String cleaned = size.trim().replaceAll("\\s+", "");
        return "자갈크기(\u03a6:" + cleaned + "cm)";
    }

    private String normalizeUnifiedCode(String code) {
        if (code == null) return "";
        String c = code.trim().replaceAll("\\s+", "");
        return c.toUpperCase();
    }

    /**
     * Depths in (0, 20] map to page 0, (20, 40] to page 1, and so on; the 1e-9 shift puts an exact
     * multiple of 20 on the earlier page, e.g. 40.0 gives page 1, 40.1 gives page 2.
     */
    private int getPageIndex(double top) {
        if (top <= 0.0) return 0;
        return (int) Math.floor((top - 1e-9) / 20.0);
    }

    /**
     * Each page is stacked 297 drawing units below the previous one, so page 2 starts at y = 594.
     */
    private double getPageOffsetY(int pageIndex) {
        return pageIndex * 297.0;
    }

    /**
     * Depth measured from the top of the given page, e.g. 43 m on page 2 gives 3 m.
     */
    private double getLocalDepth(double globalDepth, int pageIndex) {
        return globalDepth - (pageIndex * 20.0);
    }

    private double toPagedY(double globalDepth, int pageIndex) {
        double localDepth = getLocalDepth(globalDepth, pageIndex);
        return bodyTopY() + getPageOffsetY(pageIndex) + localDepth * yPerMeter();
    }

    /**
     * Considers log ranges and SPT depths together so a test below the last log row still gets a
     * page.
     */
    private int getTotalPages(List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts) {
        double maxDepth = 0.0;
        if (logs != null) {
            for (BoreholeLogRowDTO d : logs) {
                if (d.getDepthFromM() != null) maxDepth = Math.max(maxDepth, d.getDepthFromM());
                if (d.getDepthToM() != null) maxDepth = Math.max(maxDepth, d.getDepthToM());
            }
        }
        if (spts != null) {
            for (BoreholeSptRowDTO s : spts) {
                if (s.getDepthM() != null) maxDepth = Math.max(maxDepth, s.getDepthM());
            }
        }
        // At least one page even with no depths; 40 m gives 2 pages, 40.1 m gives 3.
        return Math.max(1, (int) Math.ceil(maxDepth / 20.0));
    }

    private void drawSampleTypeMarkAt(BoreholeRenderWriter w, double xC, double y, String sampleType,
                                      double spt_r1, double spt_r2) {
        // Matches on the raw text, not the normalized type, so the checks here are case- and
        // separator-sensitive.
        if (sampleType.contains("SPT")) {
            w.addCircle(xC, y, spt_r1);
            w.addCircle(xC, y, spt_r2);
        } else if (sampleType.contains("U/D") || sampleType.startsWith("UD")) {
            w.addCircle(xC, y, spt_r2);
        } else if (sampleType.contains("코어") || sampleType.contains("CORE")) {
            // Core samples are drawn as ten concentric rings with radii 0.25 to 2.5, independent
            // of spt_r1 and spt_r2.
            for (int ci = 1; ci <= 10; ci++) {
                w.addCircle(xC, y, ci * 2.5 / 10.0);
            }
        } else {
            w.addCircle(xC, y, spt_r2);
            // The cross is inset to 0.72 of the radius so its ends stay inside the circle.
            double rr = spt_r2 * 0.72;
            w.addPolyline2(xC - rr, y - rr, xC + rr, y + rr);
            w.addPolyline2(xC - rr, y + rr, xC + rr, y - rr);
        }
    }

    /**
     * Ranges that only touch at an end, such as 0–5 and 5–10, do not count as overlapping.
     */
    private static boolean depthRangesOverlapStrict(double a1, double a2, double b1, double b2) {
        return a1 < b2 && a2 > b1;
    }

    private static class DescriptionRenderResult {
        private final double lastUnderlineY;
        private final int lastUsedPageIndex;

        DescriptionRenderResult(double lastUnderlineY, int lastUsedPageIndex) {
            this.lastUnderlineY = lastUnderlineY;
            this.lastUsedPageIndex = lastUsedPageIndex;
        }

        public double getLastUnderlineY() { return lastUnderlineY; }
        public int getLastUsedPageIndex() { return lastUsedPageIndex; }
    }

    private void drawDescriptionOverflowToPageBottom(BoreholeRenderWriter w,
                                                    double y2, int pageIndex,
                                                    double x1, double x2,
                                                    double extX1, double extX2) {
        double myPageBottomY = bodyBottomY() + getPageOffsetY(pageIndex);
        // Lines run from the row edges down to the page bottom, marking that the description
        // continues on the next page.
        w.addPolyline2(x1, y2, extX1, myPageBottomY);
        w.addPolyline2(extX2, myPageBottomY, x2, y2);
    }

    private void drawPageLabels(BoreholeRenderWriter w, int totalPages, int dataStartPage) {
        drawPageLabels(w, totalPages, dataStartPage, 166.0);
    }

    private void drawPageLabels(BoreholeRenderWriter w, int totalPages, int dataStartPage, double pageLabelRight) {
        for (int p = 0; p < totalPages; p++) {
            // Offsets start at dataStartPage so labels line up with pages that data was drawn on
            // from pageStartIndex onward.
            double pageY = getPageOffsetY(dataStartPage + p);

            w.addTextLeft(
                    pageLabelRight,
                    pageY + 28.625,
                    22.5,
                    "페이지 : " + totalPages + " 중 " + (p + 1) + " 페이지"
            );
        }
    }

    private void drawDrillEndText(BoreholeRenderWriter w, double lastDescriptionLineY,
                                 List<BoreholeLogRowDTO> logs) {
        drawDrillEndText(w, lastDescriptionLineY, logs, 78.8);
    }

    private void drawDrillEndText(BoreholeRenderWriter w, double lastDescriptionLineY,
                                 List<BoreholeLogRowDTO> logs, double textLeftOverride) {
        if (logs == null || logs.isEmpty()) return;

        // Only depthToM counts here, unlike findMaxDepth, so a row with only a start depth does
        // not move the end depth.
        double maxDepth = 0;
        for (BoreholeLogRowDTO d : logs) {
            if (d.getDepthToM() != null) maxDepth = Math.max(maxDepth, d.getDepthToM());
        }

        String msg = String.format(Locale.US, "* 심도 %.2f M 에서 시추종료", maxDepth);

        double x = textLeftOverride;
        // Placed 3.125 units below the last description line.
        double y = lastDescriptionLineY + 3.125;

        w.addTextLeft(x, y, 22.5, msg);
    }
}
