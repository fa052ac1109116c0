package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoreholeLogPreviewRenderer {
    private static final DescriptionStyle ROAD_BRIDGE_DESC_STYLE;

    // 마지막 지질기술이 사용한 페이지/하단선 정보를 보관하는 결과 객체.
    private static class DescriptionRenderResult {
        private final double lastUnderlineY;
        private final int lastUsedPageIndex;
        DescriptionRenderResult(double lastUnderlineY, int lastUsedPageIndex){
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

    // Kepco 샘플 타입 열의 N값 텍스트를 전용 좌표로 배치한다.
    private void drawSptNValueTextsKepco(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        if (spts == null || spts.isEmpty()) {
            return;
        }

        for (BoreholeSptRowDTO dto : spts) {
            if (dto.getDepthM() == null) {
                continue;
            }

            String sampleType = normalizeSampleType(dto.getSampleType());
            // CORE rows carry no N-value, so they are skipped here even when a value is present.
            if ("CORE".equals(sampleType)) {
                continue;
            }

            // Whitespace is removed before the test so " 0 / 0 " is also treated as empty and
            // skipped.
            String n = nvl(dto.getNValue()).replaceAll("\\s+", "");
            if (n.isEmpty() || "0/0".equals(n)) {
                continue;
            }

            double depth = dto.getDepthM();
            // Negative depths have no place on the log and are skipped rather than drawn above the
            // body.
            if (depth < 0) {
                continue;
            }

            // pageIndex is relative to this borehole; adding pageStartIndex gives the absolute
            // page, since several boreholes can share one output.
            int pageIndex = getPageIndex(depth);
            int absPageIndex = pageStartIndex + pageIndex;
            double yTop = bodyTopY() + getPageOffsetY(absPageIndex)
                    + getLocalDepth(depth, pageIndex) * yPerMeter();
            // At a page-boundary depth the text is lifted above the line instead of below it, so
            // it stays on the page the row belongs to.
            boolean boundaryCase = isPageBoundaryDepth(depth);

            double textX = rightAlignedX(167.2, 4, n, 0.7);
            double textY = boundaryCase ? (yTop - 0.375) : (yTop + 1.050);

            w.addTextLeft(textX, textY, 21, n);
        }
    }

    // Kepco 시료 타입 열의 시료상자/심도/시료번호를 시료 타입별 규칙으로 그린다.
    private void drawSampleColumnsKepco(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        if (spts == null || spts.isEmpty()) {
            return;
        }

        final double boxX1 = 155.0;
        final double mainRightX = 165.0;

        final double depthRightX = 157.9;

        // The split box height is 0.30 m of depth scaled to the page, so it keeps pace with the
        // vertical scale.
        double splitGapY = yPerMeter() * 0.30;
        double halfGapY = splitGapY / 2.0;

        for (BoreholeSptRowDTO dto : spts) {
            if (dto.getDepthM() == null) {
                continue;
            }

            double depth = dto.getDepthM();
            if (depth < 0) {
                continue;
            }

            int pageIndex = getPageIndex(depth);
            int absPageIndex = pageStartIndex + pageIndex;
            double yTop = bodyTopY() + getPageOffsetY(absPageIndex)
                    + getLocalDepth(depth, pageIndex) * yPerMeter();

            // The NS check strips whitespace, slashes and dots after upper-casing, so "N.S", "n/s"
            // and "N S" all match.
            String rawType = nvl(dto.getSampleType()).trim().toUpperCase();
            String normalizedType = rawType.replaceAll("[\\s/.]", "");
            boolean nsType = "NS".equals(normalizedType);

            String sampleType = normalizeSampleType(dto.getSampleType());
            boolean coreType = "CORE".equals(sampleType);

            String sampleNumber = nvl(dto.getSampleNumber()).trim();
            // An NS row with no sample number still gets the label "N.S" printed.
            if (sampleNumber.isEmpty() && nsType) {
                sampleNumber = "N.S";
            }

            // 상단 선
            w.addPolyline2(boxX1, yTop, mainRightX, yTop);

            double nY;
            // CORE and NS rows get only the top line with no split box, so their number is centred
            // in half the split gap instead of sitting below a second line.
            if (coreType || nsType) {
                nY = yTop + halfGapY + 1.050;
            } else {
                double childY = yTop + splitGapY;
                w.addPolyline2(boxX1, childY, mainRightX, childY);

                // SPT boxes get both diagonals (an X); other types except UD get one diagonal; UD
                // gets none.
                if ("SPT".equals(sampleType)) {
                    w.addPolyline2(boxX1, yTop, mainRightX, childY);
                    w.addPolyline2(boxX1, childY, mainRightX, yTop);
                } else if (!"UD".equals(sampleType)) {
                    w.addPolyline2(boxX1, childY, mainRightX, yTop);
                }

                nY = childY + 2.450;
            }

            String depthText = formatPlainDepth(depth);
            double depthX = rightAlignedX(depthRightX, 3, depthText, 0.7);
            double depthY = yTop - 0.350;
            w.addTextLeft(depthX, depthY, 21, depthText);

            if (!sampleNumber.isEmpty()) {
                //baseline
                double verticalBaseY = (nsType || coreType)
                        ? nY
                        : (yTop + splitGapY + 2.450);
                double nX = rightAlignedX(depthRightX, 3, sampleNumber, 0.7);
                w.addTextLeft(nX, verticalBaseY, 21, sampleNumber);

            }
        }
    }

    // Kepco 암질 표: 각 값을 칸의 오른쪽 기준 좌표에 맞춰 우측 정렬한다.
    private void drawRockQualityTableKepco(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        // Each value is right-aligned to its column's right edge so digits line up whatever their
        // length.
        drawRockQualityRows(
                w,
                rockQualities,
                pageStartIndex,
                21,
                new double[][]{
                        {109.0, 149.0}
                },
                (dto, y) -> {
                    if (dto.getTcr() != null) {
                        String text = formatRockNumber(dto.getTcr());
                        w.addTextLeft(rightAlignedX(109.4, 3, text, 0.7), y, 21, text);
                    }
                    if (dto.getRqd() != null) {
                        String text = formatRockNumber(dto.getRqd());
                        w.addTextLeft(rightAlignedX(115.1, 2, text, 0.7), y, 21, text);
                    }
                    if (notBlank(dto.getWeatheringD())) {
                        String text = dto.getWeatheringD().trim();
                        w.addTextLeft(rightAlignedX(119.4, 3, text, 0.7), y, 21, text);
                    }
                    if (notBlank(dto.getStrengthS())) {
                        String text = dto.getStrengthS().trim();
                        w.addTextLeft(rightAlignedX(124.650, 3, text, 0.7), y, 21, text);
                    }
                    if (notBlank(dto.getFractureF())) {
                        String text = dto.getFractureF().trim();
                        w.addTextLeft(rightAlignedX(129.650, 3, text, 0.7), y, 21, text);
                    }
                    if (dto.getMaxLenCm() != null) {
                        String text = formatRockNumber(dto.getMaxLenCm());
                        w.addTextLeft(rightAlignedX(135.1, 2, text, 0.7), y, 21, text);
                    }
                    if (dto.getMinLenCm() != null) {
                        String text = formatRockNumber(dto.getMinLenCm());
                        w.addTextLeft(rightAlignedX(140.8, 1, text, 0.7), y, 21, text);
                    }
                    if (dto.getAvgLenCm() != null) {
                        String text = formatRockNumber(dto.getAvgLenCm());
                        w.addTextLeft(rightAlignedX(145.8, 1, text, 0.7), y, 21, text);
                    }
                }
        );
    }

    // 시추종료 문구는 최대 심도를 기준으로 마지막 하단선 아래에 별도로 출력한다.
    private void drawDrillEndKepco(
            BoreholeRenderWriter w,
            double lastUnderlineY,
            List<BoreholeLogRowDTO> logs
    ) {
        drawDrillEndTwoSpace(w, lastUnderlineY, logs, 59.9);
    }
    private void drawDrillEndTwoSpace(
            BoreholeRenderWriter w,
            double lastUnderlineY,
            List<BoreholeLogRowDTO> logs,
            double baseX
    ) {
        // No logs means no known drill depth, so the footer is left out entirely.
        if (logs == null || logs.isEmpty()) {
            return;
        }

        final double FOOTER_GAP_MM = 2.625;

        double footerY = lastUnderlineY + FOOTER_GAP_MM;

        w.addTextLeft(
                baseX,
                footerY,
                22.5,
                String.format(Locale.US, "* 심도  %.2f M 에서 시추종료", findMaxDepth(logs))
        );
    }


    private void drawPageLabelsKepco(
            BoreholeRenderWriter w,
            int pageCount,
            int pageStartIndex
    ) {
        double baseX = 170.7;
        double baseY = 28.625;

        // Page numbers are local to this borehole (1..pageCount) while the y offset uses the
        // absolute page index.
        for (int i = 0; i < pageCount; i++) {
            double ox = getPageOffsetY(pageStartIndex + i);
            w.addTextLeft(
                    baseX,
                    ox + baseY,
                    22.5,
                    String.format(Locale.US, " 페이지 : %d/%d 페이지", i + 1, pageCount)
            );
        }
    }

    /**
     * Wraps by fixed char width, not by words; words may be split mid-word. Null or empty input
     * yields an empty list.
     */
    private static List<String> hardWrapKepco(String text, int maxPrintWidth) {
        List<String> out = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return out;
        }

        StringBuilder sb = new StringBuilder();
        int currentWidth = 0;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // Width model: ASCII counts as one unit, any other char as two, so a Hangul syllable
            // takes twice the space of a Latin letter. With maxPrintWidth 35, at most 17 Hangul
            // chars fit on a line.
            int charWidth = (c <= 0x7F) ? 1 : 2;

            // A line breaks only when the next char would overflow and the buffer is non-empty, so
            // a single char wider than the limit is still emitted on its own line rather than
            // looping forever.
            if (currentWidth + charWidth > maxPrintWidth && sb.length() > 0) {
                out.add(sb.toString().trim());
                sb.setLength(0);
                currentWidth = 0;

                // A space that falls exactly at a break is dropped instead of starting the next
                // line.
                if (c == ' ') {
                    continue;
                }
            }

            sb.append(c);
            currentWidth += charWidth;
        }

        if (sb.length() > 0) {
            out.add(sb.toString().trim());
        }

        return out;
    }
    /**
     * Uses the same one/two width rule as hardWrapKepco, so both agree on how wide a string is.
     * Null counts as zero.
     */
    private static int visualCharCount(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            width += (c <= 0x7F) ? 1 : 2;
        }
        return width;
    }

    // -------------------------------------------------------------------------
    // 2. RoadBridge renderer / draw methods
    // -------------------------------------------------------------------------

    private int renderBoreholeRoadBridge(
            BoreholeRenderWriter w,
            int pageStartIndex,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities
    ) {

        // Logical pages come from the log and SPT depths alone; the description may push past them
        // later.
        int logicalPages = getTotalPages(logs, spts);

        double maxDepth = findMaxDepth(logs);

        // Templates are drawn before content so the frame and grid exist on every page the marks
        // may reach.
        for (int i = 0; i < logicalPages; i++) {
            int absPageIndex = pageStartIndex + i;
            w.startPage(absPageIndex + 1, 210, 297);
            drawPageTemplateRoadBridge(w, h, absPageIndex, maxDepth);
        }

        drawDepthToMarksPaged(w, logs, pageStartIndex, 10, 20);
        drawElevationMarksPaged(w, h, logs, pageStartIndex, 20, 30);
        drawThicknessMarksPaged(w, logs, pageStartIndex, 30, 40);
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 40, 50);
        drawSampleColumnRoadBridge(w, spts, pageStartIndex);
        drawSptNValueTextsPaged(w, spts, pageStartIndex, 61.85, 61.052, 62.650, true);
        drawRockQualityTableRoadBridge(w, rockQualities, pageStartIndex);

        double leftTextX = 87.0;
        double rightMaxX = 180.0;
        String bulletPrefix = "◎ ";
        double descTextHeight = 22.5;

        DescriptionRenderResult leftRes = drawDescription(
                w, logs, pageStartIndex,
                rockQualities,
                85.0, 185.0,
                leftTextX, 87.0,
                rightMaxX,
                bulletPrefix,
                descTextHeight, descTextHeight,
                ROAD_BRIDGE_DESC_STYLE

        );

        // The drill-end line is placed under the last underline of the description, not at the
        // maximum depth, so it never overlaps description text that ran past the bottom of the
        // log.
        drawDrillEndTwoSpace(w, leftRes.getLastUnderlineY(), logs, 114.4);



        // Page count is the larger of the depth-based logical pages and the last page the
        // description text reached, so a long description can add pages beyond the depth range.
        int pages = Math.max(
                pageStartIndex + logicalPages - 1,
                leftRes.getLastUsedPageIndex()
        ) - pageStartIndex + 1;

        // Extra pages the description spilled onto still need the frame, header and ruler; they
        // are appended after the logical pages so page numbers stay contiguous.
        while (logicalPages < pages) {
            int absPageIndex = pageStartIndex + logicalPages;
            w.startPage(absPageIndex + 1, 210, 297);
            drawPageTemplateRoadBridge(w, h, absPageIndex, maxDepth);
            logicalPages++;
        }

        // Labels are drawn last because the final total is known only after the description has
        // been laid out; drawing earlier would print a wrong "n/total".
        drawPageLabels(w, pages, pageStartIndex, 168.1);
        return pages;
    }

    private void drawPageTemplateRoadBridge(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            int pageIndex,
            double maxDepth
    ) {
        double ox = getPageOffsetY(pageIndex);

        drawPageFrameRoadBridge(w, ox);
        drawPageHeaderGridRock(w, ox);
        drawPageHeaderRoadBridge(w, h, ox, maxDepth);
        drawBodyHeaderTitlesRoadBridge(w, ox);
        drawDepthScaleRuler(w, ox, pageIndex, "%2d");
        drawDepthRulerTicks(w, 10, ox);

        // Ticks are drawn on both the left (10) and the right (185) borders of the body.
        drawDepthRulerTicks(w, 185, ox);

    }

    private void drawPageFrameRoadBridge(BoreholeRenderWriter w, double ox) {
        w.addRect(10, ox + 30, 200, ox + 287);

        w.addRect(60, ox + 10, 150, ox + 25);
        w.addTextLeft(64.7, ox + 20.125, 52.5, "교 량 부 시 추 주 상 도");

        w.addPolyline2(10, ox + 67, 200, ox + 67);
        w.addPolyline2(10, ox + 87, 200, ox + 87);

        w.addVerticalPolylines(20, ox + 67, ox + 287, 10, 6);

        w.addPolyline2(85, ox + 67, 85, ox + 287);
        w.addPolyline2(185, ox + 67, 185, ox + 287);
        // Diagonal dividing the TCR/RQD header cell, matching the split labels drawn there.
        w.addPolyline2(70, ox + 87, 85, ox + 67);
    }

    private void drawPageHeaderRoadBridge(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            double ox,
            double maxDepth
    ) {
        // The start date shows the year but the end date omits it, so a survey that spans a year
        // end shows no second year.
        DateTimeFormatter fullDate = DateTimeFormatter.ofPattern("yyyy'년'M'월'd'일'");
        DateTimeFormatter monthDayOnly = DateTimeFormatter.ofPattern("M'월'd'일'");

        // 데이터 안전 접근
        String startDate = h.getWorkStartDate() == null ? "" : h.getWorkStartDate().format(fullDate);
        // A missing date prints as blank rather than failing.
        String endDate = h.getWorkEndDate() == null ? "" : h.getWorkEndDate().format(monthDayOnly);

        // Compacts the location text by removing the space after colons and turning comma
        // separators into a single space, to fit the header cell.
        String coords = formatLocation(h.getCoordX(), h.getCoordY()).replace(": ", ":").replace(", ", " ");

        // Elevation and groundwater use two decimals with a dot decimal point; a null value leaves
        // the cell blank.
        String elevation = h.getElevationLevel() == null ? "" : String.format(java.util.Locale.US, "%.2f", h.getElevationLevel());
        String groundWater = h.getGroundLevel() == null ? "" : String.format(java.util.Locale.US, "%.2f", h.getGroundLevel());

        // When the agency is the "기타" choice, the free-text entry is shown instead of the choice
        // itself.
        String orderingAgency = "기타".equals(nvl(h.getOrderingAgency()).trim())
                ? nvl(h.getOrderingAgencyEtc()).trim()
                : nvl(h.getOrderingAgency()).trim();

        String boreholeNo = nvl(h.getBoreholeNo()).trim();
        String driller = nvl(h.getDrillerName()).trim();
        String supervisor = nvl(h.getSupervisor()).trim();
        String equipment = nvl(h.getEquipmentName()).trim();
        String diameter = nvl(h.getBoreholeDiameter()).trim();
        String structureName = nvl(h.getStructureName()).trim();

        // --- [X-ZONE 1] 사업명 / 시추공번 / 조사일 ---
        double r1Y = ox + 35.525;
        w.addTextLeft(14.3, r1Y, 22.5, "사 업 명");
        // 사업명 2줄 처리
        List<String> projLines = hardWrapKepco(nvl(h.getProjectName()).trim(), 35);
        // Only the first two wrapped lines are printed; a project name needing three or more lines
        // loses the rest.
        if (projLines.size() <= 1) w.addTextLeft(32.0, r1Y, 22.5, projLines.isEmpty() ? "" : projLines.get(0));
        else {
            w.addTextLeft(32.0, ox + 33.625, 22.5, projLines.get(0));
            w.addTextLeft(32.0, ox + 36.625, 22.5, projLines.get(1));
        }

        w.addTextLeft(94.4, r1Y, 22.5, "시추공번");
        w.addTextLeft(centerTextX(130.0, 22.5, boreholeNo), r1Y, 22.5, boreholeNo); // 130 기준 중앙 정렬

        w.addTextLeft(152.8, r1Y, 22.5, "조  사  일");
        // 일자 2줄 배치
        w.addTextLeft(172.0, ox + 33.625, 22.5, startDate);
        w.addTextLeft(183.6, ox + 36.025, 22.5, "∼");
        w.addTextLeft(187.6, ox + 38.425, 22.5, endDate);

        // --- [X-ZONE 2] 발주처 / 위치 / 표고 ---
        double r2Y = ox + 44.275;
        w.addTextLeft(14.3, r2Y, 22.5, "발 주 처");
        w.addTextLeft(centerTextX(60.0, 22.5, orderingAgency), r2Y, 22.5, orderingAgency);

        w.addTextLeft(94.2, r2Y, 22.5, "위    치");
        w.addTextLeft(centerTextX(130.0, 22.5, coords), r2Y, 22.5, coords);

        w.addTextLeft(152.7, r2Y, 22.5, "표      고");
        w.addTextLeft(172.0, r2Y, 22.5, "EL(+)");
        w.addTextLeft(183.85, r2Y, 22.5, elevation);
        w.addTextLeft(196.4, r2Y, 22.5, "M");

        // --- [X-ZONE 3] 교량명 / 시추방법 / 시추자 / 지하수위 ---
        double r3Y = ox + 53.975;
        w.addTextLeft(14.3, r3Y, 22.5, "교 량 명");
        w.addTextLeft(centerTextX(45.0, 22.5, structureName), r3Y, 22.5, structureName);

        w.addTextLeft(64.4, r3Y, 22.5, "시추방법");
        w.addTextLeft(centerTextX(95.0, 22.5, "회전수세식"), r3Y, 22.5, "회전수세식");

        w.addTextLeft(114.3, r3Y, 22.5, "시 추 자");
        w.addTextLeft(centerTextX(143.5, 22.5, driller), r3Y, 22.5, driller);

        w.addTextLeft(161.4, r3Y, 22.5, "지하수위");
        w.addTextLeft(178.0, r3Y, 22.5, "GL(-)");
        w.addTextLeft(187.35, r3Y, 22.5, groundWater);
        w.addTextLeft(197.4, r3Y, 22.5, "M");

        // --- [X-ZONE 4] 굴진심도 / 시추기 / 작성자 / 시추공경 ---
        double r4Y = ox + 62.725;
        w.addTextLeft(14.4, r4Y, 22.5, "굴진심도");
        // The depth value is placed by drillDepthValueX so it lines up against the fixed "M" unit
        // at 56.4.
        w.addTextLeft(drillDepthValueX(maxDepth), r4Y, 22.5, formatPlainDepth(maxDepth));
        w.addTextLeft(56.4, r4Y, 22.5, "M");

        w.addTextLeft(64.3, r4Y, 22.5, "시 추 기");
        w.addTextLeft(centerTextX(95.0, 22.5, equipment), r4Y, 22.5, equipment);

        w.addTextLeft(114.3, r4Y, 22.5, "작 성 자");
        w.addTextLeft(centerTextX(143.5, 22.5, supervisor), r4Y, 22.5, supervisor);

        w.addTextLeft(161.4, r4Y, 22.5, "시추공경");
        w.addTextLeft(centerTextX(188.5, 22.5, diameter), r4Y, 22.5, diameter);
    }

    private void drawBodyHeaderTitlesRoadBridge(BoreholeRenderWriter w, double ox) {
        double y1 = ox + 72.625;

        // 심도
        w.addTextLeft(13.6, y1, 22.5, "심");
        w.addTextLeft(13.6, ox + 78.125, 22.5, "도");
        w.addTextLeft(12.65, ox + 83.625, 22.5, "(M)");

        // 표고
        w.addTextLeft(23.6, y1, 22.5, "표");
        w.addTextLeft(23.6, ox + 78.125, 22.5, "고");
        w.addTextLeft(22.65, ox + 83.625, 22.5, "(M)");

        // 두께
        w.addTextLeft(33.6, y1, 22.5, "두");
        w.addTextLeft(33.6, ox + 78.125, 22.5, "께");
        w.addTextLeft(32.65, ox + 83.625, 22.5, "(M)");

        // 주상도
        w.addTextLeft(43.6, y1, 22.5, "주");
        w.addTextLeft(43.6, ox + 78.125, 22.5, "상");
        w.addTextLeft(43.6, ox + 83.625, 22.5, "도");

        // 시료
        w.addTextLeft(53.6, y1, 22.5, "시");
        w.addTextLeft(53.6, ox + 83.625, 22.5, "료");

        // 표준관입시험
        w.addTextLeft(62.2, y1, 22.5, "표준");
        w.addTextLeft(62.2, ox + 78.125, 22.5, "관입");
        w.addTextLeft(62.2, ox + 83.625, 22.5, "시험");

        // TCR / RQD
        w.addTextLeft(71.0, y1, 22.5, "TCR", "Standard");
        w.addTextLeft(72.0, ox + 75.625, 22.5, "(%)", "Standard");
        w.addTextLeft(78.4, ox + 81.625, 22.5, "RQD", "Standard");
        w.addTextLeft(78.4, ox + 84.625, 22.5, "(%)", "Standard");

        // 기술 및 비고
        double yTechRemarks = ox + 78.625;
        w.addTextLeft(120.95, yTechRemarks, 22.5, "기               술");
        w.addTextLeft(189.0, yTechRemarks, 22.5, "비 고");
    }

}
