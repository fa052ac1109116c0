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

    private static final DescriptionStyle TOJI_DESC_STYLE;

    /*
     * 관찰(설명) 렌더링 결과: 마지막 밑줄 Y와 마지막으로 사용한 페이지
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

    /*
     * 토질주상도 한 시추공 렌더링, 사용한 페이지 수를 반환
     */
    private int renderBoreholeTojiSeongto(BoreholeRenderWriter w, int pageStartIndex, BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts, List<RockQualityRowDTO> rockQualities) {
        // Template pages are opened first so every later draw call that computes a page offset
        // finds its page already started.
        int totalPages = getTotalPages(logs, spts);
        double casingDepth = findCasingDepth(logs, findMaxDepth(logs));

        for (int p = 0; p < totalPages; p++) {
            int globalPageIndex = pageStartIndex + p;
            // The writer takes a one-based page number at a 210 x 297 page size, while
            // globalPageIndex is zero-based.
            w.startPage(globalPageIndex + 1, 210.0, 297.0);
            drawPageTemplateTojiSeongto(w, h, globalPageIndex, casingDepth);
        }

        drawStratumBoundaryValuesTojiSeongto(w, h, logs, pageStartIndex);
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 50.0, 60.0);
        drawSampleMethodMarksTojiSeongto(w, spts, pageStartIndex);
        drawSptSampleDepthsCenteredPaged(w, spts, pageStartIndex, 155.0);
        drawRockQualityDepthRefsTojiSeongto(w, rockQualities, pageStartIndex);
        drawSptNValueTextsCenteredPaged(w, spts, pageStartIndex, 165.0, true);
        drawRockQualityTableTojiSeongto(w, rockQualities, pageStartIndex);

        DescriptionRenderResult result = drawDescription(w, logs, pageStartIndex, rockQualities, 60.0, 130.0, 62.0,
                62.0, 126.0, "\u25ce ", 22.5, 22.5, TOJI_DESC_STYLE);
        // The drill-end mark is placed relative to the last description underline, so it must run
        // after drawDescription has returned that Y.
        drawDrillEndTojiSeongto(w, result.getLastUnderlineY(), logs, 74.35);

        // 설명이 본문 페이지를 넘어가면 필요한 만큼 페이지를 추가
        int usedPages = Math.max(pageStartIndex + totalPages - 1, result.getLastUsedPageIndex()) - pageStartIndex + 1;
        // The extra loop starts at totalPages so pages already opened by the first loop are not
        // started or framed a second time.
        for (int p = totalPages; p < usedPages; p++) {
            int globalPageIndex = pageStartIndex + p;
            w.startPage(globalPageIndex + 1, 210.0, 297.0);
            drawPageTemplateTojiSeongto(w, h, globalPageIndex, casingDepth);
        }

        // Page labels are drawn last because they need the final usedPages count, which is known
        // only after the description overflow is added.
        drawPageLabels(w, usedPages, pageStartIndex, 168.1);
        // The caller adds this count to pageStartIndex to place the next borehole, so it must
        // include overflow pages.
        return usedPages;
    }

    /*
     * 페이지 공통 틀(프레임/헤더/본문 타이틀/심도 눈금)
     */
    private void drawPageTemplateTojiSeongto(BoreholeRenderWriter w, BoreholeHeaderDTO h, int globalPageIndex,
            double casingDepth) {
        double pageOffsetY = getPageOffsetY(globalPageIndex);
        drawPageFrameTojiSeongto(w, pageOffsetY);
        drawPageHeaderTojiSeongto(w, h, pageOffsetY, casingDepth);
        drawBodyHeaderTitlesTojiSeongto(w, pageOffsetY);
        drawDepthRulerTojiSeongto(w, pageOffsetY, globalPageIndex);
    }

    /*
     * 채취방법 기호
     */
    private void drawSampleMethodMarksTojiSeongto(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int pageStartIndex) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO r : spts) {
            if (r.getDepthM() == null || r.getSampleType() == null) continue;
            double depth = r.getDepthM();
            if (depth < 0) continue;

            // 1️⃣ 페이지 계산
            int localPageIndex = getPageIndex(depth);
            int globalPageIndex = pageStartIndex + localPageIndex;
            double pageOffsetY = getPageOffsetY(globalPageIndex);
            double localDepth = getLocalDepth(depth, localPageIndex);

            // 2️⃣ 정확한 Y 좌표
            double y = bodyTopY() + pageOffsetY + (localDepth * yPerMeter());

            // The "NS" check uses its own cleanup that strips spaces, slashes and dots, so
            // spellings such as "N.S" or "N/S" are skipped before normalizeSampleType is applied.
            String cleaned = r.getSampleType().trim().toUpperCase().replaceAll("[ /.]", "");
            if ("NS".equals(cleaned)) continue;

            cleaned = normalizeSampleType(r.getSampleType());

            if ("SPT".equals(cleaned)) {
                w.addCircle(145, y, 1.5);
                w.addCircle(145, y, 2.0);
            } else if ("UD".equals(cleaned)) {
                w.addCircle(145, y, 2.0);
            } else if ("CORE".equals(cleaned)) {
                // Nine concentric circles with radii from 0.19 to 1.725 overlap so the CORE mark
                // reads as a filled disc.
                int parts = 9;
                for (int i = 1; i <= parts; i++) {
                    w.addCircle(145, y, i * 1.725 / parts);
                }
            }else {
                // Any sample type other than SPT, UD or CORE is drawn as a circle with a cross
                // through it.
                w.addCircle(145, y, 2.0);
                double x = 145;
                double r2 = 1.44;
                w.addPolyline2(x - r2, y - r2, x + r2, y + r2);
                w.addPolyline2(x - r2, y + r2, x + r2, y - r2);
            }
        }
    }

    /*
     * 지층경계 값
     * - 지층 하단 심도에 경계선과 표고/심도/층후 표시
     */
    private void drawStratumBoundaryValuesTojiSeongto(BoreholeRenderWriter w, BoreholeHeaderDTO h, List<BoreholeLogRowDTO> logs, int pageStartIndex) {
        if (logs == null || logs.isEmpty()) return;

        Double ground = (h == null) ? null : h.getElevationLevel();
        final Set<String> drawn = new HashSet<>();

        for (BoreholeLogRowDTO row : logs) {
            if (row.getDepthFromM() == null || row.getDepthToM() == null) continue;

            double top = row.getDepthFromM();  // 지층 상단
            double bot = row.getDepthToM();    // 지층 하단 (경계)

            // Reversed depth pairs are swapped so the boundary is always drawn at the deeper end
            // and the layer thickness comes out non-negative.
            if (bot < top) {
                double tmp = top;
                top = bot;
                bot = tmp;
            }

            // Only a negative bottom depth is skipped, so a boundary at exactly 0 is still drawn.
            if (bot < 0) continue;

            // ✅ Page & Y 좌표 계산
            int localPageIndex = getPageIndex(bot);
            int globalPageIndex = pageStartIndex + localPageIndex;

            double pageOffsetY = getPageOffsetY(globalPageIndex);
            double localDepth = getLocalDepth(bot, localPageIndex);
            double yDepth = bodyTopY() + pageOffsetY + (localDepth * yPerMeter());

            // ✅ 중복 방지 키
            String key = globalPageIndex + "_" + String.format(Locale.US, "%.2f~%.2f", top, bot);
            if (!drawn.add(key)) continue;

            double xDepthLine = 20.0;
            double xGl = 21.5;
            double xLen = 31.5;
            double xDepth = 41.5;

            // ✅ 경계선 표시
            w.addPolyline2(xDepthLine, yDepth, 50, yDepth);

            // ✅ 표고 표시
            if (ground != null) {
                // The elevation is the ground level minus the boundary depth; e.g. ground 45.30
                // and bottom 2.50 gives "42.80".
                String gl = String.format(Locale.US, "%.2f", (ground - bot));
                // The elevation text is right-aligned against xGl so values of different lengths
                // share one right edge.
                double textX = rightAlignedX(xGl, 5, gl, 0.7);
                w.addTextLeft(textX, yDepth - 0.35, 21, gl);
            }

            // ✅ 심도 및 층후 출력
            w.addTextLeft(xLen, yDepth - 0.35, 21, formatDepthLabel(bot));
            // This value is the layer thickness, bottom minus top, and not a depth.
            w.addTextLeft(xDepth, yDepth - 0.35, 21, formatDepthLabel(bot - top));
        }
    }

    /*
     * SPT 채취 심도 표시
     */
    private void drawSptSampleDepthsCenteredPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int pageStartIndex, double centerX) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO r : spts) {
            if (r.getDepthM() == null) continue;
            double depth = r.getDepthM();
            if (depth < 0) continue;

            // 1️⃣ 페이지 계산
            int localPageIndex = getPageIndex(depth);
            int globalPageIndex = pageStartIndex + localPageIndex;
            double pageOffsetY = getPageOffsetY(globalPageIndex);

            double localDepth = getLocalDepth(depth, localPageIndex);
            String txt = String.format(Locale.US, "%.1f", r.getDepthM());

            double x = centerTextX(centerX, 22.5, txt);

            // 페이지 경계 심도는 현재 페이지 하단과 다음 페이지 상단에 모두 표시
            if (isPageBoundaryDepth(depth)) {
                double yBottom = bodyBottomY() + pageOffsetY - 0.375;
                w.addTextLeft(x, yBottom, 22.5, txt);

                // The next page offset is computed directly from globalPageIndex + 1, so that page
                // must exist among the pages opened for this borehole.
                double yTopNext = bodyTopY() + getPageOffsetY(globalPageIndex + 1) + 2.625;
                w.addTextLeft(x, yTopNext, 22.5, txt);
            } else {
                // The added 1.125 drops the text baseline just below the depth line so the label
                // sits under its mark.
                double y = bodyTopY() + pageOffsetY + (localDepth * yPerMeter()) + 1.125;
                w.addTextLeft(x, y, 22.5, txt);
            }
        }
    }

    /*
     * N치 값 표시
     */
    private void drawSptNValueTextsCenteredPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int pageStartIndex, double centerX, boolean showZeroWhenNull) {
        if (spts == null || spts.isEmpty()) return;

        for (BoreholeSptRowDTO r : spts) {
            if (r.getDepthM() == null) continue;
            // CORE rows are skipped only when showZeroWhenNull is false, and this renderer passes
            // true, so here they are kept.
            if ("CORE".equals(normalizeSampleType(r.getSampleType())) && !showZeroWhenNull) continue;

            // All whitespace is removed so values such as "0 / 0" also match the "0/0" check
            // below.
            String n = (r.getNValue() != null) ? r.getNValue().replaceAll("\\s+", "") : "";
            // An empty value or "0/0" becomes "(0)" when showZeroWhenNull is set, and otherwise
            // the row is dropped.
            if (n.isEmpty() || "0/0".equals(n)) {
                if (showZeroWhenNull) n = "(0)";
                else n = "";
            }
            if (n.isEmpty()) continue;

            double depth = r.getDepthM();
            if (depth < 0) continue;

            // 1️⃣ 페이지 계산
            int localPageIndex = getPageIndex(depth);
            int globalPageIndex = pageStartIndex + localPageIndex;
            double pageOffsetY = getPageOffsetY(globalPageIndex);

            double localDepth = getLocalDepth(depth, localPageIndex);
            double x = centerTextX(centerX, 22.5, n);

            if (isPageBoundaryDepth(depth)) {
                // 현재 페이지 하단
                double yBottom = bodyBottomY() + pageOffsetY - 0.375;
                w.addTextLeft(x, yBottom, 22.5, n);

                // 다음 페이지 상단
                double yTopNext = bodyTopY() + getPageOffsetY(globalPageIndex + 1) + 2.625;
                w.addTextLeft(x, yTopNext, 22.5, n);
            } else {
                double y = bodyTopY() + pageOffsetY + (localDepth * yPerMeter()) + 1.125;
                w.addTextLeft(x, y, 22.5, n);
            }
        }
    }

    /* =========================
     *  페이지 프레임/헤더
     * ========================= */

    /**
     * 페이지 테두리/헤더 라인
     */
    private void drawPageFrameTojiSeongto(BoreholeRenderWriter w, double oy) {
        final double left = 10.0;
        final double right = 200.0;

        final double y_borderTop = oy + 30.0;
        // The frame runs from 30 to 287 mm on the 297 mm page, and the body grid starts at 67
        // below the 66 header line.
        final double y_gridBottom = oy + 287.0;
        final double y_sampleTop = oy + 48.0;
        final double y_headerBottom = oy + 66.0;
        final double y_gridTop = oy + 67.0;

        // ✅ 프레임
        w.addRect(left, y_borderTop, right, y_gridBottom);
        // ✅ 타이틀 박스
        w.addRect(60.0, oy + 10.0, 150.0, oy + 25.0);

        // ✅ 타이틀
        w.addTextLeft(73.5, oy + 20.125, 42 * 1.25, "토  질  주  상  도");

        // ✅ 주요 가로선
        double[] ys = {30.0, 39.0, 48.0, 57.0, 66.0, 67.0, 87.0, 287.0};
        for (double yy : ys) {
            double y = yy + oy;
            w.addPolyline2(left, y, right, y);
        }

        // ✅ 헤더 영역 세로선 4개
        double[] xs = {32.0, 90.0, 112.0, 157.0};
        for (double xx : xs) {
            w.addPolyline2(xx, y_borderTop, xx, y_headerBottom);
        }
        // ✅ 채취방법 기호/보링규격 칸 구분선
        double tmpLastX = 178;
        w.addPolyline2(tmpLastX, y_sampleTop, tmpLastX, y_headerBottom);

        // ✅ 하단 grid 세로선
        double[] gridx = {20, 30, 40, 50, 60, 130, 140, 150, 160, 170, 180, 190};
        for (double xx : gridx) {
            w.addPolyline2(xx, y_gridTop, xx, y_gridBottom);
        }
    }


    /**
     * 페이지 상단 정보
     */
    private void drawPageHeaderTojiSeongto(BoreholeRenderWriter w, BoreholeHeaderDTO h, double oy, double casingDepth) {
        final double SIZE_HEADER = 22.5;
        final double SIZE_SYMBOL = 21.0;
        final DateTimeFormatter koDate = DateTimeFormatter.ofPattern("yyyy'년'M'월'd'일'");
        final DateTimeFormatter koDateShort = DateTimeFormatter.ofPattern("M'월'd'일'");
        final DecimalFormat coord3 = new DecimalFormat("#,##0.000");

        // === 0) 데이터 준비 ===
        final String startDt = (h.getWorkStartDate() == null) ? "" : h.getWorkStartDate().format(koDate);
        final String endDt   = (h.getWorkEndDate()   == null) ? "" : h.getWorkEndDate().format(koDateShort);
        final String cx      = (h.getCoordX() == null) ? "" : coord3.format(h.getCoordX());
        final String cy      = (h.getCoordY() == null) ? "" : coord3.format(h.getCoordY());
        final String glTxt   = (h.getGroundLevel() == null) ? "" : String.format(Locale.US, "%.2f", h.getGroundLevel());

        // nvl is applied before trim so a missing field prints as empty text instead of failing.
        final String projectName   = nvl(h.getProjectName()).trim();
        final String boreholeNo    = nvl(h.getBoreholeNo());
        final String facilityName  = nvl(h.getStructureName()).trim();
        final String supervisor    = nvl(h.getSupervisor()).trim();
        final String drillerName   = nvl(h.getDrillerName()).trim();
        final String boreDia       = nvl(h.getBoreholeDiameter()).trim();

        // === 1) 사업명 ===
        final double X_PROJ_LABEL = 13.8;
        final double X_PROJ_VALUE = 34.0;
        final double Y_PROJ_ROW   = oy + 35.625;

        w.addTextLeft(X_PROJ_LABEL, Y_PROJ_ROW, SIZE_HEADER, "사  업  명");

        // The project name is wrapped at 35 and only the first two lines fit in the row, so any
        // further lines are not shown.
        final List<String> projLines = hardWrapKepco(projectName, 35);
        if (projLines.size() <= 1) {
            // A single line sits at the row baseline, while two lines are moved 2 mm above and 1
            // mm below it.
            w.addTextLeft(X_PROJ_VALUE, Y_PROJ_ROW, SIZE_HEADER, projLines.isEmpty() ? "" : projLines.get(0));
        } else {
            // 두 줄이면 앞 두 줄만 위아래로 나눠 표시
            w.addTextLeft(X_PROJ_VALUE, oy + 33.625, SIZE_HEADER, projLines.get(0));
            w.addTextLeft(X_PROJ_VALUE, oy + 36.625, SIZE_HEADER, projLines.get(1));
        }

        // "시 추 공 번" 라벨과 값
        final double X_BOR_LBL_L = 93.2;
        final double X_BOR_VAL  = 132.15;
        final double Y_ROW1       = oy + 35.625;
        w.addTextLeft(X_BOR_LBL_L, Y_ROW1, SIZE_HEADER, "시 추 공 번");
        w.addTextLeft(X_BOR_VAL,   Y_ROW1, SIZE_HEADER, boreholeNo);

        // "채취방법 기호" 라벨
        final double X_DRILL_LBL_L = 169.35;
        w.addTextLeft(X_DRILL_LBL_L, Y_ROW1, SIZE_HEADER, "채취방법 기호");

        // 1-1) 구조물명
        final double X_FACILITY    = 61.0;     // 구조물명 글씨 중심 X
        final double Y_FACILITY    = oy + 44.625;
        w.addTextLeft(13.2, oy + 43.625, SIZE_HEADER, "구 조 물 명");
        if (!facilityName.isEmpty()) {
            final double cxText = centerTextX(X_FACILITY, SIZE_HEADER, facilityName);
            w.addTextLeft(cxText, Y_FACILITY, SIZE_HEADER, facilityName);
        }

        w.addTextLeft(13, oy + 46.625, SIZE_HEADER, "(교량명) 등");

        // 1-2) 현장조사기간
        final double X_WORK_LBL_L = 92.55;
        final double X_WORK_VAL_L = 114.0;
        final double Y_ROW4_TOP   = Y_FACILITY;  // 구조물명 값과 같은 높이

        w.addTextLeft(X_WORK_LBL_L, Y_ROW4_TOP, SIZE_HEADER, "현장조사기간");
        w.addTextLeft(X_WORK_VAL_L, Y_ROW4_TOP, SIZE_HEADER, startDt);
        w.addTextLeft(138.2, Y_ROW4_TOP, SIZE_HEADER, "~");
        w.addTextLeft(144.6, Y_ROW4_TOP, SIZE_HEADER, endDt);

        // 1-3) 채취방법 기호 범례
        final double X_SYMBOL_X     = 160.15;
        final double X_SYMBOL_TEXT  = 165.0;                  // 기호 텍스트 시작 X좌표
        final double Y_SYMBOL_LINE1 = oy + 41.65;             // 표준관입 시료 기호
        final double Y_SYMBOL_LINE2 = oy + 45.75;             // 코어시료 기호
        final double Y_SYMBOL_TEXT1 = oy + 42.65;
        final double Y_SYMBOL_TEXT2 = oy + 46.85;

        // 1-3-1) 표준관입 시료: 이중 원
        w.addCircle(X_SYMBOL_X, Y_SYMBOL_LINE1, 1.15 );
        w.addCircle(X_SYMBOL_X, Y_SYMBOL_LINE1, 0.6  );

        w.addTextLeft(X_SYMBOL_TEXT, Y_SYMBOL_TEXT1, SIZE_SYMBOL, "표준관입 시료");

        // 2) 작성자/지하수위/보링규격 행
        final double Y_ROW3 = oy + 53.625;
        w.addTextLeft(13.8,  Y_ROW3, SIZE_HEADER, "작  성  자");
        w.addTextLeft(57.05, Y_ROW3, SIZE_HEADER, supervisor);
        w.addTextLeft(93.2,  Y_ROW3, SIZE_HEADER, "지 하 수 위");
        w.addTextLeft(114.0, Y_ROW3, SIZE_HEADER, "GL(-)");
        w.addTextLeft(131.35, Y_ROW3, SIZE_HEADER, glTxt);
        w.addTextLeft(153.4, Y_ROW3, SIZE_HEADER, "M");
        w.addTextLeft(159.7, Y_ROW3, SIZE_HEADER, "보 링 규 격");
        w.addTextLeft(centerTextX(189.0, SIZE_HEADER, boreDia), Y_ROW3, SIZE_HEADER, boreDia);

        // 1-3-2) 코어시료: 동심원을 겹쳐 채운 원처럼 표시
        for (double r = 1.15; r > 0.1; r -= 0.115) {
            w.addCircle(X_SYMBOL_X, Y_SYMBOL_LINE2, r);
        }
        w.addTextLeft(X_SYMBOL_TEXT, Y_SYMBOL_TEXT2, SIZE_SYMBOL, "코어시료");

        // 3) 시추공 좌표 X
        final double X_LBL2_L   = 114.0;
        final double X_VALX     = 137.5;
        final double Y_ROW23_BASE = oy + 60.625;

        w.addTextLeft(X_LBL2_L,  Y_ROW23_BASE,     SIZE_HEADER, "X:");
        w.addTextLeft(centerTextX(X_VALX, SIZE_HEADER, cx), Y_ROW23_BASE,     SIZE_HEADER, cx);

        // 4) 시추자/시추공 좌표/케이싱 심도 행
        final double X_BORDER = 57.05;

        final double Y_ROW23_BASE2 = oy + 62.625;

        w.addTextLeft(13.8,  Y_ROW23_BASE2,     SIZE_HEADER, "시  추  자");
        w.addTextLeft(X_BORDER,  Y_ROW23_BASE2,     SIZE_HEADER, drillerName);
        w.addTextLeft(93.3,  Y_ROW23_BASE2,     SIZE_HEADER, "시추공 좌표");
        w.addTextLeft(159.8,  Y_ROW23_BASE2,     SIZE_HEADER, "케이싱 심도");

        // The casing depth always prints with two decimals, including 0.00 when none is found.
        w.addTextLeft(185.85,  Y_ROW23_BASE2,     SIZE_HEADER, formatDepthLabel2(casingDepth));
        w.addTextLeft(196.4,  Y_ROW23_BASE2,     SIZE_HEADER, "M");

        // 5) 시추공 좌표 Y
        double Y_ROW5_BASE = oy + 64.625;
        w.addTextLeft(114.0,  Y_ROW5_BASE,     SIZE_HEADER, "Y:");
        w.addTextLeft(centerTextX(X_VALX, SIZE_HEADER, cy), Y_ROW5_BASE,     SIZE_HEADER, cy);
    }

    private static String formatDepthLabel2(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * 본문 헤더(컬럼 타이틀)
     */
    private void drawBodyHeaderTitlesTojiSeongto(BoreholeRenderWriter w, double oy) {
        final double SIZE_HDR = 22.5;

        // === 좌측 컬럼 3줄 타이틀 Y ===
        final double Y_TOP = oy + 72.625;
        final double Y_MID = oy + 78.125;
        final double Y_BOT = oy + 83.625;

        // === 우측 컬럼 4줄 타이틀 Y (첫 줄은 Y_TOP) ===
        final double Y_R2 = oy + 76.625;
        final double Y_R3 = oy + 80.625;
        final double Y_R4 = oy + 84.625;

        // --- 표척 ---
        w.addTextLeft(13.6,  Y_TOP,     SIZE_HDR,"표");
        w.addTextLeft(13.6,  Y_MID,     SIZE_HDR,   "척");
        w.addTextLeft(12.65, Y_BOT,    SIZE_HDR, "(m)");
        // --- 표고 ---
        w.addTextLeft(23.6,  Y_TOP,    SIZE_HDR, "표");
        w.addTextLeft(23.6,  Y_MID,    SIZE_HDR, "고");
        w.addTextLeft(22.65, Y_BOT,    SIZE_HDR, "(m)");
        // --- 심도 ---
        w.addTextLeft(33.6,  Y_TOP,     SIZE_HDR, "심");
        w.addTextLeft(33.6,  Y_MID,     SIZE_HDR, "도");
        w.addTextLeft(32.65, Y_BOT,    SIZE_HDR, "(m)");

        // --- 지층 후층도 ---
        w.addTextLeft(42.7,  Y_TOP,     SIZE_HDR, "지층");
        w.addTextLeft(42.6,  Y_MID,     SIZE_HDR,    "  후");
        w.addTextLeft(42.7,  Y_BOT,     SIZE_HDR, "층도");

        // --- 주상도 ---
        w.addTextLeft(53.6,  Y_TOP,     SIZE_HDR, "주");
        w.addTextLeft(53.6,  Y_MID,     SIZE_HDR, "상");
        w.addTextLeft(53.6,  Y_BOT, SIZE_HDR, "도");

        // --- 관찰 ---
        w.addTextLeft(83.25,  Y_MID,     SIZE_HDR, "관            찰");

        // --- 우측 컬럼 ---
        w.addTextLeft(132.2,  Y_TOP,     SIZE_HDR, "굴진");
        w.addTextLeft(132.2,  Y_R2,     SIZE_HDR, "속도");
        w.addTextLeft(132.0, Y_R3,  SIZE_HDR, "(분/");
        w.addTextLeft(131.05, Y_R4,  SIZE_HDR, "30cm)");

        w.addTextLeft(143.6,  Y_TOP, SIZE_HDR, "채");
        w.addTextLeft(143.6,  Y_R2, SIZE_HDR, "취");
        w.addTextLeft(143.6,  Y_R3, SIZE_HDR, "방");
        w.addTextLeft(143.6,  Y_R4, SIZE_HDR, "법");

        w.addTextLeft(153.6,  Y_TOP, SIZE_HDR, "채");
        w.addTextLeft(153.6,  Y_R2, SIZE_HDR, "취");
        w.addTextLeft(153.6,  Y_R3, SIZE_HDR, "심");
        w.addTextLeft(153.6,  Y_R4, SIZE_HDR, "도");

        w.addTextLeft(164.2,  Y_TOP, SIZE_HDR, "N");
        w.addTextLeft(163.6, Y_R2, SIZE_HDR, "치");
        w.addTextLeft(162.0,  Y_R3,  SIZE_HDR, "(회/");
        w.addTextLeft(162.65,  Y_R4, SIZE_HDR, "cm)");

        w.addTextLeft(174.2,  Y_TOP, SIZE_HDR, "T");
        w.addTextLeft(174.2,  Y_R2, SIZE_HDR, "C");
        w.addTextLeft(174.2,  Y_R3, SIZE_HDR, "R");
        w.addTextLeft(172.65, Y_R4, SIZE_HDR, "(%)");

        w.addTextLeft(184.2,  Y_TOP, SIZE_HDR, "R");
        w.addTextLeft(184.2,  Y_R2, SIZE_HDR, "Q");
        w.addTextLeft(184.2,  Y_R3, SIZE_HDR, "D");
        w.addTextLeft(182.65, Y_R4, SIZE_HDR, "(%)");

        w.addTextLeft(192.2,  Y_MID, SIZE_HDR, "비고");
    }

    /**
     * 왼쪽 심도(m) 눈금선/라벨
     */
    private void drawDepthRulerTojiSeongto(BoreholeRenderWriter w, double oy,int pageOffsetIndex) {
        final double bigTickX = 17.0;
        final double smallTickX = 18.5;
        final double rightX = 20.0;
        final double labelX = 17.0;

        // ✅ 0.2m 간격 눈금, 1m마다 큰 눈금
        for (int i = 0; i <= 100; i++) {
            double y = bodyTopY() + i * (yPerMeter() / 5.0) + oy;
            double xTick = (i % 5 == 0) ? bigTickX : smallTickX;
            w.addPolyline2(xTick, y, rightX, y);
        }

        // ✅ 라벨은 페이지 단위로 표시 (페이지당 20m)
        int startDepth = pageOffsetIndex * 20;

        // 양 끝을 제외한 라벨은 한 번 더 겹쳐 그려 진하게 표시
        for (int depth = 0; depth <= 20; depth++) {
            // The 0.25 offset lifts the label baseline slightly so it centres on its tick.
            double y = bodyTopY() + depth * yPerMeter() - 0.25 + oy;

            // The bottom label of one page and the top label of the next show the same depth, such
            // as 20 and 20.
            String label = String.valueOf(startDepth+depth);

            w.addTextLeft(labelX, y, 15, label);
            // The inner labels are drawn twice on the same spot so they print darker, while 0 and
            // 20 at the page edges are drawn once.
            if (depth > 0 && depth < 20) {
                w.addTextLeft(labelX, y, 15, label);
            }
        }
    }

}
