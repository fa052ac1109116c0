package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

/**
 * 시추주상도 전용 렌더러.
 */
public class BoreholeLogPreviewRenderer {

    // 10cm 구간 타수 컬럼의 수평 중심 X 좌표
    private static final double[] LH_10CM_COL_CENTER_X;

    // 연암 이상 지질단위 (케이싱 심도 판단용)
    private static final Set<String> ROCK_STRATA_FOR_DESC;

    /** 지층 경계선 및 표고/심도/층후 텍스트 (LH 시추주상도: addPolyline2/addTextLeft 사용) */
    private void drawStratumBoundaryValuesLh(BoreholeRenderWriter w,
                                              BoreholeHeaderDTO header,
                                              List<BoreholeLogRowDTO> logs,
                                              int pageStartIndex) {
        if (logs == null || logs.isEmpty()) return;

        Double gl = header == null ? null : header.getElevationLevel();
        Set<String> seenBoundaryKeys = new HashSet<String>();
        for (BoreholeLogRowDTO row : logs) {
            if (row.getDepthFromM() == null || row.getDepthToM() == null) continue;

            double a = row.getDepthFromM();
            double b = row.getDepthToM();
            // Swapped depth pairs are normalized so from is always the smaller value and thickness
            // stays non-negative.
            double from = b < a ? b : a;
            double to = b < a ? a : b;
            // Rows lying wholly above the surface are skipped; a row ending at 0 still draws a
            // line at the body top.
            if (to < 0) continue;

            int pageIndex = getPageIndex(to);
            int absPage = pageStartIndex + pageIndex;
            double localDepth = getLocalDepth(to, pageIndex);
            double bottomY = bodyTopY()
                    + getPageOffsetY(absPage)
                    + localDepth * yPerMeter();
            double boundaryX1 = 21.0;
            double boundaryX2 = 45.0;

            // The key pairs the page with the range rounded to two decimals, so duplicate rows for
            // the same layer draw one boundary and one label set.
            String bKey = absPage + "_" + String.format(Locale.US, "%.2f~%.2f", from, to);
            // A repeat key skips the line and all three labels together.
            if (!seenBoundaryKeys.add(bKey)) continue;

            w.addPolyline2(boundaryX1, bottomY, boundaryX2, bottomY);

            if (gl != null) {
                // Elevation of the boundary is ground elevation minus depth, e.g. 52.300 minus 4.5
                // prints 47.800; it is omitted when no elevation is set.
                double elevationValue = gl - to;
                String boundaryFirst = String.format(Locale.US, "%.3f", elevationValue);
                w.addTextLeft(rightAlignedX(22.1, 6, boundaryFirst, 0.7), bottomY - 0.35, 21.0, boundaryFirst);
            }

            String depthLabel = formatPlainDepth(to);
            w.addTextLeft(rightAlignedX(32.4, 3, depthLabel, 0.7), bottomY - 0.35, 21.0, depthLabel);

            double thickness = to - from;
            String thicknessLabel = formatPlainDepth(thickness);
            w.addTextLeft(rightAlignedX(39.4, 3, thicknessLabel, 0.7), bottomY - 0.35, 21.0, thicknessLabel);
        }
    }

    private void drawCenteredColumnTextPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs,
                                              int pageStartIndex, double x1, double x2,
                                              double textH, Function<BoreholeLogRowDTO, String> valueFn) {
        if (logs == null || logs.isEmpty()) return;

        // Half the text height scaled by 1/10 shifts the label down so it sits centered on the
        // segment midpoint rather than hanging from it.
        double verticalOffset = (textH / 2.0) / 10.0;
        double centerX = (x1 + x2) / 2.0;

        for (BoreholeLogRowDTO row : logs) {
            if (row.getDepthFromM() == null || row.getDepthToM() == null) continue;

            double a = row.getDepthFromM();
            double b = row.getDepthToM();
            double from = b < a ? b : a;
            double to = b < a ? a : b;
            String text = valueFn.apply(row);

            double segFrom = from;
            while (segFrom < to) {
                // The tiny nudge keeps a segment starting exactly on a page boundary, such as
                // 20.0, on the page below it instead of the page it ends.
                int pageIndex = getPageIndex(segFrom + 1e-9);
                double pageOffsetY = getPageOffsetY(pageStartIndex + pageIndex);
                // A segment never runs past the current page end, assumed to be every 20 m, so a
                // layer crossing a page is split and drawn once per page; 15 to 25 m gives 15 to
                // 20 on page 0 and 20 to 25 on page 1.
                double segTo = Math.min(to, (pageIndex + 1) * 20.0);

                double y1 = bodyTopY() + pageOffsetY + getLocalDepth(segFrom, pageIndex) * yPerMeter();
                double y2 = bodyTopY() + pageOffsetY + getLocalDepth(segTo, pageIndex) * yPerMeter();

                w.addPolyline2(x1, y2, x2, y2);
                // Text is drawn only when the segment is at least textH/10 plus 0.5 tall, so short
                // layers or page slivers get the line but no label.
                if (notBlank(text) && (y2 - y1) >= ((textH / 10.0) + 0.5)) {
                    double xText = centerTextX(centerX, textH, text);
                    double yText = ((y1 + y2) / 2.0) + verticalOffset;
                    w.addTextLeft(xText, yText, textH, text);
                }

                // Each pass advances to the clipped end, so the loop ends once the whole layer is
                // covered; an empty layer (from equal to to) draws nothing.
                segFrom = segTo;
            }
        }
    }
    /** SPT-N값 중앙 표시 (LH 시추주상도: addTextLeft 사용) */
    private void drawSptNValueTextsLh(BoreholeRenderWriter w,
                                       List<BoreholeSptRowDTO> spts,
                                       int pageStartIndex) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO spt : spts) {
            if (spt.getDepthM() == null) continue;

            String type = normalizeSampleType(spt.getSampleType());
            if ("CORE".equals(type)) continue;

            final String nText = nvl(spt.getNValue()).replaceAll("\\s+", "");
            // Blank values and a bare 0/0 draw nothing; CORE samples never get an N value.
            if (nText.isEmpty() || "0/0".equals(nText)) continue;

            double depth = spt.getDepthM();
            if (depth < 0) continue;

            int pageIndex = getPageIndex(depth);
            double localDepth = getLocalDepth(depth, pageIndex);
            double rowY = bodyTopY()
                    + getPageOffsetY(pageStartIndex + pageIndex)
                    + localDepth * yPerMeter();

            // At a page boundary depth the text goes just above the line so it stays on the page
            // it belongs to rather than spilling onto the next.
            double textY = isPageBoundaryDepth(depth) ? rowY - 0.375 : rowY + 1.0875;
            double nValueTextHeightPt = 21.75;

            double nValueTextX = centerTextX(127.5, nValueTextHeightPt, nText);
            w.addTextLeft(nValueTextX, textY, nValueTextHeightPt, nText);
        }
    }

    /** SPT 10cm 구간별 타수를 각 컬럼 중앙에 표시한다. */
    private void drawSptBlowCountsLh(BoreholeRenderWriter w,
                                      List<BoreholeSptRowDTO> spts,
                                      int pageStartIndex) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO spt : spts) {
            if (spt.getDepthM() == null) continue;

            final String type = normalizeSampleType(spt.getSampleType());
            if ("CORE".equals(type)) continue;

            final String nText = nvl(spt.getNValue()).replaceAll("\\s+", "");
            if (nText.isEmpty() || "0/0".equals(nText)) continue;

            double depth = spt.getDepthM();
            if (depth < 0) continue;

            int pageIndex = getPageIndex(depth);
            double localDepth = getLocalDepth(depth, pageIndex);
            double rowY = bodyTopY()
                    + getPageOffsetY(pageStartIndex + pageIndex)
                    + localDepth * yPerMeter();
            // Same placement rule as the N value, with a slightly smaller downward offset to match
            // the smaller text.
            double textY = isPageBoundaryDepth(depth) ? rowY - 0.375 : rowY + 1.05;

            final double cmTextHeightPt = 21.0;

            String[] hits = new String[] {
                    extractHitCount(spt.getMain110cm()),
                    extractHitCount(spt.getMain210cm()),
                    extractHitCount(spt.getMain310cm())
            };

            for (int col = 0; col < 3; col++) {
                // Empty counts come from extractHitCount and leave their column blank.
                if (hits[col].isEmpty()) continue;
                // LH_10CM_COL_CENTER_X must hold at least three entries, one per 10 cm column.
                double x = centerTextX(LH_10CM_COL_CENTER_X[col], cmTextHeightPt, hits[col]);
                w.addTextLeft(x, textY, cmTextHeightPt, hits[col]);
            }
        }
    }

    /**
     * Keeps only the text before the first slash, so 12/10 gives 12; a blank input or a count of 0
     * returns an empty string so the column stays blank.
     */
    private static String extractHitCount(String pairValue) {
        String t = nvl(pairValue).trim();
        if (t.isEmpty()) return "";
        int slash = t.indexOf('/');
        String part = slash >= 0 ? t.substring(0, slash) : t;
        part = part.trim();
        if ("0".equals(part)) return "";
        return part;
    }

    /** LH 샘플 컬럼 */
    private void drawSampleColumnsLh(BoreholeRenderWriter w,
                                        List<BoreholeSptRowDTO> spts,
                                        int pageStartIndex) {
        if (spts == null || spts.isEmpty()) return;

        // 시료 구간 높이 (0.3m)
        double spacing2 = 0.3 * yPerMeter();

        for (BoreholeSptRowDTO spt : spts) {
            if (spt.getDepthM() == null) continue;

            double depth = spt.getDepthM();
            if (depth < 0) continue;

            int pageIndex = getPageIndex(depth);
            double localDepth = getLocalDepth(depth, pageIndex);
            double y = bodyTopY()
                    + getPageOffsetY(pageStartIndex + pageIndex)
                    + localDepth * yPerMeter();

            // NS(미채취) 시료 여부
            final String rawType = nvl(spt.getSampleType()).trim().toUpperCase();
            // Spaces, slashes and dots are stripped so NS, N.S and N/S all count as not sampled.
            final String normRaw = rawType.replaceAll("[\\s/.]", "");
            final boolean isNs = "NS".equals(normRaw);

            final String t = normalizeSampleType(spt.getSampleType());
            final boolean isCore = "CORE".equals(t);

            String sampleNo = nvl(spt.getSampleNumber()).trim();
            // An NS row with no sample number still gets an N.S label.
            if (sampleNo.isEmpty() && isNs) sampleNo = "N.S";

            // 좌측 시료번호 컬럼 표시선 X 범위
            double polyStartX = 175.0;
            double polyEndX = 183.0;

            // 우측 시료기호 컬럼 표시선 X 범위
            double polyStartXRight = 192.0;
            double polyEndXRight = 200.0;

            double sampleTextTopY;
            // CORE marks only the sampling depth; other types mark a 0.3 m interval with a top and
            // bottom line and center the text in it.
            if (isCore) {
                w.addPolyline2(polyStartX, y, polyEndX, y);
                w.addPolyline2(polyStartXRight, y, polyEndXRight, y);
                sampleTextTopY = y + 1.125;
            } else {
                w.addPolyline2(polyStartX, y, polyEndX, y);
                double yNext = y + spacing2;
                w.addPolyline2(polyStartX, yNext, polyEndX, yNext);

                w.addPolyline2(polyStartXRight, y, polyEndXRight, y);
                w.addPolyline2(polyStartXRight, yNext, polyEndXRight, yNext);

                sampleTextTopY = y + (spacing2 / 2.0) + 1.125;
            }

            if (!sampleNo.isEmpty()) {
                int trimmedLength = sampleNo.replaceAll("\\s+", "").length();
                // Numbers longer than three characters shift left 0.8 per extra character so they
                // stay inside the column.
                double xShift = Math.max(0, trimmedLength - 3) * 0.8; //좌측으로 추가 밀림
                double samplenumberTextX = 176.65 - xShift;

                w.addTextLeft(samplenumberTextX, sampleTextTopY, 22.5, sampleNo);
            }

            // 채취심도
            double sptTextHeight = 22.5;
            String depthStr = formatPlainDepth(depth);
            // Depth labels longer than three characters shift left 0.7 per extra character.
            double depthXShift = Math.max(0, depthStr.length() - 3) * 0.7;

            // 페이지 경계 심도는 선 위쪽에 표시
            double depthTextYOriginal = y + 1.125;
            double depthTextYAdjusted = isPageBoundaryDepth(depth) ? y - 0.375 : depthTextYOriginal;

            w.addTextLeft(185.0 - depthXShift, depthTextYAdjusted, sptTextHeight, depthStr);

            // NS 샘플링은 도형을 그리지 않고 종료
            if (isNs) continue;

            // The symbol is centered in the 0.3 m interval for non-core samples and sits on the
            // depth line for core.
            if (!isCore) y = y + spacing2 / 2.0;

            double cx = 196.0;

            if ("SPT".equals(t)) {
                w.addCircle(cx, y, 1.5);
                w.addCircle(cx, y, 0.9);
            }
            else if ("UD".equals(t)) {
                double radius = 1.5;
                w.addCircle(cx, y, radius);
            }
            else if (isCore) {
                int coreDiameter = 10;
                // Ten concentric circles, radius 0.15 to 1.5, fill the core symbol.
                for (int k = 1; k <= coreDiameter; k++) {
                    double cr = 0.15 * k;
                    w.addCircle(cx, y, cr);
                }
            }
            else {
                // 기타 포맷 폴백
                w.addCircle(cx, y, 1.5);
                double offset = 1.08;
                double yTop = y + offset;
                double yBot = y - offset;
                w.addPolyline2(cx - 1.08, yBot, cx + 1.08, yTop);
                w.addPolyline2(cx - 1.08, yTop, cx + 1.08, yBot);
            }
        }
    }

    /** LH 시추종료 시각화 */
    private void drawDrillEndLh(BoreholeRenderWriter w,
                                 double lastUnderlineY,
                                 List<BoreholeLogRowDTO> logs,
                                 int pageStartIndex) {
        if (logs == null || logs.isEmpty()) return;

        double maxDepth = findMaxDepth(logs);
        // Nothing is drawn when no positive depth exists.
        if (maxDepth <= 0) return;

        // 최대 심도 위치에 종료선, 마지막 밑줄 아래에 종료 문구
        int pageIndex = getPageIndex(maxDepth);
        double localDepth = getLocalDepth(maxDepth, pageIndex);
        double endLineY = bodyTopY()
                + getPageOffsetY(pageStartIndex + pageIndex)
                + localDepth * yPerMeter();
        // The end line spans from X=123 to the right frame edge at the deepest layer bottom.
        w.addPolyline2(123, endLineY, 200, endLineY);
        // The end message goes below the last underline, not at the end line.
        w.addTextLeft(80.85, lastUnderlineY + 4.125, 22.5,
                String.format(Locale.US, "심도 %.1f m에서 시추종료", maxDepth));
    }

    /** LH 시트 라벨 */
    private void drawPageLabelsLh(BoreholeRenderWriter w,
                                   int totalPages,
                                   int pageStartIndex) {
        for (int i = 0; i < totalPages; i++) {
            double y = getPageOffsetY(pageStartIndex + i);
            w.addTextLeft(179.5, y + 35.625, 22.5,
                    String.format(Locale.US, "SHEET %d OF %d", i + 1, totalPages));
        }
    }

    // ==================== 내부 유틸 ====================

    private double findCasingDepth(List<BoreholeLogRowDTO> logs, double maxDepth) {
        // Without logs the casing depth falls back to the full drilled depth.
        if (logs == null) return maxDepth;

        Double firstRockFrom = null;
        for (BoreholeLogRowDTO row : logs) {
            String stratum = nvl(row.getStratum()).trim();
            if (ROCK_STRATA_FOR_DESC.contains(stratum) && row.getDepthFromM() != null) {
                // The shallowest top of any rock stratum wins, regardless of row order; rows
                // without a top depth are ignored.
                if (firstRockFrom == null || row.getDepthFromM() < firstRockFrom) {
                    firstRockFrom = row.getDepthFromM();
                }
            }
        }
        // With no rock stratum the casing is taken to run the full drilled depth.
        return firstRockFrom != null ? firstRockFrom : maxDepth;
    }


    private void drawPageTemplateRock(BoreholeRenderWriter w,
                                       BoreholeHeaderDTO h,
                                       int pageIndex,
                                       double totalMaxDepth,
                                       double casingDepth) {
        double pageOffsetY = getPageOffsetY(pageIndex);

        drawPageFrameRock(w, pageOffsetY);
        drawPageHeaderGridRock(w, pageOffsetY);
        drawPageHeaderRock(w, h, pageOffsetY, totalMaxDepth, casingDepth);
        drawBodyHeaderTitlesRock(w, pageOffsetY);

        // 깊이 라벨 및 X=10, X=185 깊이 눈금
        drawDepthScaleRuler(w, pageOffsetY, pageIndex);
        drawDepthRulerTicks(w, 10.0, pageOffsetY);
        drawDepthRulerTicks(w, 185.0, pageOffsetY);
    }

    // 지정한 X 위치에 0.2m 간격 깊이 눈금을 그린다.
    private void drawDepthRulerTicks(BoreholeRenderWriter w, double x1, double pageOffsetY) {
        // 페이지당 0~20m, 0.2m 간격 눈금
        double baseX = x1;
        // 101 ticks cover 0 to 20 m at 0.2 m steps, both ends included.
        for (int cm = 0; cm <= 100; cm++) {
            double y = bodyTopY() + (cm * 0.2) * yPerMeter() + pageOffsetY;
            // Every fifth tick lands on a whole metre and is drawn twice as long.
            double len = (cm % 5 == 0) ? 4.0 : 2.0; // 1m마다 조금 길게
            w.addPolyline2(baseX, y, baseX + len, y);
        }
    }

    private void drawPageHeaderGridRock(BoreholeRenderWriter w, double pageOffsetY) {
        w.addPolyline2(10, pageOffsetY+38.8, 200, pageOffsetY+38.8);
        w.addPolyline2(10, pageOffsetY+47.5, 200, pageOffsetY+47.5);
        w.addPolyline2(10, pageOffsetY+48.5, 200, pageOffsetY+48.5);
        w.addPolyline2(10, pageOffsetY+57.2, 200, pageOffsetY+57.2);

        w.addPolyline2(10, pageOffsetY+66, 200, pageOffsetY+66);
        double[] vx = new double[]{30, 90, 110, 150, 170};
        double vy1 = pageOffsetY + 30;
        double vy2 = pageOffsetY + 47.5;
        // These columns span the first two header rows, from Y 30 to 47.5.
        for (double x : vx) w.addPolyline2(x, vy1, x, vy2);

        double[] qx = new double[]{30, 60, 80, 110, 130, 157, 177};
        double qy1 = pageOffsetY + 48.5;
        double qy2 = pageOffsetY + 66;

        // These columns span the lower two header rows, from Y 48.5 to 66.
        for (double x : qx) w.addPolyline2(x, qy1, x, qy2);
    }

    private void drawPageHeaderRock(BoreholeRenderWriter w,
                                     BoreholeHeaderDTO h,
                                     double pageOffsetY,
                                     double totalMaxDepth,
                                     double casingDepth) {
        // 날짜 포맷
        DateTimeFormatter fmt1 = DateTimeFormatter.ofPattern("yyyy'년'MM'월'dd'일'");
        DateTimeFormatter fmt2 = DateTimeFormatter.ofPattern("MM'월'dd'일'");

        // Missing dates print as empty text; the end date omits the year.
        String s1 = h.getWorkStartDate() == null ? "" : h.getWorkStartDate().format(fmt1);
        String s2 = h.getWorkEndDate() == null ? "" : h.getWorkEndDate().format(fmt2);

        String locationText = formatLocation(h.getCoordX(), h.getCoordY());
        String elevText = h.getElevationLevel() == null ? "" : String.format(Locale.US, "%.2f", h.getElevationLevel());
        String glText = h.getGroundLevel() == null ? "" : String.format(Locale.US, "%.2f", h.getGroundLevel());

        // 발주처가 '기타'이면 기타 입력값 사용
        String agencyText;
        // The free-text field is used only when the agency is exactly 기타 after trimming.
        if ("기타".equals(nvl(h.getOrderingAgency()).trim())) {
            agencyText = nvl(h.getOrderingAgencyEtc());
        } else {
            agencyText = nvl(h.getOrderingAgency());
        }

        // 1. 사업명 줄
        double topY1 = pageOffsetY + 35.525;
        w.addTextLeft(13.8, topY1, 22.5, "사 업 명");
        w.addTextLeft(32, topY1 +0.1,22.5, nvl(h.getProjectName()));
        w.addTextLeft(93.8, topY1, 22.5, "시추공번");
        w.addTextLeft(125.25, topY1, 22.5, nvl(h.getBoreholeNo()));
        w.addTextLeft(153.8, topY1, 22.5, "조 사 일");
        // The start date, the tilde and the end date step down diagonally so both dates fit in one
        // cell.
        w.addTextLeft(172.0, pageOffsetY + 33.625, 22.5, s1);
        w.addTextLeft(183.4, pageOffsetY + 36.025, 22.5, "∼");
        w.addTextLeft(185.2, pageOffsetY + 38.425, 22.5, s2);

        // 2. 발주처 줄
        double topY2 = pageOffsetY + 44.275;
        w.addTextLeft(13.8, topY2, 22.5, "발 주 처");
        // 중앙 정렬
        double cellCenterX = 60.0;
        w.addTextLeft(centerTextX(cellCenterX, 22.5, agencyText), topY2, 22.5, agencyText);

        w.addTextLeft(93.95, topY2, 22.5, "위    치");
        w.addTextLeft(107.9, topY2, 22.5, locationText);
        w.addTextLeft(153.95, topY2, 22.5, "표    고");
        w.addTextLeft(172, topY2, 22.5, "EL(+)");
        w.addTextLeft(182.25, topY2, 22.5, elevText);
        w.addTextLeft(196.4, topY2, 22.5, "M");

        // 3. 굴진심도 줄
        double topY3 = pageOffsetY + 53.975;
        w.addTextLeft(13.8, topY3, 22.5, "굴진심도");
        // The depth value's X comes from drillDepthValueX, which depends on the depth.
        double depthValueCenter = drillDepthValueX(totalMaxDepth);
        w.addTextLeft(depthValueCenter, topY3, 22.5, formatPlainDepth(totalMaxDepth));
        w.addTextLeft(56.4, topY3, 22.5, "M");
        w.addTextLeft(63.8, topY3, 22.5, "시추방법");
        w.addTextLeft(86.45, topY3, 22.5, "회전수세식");
        w.addTextLeft(113.8, topY3, 22.5, "시 추 자");
        w.addTextLeft(138.9, topY3, 22.5, nvl(h.getDrillerName()));
        w.addTextLeft(160.8, topY3, 22.5, "지하수위");
        w.addTextLeft(178, topY3, 22.5, "GL(-)");
        w.addTextLeft(186.55, topY3, 22.5, glText);
        w.addTextLeft(197.4, topY3, 22.5, "M");

        // 4. 케이싱심도 줄
        double topY4 = pageOffsetY + 62.725;
        w.addTextLeft(12.25, topY4, 22.5, "케이싱심도");
        double casingDepthX = drillDepthValueX(casingDepth);
        w.addTextLeft(casingDepthX, topY4, 22.5, formatPlainDepth(casingDepth));
        w.addTextLeft(56.4, topY4, 22.5, "M");
        w.addTextLeft(63.8, topY4, 22.5, "시 추 기");
        w.addTextLeft(88.7, topY4, 22.5, nvl(h.getEquipmentName()));
        w.addTextLeft(113.8, topY4, 22.5, "작 성 자");
        w.addTextLeft(138.9, topY4, 22.5, nvl(h.getSupervisor()));
        w.addTextLeft(160.8, topY4, 22.5, "시추공경");
        // X=188.5 중심 정렬
        w.addTextLeft(centerTextX(188.5, 22.5, h.getBoreholeDiameter()), topY4, 22.5, nvl(h.getBoreholeDiameter()));
    }

    private void drawDepthScaleRuler(BoreholeRenderWriter w,
                                      double pageOffsetY,
                                      int pageIndex) {
        drawDepthScaleRuler(w, pageOffsetY, pageIndex, "%d");
    }

    private void drawDepthScaleRuler(BoreholeRenderWriter w,
                                      double pageOffsetY,
                                      int pageIndex,
                                      String labelFormat) {
        // Each page covers 20 m, so page 2 labels 40, 45, 50, 55 and 60.
        int pageStartDepth = pageIndex * 20;
        for (int d = 0; d <= 20; d += 5) {
            double labelY;
            // The first label sits below the top line and the last one above the bottom line so
            // neither crosses the body frame.
            if (d == 0) {
                labelY = bodyTopY() + 2.625;
            } else if (d == 20) {
                labelY = bodyBottomY() - 0.375;
            } else {
                labelY = bodyTopY() + d * yPerMeter() + 0.9375;
            }
            // The format must accept one integer argument.
            String labelText = String.format(Locale.US, labelFormat, pageStartDepth + d);
            w.addTextLeft(15, labelY + pageOffsetY, 18.75, labelText);
        }
    }

    private void drawPageFrameRock(BoreholeRenderWriter w, double pageOffsetY) {
        // 페이지 외곽 및 제목
        double pageBottomY = pageOffsetY + 287;
        // The frame covers from Y 30 to 287 on each page.
        w.addRect(10, pageOffsetY + 30.0, 200, pageBottomY);
        w.addTextLeft(74.45, pageOffsetY + 18, 52.5, "시  추  주  상  도");
        w.addUnderlineDxfLen(74.45, pageOffsetY + 20, 628.5);
        w.addTextLeft(89.6, pageOffsetY + 27.6, 52.5, "DRILL LOG");
        w.addUnderlineDxfLen(89.6, pageOffsetY + 29.6, 325.5);
        double mainBorderTopY = pageOffsetY + 67.0;
        w.addPolyline2(10, mainBorderTopY, 200, mainBorderTopY);

        // 본문 머리 구분선
        double line1 = pageOffsetY + 87.0;
        w.addPolyline2(10, line1, 200, line1);

        double frameBottomY = pageBottomY;
        // X=20부터 10 간격 세로선 6개
        w.addVerticalPolylines(20, mainBorderTopY, frameBottomY , 10.0, 6);

        double dividerTopY = mainBorderTopY;
        // 본문 세로 구분선 (X=122, 157, 185)
        w.addPolyline2(122.0, dividerTopY, 122.0, frameBottomY);
        w.addPolyline2(157.0, dividerTopY, 157.0, frameBottomY);
        w.addPolyline2(185.0, dividerTopY, 185.0, frameBottomY);

        // X=122~157 구역 내부 세로선
        double[] soilX = { 129.0, 136.0, 143.0, 150.0 };
        double soilLineTopY = pageOffsetY + 72.0;
        for (double x : soilX) w.addPolyline2(x, soilLineTopY, x, frameBottomY);

        double rockClusterTopY = pageOffsetY + 72.0;
        w.addPolyline2(164.0, rockClusterTopY, 164.0, frameBottomY);
        double[] rockX = { 171.0, 178.0 };
        // X=164~185 구역 내부 세로선
        for (double x : rockX) w.addPolyline2(x, pageOffsetY + 77.0, x, frameBottomY);

        w.addPolyline2(122.0, rockClusterTopY, 185.0, rockClusterTopY);

        w.addPolyline2(164.0, pageOffsetY + 77.0, 185.0, pageOffsetY + 77.0);
    }

}
