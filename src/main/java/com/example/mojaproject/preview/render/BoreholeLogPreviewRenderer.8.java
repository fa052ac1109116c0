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

    private static final DescriptionStyle ROAD_SOFT_DESC_STYLE;

    // 범위 값(a~b)은 위/물결/아래 세 줄로 쌓아서, 그 외는 한 줄로 표시
    private void drawRangeValueStackedTojiRock(
            BoreholeRenderWriter w,
            String prefix,
            String raw,
            double textX,
            double tildeX,
            double rowY
    ) {
        // Blank or null input draws nothing.
        if (!notBlank(raw)) return;

        // All whitespace is removed, so "1 ~ 2" and "1~2" are handled the same.
        String v = raw.trim().replaceAll("\\s+", "");

        // A hyphen counts as a range separator just like a tilde. A value with a leading minus
        // such as "-3" splits into an empty first part and is drawn on one line.
        String[] parts = v.split("[~\\-]");
        // Anything that does not split into exactly two non-empty halves, such as "1~2~3" or "5~",
        // is drawn on one line as the compacted value.
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            w.addTextLeft(textX, rowY, 22.5, prefix + v);
            return;
        }

        // The upper and lower halves sit 3 units above and below rowY so the tilde stays centred
        // on the row.
        double lineGap = 3.0;

        w.addTextLeft(textX, rowY - lineGap, 22.5, prefix + parts[0]);
        w.addTextLeft(tildeX, rowY, 22.5, "~");
        w.addTextLeft(textX, rowY + lineGap, 22.5, prefix + parts[1]);
    }

    // -------------------------------------------------------------
    // 메인
    // -------------------------------------------------------------
    private int renderBoreholeRoadSoft(
            BoreholeRenderWriter w,
            int pageIndexStart,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities
    ) {
        // The page count comes from log and SPT depths only. Overflow from long description text
        // is added later from descResult.
        int pageCount = getTotalPages(logs, spts);

        double casingDepth = findCasingDepth(logs, findMaxDepth(logs));

        for (int i = 0; i < pageCount; i++) {
            int p = pageIndexStart + i;
            // startPage takes a 1-based page number with A4 portrait size in millimetres, while p
            // is 0-based.
            w.startPage(p + 1, 210.0, 297.0);
            drawPageTemplateRoadSoft(w, h, p, casingDepth);
        }

        drawStratumBoundaryValuesRoadSoft(w, h, logs, pageIndexStart);

        drawColumnSymbolsByUnifiedCodePaged(
                w,
                logs,
                pageIndexStart,
                50.0,
                60.0
        );

        drawCenteredColumnTextPaged(
                w,
                logs,
                pageIndexStart,
                131.0,
                141.0,
                22.5,
                dto -> nvl(dto.getUscs()).trim()
        );

        drawSampleMethodMarksRoadSoft(w, spts, pageIndexStart);
        drawSampleColumnRoadSoft(w, spts, pageIndexStart);

        drawNblowGraphPaged(
                w,
                spts,
                pageIndexStart,
                175.0,
                0.5,
                200.0
        );

        DescriptionRenderResult descResult =
                drawDescription(
                        w,
                        logs,
                        pageIndexStart,
                        rockQualities,
                        60.0,
                        131.0,
                        62.0,
                        62.0,
                        126.0,
                        "◎ ",
                        22.5,
                        22.5,
                        ROAD_SOFT_DESC_STYLE
                );

        // This runs after the description so the drilling-end note is placed below the last
        // underline that the description actually drew.
        drawDrillEndTwoSpace(
                w,
                descResult.getLastUnderlineY(),
                logs,
                74.9
        );

        // Pages actually used run from pageIndexStart to the later of the depth-based last page
        // and the last page the description spilled onto. Example: start 2, pageCount 3,
        // description ends on page 5, so max(4, 5) - 2 + 1 = 4 pages.
        int finalPageCount = Math.max(
                pageIndexStart + pageCount - 1,
                descResult.getLastUsedPageIndex()
        ) - pageIndexStart + 1;

        // Only pages beyond the depth-based count get a template here, because the first pageCount
        // pages were already started above. Starting them again would draw their frame a second
        // time.
        for (int i = pageCount; i < finalPageCount; i++) {
            int p = pageIndexStart + i;
            w.startPage(p + 1, 210.0, 297.0);
            drawPageTemplateRoadSoft(w, h, p, casingDepth);
        }

        drawPageLabels(
                w,
                finalPageCount,
                pageIndexStart,
                168.1
        );

        return finalPageCount;
    }

    private void drawPageTemplateRoadSoft(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            int globalPageIndex,
            double casingDepth
    ) {
        // Every element is drawn shifted by this page's vertical offset, so all pages share one
        // coordinate space.
        double pageOffsetY = getPageOffsetY(globalPageIndex);

        drawPageFrameRoadSoft(w, pageOffsetY);
        drawPageHeaderRoadSoft(w, h, pageOffsetY, casingDepth);
        drawBodyHeaderTitlesRoadSoft(w, pageOffsetY);
        drawDepthRulerRoadSoft(w, pageOffsetY, globalPageIndex);
    }

    // -------------------------------------------------------------
    // 프레임
    // -------------------------------------------------------------
    private void drawPageFrameRoadSoft(BoreholeRenderWriter w, double offsetY) {
        double top = offsetY + 30.0;
        double bottom = offsetY + 287.0;

        w.addRect(10.0, top, 200.0, bottom);

        w.addRect(
                60.0,
                offsetY + 10.0,
                150.0,
                offsetY + 25.0
        );

        w.addTextLeft(
                73.5,
                offsetY + 20.125,
                52.5,
                "토  질  주  상  도"
        );

        // These are horizontal rules measured from the page top in millimetres. 67 and 87 bound
        // the column header, and 287 is the bottom frame.
        double[] yLines = {
                30.0, 37.2, 44.4, 51.6,
                58.8, 66.0, 67.0, 87.0, 287.0
        };
        for (double yy : yLines) {
            double y = yy + offsetY;
            w.addPolyline2(10.0, y, 200.0, y);
        }

        // 상단 정보 영역 세로선
        double[] infoXs = {32.0, 90.0, 112.0, 157.0};
        for (double xx : infoXs) {
            w.addPolyline2(xx, top, xx, offsetY + 66.0);
        }

        w.addPolyline2(
                178.0,
                offsetY + 44.4,
                178.0,
                offsetY + 66.0
        );

        // 본문 컬럼 세로선
        double[] bodyXs = {20.0, 30.0, 40.0, 50.0, 60.0, 131.0, 141.0, 157.0};
        for (double xx : bodyXs) {
            w.addPolyline2(xx, offsetY + 67.0, xx, bottom);
        }

        // 시료/표준관입시험 컬럼 세로선
        double[] sampleXs = {149.0, 167.0, 175.0};
        for (double xx : sampleXs) {
            w.addPolyline2(xx, offsetY + 75.0, xx, bottom);
        }

        double sampleSepY = offsetY + 75.0;
        w.addPolyline2(
                141.0,
                sampleSepY,
                200.0,
                sampleSepY
        );

        // N치 그래프 눈금선
        double graphTop = offsetY + 87.0;
        // This draws 24 minor lines 1 unit apart starting at x 176, then 4 major lines every 5
        // units starting at x 180, for the N-blow graph grid.
        w.addVerticalPolylines(176.0, graphTop, bottom, 1.0, 24);
        w.addVerticalPolylines(180.0, graphTop, bottom, 5.0, 4);
    }

    // -------------------------------------------------------------
    // 상단 헤더
    // -------------------------------------------------------------
    private void drawPageHeaderRoadSoft(BoreholeRenderWriter w, BoreholeHeaderDTO h, double offsetY, double casingDepth) {
        DateTimeFormatter dfKorean = DateTimeFormatter.ofPattern("yyyy'년'M'월'd'일'");
        DecimalFormat df3 = new DecimalFormat("#,##0.000");

        // Missing dates and coordinates become empty strings so the labels still print with blank
        // values.
        String startDate = h.getWorkStartDate() == null ? "" : h.getWorkStartDate().format(dfKorean);
        String endDate = h.getWorkEndDate() == null ? "" : h.getWorkEndDate().format(dfKorean);
        String coordX = h.getCoordX() == null ? "" : df3.format(h.getCoordX());
        String coordY = h.getCoordY() == null ? "" : df3.format(h.getCoordY());
        // Locale.US keeps a dot as the decimal separator whatever the default locale is.
        String groundLevel = h.getGroundLevel() == null ? "" : String.format(Locale.US, "%.2f", h.getGroundLevel());
        String elevationLevel = h.getElevationLevel() == null ? "" : String.format(Locale.US, "%.2f", h.getElevationLevel());

        String location = nvl(h.getProjectLocation()).trim();
        String supervisor = nvl(h.getSupervisor()).trim();
        String driller = nvl(h.getDrillerName()).trim();
        String diameter = nvl(h.getBoreholeDiameter()).trim();
        String machine = nvl(h.getEquipmentName()).trim();
        String no = nvl(h.getBoreholeNo());

        double fs = 22.5;
        double smallFs = 18.75;

        // 1행
        {
            double y = offsetY + 34.725;
            w.addTextLeft(15.3, y, fs, "사 업 명");

            // The project name is wrapped at 36 characters. Only the first two lines are drawn,
            // one slightly above and one below the row centre.
            List<String> lines = hardWrapKepco(nvl(h.getProjectName()).trim(), 36);
            if (lines.size() <= 1) {
                w.addTextLeft(34.0, y, fs, !lines.isEmpty() ? lines.get(0) : "");
            } else {
                w.addTextLeft(34.0, offsetY + 32.975, fs, lines.get(0));
                w.addTextLeft(34.0, offsetY + 36.475, fs, lines.get(1));
            }

            w.addTextLeft(95.4, y, fs, "시추공번");
            w.addTextLeft(132.15, y, fs, no);
            w.addTextLeft(161.35, y, fs, "(주) 시료채취방법의 기호");

            double markX = 160.15;
            double by = offsetY + 38.6;
            w.addCircle(markX, by, 1.15);
            w.addCircle(markX, by, 0.6);
            w.addTextLeft(165.0, offsetY + 39.388, smallFs, "표준관입 시료");
            // The radius steps down by 0.115 from 1.15 until it is no longer above 0.1, drawing
            // about ten rings as the filled core-sample legend mark.
            for (double r = 1.15; r > 0.1; r -= 0.115) w.addCircle(markX, offsetY + 40.75, r);
            w.addTextLeft(165.0, offsetY + 41.737, smallFs, "코어시료");
            w.addCircle(markX, offsetY + 43.05, 1.15);
            w.addTextLeft(165.0, offsetY + 44.087, smallFs, "자연시료");
        }

        // 2행
        {
            double y = offsetY + 41.925;
            w.addTextLeft(15.4, y, fs, "조사위치");
            if (!location.isEmpty()) {
                w.addTextLeft(
                        centerTextX(61.0, fs, location),
                        y,
                        fs,
                        location
                );
            }
            w.addTextLeft(95.4, y, fs, "지하수위");
            w.addTextLeft(114.0, y, fs, "GL(-)");
            // The groundwater row shows the header ground level formatted to two decimals.
            w.addTextLeft(131.35, y, fs, groundLevel);
            w.addTextLeft(153.4, y, fs, "M");
        }

        // 3행
        {
            double y = offsetY + 49.125;
            w.addTextLeft(15.3, y, fs, "작 성 자");
            w.addTextLeft(57.05, y, fs, supervisor);
            w.addTextLeft(97.5, y, fs, "수 심");
            w.addTextLeft(153.4, y, fs, "M");
            w.addTextLeft(161.9, y, fs, "지반표고");
            w.addTextLeft(185.85, y, fs, elevationLevel);
            w.addTextLeft(196.4, y, fs, "M");

            double xY = offsetY + 54.625;
            w.addTextLeft(114.0, xY, fs, "X :");
            w.addTextLeft(
                    centerTextX(137.5, fs, coordX),
                    xY,
                    fs,
                    coordX
            );
        }

        // 4행
        {
            double y = offsetY + 56.325;
            w.addTextLeft(15.3, y, fs, "시 추 자");
            w.addTextLeft(57.05, y, fs, driller);
            w.addTextLeft(94.0, y, fs, "시추공좌표");
            w.addTextLeft(161.9, y, fs, "보링규격");
            w.addTextLeft(
                    centerTextX(189.0, fs, diameter),
                    y,
                    fs,
                    diameter
            );

            double yY = offsetY + 58.025;
            w.addTextLeft(114.0, yY, fs, "Y :");
            w.addTextLeft(
                    centerTextX(137.5, fs, coordY),
                    yY,
                    fs,
                    coordY
            );
        }

        // 5행
        {
            double y = offsetY + 63.525;
            w.addTextLeft(12.55, y, fs, "현장조사기간");
            w.addTextLeft(34.0, y, fs, startDate);
            w.addTextLeft(59.6, y, fs, "∼");
            w.addTextLeft(68.5, y, fs, endDate);
            w.addTextLeft(93.7, y, fs, "시 추 장 비");
            w.addTextLeft(129.75, y, fs, machine);
            w.addTextLeft(160.5, y, fs, "케이싱심도");
            w.addTextLeft(
                    185.85,
                    y,
                    fs,
                    formatDepthLabel2(casingDepth)
            );
            w.addTextLeft(196.4, y, fs, "M");
        }
    }

    // -------------------------------------------------------------
    // 지층 경계선
    // -------------------------------------------------------------
    private void drawStratumBoundaryValuesRoadSoft(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            int pageIndexStart
    ) {
        if (logs == null || logs.isEmpty()) return;

        // A null header means no elevation column, but the depth and thickness labels are still
        // drawn.
        Double elevationTop = h == null ? null : h.getElevationLevel();
        Set<String> drawnBoundaryKeys = new HashSet<>();

        for (BoreholeLogRowDTO row : logs) {
            if (row.getDepthFromM() == null || row.getDepthToM() == null) continue;

            // From and to depths may come in either order. The deeper one is the boundary line and
            // the shallower one is the top of the layer.
            double depth = Math.max(row.getDepthFromM(), row.getDepthToM());
            double prevDepth = Math.min(row.getDepthFromM(), row.getDepthToM());

            // Negative depths are skipped because they cannot map to a page.
            if (depth < 0) continue;

            int pageIndex = getPageIndex(depth);
            int globalPageIndex = pageIndexStart + pageIndex;

            double y = bodyTopY()
                    + getPageOffsetY(globalPageIndex)
                    + getLocalDepth(depth, pageIndex) * yPerMeter();

            // The key combines the page with the from~to range rounded to 2 decimals. Rows that
            // repeat the same interval on the same page draw their line and labels only once.
            String key = globalPageIndex
                    + "_"
                    + String.format(Locale.US, "%.2f~%.2f", prevDepth, depth);

            // Set.add returns false when the key is already present, so duplicate intervals skip
            // everything below.
            if (!drawnBoundaryKeys.add(key)) continue;

            w.addPolyline2(
                    20.0,
                    y,
                    50.0,
                    y
            );

            // 표고
            if (elevationTop != null) {
                // Elevation is ground elevation minus depth. Example: elevation 45.30 and depth
                // 3.50 give 41.80. It is drawn only when the header has an elevation.
                w.addTextLeft(
                        21.05,
                        y - 0.375,
                        22.5,
                        formatDepthLabel(elevationTop - depth)
                );
            }

            // 심도
            w.addTextLeft(
                    31.05,
                    y - 0.375,
                    22.5,
                    formatDepthLabel(depth)
            );

            // 지층 두께
            w.addTextLeft(
                    41.05,
                    y - 0.375,
                    22.5,
                    formatDepthLabel(depth - prevDepth)
            );
        }
    }

    // -------------------------------------------------------------
    // 본문 헤더
    // -------------------------------------------------------------
    private void drawBodyHeaderTitlesRoadSoft(BoreholeRenderWriter w, double offsetY) {
        w.addTextLeft(13.6, offsetY + 72.625, 22.5, "표");
        w.addTextLeft(13.6, offsetY + 78.125, 22.5, "척");
        w.addTextLeft(12.65, offsetY + 83.625, 22.5, "(m)");

        w.addTextLeft(23.6, offsetY + 72.625, 22.5, "표");
        w.addTextLeft(23.6, offsetY + 78.125, 22.5, "고");
        w.addTextLeft(22.65, offsetY + 83.625, 22.5, "(m)");

        w.addTextLeft(33.6, offsetY + 72.625, 22.5, "심");
        w.addTextLeft(33.6, offsetY + 78.125, 22.5, "도");
        w.addTextLeft(32.65, offsetY + 83.625, 22.5, "(m)");

        w.addTextLeft(42.2, offsetY + 72.625, 22.5, "지층");
        w.addTextLeft(42.1, offsetY + 78.125, 22.5, "  후");
        w.addTextLeft(42.2, offsetY + 83.625, 22.5, "층도");

        w.addTextLeft(53.6, offsetY + 72.625, 22.5, "주");
        w.addTextLeft(53.6, offsetY + 78.125, 22.5, "상");
        w.addTextLeft(53.6, offsetY + 83.625, 22.5, "도");

        w.addTextLeft(80.4, offsetY + 76.625, 22.5, "지  층  설  명");
        w.addTextLeft(81.8, offsetY + 80.625, 22.5, "Description");

        w.addTextLeft(134.6, offsetY + 72.625, 22.5, "통");
        w.addTextLeft(134.6, offsetY + 76.625, 22.5, "일");
        w.addTextLeft(134.6, offsetY + 80.625, 22.5, "분");
        w.addTextLeft(134.6, offsetY + 84.625, 22.5, "류");

        w.addTextLeft(143.9, offsetY + 72.125, 22.5, "시   료");
        w.addTextLeft(142.7, offsetY + 79.625, 22.5, "시료");
        w.addTextLeft(142.7, offsetY + 84.625, 22.5, "번호");
        w.addTextLeft(150.7, offsetY + 79.625, 22.5, "채취");
        w.addTextLeft(150.7, offsetY + 84.625, 22.5, "방법");

        w.addTextLeft(169.05, offsetY + 72.125, 22.5, "표준관입시험");
        w.addTextLeft(159.8, offsetY + 79.625, 22.5, "N치");
        w.addTextLeft(160.15, offsetY + 82.688, 18.75, "(회");
        w.addTextLeft(159.55, offsetY + 85.188, 18.75, "/cm)");

        w.addTextLeft(168.7, offsetY + 79.625, 22.5, "심도");
        w.addTextLeft(169.15, offsetY + 84.625, 22.5, "(M)");

        w.addTextLeft(180.4, offsetY + 79.625, 22.5, "N    blow");
        w.addTextLeft(175.0, offsetY + 86.625, 22.5, "10 20");
        w.addTextLeft(185.9, offsetY + 86.625, 22.5, "30");
        w.addTextLeft(192.1, offsetY + 86.625, 22.5, "40 50");

    }

    // -------------------------------------------------------------
    // 0~20 눈금
    // -------------------------------------------------------------
    private void drawDepthRulerRoadSoft(BoreholeRenderWriter w, double offsetY, int pageIndex) {
        // There are 101 ticks at fifth-metre spacing covering 20 m per page. Every fifth tick is a
        // whole metre and starts further left, at x 16 instead of 18.
        for (int i = 0; i <= 100; i++) {
            double y = bodyTopY()
                    + i * (yPerMeter() / 5.0)
                    + offsetY;

            double x1 = (i % 5 == 0) ? 16.0 : 18.0;

            w.addPolyline2(x1, y, 20.0, y);
        }

        // Each page covers 20 m, so page 2 labels 40 to 60.
        int startDepth = pageIndex * 20;

        for (int i = 0; i <= 20; i++) {
            double y = bodyTopY()
                    + i * yPerMeter()
                    + offsetY;

            double textY;
            // The top and bottom labels are nudged inward so they stay inside the body area.
            if (i == 0) {
                textY = y + 2.1875;
            } else if (i == 20) {
                textY = y - 0.3125;
            } else {
                textY = y + 0.9375;
            }

            String depthText = String.valueOf(startDepth + i);
            double depthX = 12.0; // 왼쪽

            w.addTextLeft(depthX, textY, 18.75, depthText);

            // Interior labels are drawn a second time at the same spot. The top and bottom labels
            // are drawn only once.
            if (i > 0 && i < 20) {
                w.addTextLeft(depthX, textY, 18.75, depthText);
            }
        }
    }

    // -------------------------------------------------------------
    // 시료 / N값
    // -------------------------------------------------------------
    private void drawSampleMethodMarksRoadSoft(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageIndexStart
    ) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO s : spts) {
            if (s.getDepthM() == null || s.getSampleType() == null) continue;

            double depth = s.getDepthM();
            // The type is compared to "NS" after uppercasing and removing spaces, slashes and
            // dots, so "n/s" and "N.S." are also skipped and get no mark.
            if (depth < 0
                    || "NS".equals(s.getSampleType().trim().toUpperCase().replaceAll("[\\s/.]", ""))) continue;

            int pageIndex = getPageIndex(depth);
            int globalPageIndex = pageIndexStart + pageIndex;

            double y = bodyTopY()
                    + getPageOffsetY(globalPageIndex)
                    + getLocalDepth(depth, pageIndex) * yPerMeter();

            String type = normalizeSampleType(s.getSampleType());

            double markX = 153.0;

            // The marks match the header legend: a double circle for SPT, stacked rings for core,
            // and a single circle for UD. Any other type gets a circle with an X.
            if ("SPT".equals(type)) {
                w.addCircle(markX, y, 1.5);
                w.addCircle(markX, y, 2.0);
            } else if ("UD".equals(type)) {
                w.addCircle(markX, y, 2.0);
            } else if ("CORE".equals(type)) {
                int ringCount = 9;
                double outerR = 1.725;

                // Nine evenly spaced radii from 0.19 up to 1.725 give a filled-looking disc.
                for (int i = 1; i <= ringCount; i++) {
                    double r = i * outerR / ringCount;
                    w.addCircle(markX, y, r);
                }
            } else {
                w.addCircle(markX, y, 2.0);
                double upY = y - 1.44;
                double downY = y + 1.44;
                w.addPolyline2(151.56, upY, 154.44, downY);
                w.addPolyline2(151.56, downY, 154.44, upY);
            }
        }
    }

    private void drawSampleColumnRoadSoft(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageIndexStart
    ) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO s : spts) {
            // Unlike the method marks, rows with no sample type still get a number, N value and
            // depth.
            if (s.getDepthM() == null) continue;
            if (s.getDepthM() < 0) continue;

            int pageIndex = getPageIndex(s.getDepthM());
            int globalPageIndex = pageIndexStart + pageIndex;

            double y = bodyTopY()
                    + getPageOffsetY(globalPageIndex)
                    + getLocalDepth(s.getDepthM(), pageIndex) * yPerMeter()
                    + 1.125;

            String no = nvl(s.getSampleNumber()).trim();
            if (!no.isEmpty()) {
                w.addTextLeft(
                        142.65,
                        y,
                        22.5,
                        no
                );
            }

            // Whitespace is removed from the N value before the "0/0" check, so "0 / 0" is also
            // shown as "(0)".
            String nText = s.getNValue() == null
                    ? ""
                    : s.getNValue().replaceAll("\\s+", "");
            if (!nText.isEmpty()) {
                if ("0/0".equals(nText)) nText = "(0)";

                w.addTextLeft(
                        centerTextX(162.0, 22.5, nText),
                        y,
                        22.5,
                        nText
                );
            }

            // The depth is always printed with one decimal, even when the number and N value are
            // blank.
            String depthText = String.format(Locale.US, "%.1f", s.getDepthM());
            w.addTextLeft(
                    168.65,
                    y,
                    22.5,
                    depthText
            );
        }
    }

    /**
     * This carries where the description ended, both the y of its last underline and the last page
     * it used, so the caller can place the end note and add overflow pages.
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
}
