package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;

import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public class BoreholeLogPreviewRenderer {

    private static final DescriptionStyle RAIL_ROCK_DESC_STYLE;

    /**
     * Carries two values out of the description pass: the Y of its last underline, for the
     * drill-end mark, and the last global page it wrote on, for the page count.
     */
    private static class DescriptionRenderResult {
        private final double lastUnderlineY;
        private final int lastUsedPageIndex;

        DescriptionRenderResult(double lastUnderlineY, int lastUsedPageIndex) {
            this.lastUnderlineY = lastUnderlineY;
            this.lastUsedPageIndex = lastUsedPageIndex;
        }

        public double getLastUnderlineY() {
            return lastUnderlineY;
        }

        public int getLastUsedPageIndex() {
            return lastUsedPageIndex;
        }
    }

    private void drawSampleColumnRoadBridge(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        if (spts == null || spts.isEmpty()) return;

        double x1 = 50.0;
        double x2 = 60.0;
        // The tick gap equals 0.3 m of depth at the current vertical scale.
        double tickGap = yPerMeter() * 0.3;

        for (BoreholeSptRowDTO s : spts) {
            if (s.getDepthM() == null) continue;

            double depth = s.getDepthM();
            // Null and negative depths are skipped, so they never reach the page lookup.
            if (depth < 0) continue;

            // Local page is the page within this borehole. Adding pageStartIndex gives the global
            // page, which picks the vertical offset on the sheet.
            int localPage = getPageIndex(depth);
            int globalPage = pageStartIndex + localPage;

            double y = bodyTopY()
                    + getPageOffsetY(globalPage)
                    + getLocalDepth(depth, localPage) * yPerMeter();

            // Whitespace, slashes and dots are stripped before matching, so "N.S", "n/s" and "N S"
            // all become "NS".
            String raw = nvl(s.getSampleType()).trim();
            String normalized = raw.toUpperCase().replaceAll("[\\s/.]", "");

            boolean isN_S = "NS".equals(normalized);

            // The N.S test above uses the raw text, while the tick style below uses the normalized
            // saved type. The two are checked on purpose as separate flags.
            String savedType = normalizeSampleType(s.getSampleType());
            boolean isCustom = "CORE".equals(savedType);

            String customText = nvl(s.getSampleNumber()).trim();
            // A blank sample number on an N.S row falls back to the literal "N.S", so the row is
            // never left without a label.
            if (customText.isEmpty() && isN_S) {
                customText = "N.S";
            }

            w.addPolyline2(x1, y, x2, y);

            double textY;

            // CORE and N.S rows draw a single tick with the label halfway into the gap. All other
            // types draw a box of two ticks, 0.3 m apart, with the label under it.
            if (isCustom || isN_S) {
                // Text offsets here are written as multiples of 0.375, following the same unit as
                // the other offsets in this method.
                textY = y + tickGap / 2.0 + 3.0 * 0.375;
            } else {
                double y2 = y + tickGap;

                w.addPolyline2(x1, y2, x2, y2);

                // SPT gets a full X between the two ticks, UD gets no diagonal, and any other type
                // gets one diagonal.
                if ("SPT".equals(savedType)) {
                    w.addPolyline2(x1, y, x2, y2);
                    w.addPolyline2(x1, y2, x2, y);
                } else if (!"UD".equals(savedType)) {
                    w.addPolyline2(x1, y2, x2, y);
                }

                textY = y2 + 7.0 * 0.375;
            }

            // Locale.US keeps the decimal point a dot whatever the default locale. Example: 3.25
            // prints as "3.3" or "3.2" depending on rounding of the double.
            String depthStr =
                    String.format(Locale.US, "%.1f", s.getDepthM());

            double fontSize = 22.5;

            // Depths below 10 have one fewer digit, so they start 0.8 further right to line up
            // with two-digit depths. Example: "5.5" at 52.65, "12.5" at 51.85.
            w.addTextLeft(
                    (depth < 10) ? (52.65) : (51.85),
                    y - 1.0 * 0.375,
                    fontSize,
                    depthStr
            );

            if (!customText.isEmpty()) {
                // Width is measured on the text with whitespace removed, but the original text
                // with spaces is what gets drawn.
                String clean = customText.replaceAll("\\s+", "");

                double x = rightAlignedX(
                        52.65,
                        3,
                        clean,
                        0.8
                );

                w.addTextLeft(x, textY, fontSize, customText);
            }
        }
    }

    private void drawRockQualityTableRoadBridge(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        drawRockQualityRows(
                w,
                rockQualities,
                pageStartIndex,
                22.5,
                new double[][]{{70.0, 85.0}},
                (rq, ty) -> {
                    // Rows with neither TCR nor RQD draw nothing. If only one is set, the other
                    // side of the slash stays empty, e.g. TCR 85 with no RQD gives "85/".
                    if (rq.getTcr() == null && rq.getRqd() == null) return;

                    String text =
                            (rq.getTcr() == null ? "" :
                                    formatRockNumber(rq.getTcr().doubleValue()))
                                    + "/"
                                    + (rq.getRqd() == null ? "" :
                                    formatRockNumber(rq.getRqd().doubleValue()));

                    double fs = 22.5;
                    double x = rightAlignedX(72.75, 6, text, 0.675);

                    w.addTextLeft(x, ty, fs, text);
                }
        );
    }

    private int renderBoreholeRailRock(
            BoreholeRenderWriter w,
            int pageStartIndex,
            BoreholeHeaderDTO header,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities
    ) {

        // Page count comes from both logs and SPT rows, so an SPT deeper than the last log row
        // still gets a page.
        int logicalPageCount = getTotalPages(logs, spts);

        double maxDepth = findMaxDepth(logs);
        double maxCasingDepth = findCasingDepth(logs, maxDepth);

        for (int i = 0; i < logicalPageCount; i++) {
            int globalPage = pageStartIndex + i;

            // Page numbers passed to the writer are one-based, while globalPage is zero-based. The
            // page size is A4 in millimetres.
            w.startPage(globalPage + 1, 210, 297);
            drawPageTemplateRailRock(
                    w,
                    header,
                    globalPage,
                    i,
                    maxDepth,
                    maxCasingDepth
            );
        }

        drawStratumBoundaryValuesRailRock(
                w,
                header,
                logs,
                pageStartIndex
        );

        drawColumnSymbolsByUnifiedCodePaged(
                w,
                logs,
                pageStartIndex,
                34.0,
                42.0,
                0.8,
                0.8,
                0.8
        );

        drawCenteredColumnTextPaged(
                w,
                logs,
                pageStartIndex,
                42.0,
                52.0,
                22.5,
                r -> nvl(r.getUscs()).trim()
        );

        drawCenteredColumnTextPaged(
                w,
                logs,
                pageStartIndex,
                52.0,
                60.0,
                19.5,
                r -> nvl(r.getColor()).trim()
        );

        drawSptNValueTextsKepco(
                w,
                spts,
                pageStartIndex
        );

        drawNblowGraphPaged(
                w,
                spts,
                pageStartIndex,
                175.0,
                0.5,
                200.0
        );

        drawSampleColumnRailRock(
                w,
                spts,
                pageStartIndex
        );

        drawRockQualityTableRailRock(
                w,
                rockQualities,
                pageStartIndex
        );

        drawRockQualityDepthMarksRailRock(
                w,
                rockQualities,
                pageStartIndex
        );

        // Must run after the logical page templates are started, and before the overflow loop
        // below, because its result decides whether extra pages are needed at all.
        DescriptionRenderResult descResult =
                drawDescription(
                        w,
                        logs,
                        pageStartIndex,
                        rockQualities,
                        60.0,
                        108.0,
                        61.0,
                        61.0,
                        106.0,
                        "\u25ce ",
                        22.5,
                        22.5,
                        RAIL_ROCK_DESC_STYLE
                );

        // Depends on the last underline Y from the description pass, so it has to stay after
        // drawDescription.
        drawDrillEndTwoSpace(
                w,
                descResult.getLastUnderlineY(),
                logs,
                63.4
        );

        // The description column can run past the pages sized from logs and SPT rows, so the final
        // count is the later of the last logical page and the last page the description used.
        // Example: pageStartIndex 3, logicalPageCount 2, last used page 6 gives max(4, 6) - 3 + 1
        // = 4 pages.
        int finalPageCount =
                Math.max(
                        pageStartIndex + logicalPageCount - 1,
                        descResult.getLastUsedPageIndex()
                ) - pageStartIndex + 1;

        // Pages added only by description overflow get the same frame, header and ruler, so every
        // page of the borehole looks alike. When the description fits, this loop never runs.
        for (int i = logicalPageCount; i < finalPageCount; i++) {
            int globalPage = pageStartIndex + i;

            w.startPage(globalPage + 1, 210, 297);
            drawPageTemplateRailRock(
                    w,
                    header,
                    globalPage,
                    i,
                    maxDepth,
                    maxCasingDepth
            );
        }

        // Uses finalPageCount, not logicalPageCount, so overflow pages are labelled too. Keep it
        // last.
        drawPageLabels(w, finalPageCount, pageStartIndex, 168.1);

        return finalPageCount;
    }

    /**
     * Draws everything fixed on one page. oy comes from the global index, while the depth ruler
     * uses the local index so each borehole's ruler starts at its own first page.
     */
    private void drawPageTemplateRailRock(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO header,
            int globalPageIndex,
            int localPageIndex,
            double maxDepthCeil,
            double maxCasingDepth
    ) {
        double oy = getPageOffsetY(globalPageIndex);

        drawPageFrameRailRock(w, oy);
        drawPageHeaderRailRock(w, header, oy, maxDepthCeil, maxCasingDepth);
        drawBodyHeaderTitlesRailRock(w, oy);
        drawDepthRulerRailRock(w, oy, localPageIndex);
        drawLegendRailRock(w, oy);
    }

    /**
     * Layout shared by the rail forms. All coordinates are millimetres relative to the page offset
     * oy.
     */
    private void drawPageFrameCommonRailForms(BoreholeRenderWriter w, double oy) {

        double x1 = 10.0;
        double x2 = 200.0;
        double top = oy + 30.0;

        w.addRect(x1, top, x2, oy + 287.0);

        double titleSize = 52.5;

        w.addTextLeft(
                73.5,
                oy + 17.625,
                titleSize,
                "\uc2dc  \ucd94  \uc8fc  \uc0c1  \ub3c4",
                "Gungsuh"
        );

        w.addTextLeft(
                75.15,
                oy + 27.625,
                titleSize,
                "D R I L L   L O G",
                "Gungsuh"
        );

        int i;

        // Horizontal rules for the header rows, the body header band and the body, which runs from
        // 97 to 257.
        for (double row : new double[]{
                37.2, 44.4, 51.6, 58.8,
                66.0, 67.0, 97.0, 257.0
        }) {
            w.addPolyline2(x1, oy + row, x2, oy + row);
        }

        double rowLimit = oy + 66.0;

        w.addPolyline2(28.0, top, 28.0, rowLimit);

        w.addPolyline2(62.0, oy + 37.2, 62.0, rowLimit);

        w.addPolyline2(80.0, oy + 37.2, 80.0, rowLimit);

        // These dividers are broken between rows 37.2 and 58.8, leaving the middle header rows
        // open across the columns.
        for (double x : new double[]{114.0, 132.0}) {

            w.addPolyline2(x, top, x, oy + 37.2);

            w.addPolyline2(x, oy + 58.8, x, rowLimit);
        }

        w.addPolyline2(157.0, top, 157.0, rowLimit);

        w.addPolyline2(175.0, top, 175.0, rowLimit);

        for (double row : new double[]{75.0, 82.0, 90.0}) {
            w.addPolyline2(165.0, oy + row, x2, oy + row);
        }

        // Short divider pieces only, in the 75 to 82 and 90 to 97 bands, so the permeability
        // header text between them has room.
        w.addPolyline2(175.0, oy + 75.0, 175.0, oy + 82.0);

        w.addPolyline2(175.0, oy + 90.0, 175.0, oy + 97.0);

        w.addPolyline2(175.0, oy + 97.0, 175.0, oy + 257.0);

        // 24 vertical lines, 1.0 apart from x 176, fill the graph area up to about x 199.
        w.addVerticalPolylines(
                176.0,
                oy + 97.0,
                oy + 257.0,
                1.0,
                24
        );

        // 101 ticks at 1.6 spacing cover exactly 160, i.e. y 97 to 257. Every fifth tick starts at
        // 173 instead of 174, so it is drawn longer.
        for (i = 0; i <= 100; i++) {

            double yy = oy + 97.0 + (i * 1.6);

            double tx = (i % 5 == 0) ? 173.0 : 174.0;

            w.addPolyline2(tx, yy, 175.0, yy);
        }
    }

    private void drawPageFrameRailRock(BoreholeRenderWriter w, double oy) {

        /*
         * 공통 도면 구조 유지
         */
        drawPageFrameCommonRailForms(w, oy);

        /*
         * 암반 전용 세로선
         */
        for (double x : new double[]{
                18.0,
                26.0,
                34.0,
                42.0,
                52.0,
                60.0,
                108.0,
                133.0,
                155.0,
                165.0
        }) {
            // These column lines start at 67, below the header block, so they don't cross the
            // header text.
            w.addPolyline2(x, oy + 67.0, x, oy + 257.0);
        }

        /*
         * 암질 영역 세로선
         */
        for (double x : new double[]{
                113.0,
                118.0,
                123.0,
                128.0,
                140.0,
                145.0,
                150.0
        }) {
            // Rock quality subcolumns start at 77, under the shared title band drawn by the 108 to
            // 155 rule below.
            w.addPolyline2(x, oy + 77.0, x, oy + 257.0);
        }

        double sptHeaderBottom = oy + 77.0;

        w.addPolyline2(108.0, sptHeaderBottom, 155.0, sptHeaderBottom);

        w.addPolyline2(136.0, oy + 97.0, 136.0, oy + 257.0);
    }

    private void drawPageHeaderRailRock(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO header,
            double oy,
            double maxDepth,
            double maxCasingDepth
    ) {

        // Start date prints with the year and end date without, since both sit on one line with
        // the end written as "~ end".
        DateTimeFormatter kdText =
                DateTimeFormatter.ofPattern("yyyy'\ub144'M'\uc6d4'd'\uc77c'");

        DateTimeFormatter md =
                DateTimeFormatter.ofPattern("M'\uc6d4'd'\uc77c'");

        // DecimalFormat built from a pattern uses the default locale's symbols, so grouping and
        // decimal marks can change with the JVM locale. Example in a US locale: 1234.5 gives
        // "1,234.500".
        DecimalFormat coordDf =
                new DecimalFormat("#,##0.000");

        String workStart =
                header.getWorkStartDate() == null
                        ? ""
                        : header.getWorkStartDate().format(kdText);

        String workEnd =
                header.getWorkEndDate() == null
                        ? ""
                        : header.getWorkEndDate().format(md);

        String coordX =
                header.getCoordX() == null
                        ? ""
                        : coordDf.format(header.getCoordX());

        String coordY =
                header.getCoordY() == null
                        ? ""
                        : coordDf.format(header.getCoordY());

        // A width of 8 left-pads the value, e.g. 12.5 gives "   12.50", so values of different
        // magnitude end near the same x.
        String elev =
                header.getElevationLevel() == null
                        ? ""
                        : String.format(
                        Locale.US,
                        "%8.2f",
                        header.getElevationLevel()
                );

        String gl =
                header.getGroundLevel() == null
                        ? ""
                        : String.format(
                        Locale.US,
                        "%8.2f",
                        header.getGroundLevel()
                );

        // When the agency equals the literal in the comparison, the free-text agency field is
        // printed instead. A null agency becomes empty and is printed as is.
        String orderingAgency =
                "기타".equals(
                        nvl(header.getOrderingAgency()).trim()
                )
                        ? nvl(header.getOrderingAgencyEtc()).trim()
                        : nvl(header.getOrderingAgency()).trim();

        String boreholeNo =
                nvl(header.getBoreholeNo()).trim();

        String projectLocation =
                nvl(header.getProjectLocation()).trim();

        String driller =
                nvl(header.getDrillerName()).trim();

        String writer =
                nvl(header.getSupervisor()).trim();

        String machine =
                nvl(header.getEquipmentName()).trim();

        String diameter =
                nvl(header.getBoreholeDiameter()).trim();

        String structure =
                nvl(header.getStructureName()).trim();

        double fixedTextSize = 22.5;

        double yProjectName = oy + 34.725;

        double yAgencyRow = oy + 41.925;

        double yDateRow = oy + 49.125;

        double yGroundRow = oy + 56.325;

        double yPersonRow = oy + 63.525;

        double xBorehole = 117.4;

        double xOrderingAgency = 13.3;

        double xProjectLocation = 65.2;

        double xGroundLabel = 65.4;

        double xMethodValue = 100.0;

        double xCasingHead = 160.3;

        double xCasingDepthLabel = 160.2;

        double xDriller = 13.3;

        double xWriter = 65.3;

        double xMachineLabel = 117.4;

        double xDiameter = 160.4;

        w.addTextLeft(
                13.2,
                yProjectName,
                fixedTextSize,
                "\uac74    \uba85"
        );

        double lineStartX = 30.0;

        // Wraps at 52 per line. Only the first two lines are drawn, so any third line is dropped.
        List<String> lines =
                hardWrapKepco(
                        nvl(header.getProjectName()).trim(),
                        52
                );

        // An empty or single-line name is drawn on the row baseline. Two or more lines are drawn
        // on two tighter baselines placed around it.
        if (lines.size() <= 1) {

            String t =
                    lines.isEmpty()
                            ? ""
                            : lines.get(0);

            w.addTextLeft(
                    lineStartX,
                    yProjectName,
                    fixedTextSize,
                    t
            );

        } else {

            double yLine1 = oy + 32.9;

            double yLine2 = oy + 36.1;

            String line1 = lines.get(0);

            String line2 = lines.get(1);

            w.addTextLeft(
                    lineStartX,
                    yLine1,
                    fixedTextSize,
                    line1
            );

            w.addTextLeft(
                    lineStartX,
                    yLine2,
                    fixedTextSize,
                    line2
            );
        }

        w.addTextLeft(
                xBorehole,
                yProjectName,
                fixedTextSize,
                "\uc2dc\ucd94\uacf5\ubc88"
        );

        double cellStartX = 132.0;

        double cellEndX = 157.0;

        // Centre of the cell from 132 to 157 is 144.5. centerTextX turns it into a left start for
        // the given size.
        double centerX =
                cellStartX
                        + ((cellEndX - cellStartX) / 2.0);

        double startX =
                centerTextX(
                        centerX,
                        fixedTextSize,
                        boreholeNo
                );

        w.addTextLeft(
                startX,
                yProjectName,
                fixedTextSize,
                boreholeNo
        );

        w.addTextLeft(
                160.2,
                yProjectName,
                fixedTextSize,
                "\uad6c    \ubd84"
        );

        String txt = structure;

        double cellStartX2 = 175.0;

        double cellEndX2 = 200.0;

        double centerX2 =
                cellStartX2
                        + ((cellEndX2 - cellStartX2) / 2.0);

        double startX2 =
                centerTextX(
                        centerX2,
                        fixedTextSize,
                        txt
                );

        w.addTextLeft(
                startX2,
                yProjectName,
                fixedTextSize,
                txt
        );

        w.addTextLeft(
                xOrderingAgency,
                yAgencyRow,
                fixedTextSize,
                "\ubc1c \uc8fc \ucc98"
        );

        double sideCenter = 45.0;

        double startX3 =
                centerTextX(
                        sideCenter,
                        fixedTextSize,
                        orderingAgency
                );

        w.addTextLeft(
                startX3,
                yAgencyRow,
                fixedTextSize,
                orderingAgency
        );

        w.addTextLeft(
                xProjectLocation,
                yAgencyRow,
                fixedTextSize,
                "\uc704    \uce58"
        );

        double rightStartX =
                centerTextX(
                        118.5,
                        fixedTextSize,
                        projectLocation
                );

        w.addTextLeft(
                rightStartX,
                yAgencyRow,
                fixedTextSize,
                projectLocation
        );

        w.addTextLeft(
                160.2,
                yAgencyRow,
                fixedTextSize,
                "\uc88c    \ud45c"
        );

        w.addTextLeft(
                176.0,
                oy + 40.225,
                fixedTextSize,
                "X:"
        );

        w.addTextLeft(
                181.0,
                oy + 40.225,
                fixedTextSize,
                coordX
        );

        w.addTextLeft(
                176.0,
                oy + 44.225,
                fixedTextSize,
                "Y:"
        );

        w.addTextLeft(
                181.0,
                oy + 44.225,
                fixedTextSize,
                coordY
        );

        w.addTextLeft(
                13.3,
                yDateRow,
                fixedTextSize,
                "\uc870 \uc0ac \uc77c"
        );

        w.addTextLeft(
                30.0,
                oy + 47.425,
                fixedTextSize,
                workStart
        );

        // The separator is added only when an end date exists, so a missing end date leaves the
        // cell blank instead of a dangling "~".
        w.addTextLeft(
                42.4,
                oy + 51.225,
                fixedTextSize,
                workEnd.isEmpty()
                        ? ""
                        : " \u223c  " + workEnd
        );

        w.addTextLeft(
                xGroundLabel,
                yDateRow,
                fixedTextSize,
                "\uc2dc\ucd94\ud45c\uace0"
        );

        w.addTextLeft(
                111.2,
                yDateRow,
                fixedTextSize,
                elev
        );

        w.addTextLeft(
                133.4,
                yDateRow,
                fixedTextSize,
                "M"
        );

        w.addTextLeft(
                160.4,
                yDateRow,
                fixedTextSize,
                "\uc2dc\ucd94\uc2ec\ub3c4"
        );

        w.addTextLeft(
                176.0,
                yDateRow,
                fixedTextSize,
                "GL(-)"
        );

        // Total depth and casing depth share the same formatting through formatDepthLabel.
        w.addTextLeft(
                184.55,
                yDateRow,
                fixedTextSize,
                formatDepthLabel(maxDepth)
        );

        w.addTextLeft(
                195.4,
                yDateRow,
                fixedTextSize,
                "M"
        );

        w.addTextLeft(
                13.4,
                yGroundRow,
                fixedTextSize,
                "\uc2dc\ucd94\ubc29\ubc95"
        );

        w.addTextLeft(
                37.3,
                yGroundRow,
                fixedTextSize,
                "\ud68c\uc804\uc218\uc138\uc2dd"
        );

        w.addTextLeft(
                xGroundLabel,
                yGroundRow,
                fixedTextSize,
                "\uc9c0\ud558\uc218\uc704"
        );

        w.addTextLeft(
                xMethodValue,
                yGroundRow,
                fixedTextSize,
                "GL(-)"
        );

        w.addTextLeft(
                111.2,
                yGroundRow,
                fixedTextSize,
                gl
        );

        w.addTextLeft(
                133.4,
                yGroundRow,
                fixedTextSize,
                "M"
        );

        w.addTextLeft(
                xCasingHead,
                oy + 54.625,
                fixedTextSize,
                "\ucf00 \uc774 \uc2f1"
        );

        w.addTextLeft(
                xCasingDepthLabel,
                oy + 58.225,
                fixedTextSize,
                "\uc2ec    \ub3c4"
        );

        w.addTextLeft(
                176.0,
                yGroundRow,
                fixedTextSize,
                "GL(-)"
        );

        w.addTextLeft(
                184.55,
                yGroundRow,
                fixedTextSize,
                formatDepthLabel(maxCasingDepth)
        );

        w.addTextLeft(
                195.4,
                yGroundRow,
                fixedTextSize,
                "M"
        );

        w.addTextLeft(
                xDriller,
                yPersonRow,
                fixedTextSize,
                "\uc2dc \ucd94 \uc790"
        );

        double centerDriller = 45.0;

        double startXDriller =
                centerTextX(
                        centerDriller,
                        fixedTextSize,
                        driller
                );

        w.addTextLeft(
                startXDriller,
                yPersonRow,
                fixedTextSize,
                driller
        );

        w.addTextLeft(
                xWriter,
                yPersonRow,
                fixedTextSize,
                "\uc791 \uc131 \uc790"
        );

        double centerWriter = 97.0;

        double startXWriter =
                centerTextX(
                        centerWriter,
                        fixedTextSize,
                        writer
                );

        w.addTextLeft(
                startXWriter,
                yPersonRow,
                fixedTextSize,
                writer
        );

        w.addTextLeft(
                xMachineLabel,
                yPersonRow,
                fixedTextSize,
                "시추장비"
        );

        double centerMachine = 144.5;

        double startXMachine =
                centerTextX(
                        centerMachine,
                        fixedTextSize,
                        machine
                );

        w.addTextLeft(
                startXMachine,
                yPersonRow,
                fixedTextSize,
                machine
        );

        w.addTextLeft(
                xDiameter,
                yPersonRow,
                fixedTextSize,
                "\uc2dc\ucd94\uacf5\uacbd"
        );

        double centerDia = 187.5;

        double startXDia =
                centerTextX(
                        centerDia,
                        fixedTextSize,
                        diameter
                );

        w.addTextLeft(
                startXDia,
                yPersonRow,
                fixedTextSize,
                diameter
        );
    }

    private void drawBodyHeaderTitlesRailRock(BoreholeRenderWriter w, double oy) {

        w.addTextLeft(12.6, oy + 74.625, 22.5, "\uc2ec");
        w.addTextLeft(12.6, oy + 83.125, 22.5, "\ub3c4");
        w.addTextLeft(11.65, oy + 91.625, 22.5, "(M)");

        w.addTextLeft(20.6, oy + 74.625, 22.5, "\ud45c");
        w.addTextLeft(20.6, oy + 83.125, 22.5, "\uace0");
        w.addTextLeft(19.65, oy + 91.625, 22.5, "(M)");

        w.addTextLeft(28.6, oy + 74.625, 22.5, "\ub450");
        w.addTextLeft(28.6, oy + 83.125, 22.5, "\uaed8");
        w.addTextLeft(27.65, oy + 91.625, 22.5, "(M)");

        w.addTextLeft(36.6, oy + 74.625, 22.5, "\uc8fc");
        w.addTextLeft(36.6, oy + 83.125, 22.5, "\uc0c1");
        w.addTextLeft(36.6, oy + 91.625, 22.5, "\ub3c4");

        w.addTextLeft(45.6, oy + 74.625, 22.5, "\ud1b5");
        w.addTextLeft(45.6, oy + 79.625, 22.5, "\uc77c");
        w.addTextLeft(45.6, oy + 86.625, 22.5, "\ubd84");
        w.addTextLeft(45.6, oy + 91.625, 22.5, "\ub958");

        w.addTextLeft(54.6, oy + 74.625, 22.5, "\uc0c9");
        w.addTextLeft(54.6, oy + 91.625, 22.5, "\uc870");

        w.addTextLeft(76.2, oy + 80.625, 22.5, "\ud604 \uc7a5 \uad00 \ucc30");
        w.addTextLeft(75.95, oy + 86.625, 22.5, "\uae30       \ub85d");

        w.addTextLeft(116.2, oy + 73.125, 22.5, "\uc554    \uc9c8");
        w.addTextLeft(109.7, oy + 83.625, 22.5, "T");
        w.addTextLeft(109.7, oy + 86.625, 22.5, "C");
        w.addTextLeft(109.7, oy + 89.625, 22.5, "R");
        w.addTextLeft(108.15, oy + 92.625, 22.5, "(%)");

        w.addTextLeft(114.7, oy + 83.625, 22.5, "R");
        w.addTextLeft(114.7, oy + 86.625, 22.5, "Q");
        w.addTextLeft(114.7, oy + 89.625, 22.5, "D");
        w.addTextLeft(113.15, oy + 92.625, 22.5, "(%)");

        w.addTextLeft(119.7, oy + 87.625, 22.5, "D");
        w.addTextLeft(124.7, oy + 87.625, 22.5, "S");
        w.addTextLeft(129.7, oy + 87.625, 22.5, "F");

        w.addTextLeft(138.4, oy + 71.625, 22.5, "\uc808\ub9ac\uac04\uaca9");
        w.addTextLeft(142.4, oy + 75.625, 22.5, "CM");

        w.addTextLeft(135.1, oy + 82.625, 22.5, "\ud615");
        w.addTextLeft(135.1, oy + 94.625, 22.5, "\uc0c1");
        w.addTextLeft(141.1, oy + 82.625, 22.5, "\ucd5c");
        w.addTextLeft(141.1, oy + 94.625, 22.5, "\ub300");
        w.addTextLeft(146.1, oy + 82.625, 22.5, "\ucd5c");
        w.addTextLeft(146.1, oy + 94.625, 22.5, "\uc18c");
        w.addTextLeft(151.1, oy + 82.625, 22.5, "\ud3c9");
        w.addTextLeft(151.1, oy + 94.625, 22.5, "\uade0");

        drawSampleAndSptHeaderTitlesRailForms(w, oy);
    }

    private void drawSampleAndSptHeaderTitlesRailForms(BoreholeRenderWriter w, double oy) {

        w.addTextLeft(157.2, oy + 74.625, 22.5, "\uc2dc\ub8cc");
        w.addTextLeft(157.2, oy + 80.625, 22.5, "\ud615\ud0dc");
        w.addTextLeft(158.6, oy + 86.625, 22.5, "\ubc0f");
        w.addTextLeft(157.2, oy + 91.625, 22.5, "\uc2ec\ub3c4");
        w.addTextLeft(176.9, oy + 70.625, 22.5, "\ud22c\uc218\uacc4\uc218");

        double permeabilityRightX = 175.4;
        double permeabilityFontSize = 15.0;

        // This label uses a smaller size and the "Standard" font, unlike the default used by the
        // other titles.
        w.addTextLeft(permeabilityRightX, oy + 73.75, permeabilityFontSize, "PERMEABILITY", "Standard");

        w.addTextLeft(168.4, oy + 78.625, 22.5, "cm");
        w.addTextLeft(166.85, oy + 81.625, 22.5, "/sec");

        double expTopY = oy + 78.75;
        w.addTextLeft(180.0, expTopY, permeabilityFontSize, "-6");
        w.addTextLeft(185.0, expTopY, permeabilityFontSize, "-4");
        w.addTextLeft(190.0, expTopY, permeabilityFontSize, "-2");

        // The base "10" and the exponent labels above it are drawn as separate texts at two
        // heights to look like powers of ten.
        double expBaseY = oy + 81.65;
        w.addTextLeft(178.0, expBaseY, 21.0, "10");
        w.addTextLeft(183.0, expBaseY, 21.0, "10");
        w.addTextLeft(188.0, expBaseY, 21.0, "10");
        w.addTextLeft(194.0, expBaseY, 21.0, "1");

        w.addTextLeft(174.05, oy + 85.625, 22.5, "\ud45c\uc900\uad00\uc785\uc2dc\ud5d8");

        double spt1X = 169.4;
        double spt2X = 167.8;
        double standardFontSize = 15.0;

        w.addTextLeft(spt1X, oy + 88.75, standardFontSize, "Standard Penetration Test", "Standard");

        w.addTextLeft(spt2X, oy + 93.625, 22.5, "N\uce58");
        w.addTextLeft(166.3, oy + 95.75, standardFontSize, "(\ud68c/cm)");
        w.addTextLeft(180.4, oy + 93.625, 22.5, "N    blow");

        // Six N-value graph labels, 0 through 50 in steps of 10, placed at hand-tuned x positions,
        // not at even spacing.
        double[] graphX = {175.0, 178.0, 183.0, 188.0, 193.5, 197.5};

        for (int i = 0; i < graphX.length; i++) {
            w.addTextLeft(graphX[i], oy + 96.688, 18.75, String.valueOf(i * 10));
        }
    }
}
