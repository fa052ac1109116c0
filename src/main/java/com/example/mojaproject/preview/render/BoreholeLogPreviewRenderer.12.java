package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.DrawingPageRenderModel;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiConsumer;

public class BoreholeLogPreviewRenderer {
    private static final String[] FIELD_LOG_COVER_NOTICES;

    private void drawBodyHeaderTitlesRock(BoreholeRenderWriter writer, double pageOffsetY) {
        writer.addTextLeft(13.4, pageOffsetY + 72.625, 22.5, "심");
        writer.addTextLeft(13.4, pageOffsetY + 78.125, 22.5, "도");
        writer.addTextLeft(12.65, pageOffsetY + 83.625, 22.5, "(M)");

        writer.addTextLeft(23.4, pageOffsetY + 72.625, 22.5, "표");
        writer.addTextLeft(23.4, pageOffsetY + 78.125, 22.5, "고");
        writer.addTextLeft(22.65, pageOffsetY + 83.625, 22.5, "(M)");

        writer.addTextLeft(33.4, pageOffsetY + 72.625, 22.5, "두");
        writer.addTextLeft(33.4, pageOffsetY + 78.125, 22.5, "께");
        writer.addTextLeft(32.65, pageOffsetY + 83.625, 22.5, "(M)");

        writer.addTextLeft(43.4, pageOffsetY + 72.625, 22.5, "주");
        writer.addTextLeft(43.4, pageOffsetY + 78.125, 22.5, "상");
        writer.addTextLeft(43.4, pageOffsetY + 83.625, 22.5, "도");

        writer.addTextLeft(53.4, pageOffsetY + 72.625, 22.5, "시");
        writer.addTextLeft(53.4, pageOffsetY + 83.625, 22.5, "료");

        writer.addTextLeft(61.85, pageOffsetY + 72.625, 22.5, "표준");
        writer.addTextLeft(61.85, pageOffsetY + 78.125, 22.5, "관입");
        writer.addTextLeft(61.85, pageOffsetY + 83.625, 22.5, "시험");

        writer.addTextLeft(82.15, pageOffsetY + 78.625, 22.5, "기               술");

        writer.addTextLeft(133.45, pageOffsetY + 70.625, 22.5, "암    질");
        writer.addTextLeft(164.8, pageOffsetY + 70.625, 22.5, "절리간격");
        writer.addTextLeft(172.9, pageOffsetY + 75.625, 22.5, "CM");
        writer.addTextLeft(188.7, pageOffsetY + 78.125, 22.5, "비 고");

        writer.addTextLeft(124.70, pageOffsetY + 76.625, 22.5, "T");
        writer.addTextLeft(124.70, pageOffsetY + 79.625, 22.5, "C");
        writer.addTextLeft(124.70, pageOffsetY + 82.625, 22.5, "R");
        writer.addTextLeft(123.15, pageOffsetY + 85.625, 22.5, "(%)");

        writer.addTextLeft(131.70, pageOffsetY + 76.625, 22.5, "R");
        writer.addTextLeft(131.70, pageOffsetY + 79.625, 22.5, "Q");
        writer.addTextLeft(131.70, pageOffsetY + 82.625, 22.5, "D");
        writer.addTextLeft(130.15, pageOffsetY + 85.625, 22.5, "(%)");

        writer.addTextLeft(138.70, pageOffsetY + 80.125, 22.5, "D");
        writer.addTextLeft(145.70, pageOffsetY + 80.125, 22.5, "S");
        writer.addTextLeft(152.70, pageOffsetY + 80.125, 22.5, "F");

        writer.addTextLeft(158.90, pageOffsetY + 76.625, 22.5, "형");
        writer.addTextLeft(158.90, pageOffsetY + 84.625, 22.5, "상");

        writer.addTextLeft(164.85, pageOffsetY + 83.05, 21.0, "최대");
        writer.addTextLeft(171.85, pageOffsetY + 83.05, 21.0, "최소");
        writer.addTextLeft(178.85, pageOffsetY + 83.05, 21.0, "평균");
    }

    private void drawRockQualityTable(BoreholeRenderWriter writer, List<RockQualityRowDTO> rockQualities,
            int pageStartIndex) {
        drawRockQualityRows(writer, rockQualities, pageStartIndex, 22.5,
                new double[][] {
                        { 122.0, 157.0 },
                        { 164.0, 200.0 }
                },
                (dto, rowCenterDy) -> drawRockQualityValues(writer, dto, rowCenterDy, 22.5));
    }

    private void drawRockQualityRows(BoreholeRenderWriter writer, List<RockQualityRowDTO> rockQualities,
            int pageStartIndex, double baseTextH, double[][] lineSegments, BiConsumer<RockQualityRowDTO, Double> valueDrawer) {
        if (rockQualities == null || rockQualities.isEmpty()) return;

        // baseTextH is in tenths of a millimetre, so 22.5 gives a 2.25 mm glyph and a half-height
        // of 1.125 mm, added to each row centre to drop the text onto the midline.
        final double halfH = baseTextH / 2.0 / 10.0;

        List<RockQualityRowDTO> list = new ArrayList<RockQualityRowDTO>(rockQualities);
        // Rows are sorted on a copy so the caller's list keeps its order; a null start depth sorts
        // as 0 here, but the loop below then skips that row.
        java.util.Collections.sort(list, Comparator.comparingDouble(
                dto -> dto.getDepthFromM() == null ? 0.0 : dto.getDepthFromM()));

        for (RockQualityRowDTO dto : list) {
            if (dto.getDepthFromM() == null || dto.getDepthToM() == null) {
                continue;
            }
            double fromDepth = dto.getDepthFromM();
            double toDepth = dto.getDepthToM();
            // Reversed intervals are swapped so that from is always the shallower depth, and every
            // later calculation assumes from <= to.
            if (toDepth < fromDepth) {
                double t = fromDepth;
                fromDepth = toDepth;
                toDepth = t;
            }

            int fromPage = getPageIndex(fromDepth);
            int toPage = getPageIndex(toDepth);
            double fromOffsetDy = getPageOffsetY(pageStartIndex + fromPage);
            double toOffsetDy = getPageOffsetY(pageStartIndex + toPage);
            double fromLocalDepth = getLocalDepth(fromDepth, fromPage);
            double toLocalDepth = getLocalDepth(toDepth, toPage);
            double fromDy = bodyTopY() + fromOffsetDy + fromLocalDepth * yPerMeter();
            double toDy = bodyTopY() + toOffsetDy + toLocalDepth * yPerMeter();

            // Very thin intervals on one page are stretched to 2 mm so the two boundary lines stay
            // apart; rows that cross pages are never stretched.
            if (fromPage == toPage && (toDy - fromDy) < 2.0) {
                toDy = fromDy + 2.0;
            }

            for (double[] line : lineSegments) {
                writer.addPolyline2(line[0], fromDy, line[1], fromDy);
                writer.addPolyline2(line[0], toDy, line[1], toDy);
            }

            if (fromPage == toPage) {
                double centerDy = (fromDy + toDy) / 2.0 + halfH;
                valueDrawer.accept(dto, centerDy);
            } else {
                // A row spanning pages repeats its values on every page it covers.
                double fromBodyBottomDy = bodyBottomY() + fromOffsetDy;
                double toBodyTopDy = bodyTopY() + toOffsetDy;
                // The first value sits midway between the row start and the body bottom of its
                // first page, and the second midway between the body top of its last page and the
                // row end.
                valueDrawer.accept(dto, (fromDy + fromBodyBottomDy) / 2.0 + halfH);
                valueDrawer.accept(dto, (toBodyTopDy + toDy) / 2.0 + halfH);
                // Pages fully covered by the row get the value centred in the whole body height.
                for (int page = fromPage + 1; page < toPage; page++) {
                    double mid = bodyTopY() + getPageOffsetY(pageStartIndex + page)
                            + (bodyBottomY() - bodyTopY()) / 2.0;
                    valueDrawer.accept(dto, mid + halfH);
                }
            }
        }
    }

    private void drawRockQualityValues(BoreholeRenderWriter writer, RockQualityRowDTO rq, double rowCenterDy, double textH) {
        if (rq.getTcr() != null)
            writer.addTextLeft(
                    rightAlignedX(123.15, 3, formatRockNumber(rq.getTcr()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getTcr()));
        if (rq.getRqd() != null)
            writer.addTextLeft(
                    rightAlignedX(130.9, 2, formatRockNumber(rq.getRqd()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getRqd()));
        if (notBlank(rq.getWeatheringD()))
            writer.addTextLeft(136.35, rowCenterDy, textH, "D" + rq.getWeatheringD().trim());
        if (notBlank(rq.getStrengthS()))
            writer.addTextLeft(143.35, rowCenterDy, textH, "S" + rq.getStrengthS().trim());
        if (notBlank(rq.getFractureF()))
            writer.addTextLeft(150.35, rowCenterDy, textH, "F" + rq.getFractureF().trim());
        if (rq.getMaxLenCm() != null)
            writer.addTextLeft(
                    rightAlignedX(165.9, 2, formatRockNumber(rq.getMaxLenCm()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getMaxLenCm()));
        if (rq.getMinLenCm() != null)
            writer.addTextLeft(
                    rightAlignedX(173.7, 1, formatRockNumber(rq.getMinLenCm()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getMinLenCm()));
        if (rq.getAvgLenCm() != null)
            writer.addTextLeft(
                    rightAlignedX(180.7, 1, formatRockNumber(rq.getAvgLenCm()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getAvgLenCm()));
    }

    /**
     * Shifts the text left by charW for each character beyond baseLen, so 0.8 with baseLen 3 moves
     * "1000" left by 0.8 and "85" right by 0.8, keeping the last digit in place.
     */
    private static double rightAlignedX(double baseX, int baseLen, String text, double charW) {
        int regularLen = text == null ? 0 : text.length();
        return baseX - charW * (regularLen - baseLen);
    }

    /**
     * Width estimate counts ASCII as one unit and any other character as two, at 0.6 of the font
     * size in tenths of a millimetre; "AB" at 22.5 is about 2.7 mm wide.
     */
    private static double centerTextX(double centerXMm, double fontSizePt, String text) {
        if (text == null)
            text = "";
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        double estWidthMm = fontSizePt * 0.6 * units / 10.0;
        return centerXMm - estWidthMm / 2.0;
    }

    private static double rightAlignedXByWidth(double rightEdgeX, String text, double fontSizePt) {
        if (text == null)
            text = "";
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        double estWidthMm = fontSizePt * 0.6 * units / 10.0;
        return rightEdgeX - estWidthMm;
    }

    /**
     * Scales the height down in proportion to the overflow and never below minH; for example, 8
     * ASCII units at 22.5 give 10.8 estimated width, so with 5.4 available the result is 11.25.
     */
    private static double fitTextHeight(String text, double availableW, double baseH, double minH) {
        if (text == null || text.isEmpty()) return baseH;
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        double estW = baseH * 0.6 * units / 10.0;
        if (estW <= availableW || estW <= 0.0) return baseH;
        return Math.max(minH, baseH * (availableW / estW));
    }

    private static double estimateTextWidth(String text, double textH) {
        if (text == null) return 0.0;
        // ASCII characters count as one unit, all others as two.
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        // The 0.78 factor is wider than the 0.6 used by the placement helpers, so wrapping breaks
        // lines earlier than a centring estimate would.
        return textH * 0.78 * units / 10.0;
    }

    private List<String> wrapDescLines(List<String> rawLines, double maxW, double textH) {
        List<String> out = new ArrayList<String>();
        for (String raw : rawLines) {
            out.addAll(wrapSingleDescLine(raw, maxW, textH));
        }
        return out;
    }

    private List<String> wrapSingleDescLine(String line, double maxW, double textH) {
        List<String> out = new ArrayList<String>();
        // A null or empty line is passed through as a single entry, so blank description lines
        // keep their position.
        if (line == null || line.isEmpty()) { out.add(line); return out; }
        // Lines of three characters or fewer are never split, and a break index of zero or an
        // empty head ends wrapping, so the loop cannot spin.
        while (estimateTextWidth(line, textH) > maxW && line.length() > 3) {
            int breakIdx = findBreakIndex(line, maxW, textH);
            if (breakIdx <= 0) break;
            String head = line.substring(0, breakIdx).stripTrailing();
            if (head.isEmpty()) break;
            out.add(head);
            String tail = line.substring(breakIdx).stripLeading();
            if (tail.isEmpty()) { line = ""; break; }
            // Continuation lines get a two-space indent, which also counts toward their width on
            // the next pass.
            line = "  " + tail;
        }
        if (!line.isEmpty()) out.add(line);
        return out;
    }

    private static int findBreakIndex(String line, double maxW, double textH) {
        int lastSpace = -1;
        for (int i = 1; i <= line.length(); i++) {
            char ch = line.charAt(i - 1);
            if (Character.isWhitespace(ch)) lastSpace = i;
            if (estimateTextWidth(line.substring(0, i), textH) > maxW) {
                if (lastSpace > 0) {
                    // A break goes back to the last whitespace only if it lies within 9 characters
                    // of the overflow point; otherwise the word is cut just before the overflowing
                    // character, and at least one character is always kept.
                    int minBreak = Math.max(i - 9, 1);
                    if (lastSpace >= minBreak) return lastSpace;
                }
                return Math.max(i - 1, 1);
            }
        }
        return line.length();
    }

    private static String formatRockNumber(double value) {
        // Whole values print without a decimal point ("12"), and others print with one place
        // ("12.3"), both with a dot separator whatever the default locale is.
        if (value == Math.rint(value)) {
            return String.format(Locale.US, "%.0f", value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    private void drawRockQualityDepthMarks(BoreholeRenderWriter writer, BoreholeHeaderDTO header,
            List<BoreholeLogRowDTO> logs, List<RockQualityRowDTO> rockQualities, int pageStartIndex) {
        if (rockQualities == null || rockQualities.isEmpty()) return;
        if (header == null || header.getElevationLevel() == null) return;

        // 기존 좌표용 깊이 마크와 겹치면 같은 depth를 한 번 더 그리지 않는다.
        Set<String> logDepthSet = new HashSet<String>();
        if (logs != null) {
            for (BoreholeLogRowDTO log : logs) {
                if (log.getDepthFromM() != null) {
                    logDepthSet.add(String.format(Locale.US, "%.2f", log.getDepthFromM()));
                }
                if (log.getDepthToM() != null) {
                    logDepthSet.add(String.format(Locale.US, "%.2f", log.getDepthToM()));
                }
            }
        }

        double elevation = header.getElevationLevel();
        Set<String> drawnSet = new HashSet<String>();
        List<Double> depthsToDraw = new ArrayList<Double>();
        for (RockQualityRowDTO rq : rockQualities) {
            for (Double depth : new Double[] { rq.getDepthFromM(), rq.getDepthToM() }) {
                // Negative depths and null ends are never marked.
                if (depth == null || depth < 0.0) continue;
                String key = String.format(Locale.US, "%.2f", depth);
                if (logDepthSet.contains(key)) continue;
                // Duplicate depths across rock-quality rows are drawn once, in first-seen order.
                if (drawnSet.add(key)) depthsToDraw.add(depth);
            }
        }

        for (double depth : depthsToDraw) {
            int pageIndex = getPageIndex(depth);
            double pageOffsetY = getPageOffsetY(pageStartIndex + pageIndex);
            double localDepth = getLocalDepth(depth, pageIndex);
            // The 0.9375 offset lowers the 1.875 mm label by half its height so that it centres on
            // the depth line.
            double rowDy = bodyTopY() + pageOffsetY + localDepth * yPerMeter() + 0.9375;

            String leftText = "(" + formatPlainDepth(depth) + ")";
            writer.addTextLeft(
                    rightAlignedX(13.4, 5, leftText, 1.3),
                    rowDy, 18.75, leftText);

            // The second label is the elevation at that depth, which is header elevation minus
            // depth; for elevation 50.0 and depth 3.5 it is 46.5.
            String rightText = "(" + formatPlainDepth(elevation - depth) + ")";
            writer.addTextLeft(
                    rightAlignedX(20.4, 7, rightText, 1.3),
                    rowDy, 18.75, rightText);
        }
    }

    private List<DrawingPageRenderModel> withFieldLogCover(List<DrawingPageRenderModel> pages, String boreholeLogForm) {
        // Only the field-log form gets a cover page, and it is placed before all other pages;
        // other forms return the same list object.
        if (BoreholeLogFormType.fromString(boreholeLogForm) != BoreholeLogFormType.FIELD_LOG) {
            return pages;
        }
        List<DrawingPageRenderModel> coverAndPages = new ArrayList<DrawingPageRenderModel>();
        coverAndPages.add(buildFieldLogCoverPage());
        coverAndPages.addAll(pages);
        return coverAndPages;
    }

    private DrawingPageRenderModel buildFieldLogCoverPage() {
        PreviewWriter writer = new PreviewWriter();
        writer.startPage(1, 210.0, 297.0);
        final double pageCenterX = 105.0;

        double fs1 = 70.0;
        writer.addTextLeft(pageCenterX - visualCharCount("[ 알 림 ]") * fs1 * 0.067 / 2.0, 55.0, fs1, "[ 알 림 ]");
        // This evaluates to 68 columns; two are reserved for the "- " bullet prefix.
        final int maxCols = (int) Math.floor(68.82255389718077);
        List<List<String>> wrappedNoticeLines = new ArrayList<List<String>>();
        int maxLineLen = 0;
        for (String notice : FIELD_LOG_COVER_NOTICES) {
            List<String> wrapped = wrapAtSpaces(notice, maxCols - 2);
            wrappedNoticeLines.add(wrapped);
            for (String line : wrapped) {
                maxLineLen = Math.max(maxLineLen, visualCharCount(line) + 2);
            }
        }
        // The block is centred on the longest wrapped line at 2.412 mm per visual column, and
        // continuation lines are indented by two columns (4.824) to align under the bullet text.
        double bx = pageCenterX - maxLineLen * 2.412 / 2.0;
        double y = 82.0;
        for (int i = 0; i < wrappedNoticeLines.size(); i++) {
            List<String> wrapped = wrappedNoticeLines.get(i);
            for (int w = 0; w < wrapped.size(); w++) {
                if (w == 0) {
                    writer.addTextLeft(bx, y, 36.0, "- " + wrapped.get(w));
                } else {
                    writer.addTextLeft(4.824 + bx, y, 36.0, wrapped.get(w));
                }
                y += 6.48;
            }
            y += 5.04;
        }

        // The image top follows the notice text but is clamped between 215 and 240.625, so the
        // image, which is 39.375 tall, ends by 280 mm on the 297 mm page.
        double imgY1 = Math.min(Math.max(y + 12.0, 215.0), 240.625);
        writer.addImage(82.5, imgY1, 127.5, imgY1 + 39.375, "moja-watermark", 1.0);
        return (DrawingPageRenderModel) writer.getPages().get(0);
    }

    private static void applyFormFont(PreviewWriter writer, BoreholeLogFormType formType) {
        // Only the LH housing form sets a font family; every other form passes null.
        writer.setFontFamily(formType == BoreholeLogFormType.LH_HOUSING
                ? "DotumChe"
                : null);
    }

    private void drawPageTemplate(BoreholeRenderWriter writer, BoreholeHeaderDTO header, int pageIndex, boolean fieldLogForm) {
        double pageOffsetY = getPageOffsetY(pageIndex);
        drawPageFrame(writer, pageOffsetY, fieldLogForm);
        drawPageHeader(writer, header, pageOffsetY, fieldLogForm);
        drawBodyHeaderTitles(writer, pageOffsetY);
    }

    private static void drawProjectNameWrapped(BoreholeRenderWriter writer, String text, double x, double y) {
        final double maxDxf = 45.0;
        final double xWeight = 0.06;
        final double[] sizes = {22.5, 18.75, 15.0};

        // Names that fit at full size go on one line at the lower baseline y + 38.5.
        if (visualCharCount(text) * 22.5 * xWeight <= maxDxf) {
            writer.addTextLeft(x, y + 38.5, 22.5, text);
            return;
        }

        // Try smaller sizes until the name fits on two lines; otherwise truncate the second line.
        double selectedFs = sizes[2];
        List<String> lines = null;
        // Sizes are tried from largest to smallest; if none gives two lines or fewer, the smallest
        // size is kept and the text is cut.
        for (double fs : sizes) {
            selectedFs = fs;
            List<String> wrapped = wrapAtSpaces(text, (int) Math.floor(maxDxf / (fs * xWeight)));
            lines = wrapped;
            if (wrapped.size() <= 2) break;
        }

        if (lines.size() > 2) {
            int maxLen = (int) Math.floor(maxDxf / (xWeight * selectedFs));
            String truncated = lines.get(1);
            // The second line is shortened until it fits with two columns spare for the ellipsis.
            while (visualCharCount(truncated) + 2 > maxLen && !truncated.isEmpty()) {
                truncated = truncated.substring(0, truncated.length() - 1);
            }
            String first = lines.get(0);
            lines = new ArrayList<String>();
            lines.add(first);
            lines.add(truncated.trim() + "…");
        }

        // The first line sits 1.7 line heights above the second, in tenths of a millimetre.
        double topY = 38.5 - selectedFs / 10.0 * 1.7 + y;
        writer.addTextLeft(x, topY, selectedFs, lines.get(0));
        // This assumes the wrap yielded at least two lines; a single-line result past the first
        // check would fail here.
        writer.addTextLeft(x, y + 38.5, selectedFs, lines.get(1));
    }

    private static List<String> wrapAtSpaces(String text, int maxCols) {
        List<String> lines = new ArrayList<String>();
        String remain = text == null ? "" : text.trim();
        while (!remain.isEmpty()) {
            if (visualCharCount(remain) <= maxCols) {
                lines.add(remain);
                break;
            }
            int end = 0;
            int cols = 0;
            while (end < remain.length()) {
                cols += remain.charAt(end) <= 0x7F ? 1 : 2;
                if (cols > maxCols) break;
                end++;
            }
            // One character is always consumed, even if it alone exceeds maxCols, so the loop
            // always advances.
            if (end == 0) end = 1;
            // The search for a space starts at the column limit, so a space just past the cut
            // still counts; a space at index 0 cannot occur after trim.
            int breakAt = remain.lastIndexOf(' ', end);
            if (breakAt > 0) end = breakAt;
            lines.add(remain.substring(0, end).trim());
            remain = remain.substring(end).trim();
        }
        return lines;
    }

    private void drawPageFrame(BoreholeRenderWriter writer, double pageOffsetY, boolean fieldLogForm) {
        double top = pageOffsetY + 30.0;
        double left = 10.0;
        double right = left + 190.0;
        double bottom = pageOffsetY + 287.0;

        writer.addRect(left, top, right, bottom);

        if (fieldLogForm) {
            double wmCenterY = pageOffsetY + 187.0;
            writer.addImage(55.0, wmCenterY - 43.75, 155.0, wmCenterY + 43.75, "moja-watermark", 0.08);
        }
        if (fieldLogForm) {
            writer.addTextLeft(81.45, pageOffsetY + 18.0, 52.5, "시  추  야  장");
            writer.addUnderlineDxfLen(81.45, pageOffsetY + 20.0, 488.8);
            writer.addTextLeft(89.6, pageOffsetY + 27.6, 52.5, "FIELD LOG");
            writer.addUnderlineDxfLen(89.6, pageOffsetY + 29.6, 325.5);
        } else {
            writer.addTextLeft(74.45, pageOffsetY + 18.0, 52.5, "시  추  주  상  도");
            writer.addUnderlineDxfLen(74.45, pageOffsetY + 20.0, 628.5);
            writer.addTextLeft(89.6, pageOffsetY + 27.6, 52.5, "DRILL LOG");
            writer.addUnderlineDxfLen(89.6, pageOffsetY + 29.6, 325.5);
        }

        double yLine01 = pageOffsetY + 67.0;
        writer.addPolyline2(left, yLine01, right, yLine01);

        double yLine02 = pageOffsetY + 87.0;
        writer.addPolyline2(left, yLine02, right, yLine02);

        // Six column dividers at 10 mm steps from x=20 separate the left-hand columns below the
        // title band.
        writer.addVerticalPolylines(20.0, yLine01, bottom, 10.0, 6);
        writer.addVerticalPolylines(131.0, yLine01, bottom, 10.0, 2);
        writer.addPolyline2(165.0, yLine01, 165.0, bottom);

        double yLine8 = pageOffsetY + 75.0;
        writer.addPolyline2(141.0, yLine8, right, yLine8);
        writer.addVerticalPolylines(149.0, yLine8, bottom, 8.0, 2);
        writer.addPolyline2(175.0, yLine8, 175.0, bottom);
        // The 1 mm ticks and the 5 mm grid mark the joint-spacing scale to the right of x=176.
        writer.addVerticalPolylines(176.0, yLine02, bottom, 1.0, 24);
        writer.addVerticalPolylines(180.0, yLine02, bottom, 5.0, 4);
        // Horizontal ticks mark depth along the body; the short set repeats 100 times at 2 mm and
        // the long set 20 times at 10 mm.
        writer.addHorizontalPolylines(yLine02, 26.0, 30.0, 10.0, 20);
        writer.addHorizontalPolylines(yLine02, 28.0, 30.0, 2.0, 100);

        writer.addSampleRemarksLegendWithMarks(pageOffsetY);
    }

}
