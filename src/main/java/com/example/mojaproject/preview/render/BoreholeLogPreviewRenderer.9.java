package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;

import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BoreholeLogPreviewRenderer {
    private static final DescriptionStyle KEPCO_ENG_DESC_STYLE;

    // Where the description drawing ended: last underline position and last page used.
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

    /**
     * Draws one borehole starting at global page pageStartIndex and returns the number of pages it
     * used. That count is at least the depth-based page count and grows when the description runs
     * past the last depth page.
     */
    private int renderBoreholeKepcoEng(
            BoreholeRenderWriter w,
            int pageStartIndex,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities
    ) {
        // The depth, casing and page count are computed once, because every page header shows the
        // same total depth and casing depth.
        int totalPages = getTotalPages(logs, spts);
        double maxDepth = findMaxDepth(logs);
        double casingDepth = findCasingDepth(logs, maxDepth);
        // Every depth page is started and given its template before any content is drawn. The
        // content steps below only place items at page-offset coordinates and assume those pages
        // exist.
        for (int i = 0; i < totalPages; i++) {
            int globalPageIndex = pageStartIndex + i;
            // The writer takes a 1-based page number (global index + 1) and the page size 210 x
            // 297. All x/y values in this class use the same units.
            w.startPage(globalPageIndex + 1, 210.0, 297.0);

            drawPageTemplateKepcoEng(w, h, globalPageIndex, maxDepth, casingDepth);
        }

        drawStratumBoundaryValuesKepcoEng(w, h, logs, pageStartIndex);

        // The graphic-log symbols fill the column between x 21 and 30; stratum names are centred
        // in the 10–21 column.
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 21.0, 30.0);

        drawCenteredColumnTextPaged(
                w, logs, pageStartIndex, 10.0, 21.0,
                21.0,
                log -> nvl(log.getStratum()).trim()
        );

        drawNValueOrCoreRecoveryKepcoEng(w, spts, rockQualities, pageStartIndex);
        drawRockQualityTableKepcoEng(w, rockQualities, pageStartIndex);

        // 画文字
        DescriptionRenderResult descResult = drawDescription(
                w, logs, pageStartIndex, rockQualities,
                55.0, 128.0, 57.0, 57.0, 124.0,
                "○", 15.0, 18.75,
                KEPCO_ENG_DESC_STYLE
        );

        // The drill-end mark is placed from where the description ended rather than from the
        // deepest log row, so it cannot overlap description text.
        drawDrillEndKepcoEng(w, descResult.getLastUnderlineY(), logs);

        // 页数计算
        int neededTotalPages = Math.max(
                pageStartIndex + totalPages - 1,
                descResult.getLastUsedPageIndex()
        ) - pageStartIndex + 1;
        // Only the overflow pages get a template here. Pages 0..totalPages-1 already have one from
        // the first loop, and drawing them again would duplicate the frame.
        for (int i = totalPages; i < neededTotalPages; i++) {
            int globalPageIndex = pageStartIndex + i;
            w.startPage(globalPageIndex + 1, 210.0, 297.0);
            drawPageTemplateKepcoEng(w, h, globalPageIndex, maxDepth, casingDepth);
        }
        // The caller gets the enlarged count, so the next borehole's pageStartIndex lands after
        // any description overflow pages.
        totalPages = neededTotalPages;

        // Labels are drawn last because they need the final page count, which is only known once
        // the description has been laid out.
        drawPageLabelsKepcoEng(w, totalPages, pageStartIndex);
        return totalPages;
    }


    /**
     * Draws everything that repeats on each page (frame, header fields, column titles and the
     * depth ruler), shifted by the page's vertical offset.
     */
    private void drawPageTemplateKepcoEng(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            int pageIndex,
            double maxDepth,
            double casingDepth
    ) {
        double y = getPageOffsetY(pageIndex);

        drawPageFrameKepcoEng(w, y);
        drawPageHeaderKepcoEng(w, h, y, maxDepth, casingDepth);
        drawBodyHeaderTitlesKepcoEng(w, y);
        drawDepthRulerKepcoEng(w, y, pageIndex);
    }


    /**
     * Static lines of one page. All y values are relative to the page offset y. The body box runs
     * from y + 32 to y + 287, and the data columns start below the title row at y + 87.
     */
    private void drawPageFrameKepcoEng(BoreholeRenderWriter w, double y) {
        double headerTop = y + 18;
        double headerBottom = y + 30;

        w.addRect(10, headerTop, 40, headerBottom);
        w.addPolyline2(10, y + 24, 40, y + 24);
        w.addPolyline2(17, headerTop, 17, headerBottom);

        w.addRect(60, y + 19, 150, y + 28);
        w.addTextLeft(81.05, y + 26.312, 56.25, "DRILLING  LOG");

        double bodyTop = y + 32;
        double bodyBottom = y + 287;

        w.addRect(10, bodyTop, 200, bodyBottom);

        double[] hyHead = {39, 46, 49, 56, 63, 66, 87};
        for (double yy : hyHead) {
            w.addPolyline2(10, y + yy, 200, y + yy);
        }

        // The vertical lines stop at the row boundaries each set belongs to: header rows (32–46),
        // the second header band (49–63) and the body columns (66 to the bottom).
        double[] vxA = {30, 90, 110, 145, 165};
        for (double x : vxA) {
            w.addPolyline2(x, bodyTop, x, y + 46);
        }

        double[] vxB = {39, 55, 90, 110, 130, 150, 180};
        for (double x : vxB) {
            w.addPolyline2(x, y + 49, x, y + 63);
        }

        double[] vxC = {21, 30, 39, 45, 55, 128, 178};
        for (double x : vxC) {
            w.addPolyline2(x, y + 66, x, bodyBottom);
        }

        double[] vxRq = {135, 140, 145};
        for (double x : vxRq) {
            w.addPolyline2(x, y + 73, x, bodyBottom);
        }

        w.addPolyline2(150, y + 66, 150, bodyBottom);
        w.addPolyline2(157, y + 73, 157, bodyBottom);

        double[] vxJoint = {164, 171};
        for (double x : vxJoint) {
            w.addPolyline2(x, y + 80, x, bodyBottom);
        }

        w.addPolyline2(128, y + 73, 178, y + 73);
        w.addPolyline2(157, y + 80, 178, y + 80);

        // There are 41 ticks spaced half a meter apart, so one page spans 20 m, matching the 20 m
        // per page in the depth ruler. Even j (whole meters) gets a 3-long tick and odd j (half
        // meters) a 1-long tick. Ticks go on both the depth column at x 30 and the column at x
        // 178.
        for (int j = 0; j <= 40; j++) {
            double zY = bodyTopY() + (j * (yPerMeter() / 2.0)) + y;
            double len = (j % 2 == 0) ? 3.0 : 1.0;
            w.addPolyline2(30.0, zY, 30.0 + len, zY);
            w.addPolyline2(178.0, zY, 178.0 + len, zY);
        }
    }



    /**
     * Fills the per-page header. Text fields that are null are trimmed to empty, and empty
     * location or purpose text is not drawn at all.
     */
    private void drawPageHeaderKepcoEng(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            double y,
            double maxDepthM,
            double casingDepthM
    ) {
        final double fontSize = 22.5;

        DateTimeFormatter sdf = DateTimeFormatter.ofPattern("yyyy.M.d");
        DecimalFormat coordFmt = new DecimalFormat("#,##0.000");

        // A missing start or end date prints as empty text, leaving only the "∼" between the
        // slots.
        String startDate = (h.getWorkStartDate() == null) ? "" : h.getWorkStartDate().format(sdf);
        String endDate = (h.getWorkEndDate() == null) ? "" : h.getWorkEndDate().format(sdf);

        // Coordinates always show three decimals with grouping, so 1234.5 prints as "1,234.500". A
        // null coordinate prints nothing.
        String coordX = (h.getCoordX() == null) ? "" : coordFmt.format(h.getCoordX());
        String coordY = (h.getCoordY() == null) ? "" : coordFmt.format(h.getCoordY());
        String surfaceEl = (h.getGroundLevel() == null) ? "" : formatPlainDepth(h.getGroundLevel());
        String groundWaterEl = (h.getElevationLevel() == null) ? "" : formatPlainDepth(h.getElevationLevel());

        String projectLocation = nvl(h.getProjectLocation()).trim();
        String inspectorName = nvl(h.getSupervisor()).trim();
        String geologistName = nvl(h.getDrillerName()).trim();

        String boreholeDia = nvl(h.getBoreholeDiameter()).trim();
        String drillerName = nvl(h.getEquipmentName()).trim();
        String structureName = nvl(h.getStructureName()).trim();

        double headerX1 = 12.55;
        double headerY1 = y + 22.125;
        double headerX2 = 12.6;
        double headerY2 = y + 28.125;
        double headerX3 = 93.7;
        double headerY3 = y + 36.625;
        double headerX4 = 125.15;
        double headerY4 = y + 36.625;
        double headerX5 = 151.05;
        double headerY5 = y + 36.625;
        double headerX6 = 166.0;
        double headerY6 = y + 36.625;
        double headerX7 = 181.1;
        double headerY7 = y + 36.625;
        double headerX8 = 184.8;
        double headerY8 = y + 36.625;
        double headerX9 = 13.7;
        double headerY9 = y + 43.625;
        double headerX10 = 94.45;
        double headerY10 = y + 43.625;
        double headerX11 = 147.1;
        double headerY11 = y + 43.625;
        double headerX13 = 20.55;
        double headerY13 = y + 53.625;
        double headerX14 = 44.65;
        double headerY14 = y + 53.625;
        double headerX15 = 52.4;
        double headerY15 = y + 53.625;
        double headerX16 = 65.4;
        double headerY16 = y + 52.125;
        double headerX17 = 67.75;
        double headerY17 = y + 55.125;
        double headerX18 = 92.3;
        double headerY18 = y + 53.625;
        double headerX19 = 112.9;
        double headerY19 = y + 53.625;
        double headerX20 = 136.05;
        double headerY20 = y + 53.625;
        double headerX21 = 155.5;
        double headerY21 = y + 52.125;
        double headerX22 = 155.5;
        double headerY22 = y + 55.125;
        double headerX24 = 18.2;
        double headerY24 = y + 59.125;
        double headerX25 = 19.75;
        double headerY25 = y + 62.125;
        double headerX26 = 44.65;
        double headerY26 = y + 60.625;
        double headerX27 = 52.4;
        double headerY27 = y + 60.625;
        double headerX28 = 66.2;
        double headerY28 = y + 59.125;
        double headerX29 = 66.95;
        double headerY29 = y + 62.125;
        double headerX30 = 112.9;
        double headerY30 = y + 60.625;
        double headerX31 = 136.05;
        double headerY31 = y + 60.625;
        double headerX32 = 158.7;
        double headerY32 = y + 60.625;
        double headerY33 = y + 60.625;

        w.addTextLeft(headerX1, headerY1, fontSize, "X", "Dotum");
        double coordMaxW = 21.0;
        // Both coordinates use the smaller of the two fitted heights, so X and Y print at the same
        // size even when only one needs shrinking. The height never goes below 14.
        double hX = fitTextHeight(coordX, coordMaxW, fontSize, 14.0);
        double hY = fitTextHeight(coordY, coordMaxW, fontSize, 14.0);
        double coordH = Math.min(hX, hY);
        w.addTextLeft(centerTextX(28.5, coordH, coordX), headerY1, coordH, coordX);

        w.addTextLeft(headerX2, headerY2, fontSize, "Y", "Dotum");
        w.addTextLeft(centerTextX(28.5, coordH, coordY), headerY2, coordH, coordY);

        w.addTextLeft(14.45, headerY3, fontSize, "PROJECT");

        double projectX = 34.0;
        // The project name is hard-wrapped at 35 characters. One line sits on the row baseline;
        // two or more use the first two lines stacked above and below it, and any further lines
        // are not drawn.
        List<String> lines = hardWrapKepco(nvl(h.getProjectName()).trim(), 35);
        if (lines.size() <= 1) {
            w.addTextLeft(projectX, headerY3, fontSize,
                    lines.isEmpty() ? "" : lines.get(0));
        } else {
            w.addTextLeft(projectX, y + 34.875, fontSize, lines.get(0));
            w.addTextLeft(projectX, y + 38.375, fontSize, lines.get(1));
        }

        w.addTextLeft(headerX3, headerY3, fontSize, "HOLE NO.");
        w.addTextLeft(headerX4, headerY4, fontSize, nvl(h.getBoreholeNo()));

        w.addTextLeft(headerX5, headerY5, fontSize, "DATE.");

        w.addTextLeft(headerX6, headerY6, fontSize, startDate);
        w.addTextLeft(headerX7, headerY7, fontSize, "∼");
        w.addTextLeft(headerX8, headerY8, fontSize, endDate);

        w.addTextLeft(headerX9, headerY9, fontSize, "LOCATION");
        if (!projectLocation.isEmpty()) {
            w.addTextLeft(centerTextX(60.0, fontSize, projectLocation), headerY9, fontSize, projectLocation);
        }

        w.addTextLeft(headerX10, headerY10, fontSize, "PURPOSE");
        if (!structureName.isEmpty()) {
            // This field is allowed a width of 33 (27 + 6). Its height shrinks to fit, down to 14.
            double h2 = fitTextHeight(structureName, 27.0 + 6.0, fontSize, 14.0);
            w.addTextLeft(centerTextX(127.5, h2, structureName), headerY9, h2, structureName);
        }

        w.addTextLeft(headerX11, headerY11, fontSize, "GROUND EL.");

        w.addTextLeft(rightAlignedXByWidth(183.05, groundWaterEl, fontSize), headerY9, fontSize, groundWaterEl);
        w.addTextLeft(185.4, headerY9, fontSize, "M");

        w.addTextLeft(headerX13, headerY13, fontSize, "DEPTH");

        w.addTextLeft(headerX14, headerY14, fontSize, formatPlainDepth(maxDepthM));
        w.addTextLeft(headerX15, headerY15, fontSize, "M");
        w.addTextLeft(headerX16, headerY16, fontSize, "METHOD OF");
        w.addTextLeft(headerX17, headerY17, fontSize, "BORING");
        w.addTextLeft(headerX18, headerY18, fontSize, "회전수세식");

        w.addTextLeft(headerX19, headerY19, fontSize, "GEOLOGIST");
        w.addTextLeft(headerX20, headerY20, fontSize, geologistName);

        w.addTextLeft(headerX21, headerY21, fontSize, "ELEVATION OF");
        w.addTextLeft(headerX22, headerY22, fontSize, "GROUND WATER");

        // Values in the "M" unit columns are right-aligned so the unit always sits at the same x.
        w.addTextLeft(rightAlignedXByWidth(191.05, surfaceEl, fontSize), headerY13, fontSize, surfaceEl);
        w.addTextLeft(193.4, y + 53.625, fontSize, "M");

        w.addTextLeft(headerX24, headerY24, fontSize, "DEPTH OF");
        w.addTextLeft(headerX25, headerY25, fontSize, "CASING");
        w.addTextLeft(headerX26, headerY26, fontSize, formatPlainDepth(casingDepthM));
        w.addTextLeft(headerX27, headerY27, fontSize, "M");
        w.addTextLeft(headerX28, headerY28, fontSize, "DRILLING");
        w.addTextLeft(headerX29, headerY29, fontSize, "MACHINE");

        double mw = 19.0;
        double mh = fitTextHeight(drillerName, mw, fontSize, 14.0);
        w.addTextLeft(centerTextX(100.0, mh, drillerName), headerY26, mh, drillerName);

        w.addTextLeft(headerX30, headerY30, fontSize, "INSPECTOR");
        w.addTextLeft(headerX31, headerY31, fontSize, inspectorName);
        w.addTextLeft(headerX32, headerY32, fontSize, "HOLE DIA");
        w.addTextLeft(centerTextX(190.0, fontSize, boreholeDia), headerY33, fontSize, boreholeDia);
    }

    /**
     * Column titles use three sizes. Narrow columns use the smaller 18.75 and rotated text so
     * their titles fit.
     */
    private void drawBodyHeaderTitlesKepcoEng(BoreholeRenderWriter w, double y) {
        final double fs1 = 22.5;
        final double fs3 = 18.75;
        final double fs5 = 21.0;

        double bodyHeaderX1 = 11.55;
        double bodyHeaderY1 = y + 70.625;
        double bodyHeaderX2 = 12.35;
        double bodyHeaderY2 = y + 77.625;
        double bodyHeaderX3 = 12.35;
        double bodyHeaderY3 = y + 84.625;
        double bodyHeaderX4 = 22.35;
        double bodyHeaderY4 = y + 70.625;
        double bodyHeaderX5 = 22.35;
        double bodyHeaderY5 = y + 77.625;
        double bodyHeaderX6 = 23.15;
        double bodyHeaderY6 = y + 84.625;
        double bodyHeaderX7 = 30.55;
        double bodyHeaderY7 = y + 70.625;
        double bodyHeaderX8 = 32.15;
        double bodyHeaderY8 = y + 84.625;
        double bodyHeaderX9 = 39.55;
        double bodyHeaderY9 = y + 70.188;
        double bodyHeaderX10 = 39.55;
        double bodyHeaderY10 = y + 75.438;
        double bodyHeaderX11 = 40.15;
        double bodyHeaderY11 = y + 79.438;
        double bodyHeaderX12 = 40.15;
        double bodyHeaderY12 = y + 84.688;
        double bodyHeaderX13 = 45.7;
        double bodyHeaderY13 = y + 70.188;
        double bodyHeaderX14 = 45.7;
        double bodyHeaderY14 = y + 75.438;
        double bodyHeaderX15 = 46.95;
        double bodyHeaderY15 = y + 79.438;
        double bodyHeaderX16 = 45.7;
        double bodyHeaderY16 = y + 84.688;
        double bodyHeaderX17 = 75.7;
        double bodyHeaderY17 = y + 71.625;
        double bodyHeaderX18 = 81.25;
        double bodyHeaderY18 = y + 74.625;
        double bodyHeaderX19 = 70.0;
        double bodyHeaderY19 = y + 78.188;
        double bodyHeaderX20 = 73.05;
        double bodyHeaderY20 = y + 80.438;
        double bodyHeaderX21 = 76.75;
        double bodyHeaderY21 = y + 82.688;
        double bodyHeaderX22 = 129.5;
        double bodyHeaderY22 = y + 69.125;
        double bodyHeaderX23 = 131.1;
        double bodyHeaderY23 = y + 72.125;
        double bodyHeaderX24 = 132.9;
        double bodyHeaderY24 = y + 84.317;
        double bodyHeaderX25 = 137.9;
        double bodyHeaderY25 = y + 80.817;
        double bodyHeaderX26 = 139.9;
        double bodyHeaderY26 = y + 84.875;
        double bodyHeaderX27 = 142.9;
        double bodyHeaderY27 = y + 80.817;
        double bodyHeaderX28 = 144.9;
        double bodyHeaderY28 = y + 82.675;
        double bodyHeaderX29 = 147.9;
        double bodyHeaderY29 = y + 80.817;
        double bodyHeaderX30 = 149.9;
        double bodyHeaderY30 = y + 83.575;
        double bodyHeaderX31 = 154.9;
        double bodyHeaderY31 = y + 83.617;
        double bodyHeaderX32 = 160.05;
        double bodyHeaderY32 = y + 69.125;
        double bodyHeaderX33 = 158.45;
        double bodyHeaderY33 = y + 72.125;
        double bodyHeaderX34 = 165.15;
        double bodyHeaderY34 = y + 77.625;
        double bodyHeaderX35 = 157.7;
        double bodyHeaderY35 = y + 84.55;
        double bodyHeaderX36 = 164.7;
        double bodyHeaderY36 = y + 84.55;
        double bodyHeaderX37 = 171.7;
        double bodyHeaderY37 = y + 84.55;
        double bodyHeaderX38 = 181.9;
        double bodyHeaderY38 = y + 74.625;
        double bodyHeaderX39 = 184.25;
        double bodyHeaderY39 = y + 81.625;

        w.addTextLeft(bodyHeaderX1, bodyHeaderY1, fs1, "SOIL/");
        w.addTextLeft(bodyHeaderX2, bodyHeaderY2, fs1, "ROCK");
        w.addTextLeft(bodyHeaderX3, bodyHeaderY3, fs1, "TYPE");

        w.addTextLeft(bodyHeaderX4, bodyHeaderY4, fs1, "GRA-");
        w.addTextLeft(bodyHeaderX5, bodyHeaderY5, fs1, "PHIC");
        w.addTextLeft(bodyHeaderX6, bodyHeaderY6, fs1, "LOG");

        w.addTextLeft(bodyHeaderX7, bodyHeaderY7, fs1, "DEPTH");
        w.addTextLeft(bodyHeaderX8, bodyHeaderY8, fs1, "(M)");

        w.addTextLeft(bodyHeaderX9, bodyHeaderY9, fs3, "ELE-");
        w.addTextLeft(bodyHeaderX10, bodyHeaderY10, fs3, "VAT-");
        w.addTextLeft(bodyHeaderX11, bodyHeaderY11, fs3, "ION");
        w.addTextLeft(bodyHeaderX12, bodyHeaderY12, fs3, "(M)");

        w.addTextLeft(bodyHeaderX13, bodyHeaderY13, fs3, "N-VALUE");
        w.addTextLeft(bodyHeaderX14, bodyHeaderY14, fs3, "or CORE");
        w.addTextLeft(bodyHeaderX15, bodyHeaderY15, fs3, "RECO-");
        w.addTextLeft(bodyHeaderX16, bodyHeaderY16, fs3, "VERY(%)");

        w.addTextLeft(bodyHeaderX17, bodyHeaderY17, fs1, "DESCRIPTION OF SOIL/");
        w.addTextLeft(bodyHeaderX18, bodyHeaderY18, fs1, "ROCK MATERIAL");
        w.addTextLeft(bodyHeaderX19, bodyHeaderY19, fs3, "(Color, Grain size, Texture, Joint,");
        w.addTextLeft(bodyHeaderX20, bodyHeaderY20, fs3, "Bedding/follation, Alteration,");
        w.addTextLeft(bodyHeaderX21, bodyHeaderY21, fs3, "Roughness, Coation, etc)");

        w.addTextLeft(bodyHeaderX22, bodyHeaderY22, fs1, "ROCK QUALITY");
        w.addTextLeft(bodyHeaderX23, bodyHeaderY23, fs1, "PARAMETERS");

        // These titles are rotated 90 degrees because the rock-quality sub-columns are only 5
        // wide.
        w.addTextRotated(bodyHeaderX24, bodyHeaderY24, 21, "R.Q.D(%)", 90);
        w.addTextRotated(bodyHeaderX25, bodyHeaderY25, 21, "'D'", 90);
        w.addTextRotated(bodyHeaderX26, bodyHeaderY26, 13.5, "Decomposition", 90);
        w.addTextRotated(bodyHeaderX27, bodyHeaderY27, 21, "'S'", 90);
        w.addTextRotated(bodyHeaderX28, bodyHeaderY28, 13.5, "Strength", 90);
        w.addTextRotated(bodyHeaderX29, bodyHeaderY29, 21, "'F'", 90);
        w.addTextRotated(bodyHeaderX30, bodyHeaderY30, 13.5, "Fracturing", 90);
        w.addTextRotated(bodyHeaderX31, bodyHeaderY31, 21, "GRAPHIC", 90);

        w.addTextLeft(bodyHeaderX32, bodyHeaderY32, fs1, "JOINT");
        w.addTextLeft(bodyHeaderX33, bodyHeaderY33, fs1, "SPACING");
        w.addTextLeft(bodyHeaderX34, bodyHeaderY34, fs1, "CM.");
        w.addTextLeft(bodyHeaderX35, bodyHeaderY35, fs5, "MAX.");
        w.addTextLeft(bodyHeaderX36, bodyHeaderY36, fs5, "MIN.");
        w.addTextLeft(bodyHeaderX37, bodyHeaderY37, fs5, "AVG.");

        w.addTextLeft(bodyHeaderX38, bodyHeaderY38, fs1, "SOIL/ROCK");
        w.addTextLeft(183.45, y + 78.125, fs1, "TESTING");
        w.addTextLeft(bodyHeaderX39, bodyHeaderY39, fs1, "REMARK");
    }

    private void drawDepthRulerKepcoEng(BoreholeRenderWriter w, double y, int pageIndex) {
        for (int k = 0; k <= 20; k++) {
            // The 0.25 lift puts the number's baseline just above the meter line.
            double zY = bodyTopY() + k * yPerMeter() - 0.25 + y;

            // Each page covers 20 m, so local row k on page p shows p * 20 + k. For example, page
            // 2 and k 5 give 45. The last row of one page and the first row of the next show the
            // same depth.
            int depth = pageIndex * 20 + k;
            // Depths under 100 are padded to two characters and drawn at a fixed x. Three or more
            // digits are right-aligned to 32.8 so they stay inside the column.
            String txt = (depth < 100)
                    ? String.format(Locale.US, "%2d", depth)
                    : String.valueOf(depth);

            if (depth < 100) {
                w.addTextLeft(31, zY, 15, txt);
            } else {
                w.addTextLeft(rightAlignedXByWidth(32.8, txt, 15), zY, 15, txt);
            }

            if (k >= 1 && k <= 20 - 1) {
                if (depth < 100) {
                    w.addTextLeft(31, zY, 15, txt);
                } else {
                    w.addTextLeft(rightAlignedXByWidth(32.8, txt, 15), zY, 15, txt);
                }
            }
        }
    }

    /**
     * Draws a horizontal line at each layer's bottom depth, labelled with the depth and, when a
     * header elevation exists, the elevation at that depth. Null or empty logs draw nothing.
     */
    private void drawStratumBoundaryValuesKepcoEng(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex
    ) {
        // An empty log has no boundaries, so nothing is drawn.
        if (logs == null || logs.isEmpty()) {
            return;
        }

        final double fontSize = 15.0;
        final double lineX1 = 10;
        final double lineX2 = 45;

        final double depthTextX = 38.5;
        final double elevationTextX = 43.5;

        Double groundElevation = (h == null) ? null : h.getElevationLevel();
        Set<String> usedKeys = new HashSet<>();

        for (BoreholeLogRowDTO row : logs) {
            // Rows without a bottom depth, or with a negative one, have no position on the ruler
            // and are skipped.
            if (row.getDepthToM() == null) {
                continue;
            }

            double depthToM = row.getDepthToM();
            if (depthToM < 0) {
                continue;
            }

            // The page comes from the boundary depth and is then shifted by pageStartIndex. This
            // lets several boreholes share one document without their pages overlapping.
            int pageIndex = getPageIndex(depthToM);
            int globalPageIndex = pageStartIndex + pageIndex;
            double baseY = bodyTopY() + getPageOffsetY(globalPageIndex);
            double yPos = baseY + getLocalDepth(depthToM, pageIndex) * yPerMeter();

            // Each boundary is drawn once per page and depth, with the depth rounded to two
            // decimals. For example, 5.001 and 5.004 on global page 0 both become "0_5.00", so
            // only the first row draws its line and labels.
            String usedKey = globalPageIndex + "_" + String.format(Locale.US, "%.2f", depthToM);
            if (!usedKeys.add(usedKey)) {
                continue;
            }

            w.addPolyline2(lineX1, yPos, lineX2, yPos);

            String depthStr = formatPlainDepth(depthToM);
            double depthTextRightEdge = depthTextX;
            double depthTextDrawX = rightAlignedXByWidth(depthTextRightEdge, depthStr, fontSize);
            // Depth and elevation text are right-aligned to their column edges (38.5 and 43.5) and
            // sit 0.25 above the boundary line.
            w.addTextLeft(depthTextDrawX, yPos - 0.25, fontSize, depthStr);

            if (groundElevation != null) {
                // The elevation shown is the header level minus the boundary depth. For example,
                // 12.5 with a boundary at 3.0 prints 9.5. The value goes negative once the depth
                // passes the header level.
                String elevStr = formatPlainDepth(groundElevation - depthToM);

                double elevTextRightEdge = elevationTextX;
                double elevTextDrawX = rightAlignedXByWidth(elevTextRightEdge, elevStr, fontSize);
                w.addTextLeft(elevTextDrawX, yPos - 0.25, fontSize, elevStr);

            }
        }
    }


    /**
     * Fills the N-value/core-recovery column: SPT N values at their test depth and TCR values from
     * the rock-quality rows.
     */
    private void drawNValueOrCoreRecoveryKepcoEng(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        final double fontSize = 18.75;
        final double nTextCenterX = 50.0;

        // A null SPT list is allowed and only skips the N values; the TCR values below are still
        // drawn.
        if (spts != null) {
            for (BoreholeSptRowDTO spt : spts) {
                if (spt.getDepthM() == null) {
                    continue;
                }

                // Core samples get no N value here. Their column shows the TCR from the
                // rock-quality rows instead, wrapped in parentheses, so the two kinds of entry in
                // the same column can be told apart.
                String sampleType = normalizeSampleType(spt.getSampleType());
                if (!"CORE".equals(sampleType)) {
                    // All whitespace is removed before the checks, so "  " counts as empty and "0
                    // / 0" matches "0/0". Empty values and "0/0" are not drawn.
                    String nValue = (spt.getNValue() == null) ? "" : spt.getNValue().replaceAll("\\s+", "");
                    if (!nValue.isEmpty() && !"0/0".equals(nValue)) {
                        double dp = spt.getDepthM();
                        if (dp < 0) {
                            continue;
                        }

                        int pageIndex = getPageIndex(dp);
                        int globalPageIndex = pageStartIndex + pageIndex;
                        double y = bodyTopY() + getPageOffsetY(globalPageIndex)
                                + getLocalDepth(dp, pageIndex) * yPerMeter() + 0.9375;
                        double drawX = centerTextX(nTextCenterX, fontSize, nValue);
                        w.addTextLeft(drawX, y, fontSize, nValue);
                    }
                }
            }
        }

        // The {45, 55} range is the N-value/core-recovery column. TCR is centred on the same x
        // (50) as the N values.
        drawRockQualityRows(
                w, rockQualities, pageStartIndex, fontSize,
                new double[][]{{45, 55}},
                (rq, y) -> {
                    if (rq.getTcr() != null) {
                        String txt = "(" + formatRockNumber(rq.getTcr()) + ")";
                        double drawX = centerTextX(nTextCenterX, fontSize, txt);
                        w.addTextLeft(drawX, y, fontSize, txt);
                    }
                }
        );
    }


    /**
     * Fills the RQD, D/S/F and joint-spacing columns for each rock-quality row, using the row
     * positions supplied by drawRockQualityRows.
     */
    private void drawRockQualityTableKepcoEng(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        final double fontSize = 18.75;

        final double rqdCenterX = 131.5;
        final double dLabelX = 136.25;
        final double sLabelX = 141.25;
        final double fLabelX = 146.25;

        final double dValueX = 136.9;
        final double sValueX = 141.9;
        final double fValueX = 146.9;

        final double maxCenterX = 160.5;
        // The MAX, MIN and AVG values are centred 7 apart (160.5, 167.5, 174.5), one per
        // sub-column between the lines at 157, 164, 171 and 178.
        final double minCenterX = maxCenterX + 7.0;
        final double avgCenterX = maxCenterX + 14.0;

        drawRockQualityRows(
                w, rockQualities, pageStartIndex,
                fontSize,
                new double[][]{{128, 150}, {157, 178}},
                (rq, y) -> {
                    // A null value leaves its cell blank; none of these fields are drawn as zero.
                    if (rq.getRqd() != null) {
                        String txt = formatRockNumber(rq.getRqd());
                        double drawX = centerTextX(rqdCenterX, fontSize, txt);
                        w.addTextLeft(drawX, y, fontSize, txt);
                    }

                    // D, S and F each go through the same stacked-range drawer. The label x and
                    // value x differ by 0.65 inside each 5-wide sub-column.
                    drawRangeValueStackedKepcoEng(w, "D", rq.getWeatheringD(), dLabelX, dValueX, y);
                    drawRangeValueStackedKepcoEng(w, "S", rq.getStrengthS(), sLabelX, sValueX, y);
                    drawRangeValueStackedKepcoEng(w, "F", rq.getFractureF(), fLabelX, fValueX, y);

                    if (rq.getMaxLenCm() != null) {
                        String txt = formatRockNumber(rq.getMaxLenCm());
                        double drawX = centerTextX(maxCenterX, fontSize, txt);
                        w.addTextLeft(drawX, y, fontSize, txt);
                    }
                    if (rq.getMinLenCm() != null) {
                        String txt = formatRockNumber(rq.getMinLenCm());
                        double drawX = centerTextX(minCenterX, fontSize, txt);
                        w.addTextLeft(drawX, y, fontSize, txt);
                    }
                    if (rq.getAvgLenCm() != null) {
                        String txt = formatRockNumber(rq.getAvgLenCm());
                        double drawX = centerTextX(avgCenterX, fontSize, txt);
                        w.addTextLeft(drawX, y, fontSize, txt);
                    }
                }
        );
    }

}
