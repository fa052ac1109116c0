package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BoreholeLogPreviewRenderer {

    private static final DescriptionStyle RAIL_SOIL_DESC_STYLE;

    /**
     * This holds where the description column ended: the y of its last underline and the last
     * global page it wrote on. The caller uses it to place the drill-end note and to add overflow
     * pages.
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

    private void drawDepthRulerRailRock(BoreholeRenderWriter w, double oy, int localPageIndex) {
        drawDepthRulerTicks(w, 10.0, oy);
        drawDepthRulerTicks(w, 155.0, oy);

        double by = bodyTopY() + oy;
        final double fontH = 19.5;

        // Each page covers 20 m. Page 2, for example, labels depths 40 through 60, and the last
        // tick's label matches the first one on the next page.
        int depthStart = localPageIndex * 20;

        for (int i = 0; i <= 20; i++) {
            double yRow = by + i * yPerMeter();
            double yTxtBase = yRow + 0.975;
            String txt = String.format(Locale.US, "%2d", depthStart + i);

            w.addTextLeft(15.0, yTxtBase, fontH, txt);

            // Inner ticks get the same label a second time at the same spot, which makes them
            // print heavier than the two end labels.
            if (i > 0 && i < 20) {
                w.addTextLeft(15.0, yTxtBase, fontH, txt);
            }
        }
    }

    private void drawLegendRailRock(BoreholeRenderWriter w, double oy) {

        // 상단: 범례 제목
        w.addTextLeft(15.0, oy + 261 + 3.125, 22.5, "범   례");
        w.addTextLeft(15.0, oy + 266 + 3.125, 22.5, "LEGEND");

        // 상단 줄 1

        double legY1 = oy + 260;
        double legY2 = oy + 260 + 5;
        w.addRect(50, legY1, 55, legY2);
        w.addPolyline2(50, legY2, 55, legY1);

        double stepThick = 0.05; // mm 단위 간격
        double startX = 50.0;
        double endX = 55.0;

        // 대각선 아래 삼각형을 세로선으로 채움
        for (double x = startX + stepThick; x < endX; x += stepThick) {
            double offset = x - startX;
            w.addPolyline2(x, legY1, x, 265.0 - offset + oy);
        }

        w.addTextLeft(57, oy + 263.625, 22.5, ": 자  연  시  료");
        w.addTextLeft(57, oy + 268.625, 22.5, "  UNDISTURBED SAMPLE");

        w.addRect(50 + 51, legY1, 55 + 51, legY2);
        w.addPolyline2(50 + 51, legY1, 55 + 51, legY2);
        w.addPolyline2(50 + 51, legY2, 55 + 51, legY1);
        w.addTextLeft(57 + 51, oy + 263.625, 22.5, ": 흐트러진시료");
        w.addTextLeft(57 + 51, oy + 268.625, 22.5, "  DISTURBED SAMPLE");

        double step = 0.25; // 0.25mm 간격
        double rStart = 2.5;
        double r = rStart;
        // Concentric circles shrinking by 0.25 from radius 2.5 give a filled disc of 10 rings. The
        // loop stops before the radius reaches 0.1 or below.
        while (r > 0.1) {
            w.addCircle(50 + 105 + 0.5, oy + 262.5, r);
            r -= step;
        }
        w.addTextLeft(57 + 103, oy + 263.625, 22.5, ": 코아시료");
        w.addTextLeft(57 + 103, oy + 268.625, 22.5, "  CORE SAMPLE");

        // 하단: 기호 + 설명
        double y1 = oy + 275;
        double y2 = oy + 280;

        // 1) 기호 작게 찍기
        double r0 = 1;       // 처음 크기(조금 작게)
        double step2 = 0.1;     // 작아지는 간격

        // The two small filled dots mark the ends of the N-value diagonal drawn below.
        for (double rr = r0; rr > 0.05; rr -= step2) {
            w.addCircle(50, oy + 275, rr);
            w.addCircle(55, oy + 275 + 5, rr);
        }

        // 2) 대각선
        w.addPolyline2(50, y1, 55, y2);
        w.addTextLeft(57, oy + 278.625, 22.5, ": 관 입 저 항 치");
        w.addTextLeft(57, oy + 283.625, 22.5, "  N - VALUE");

        w.addPolyline2(50 + 51, y1, 55 + 51, y1);
        w.addPolyline2(50 + 51, y1, 50 + 51, y2);
        w.addTextLeft(57 + 51, oy + 278.625, 22.5, ": 시 료 없 음");
        w.addTextLeft(57 + 51, oy + 283.625, 22.5, "  LOST SAMPLE");

        w.addRect(50 + 103, y1, 55 + 103, y2);
        // Four inner lines split the 5-unit box into five bands, one unit apart.
        for (int i = 1; i <= 4; i++) {
            w.addPolyline2(50 + 103, y1 + i, 55 + 103, y1 + i);
        }

        w.addTextLeft(57 + 103, oy + 278.625, 22.5, ": 투 수 계 수");
        w.addTextLeft(57 + 103, oy + 283.625, 22.5, "  PERMEABILITY COEFE");
    }

    // 표고는 값이 있을 때만 표시
    private void drawStratumBoundaryValuesRailRock(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex
    ) {
        if (logs == null || logs.isEmpty()) return;

        Double H = (h == null) ? null : h.getElevationLevel();
        Set<String> seen = new HashSet<>();

        for (BoreholeLogRowDTO r : logs) {
            if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

            // d: 층 하단 깊이, dN: 층 상단 깊이
            double d = r.getDepthFromM();
            double dN = r.getDepthToM();
            // After this block d is the larger depth (the layer bottom) and dN the smaller one.
            // The values are swapped whenever dN is not already strictly below d, so input order
            // does not matter. When from equals to, the thickness shown is 0.
            if (!(dN < d)) {
                double tmp = dN;
                dN = d;
                d = tmp;
            }
            if (d < 0) continue;

            int pageIndex = getPageIndex(d);
            int globalPageIndex = pageStartIndex + pageIndex;
            double xStart = 10.0;
            double xEnd   = 60.0;

            double localDepth = getLocalDepth(d, pageIndex);
            double y = bodyTopY() + getPageOffsetY(globalPageIndex) + localDepth * yPerMeter();

            // The key joins the global page with both depths to two decimals, so rows repeating
            // the same layer draw their line and labels once. Two layers sharing a bottom but with
            // different tops are still both drawn.
            String p = globalPageIndex + "_" + String.format(Locale.US, "%.2f~%.2f", dN, d);
            if (!seen.add(p)) continue;

            w.addPolyline2(xStart, y, xEnd, y);

            final double fontH = 19.5;
            final double insetX = 0.5;

            String sD = formatDepthLabel(d);

            double xD = rightAlignedX(xStart + insetX, 5, sD, 1.0);
            w.addTextLeft(xD, y - 0.325, fontH, sD);

            if (H != null) {
                // Elevation is the header level minus the bottom depth. With level 45.30 and d =
                // 12.5, the label is 32.80 (whatever formatDepthLabel prints). When the header or
                // its level is null, the column stays blank.
                String sH = formatDepthLabel(H - d);
                double xH = rightAlignedX(xStart + insetX + 8.0, 5, sH, 1.0);
                w.addTextLeft(xH, y - 0.325, fontH, sH);
            }

            // Thickness is the bottom minus the top, so a layer from 3.0 to 7.5 shows 4.5.
            String sT = formatDepthLabel(d - dN);
            double xT = rightAlignedX(xStart + insetX + 16.0, 5, sT, 1.0);
            w.addTextLeft(xT, y - 0.325, fontH, sT);
        }
    }

    private void drawSampleColumnRailRock(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int pageStartIndex) {
        if (spts == null || spts.isEmpty()) return;

        final double nSampleTickHalfLenMm = 5.0;
        final double nSamplePairOffsetMm  = yPerMeter() * 0.3;

        for (BoreholeSptRowDTO r : spts) {
            if (r.getDepthM() == null) continue;
            double d = r.getDepthM();
            if (d < 0) continue;

            int pageIndex = getPageIndex(d);
            int globalPageIndex = pageStartIndex + pageIndex;
            double localDepth = getLocalDepth(d, pageIndex);
            double y = bodyTopY() + getPageOffsetY(globalPageIndex) + localDepth * yPerMeter();

            double xCenter = 160.0;
            double xLeft = xCenter - nSampleTickHalfLenMm;
            double xRight = xCenter + nSampleTickHalfLenMm;
            
            
            // This form drops spaces, slashes and dots, so that "N.S" and "N/S" both compare equal
            // to "NS". The mark used for CORE/SPT/UD comes from normalizeSampleType.
            String sampleType = nvl(r.getSampleType()).trim().toUpperCase().replaceAll("[\\s/.]", "");
            String sampleMark = normalizeSampleType(r.getSampleType());
            
            // NS and CORE samples get a single tick. Every other type gets a pair 0.3 m apart with
            // a type mark between them.
            boolean oneOnly = "CORE".equals(sampleMark) || "NS".equals(sampleType);
            String sampleNoForText = nvl(r.getSampleNumber()).trim();
            // A no-sample row without a number still gets the "N.S" text, so the sample column is
            // never left empty for it.
            if ("NS".equals(sampleType) && sampleNoForText.isEmpty()) {
                sampleNoForText = "N.S";
            }

            

            w.addPolyline2(xLeft, y, xRight, y);
            
            double lineGap;
            
            // NS/CORE면 아래쪽 선을 추가하지 않음(= 선 1개만)
            if (oneOnly) {
                // lineGap sets how far below the tick the sample number sits. With one line it
                // sits about mid-gap, and with a pair it sits below the second line.
                lineGap = nSamplePairOffsetMm / 2.0 + 1.125;
            } else {
                double y2 = y + nSamplePairOffsetMm;
                w.addPolyline2(xLeft, y2, xRight, y2);
                lineGap = nSamplePairOffsetMm + 2.625;
                // ===== SPT 전용 마크 =====
                if ("SPT".equals(sampleMark)) {
                    // X 형 사선 표시
                    w.addPolyline2(xLeft, y, xRight, y2);
                    w.addPolyline2(xLeft, y2, xRight, y);
                }
                else if ("UD".equals(sampleMark)) {
                    // UD는 평행선만
                }
                else {
                    // 그 외는 사선 1개 표시
                    w.addPolyline2(xLeft, y2, xRight, y);
                }
                
            }
   

            final double fontH = 22.5;
            final double inset = 2.65;

            String dSpt = String.format(Locale.US, "%.1f", d);
            w.addTextLeft(rightAlignedX(xLeft + inset, 3, dSpt, 0.7),
                    y - 0.375, fontH, dSpt);

            String modeNoForText = sampleNoForText;

            if (!modeNoForText.isEmpty()) {
                // The alignment width is measured with whitespace removed, but the text is drawn
                // as given. Inner spaces therefore push the text to the right of its aligned
                // position.
                w.addTextLeft(
                        rightAlignedX(xLeft + inset, 3,
                                modeNoForText.replaceAll("\\s+", ""), 0.7),
                        y + lineGap, fontH, sampleNoForText
                );
            }
        }
    }

    private void drawRockQualityTableRailRock(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockRows,
            int pageStartIndex
    ) {

        final double FONT = 22.5;
        final double SAFE = 0.8;

        drawRockQualityRows(
                w,
                rockRows,
                pageStartIndex,
                FONT,
                new double[][]{
                        {108.0, 133.0},
                        {140.0, 155}
                },
                (dto, y) -> {

                    // ---- TCR : 3자리
                    if (dto.getTcr() != null) {
                        String s = formatRockNumber(dto.getTcr());
                        double xRight = rightAlignedX(108.0 + 0.15, 3, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- RQD : 2자리
                    if (dto.getRqd() != null) {
                        String s = formatRockNumber(dto.getRqd());
                        double xRight = rightAlignedX(108.0 + 5.9, 2, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- D : 3자리 (문자열)
                    if (notBlank(dto.getWeatheringD())) {
                        String s = dto.getWeatheringD().trim();
                        double xRight = rightAlignedX(108.0 + 10.15, 3, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- S : 3자리 (문자열)
                    if (notBlank(dto.getStrengthS())) {
                        String s = dto.getStrengthS().trim();
                        double xRight = rightAlignedX(108.0 + 15.15, 3, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- F : 3자리 (문자열)
                    if (notBlank(dto.getFractureF())) {
                        String s = dto.getFractureF().trim();
                        double xRight = rightAlignedX(108.0 + 20.15, 3, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- 길이 : MAX 2자리
                    if (dto.getMaxLenCm() != null) {
                        String s = formatRockNumber(dto.getMaxLenCm());
                        double xRight = rightAlignedX(140.0 + 0.9, 2, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- MIN 1자리
                    if (dto.getMinLenCm() != null) {
                        String s = formatRockNumber(dto.getMinLenCm());
                        double xRight = rightAlignedX(140.0 + 6.7, 1, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- AVG 1자리
                    if (dto.getAvgLenCm() != null) {
                        String s = formatRockNumber(dto.getAvgLenCm());
                        double xRight = rightAlignedX(140.0 + 11.7, 1, s, SAFE);
                        w.addTextLeft(xRight, y, FONT, s);
                    }
                }
        );
    }

    private void drawRockQualityDepthMarksRailRock(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        if (rockQualities == null || rockQualities.isEmpty()) return;

        Set<String> seen = new HashSet<>();

        for (RockQualityRowDTO r : rockQualities) {
            // 구간 시작/끝 깊이를 각각 "(깊이)" 로 표시
            Double[] depths = {r.getDepthFromM(), r.getDepthToM()};
            for (Double d : depths) {
                if (d == null || d < 0.0) continue;

                int pageIndex = getPageIndex(d);
                int globalPageIndex = pageStartIndex + pageIndex;
                // One depth can appear as the end of one interval and the start of the next. The
                // key stops it from being printed twice on the same page.
                if (!seen.add(globalPageIndex + "_" + String.format(Locale.US, "%.2f", d))) continue;

                double y = bodyTopY() + getPageOffsetY(globalPageIndex) + getLocalDepth(d, pageIndex) * yPerMeter();
                w.addTextLeft(156.3, y + 0.9375, 18.75, String.format(Locale.US, "(%.1f)", d));
            }
        }
    }

    private int renderBoreholeRailSoil(
            BoreholeRenderWriter w,
            int pageStartIndex,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities
    ) {
        // The page count is taken from both logs and SPT rows, which lets an SPT deeper than the
        // last layer still get its own page.
        int totalPages = getTotalPages(logs, spts);
        double maxDepth = findMaxDepth(logs);
        double casingDepth = findCasingDepth(logs, maxDepth);

        for (int i = 0; i < totalPages; i++) {
            int globalPageIndex = pageStartIndex + i;
            w.startPage(globalPageIndex + 1, 210.0, 297.0);
            drawPageTemplateRailSoil(w, h, globalPageIndex, i, maxDepth, casingDepth);
        }

        drawStratumBoundaryValuesRailSoil(w, h, logs, pageStartIndex);
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 40.0, 50.0);
        drawStratumAndUscsPaged(w, logs, pageStartIndex);
        drawSptNValueTextsKepco(w, spts, pageStartIndex);
        drawNblowGraphPaged(w, spts, pageStartIndex, 175.0, 0.5, 200.0);
        drawSampleColumnRailRock(w, spts, pageStartIndex);

        DescriptionRenderResult result = drawDescription(w, logs, pageStartIndex, rockQualities,
                70.0, 155.0, 75.0, 75.0, 150.0, "", 22.5, 22.5, RAIL_SOIL_DESC_STYLE);
        // The drill-end note is placed below the last underline the description drew, so it has to
        // come after drawDescription.
        drawDrillEndTwoSpace(w, result.getLastUnderlineY(), logs, 91.9);

        // The page count is the larger of the depth-based pages and the last page the description
        // text reached. With 2 depth pages starting at 4 and text ending on page 6, usedPages is 6
        // - 4 + 1 = 3.
        int usedPages = Math.max(pageStartIndex + totalPages - 1, result.getLastUsedPageIndex()) - pageStartIndex + 1;

        // 기술란이 넘어간 페이지에도 템플릿을 그림
        for (int i = totalPages; i < usedPages; i++) {
            int globalPageIndex = pageStartIndex + i;
            w.startPage(globalPageIndex + 1, 210.0, 297.0);
            drawPageTemplateRailSoil(w, h, globalPageIndex, i, maxDepth, casingDepth);
        }

        drawPageLabels(w, usedPages, pageStartIndex, 168.1);
        return usedPages;
    }

    private void drawPageTemplateRailSoil(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            int globalPageIndex,
            int localPageIndex,
            double maxDepth,
            double casingDepth
    ) {
        double oy = getPageOffsetY(globalPageIndex);
        drawPageFrameRailSoil(w, oy);
        drawPageHeaderRailRock(w, h, oy, maxDepth, casingDepth);
        drawBodyHeaderTitlesRailSoil(w, oy);
        drawDepthRulerRailRock(w, oy, localPageIndex);
        drawLegendRailRock(w, oy);
    }

    private void drawPageFrameRailSoil(BoreholeRenderWriter w, double oy) {
        drawPageFrameCommonRailForms(w, oy);

        // 본문 세로 구분선
        double[] xs = {20.0, 30.0, 40.0, 50.0, 60.0, 70.0, 155.0, 165.0};
        for (double x : xs) {
            w.addPolyline2(x, 67.0 + oy, x, oy + 257.0);
        }
    }

    private void drawBodyHeaderTitlesRailSoil(BoreholeRenderWriter w, double oy) {
        final double fontH = 22.5;

        double yTop = oy + 74.625;
        double yMid = oy + 83.125;
        double yBottom = oy + 91.625;

        // 심도
        w.addTextLeft(13.6, yTop, fontH, "심");
        w.addTextLeft(13.6, yMid, fontH, "도");
        w.addTextLeft(12.65, yBottom, fontH, "(M)");

        // 표고
        w.addTextLeft(23.6, yTop, fontH, "표");
        w.addTextLeft(23.6, yMid, fontH, "고");
        w.addTextLeft(22.65, yBottom, fontH, "(M)");

        // 두께
        w.addTextLeft(33.6, yTop, fontH, "두");
        w.addTextLeft(33.6, yMid, fontH, "께");
        w.addTextLeft(32.65, yBottom, fontH, "(M)");

        // 주상도
        w.addTextLeft(43.6, yTop, fontH, "주");
        w.addTextLeft(43.6, yMid, fontH, "상");
        w.addTextLeft(43.6, yBottom, fontH, "도");

        // 통일분류
        w.addTextLeft(53.6, yTop, fontH, "통");
        w.addTextLeft(53.6, oy + 79.625, fontH, "일");
        w.addTextLeft(53.6, oy + 86.625, fontH, "분");
        w.addTextLeft(53.6, yBottom, fontH, "류");

        // 색조
        w.addTextLeft(63.6, yTop, fontH, "색");
        w.addTextLeft(63.6, yBottom, fontH, "조");

        w.addTextLeft(100.4, oy + 83.625, fontH, "현 장 관 찰 기 록");

        drawSampleAndSptHeaderTitlesRailForms(w, oy);
    }

    // 표고는 값이 있을 때만 표시
    private void drawStratumBoundaryValuesRailSoil(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex
    ) {
        if (logs == null || logs.isEmpty()) return;

        Double H = (h == null) ? null : h.getElevationLevel();
        Set<String> seen = new HashSet<>();

        for (BoreholeLogRowDTO r : logs) {
            if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

            // d: 층 하단 깊이, dN: 층 상단 깊이
            double d = r.getDepthFromM();
            double dN = r.getDepthToM();
            if (!(dN < d)) {
                double tmp = dN;
                dN = d;
                d = tmp;
            }
            if (d < 0) continue;

            int pageIndex = getPageIndex(d);
            int globalPageIndex = pageStartIndex + pageIndex;

            double localDepth = getLocalDepth(d, pageIndex);
            double y = bodyTopY() + getPageOffsetY(globalPageIndex) + localDepth * yPerMeter();

            String p = globalPageIndex + "_" + String.format(Locale.US, "%.2f~%.2f", dN, d);
            if (!seen.add(p)) continue;

            w.addPolyline2(10.0, y, 70.0, y);

            final double fontH = 22.5;

            String sD = formatDepthLabel(d);
            w.addTextLeft(11.05, y - 0.375, fontH, sD);

            if (H != null) {
                w.addTextLeft(21.05, y - 0.375, fontH, formatDepthLabel(H - d));
            }

            w.addTextLeft(31.05, y - 0.375, fontH, formatDepthLabel(d - dN));
        }
    }

    private void drawStratumAndUscsPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs, int pageStartIndex) {
        if (logs == null || logs.isEmpty()) return;

        final double fontH = 22.5;
        final double xCenter = 55.0;

        for (BoreholeLogRowDTO r : logs) {
            if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

            double d = r.getDepthFromM();
            double dN = r.getDepthToM();
            // Unlike the boundary-value methods, the values are swapped only when the order is
            // strictly reversed. If from equals to, d < dN is false and the layer draws nothing.
            if (dN < d) {
                double tmp = dN;
                dN = d;
                d = tmp;
            }

            String stratum = nvl(r.getStratum()).trim();
            String uscs = nvl(r.getUscs()).trim();
            if (stratum.isEmpty() && uscs.isEmpty()) continue;

            String uscsText = uscs.isEmpty() ? "" : "(" + uscs + ")";

            // 페이지 경계(20m)마다 구간을 나눠 각 조각의 가운데에 표시
            while (d < dN) {
                // Nudging the depth by 1e-9 makes a segment that starts exactly on a 20 m boundary
                // count on the next page. At d = 20.0 the lookup then lands on page 1, not page 0,
                // so the segment's local top is 0 instead of 20 on the earlier page.
                int pageIndex = getPageIndex(d + 1e-09);
                double pageOffsetY = getPageOffsetY(pageStartIndex + pageIndex);
                // Each piece is clipped to the end of the current 20 m page. For example, a layer
                // from 15 to 47 m is drawn as 15–20, 20–40 and 40–47, and each label is centred
                // within its own piece.
                double segEnd = Math.min(dN, (pageIndex + 1) * 20.0);

                double yTop = bodyTopY() + pageOffsetY + getLocalDepth(d, pageIndex) * yPerMeter();
                double yBottom = bodyTopY() + pageOffsetY + getLocalDepth(segEnd, pageIndex) * yPerMeter();

                // 조각이 너무 얇으면 표시하지 않음
                if (yBottom - yTop >= 2.75) {
                    double yMid = (yTop + yBottom) / 2.0;
                    if (!stratum.isEmpty() && !uscsText.isEmpty()) {
                        w.addTextLeft(centerTextX(xCenter, fontH, stratum), yMid - 1.5 + 1.125, fontH, stratum);
                        w.addTextLeft(centerTextX(xCenter, fontH, uscsText), yMid + 1.5 + 1.125, fontH, uscsText);
                    } else if (!stratum.isEmpty()) {
                        w.addTextLeft(centerTextX(xCenter, fontH, stratum), yMid + 1.125, fontH, stratum);
                    } else {
                        w.addTextLeft(centerTextX(xCenter, fontH, uscsText), yMid + 1.125, fontH, uscsText);
                    }
                }

                // Advancing d to segEnd is what ends the loop. segEnd is always greater than d
                // here, because of the 1e-9 nudge and the min with dN.
                d = segEnd;
            }
        }
    }
}
