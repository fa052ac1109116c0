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

/**
 * Renders borehole log data for preview screens.
 * Builds header, SPT column, rock-quality tables, descriptions, and multi-page layout
 * from structured DTOs.
 */
public class BoreholeLogPreviewRenderer {
    private static final DescriptionStyle TOJI_DESC_STYLE;

    /**
     * Description 렌더 결과
     */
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

    /**
     * Draws each rock-quality interval's start and end depth in parentheses, right-aligned to x
     * 151.05. Null or negative depths are skipped. A depth shared by two adjacent rows, such as
     * the end of one and the start of the next, is drawn only once per page.
     */
    private void drawRockQualityDepthRefsTojiSeongto(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        if (rockQualities == null || rockQualities.isEmpty()) {
            return;
        }

        final double textFontSize = 22.5;
        final double textX = 151.05;
        final double charWidthStep = 0.8;
        final double textOffsetY = 1.125;

        Set<String> drawnKeys = new HashSet<>();

        for (RockQualityRowDTO rq : rockQualities) {
            // The start and end depths are handled the same way, so each row can produce up to two
            // labels.
            Double[] depths = { rq.getDepthFromM(), rq.getDepthToM() };

            for (Double depth : depths) {
                if (depth == null || depth < 0) {
                    continue;
                }

                // A depth is split into a page of its own block plus a depth inside that page. The
                // result is then shifted by pageStartIndex so several boreholes can share one
                // multi-page output.
                int localPageIndex = getPageIndex(depth);
                int realPageIndex = pageStartIndex + localPageIndex;
                double localDepth = getLocalDepth(depth, localPageIndex);
                double depthRefY =
                        bodyTopY()
                                + getPageOffsetY(realPageIndex)
                                + localDepth * yPerMeter();

                // 같은 페이지의 같은 심도는 한 번만 표시
                String key = realPageIndex + "_" + String.format(Locale.US, "%.2f", depth);
                // Set.add returns false for a key already present, which skips the duplicate
                // label.
                if (!drawnKeys.add(key)) {
                    continue;
                }

                String text = "(" + formatPlainDepth(depth) + ")";
                double alignedX = rightAlignedX(textX, 5, text, charWidthStep);
                w.addTextLeft(alignedX, depthRefY + textOffsetY, textFontSize, text);
            }
        }
    }

    /**
     * 토지성토 양식의 RockQuality 표를 출력한다.
     * - TCR 컬럼: x=170~180mm
     * - RQD 컬럼: x=180~190mm
     */
    private void drawRockQualityTableTojiSeongto(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        final double fontSize = 22.5;
        final double valueCharWidth = 0.7;

        // 우측 정렬 기준 x
        final double tcrRightX = 172.65;
        final double rqdRightX = 183.4;

        drawRockQualityRows(
                w,
                rockQualities,
                pageStartIndex,
                fontSize,
                new double[][]{
                        {170.0, 180.0},
                        {180.0, 190.0}
                },
                (rq, rowY) -> {
                    // TCR and RQD are each drawn only when present. A row missing one value still
                    // shows the other.
                    if (rq.getTcr() != null) {
                        String s = formatRockNumber(rq.getTcr());
                        // Right alignment takes a reference x, a nominal digit count and a
                        // per-character width. Values with more or fewer characters shift left or
                        // right from that anchor.
                        double x = rightAlignedX(tcrRightX, 3, s, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, s);
                    }
                    if (rq.getRqd() != null) {
                        String s = formatRockNumber(rq.getRqd());
                        double x = rightAlignedX(rqdRightX, 2, s, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, s);
                    }
                }
        );
    }

    /**
     * 의견(Description) 하단 / Underline 다음 줄에 "시추종료" 표시
     */
    private void drawDrillEndTojiSeongto(
            BoreholeRenderWriter w,
            double lastUnderlineY,
            List<BoreholeLogRowDTO> logs,
            double xMm
    ) {
        // With no log rows there is no maximum depth, so no drill-end text is written.
        if (logs == null || logs.isEmpty()) {
            return;
        }

        final double textFontSize = 22.5;

        // 시추 깊이 최대값 기준
        double maxDepth = findMaxDepth(logs);

        // The drill-end text goes 2.625 mm below the last underline, which is the next line after
        // the description.
        double textY = lastUnderlineY + 2.625;

        // The depth is shown with two decimals in US locale so the decimal point is always a dot.
        // For example, 12.5 prints as "12.50".
        String text =
                String.format(Locale.US, "* 심도 %.2f M 에서 시추종료", maxDepth);

        w.addTextLeft(xMm, textY, textFontSize, text);
    }

    private int renderBoreholeTojiRock(
            BoreholeRenderWriter w,
            int pageStartIndex,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities
    ) {
        // The base page count depends only on logs and SPT rows. Description overflow is handled
        // after rendering, further down.
        int pageCount = getTotalPages(logs, spts);

        // 1) 기본 틀
        // 1-1) 페이지 시작
        double maxDepth = findMaxDepth(logs);
        // The casing depth is worked out once from all logs and printed in every page header.
        // Every page, including extra ones, shows the same value.
        double casingDepth = findCasingDepth(logs, maxDepth);

        // All base pages and their templates are started before any body content is drawn. The
        // body drawing steps then place items on any page by global index through getPageOffsetY.
        for (int i = 0; i < pageCount; i++) {
            int globalPageIndex = pageStartIndex + i;
            w.startPage(globalPageIndex + 1, 210, 297);
            drawPageTemplateTojiRock(w, h, globalPageIndex, casingDepth);
        }

        // 2) 본문
        // 2-1) 심도/지층
        drawStratumBoundaryValuesTojiSeongto(w, h, logs, pageStartIndex);

        // 2-2) 지질기호
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 50, 60);

        // 2-3) SPT
        drawSptColumnTojiRock(w, spts, pageStartIndex);

        // 2-5) Rock quality value
        drawRockQualityTableTojiRock(w, rockQualities, pageStartIndex);

        // 2-6) 의견
        DescriptionRenderResult descResult =
                drawDescription(
                        w,
                        logs,
                        pageStartIndex,
                        rockQualities,
                        60,
                        112,
                        62,
                        62,
                        108,
                        "\u25ce ",
                        22.5,
                        22.5,
                        TOJI_DESC_STYLE
                );

        // The drill-end line is placed relative to the last description underline, so it must be
        // drawn after the description. It sits at x 65.45 inside the observation column.
        drawDrillEndTojiSeongto(w, descResult.getLastUnderlineY(), logs, 65.45);
        int lastUsedPageIndex = descResult.getLastUsedPageIndex();

        // 기본 페이지와 설명 렌더 이후 실제 사용 페이지 중 마지막 페이지까지 포함
        int lastNeededPageIndex = Math.max(pageStartIndex + pageCount - 1, lastUsedPageIndex);
        int finalPageCount = lastNeededPageIndex - pageStartIndex + 1;

        // Pages from pageCount onward exist only because the description spilled past the
        // depth-based page count. The loop is empty when the description stayed within the base
        // pages. These extra pages get the same frame, header and ruler so every sheet looks
        // alike.
        for (int i = pageCount; i < finalPageCount; i++) {
            int extraPageIndex = pageStartIndex + i;
            w.startPage(extraPageIndex + 1, 210, 297);
            drawPageTemplateTojiRock(w, h, extraPageIndex, casingDepth);
        }

        // 3) 페이지 번호
        drawPageLabels(w, finalPageCount, pageStartIndex,168.1);

        // The caller adds this count to its own page index to know where the next borehole starts.
        return finalPageCount;
    }

    private void drawPageTemplateTojiRock(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            int globalPageIndex,
            double casingDepth
    ) {
        // Each page is drawn at its own vertical offset in one continuous coordinate space. Every
        // y value below adds oy.
        double oy = getPageOffsetY(globalPageIndex);
        drawPageFrameTojiRock(w, oy);
        drawPageHeaderTojiRock(w, h, oy, casingDepth);
        drawBodyHeaderTitlesTojiRock(w, oy);
        drawDepthRulerTojiRock(w, oy, globalPageIndex);
    }

    private void drawPageFrameTojiRock(BoreholeRenderWriter w, double oy) {
        double left = 10;
        double right = 200;
        double top = oy + 30;
        double bottom = oy + 287;

        w.addRect(left, top, right, bottom);

        // 제목
        double topBoxLeft = 60;
        double topBoxRight = 150;
        double topBoxTop = oy + 10;
        double topBoxBottom = oy + 25;
        w.addRect(topBoxLeft, topBoxTop, topBoxRight, topBoxBottom);
        w.addTextLeft(73.5, oy + 20.125, 52.5, "토  질  주  상  도");

        // 가로 구분선
        double[] horizontalLines = {30, 39, 48, 57, 66, 67, 87, 287};
        // The pairs 66/67 and 67/87 frame the body column-title band. Body columns start at oy+67
        // and run to the frame bottom at 287.
        for (double offsetY : horizontalLines) {
            w.addPolyline2(left, offsetY + oy, right, offsetY + oy);
        }

        // These dividers only run through the header area, from the frame top to oy+66.
        double[] verticalTop = {32, 90, 112, 157, 178};
        for (double x : verticalTop) {
            w.addPolyline2(x, top, x, oy + 66);
        }

        // 표척 ~ 관찰
        double[] depth = { 20, 30, 40, 50, 60 } ;
        for (double x : depth) {
            w.addPolyline2(x, oy + 67, x, bottom);
        }

        // N치 ~ 비고
        double[] stratum = { 112, 122, 137, 165, 190};
        for (double x : stratum) {
            w.addPolyline2(x, oy + 67, x, bottom);
        }

        // 암질 / 일축강도 / 절리상태 세부
        double[] color = { 142, 147, 152, 157, 169 };
        // These columns start at 72 because the rock-quality group title spans the band above
        // them.
        for (double x : color) {
            w.addPolyline2(x, oy + 72, x, bottom);
        }

        // 절리간격 (최대/최소/평균)
        double[] jointSpacing = { 176, 183 };
        // The joint-spacing max/min/avg columns start lower, at 77, beneath their own group title.
        for (double x : jointSpacing) {
            w.addPolyline2(x, oy + 77, x, bottom);
        }

        // 작업상태 ~ 절리상태 제목 아래
        double lineOffsetY = 72;
        w.addPolyline2(122, lineOffsetY + oy, 190, lineOffsetY + oy);

        // 절리간격 제목 아래
        lineOffsetY = 77;
        w.addPolyline2(169, lineOffsetY + oy, 190, lineOffsetY + oy);
    }

    private void drawPageHeaderTojiRock(BoreholeRenderWriter w, BoreholeHeaderDTO h, double oy, double casingDepth) {
        // The start date shows the year, but the end date omits it and shows only month and day.
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy'년'M'월'd'일'");
        DateTimeFormatter df2 = DateTimeFormatter.ofPattern("M'월'd'일'");
        DecimalFormat nf = new DecimalFormat("#,##0.000");

        // 날짜/좌표/지반고/표고
        String workStart   = (h.getWorkStartDate() == null) ? "" : h.getWorkStartDate().format(df);
        String workEndText = (h.getWorkEndDate() == null) ? "" :  h.getWorkEndDate().format(df2);

        String coordX = (h.getCoordX() == null) ? "" : nf.format(h.getCoordX());
        String coordY = (h.getCoordY() == null) ? "" : nf.format(h.getCoordY());
        // The groundwater-level field uses the ground level value.
        String ground   = (h.getGroundLevel() == null) ? "" : String.format(Locale.US, "%.2f", h.getGroundLevel());
        String elev     = (h.getElevationLevel() == null) ? "" : String.format(Locale.US, "%.2f", h.getElevationLevel());

        String location = nvl(h.getProjectLocation()).trim();
        String author = nvl(h.getSupervisor()).trim();
        String digger = nvl(h.getDrillerName()).trim();
        String boreholeDiameter = nvl(h.getBoreholeDiameter()).trim();

        // 사업명 (35자 단위 줄바꿈, 최대 2줄 출력)
        String project = nvl(h.getProjectName()).trim();

        w.addTextLeft(13.8, oy + 35.625, 22.5, "사  업  명");

        // The project name is wrapped every 35 characters. When it wraps, only the first two lines
        // are printed, shifted up and down around the single-line y of 35.625. Any further lines
        // are dropped.
        List<String> proj = hardWrapKepco(project, 35);

        if(proj.size() > 1) {
            w.addTextLeft(34, oy + 33.625, 22.5, proj.get(0));
            w.addTextLeft(34, oy + 36.625, 22.5, proj.get(1));
        } else {
            // An empty wrap result prints an empty string, so the label row still lines up.
            w.addTextLeft(34, oy + 35.625, 22.5,  !proj.isEmpty() ? proj.get(0) :  "");
        }

        w.addTextLeft(93.2, oy + 35.625, 22.5, "시 추 공 번");
        w.addTextLeft(132.15, oy + 35.625, 22.5, nvl(h.getBoreholeNo()));

        // 시료채취
        w.addTextLeft(161.9, oy + 33.625, 22.5, "시료채취");
        w.addTextLeft(161.7, oy + 37.625, 22.5, "종    류");

        w.addCircle(182.15, oy + 32.65, 1.15);
        w.addCircle(182.15, oy + 32.65, 0.6);

        w.addTextLeft(185, oy + 33.65, 21.0, "SPT 시료");

        // Nested circles shrinking by 0.115 mm from radius 1.15 form the filled-looking
        // core-sample mark. This gives about ten rings, and the loop stops before the radius falls
        // below 0.1.
        for(double i = 1.15; i > 0.1; i -= 0.115) {
            w.addCircle(182.15, oy + 36.75, i);
        }

        w.addTextLeft(185, oy + 37.85, 21.0, "코어시료");

        // 위치
        w.addTextLeft(13.7, oy + 45.125, 22.5, "위      치");

        // The location is centred on x 61 and is skipped entirely when blank.
        if(!location.isEmpty()) {
            double locCenterX = 61;
            double locX = centerTextX(locCenterX, 22.5, location);
            w.addTextLeft(locX, oy + 44.625, 22.5, location);
        }

        // 현장조사기간
        w.addTextLeft(92.55, oy + 44.625, 22.5, "현장조사기간");
        w.addTextLeft(114, oy + 44.625, 22.5, workStart);
        w.addTextLeft(138.2, oy + 44.625, 22.5, "~");
        w.addTextLeft(144.6, oy + 44.625, 22.5, workEndText);

        // 보링규격
        w.addTextLeft(161.9, oy + 44.625, 22.5, "보링규격");

        double boreCenterX = 189;
        double boreDiaX = centerTextX(boreCenterX, 22.5, boreholeDiameter);
        w.addTextLeft(boreDiaX, oy + 44.625, 22.5, boreholeDiameter);

        // 작성자
        w.addTextLeft(13.8, oy + 53.625, 22.5, "작  성  자");
        w.addTextLeft(57.05, oy + 53.625, 22.5, author);

        // 지하수위
        w.addTextLeft(93.2, oy + 53.625, 22.5, "지 하 수 위");
        w.addTextLeft(114, oy + 53.625, 22.5, "GL(-)");
        w.addTextLeft(131.35, oy + 53.625, 22.5, ground);
        w.addTextLeft(153.4, oy + 53.625, 22.5, "M");

        // 케이싱심도
        w.addTextLeft(160.5, oy + 53.625, 22.5, "케이싱심도");
        w.addTextLeft(185.85, oy + 53.625, 22.5, formatDepthLabel2(casingDepth));
        w.addTextLeft(196.4, oy + 53.625, 22.5, "M");

        // X 좌표
        w.addTextLeft(114, oy + 60.625, 22.5, "X:");
        double coordCenterX = 137.5;
        double coordXX = centerTextX(coordCenterX, 22.5, coordX);
        w.addTextLeft(coordXX, oy + 60.625, 22.5, coordX);

        // 시추자
        w.addTextLeft(13.8, oy + 62.625, 22.5, "시  추  자");
        w.addTextLeft(57.05, oy + 62.625, 22.5, digger);

        // 시추공 좌표
        w.addTextLeft(93.3, oy + 62.625, 22.5, "시추공 좌표");

        // 표고
        w.addTextLeft(162.35, oy + 62.625, 22.5, "표고(M)");
        w.addTextLeft(185.85, oy + 62.625, 22.5, elev);
        w.addTextLeft(196.4, oy + 62.625, 22.5, "M");

        // Y 좌표
        w.addTextLeft(114, oy + 64.625, 22.5, "Y:");
        double coordYCenterX = 137.5;
        double coordYX = centerTextX(coordYCenterX, 22.5, coordY);
        w.addTextLeft(coordYX, oy + 64.625, 22.5, coordY);
    }

    private void drawBodyHeaderTitlesTojiRock(BoreholeRenderWriter w, double oy) {
        // 표척/표고/심도/지층후층도/주상도/관찰
        w.addTextLeft(13.6, oy + 72.625, 22.5, "표");
        w.addTextLeft(13.6, oy + 78.125, 22.5, "척");
        w.addTextLeft(12.65, oy + 83.625, 22.5, "(m)");

        w.addTextLeft(23.6, oy + 72.625, 22.5, "표");
        w.addTextLeft(23.6, oy + 78.125, 22.5, "고");
        w.addTextLeft(22.65, oy + 83.625, 22.5, "(m)");

        w.addTextLeft(33.6, oy + 72.625, 22.5, "심");
        w.addTextLeft(33.6, oy + 78.125, 22.5, "도");
        w.addTextLeft(32.65, oy + 83.625, 22.5, "(m)");

        w.addTextLeft(42.7, oy + 72.625, 22.5, "지층");
        w.addTextLeft(42.6, oy + 78.125, 22.5, "  후");
        w.addTextLeft(42.7, oy + 83.625, 22.5, "층도");

        w.addTextLeft(53.6, oy + 72.625, 22.5, "주");
        w.addTextLeft(53.6, oy + 78.125, 22.5, "상");
        w.addTextLeft(53.6, oy + 83.625, 22.5, "도");

        w.addTextLeft(74.25, oy + 78.125, 22.5, "관            찰");

        w.addTextLeft(114, oy + 72.625, 22.5, "N 치");
        w.addTextLeft(114, oy + 80.625, 22.5, "(회/");
        w.addTextLeft(114.65, oy + 84.625, 22.5, "cm)");

        // 작업상태
        w.addTextLeft(123.9, oy + 70.625, 22.5, "작업상태");

        // 굴진속도
        w.addTextLeft(123.9, oy + 76.625, 22.5, "굴진속도");
        w.addTextLeft(126.5, oy + 81.125, 22.5, "(분/");
        w.addTextLeft(125.55, oy + 85.625, 22.5, "30cm)");

        w.addTextLeft(145.2, oy + 70.625, 22.5, "암    질");

        // 암질 - TCR, RQD
        w.addTextLeft(138.7, oy + 76.625, 22.5, "T");
        w.addTextLeft(138.7, oy + 79.625, 22.5, "C");
        w.addTextLeft(138.7, oy + 82.625, 22.5, "R");
        w.addTextLeft(137.15, oy + 85.625, 22.5, "(%)");

        w.addTextLeft(143.7, oy + 76.625, 22.5, "R");
        w.addTextLeft(143.7, oy + 79.625, 22.5, "Q");
        w.addTextLeft(143.7, oy + 82.625, 22.5, "D");
        w.addTextLeft(142.15, oy + 85.625, 22.5, "(%)");

        // 암질 - D, S
        w.addTextLeft(147.45, oy + 80.625, 22.5, "D");
        w.addTextLeft(152.45, oy + 80.625, 22.5, "S");

        w.addTextRotated(151.5, oy + 84.183, 15, "<풍화정도>", 90);

        // 일축강도
        w.addTextLeft(158.2, oy + 76.625, 22.5, "일축");
        w.addTextLeft(158.2, oy + 80.625, 22.5, "강도");
        w.addTextLeft(157.05, oy + 84.625, 22.5, "(MPa)");

        w.addTextRotated(156.5, oy + 84.733, 15, "<hardness>", 90);

        // 절리상태
        w.addTextLeft(171.9, oy + 70.625, 22.5, "절리상태");
        w.addTextLeft(165.1, oy + 75.575, 13.5, "형");
        w.addTextLeft(165.1, oy + 84.775, 13.5, "상");
        w.addTextLeft(173.9, oy + 75.625, 22.5, "절리간격");
        w.addTextLeft(169.7, oy + 83.125, 22.5, "최대");
        w.addTextLeft(176.7, oy + 83.125, 22.5, "최소");
        w.addTextLeft(183.7, oy + 83.125, 22.5, "평균");

        w.addTextRotated(169, oy + 84.133, 15, "<graphic>", 90);

        // 비고
        w.addTextLeft(191.5, oy + 78.125, 22.5, "비 고");
    }


    private void drawDepthRulerTojiRock(BoreholeRenderWriter w, double oy, int page) {
        // 눈금
        for (int i = 0; i <= 100; i++) {
            // There are five ticks per metre across 20 metres, which gives 101 ticks. Every fifth
            // tick, one per whole metre, is longer, starting at x 17 instead of 18.5.
            double y = bodyTopY() + i * (yPerMeter() / 5.0) + oy;
            double leftX = (i % 5 == 0) ? 17.0 : 18.5;
            double rightX = 20.0;
            w.addPolyline2(leftX, y, rightX, y);
        }

        // 숫자 (0–20)
        for (int i = 0; i <= 20; i++) {
            double y = bodyTopY() + i * yPerMeter() - 0.25 + oy;
            double x = 17.0;
            // Each page covers 20 metres, so the labels continue across pages. For example, page 1
            // shows 20 to 40.
            int page_num = page * 20 + i;

            // Only the very first zero uses the smaller font and its own x. Later labels are
            // right-aligned in two characters at x 13.62.
            if (page_num == 0) {
                x = 17.0;
                w.addTextLeft(x, y, 15, " 0");
            } else {
                x = 13.62;
                String label = String.format(Locale.US, "%2d", page_num);
                w.addTextLeft(x, y, 21.0, label);
            }
        }
    }

    private void drawSptColumnTojiRock(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        if (spts == null || spts.isEmpty()) return;

        final double lineX1Chart = 112.0;
        final double lineX2Chart = 122.0;

        for (BoreholeSptRowDTO spt : spts) {
            if (spt.getDepthM() == null) continue;

            double depth = spt.getDepthM();
            // Negative SPT depths are skipped because they have no position on the ruler.
            if (depth < 0) continue;

            int localPageIndex = getPageIndex(depth);
            int realPageIndex = pageStartIndex + localPageIndex;
            double localDepth = getLocalDepth(depth, localPageIndex);
            double y = bodyTopY()
                    + getPageOffsetY(realPageIndex)
                    + localDepth * yPerMeter();

            // A short tick marks the test depth across the N-value column.
            w.addPolyline2(lineX1Chart, y, lineX2Chart, y);

            String nValue = (spt.getNValue() == null)
                    ? ""
                    : spt.getNValue().replaceAll("\\s+", "");

            // A missing value, a blank value and a "0/0" value all print as "(0)".
            if (nValue.isEmpty() || "0/0".equals(nValue)) {
                nValue = "(0)";
            }

            double nCenterX = 116.6;
            double nTextX = centerTextX(nCenterX, 22.5, nValue);
            // The N value sits just above the tick and the depth label sits below it. Both are
            // centred on x 116.6.
            w.addTextLeft(nTextX, y - 0.875, 22.5, nValue);

            // The SPT depth uses one decimal, while the drill-end text uses two.
            String depthLabel = String.format(Locale.US, "%.1f", depth);
            double depthCenterX = 116.6;
            double depthTextX = centerTextX(depthCenterX, 22.5, depthLabel);
            w.addTextLeft(depthTextX, y + 3.125, 22.5, depthLabel);
        }
    }

    /**
     * The two column ranges passed here, 137–157 and 169–190, cover the rock-quality group and the
     * joint-spacing columns of the rock template. TCR, RQD and the joint-spacing values are each
     * drawn only when not null.
     */
    private void drawRockQualityTableTojiRock(
            BoreholeRenderWriter w,
            List<RockQualityRowDTO> rockQualities,
            int pageStartIndex
    ) {
        final double fontSize = 22.5;
        final double valueCharWidth = 0.7;

        drawRockQualityRows(
                w,
                rockQualities,
                pageStartIndex,
                fontSize,
                new double[][]{
                        {137.0, 157.0},
                        {169.0, 190.0}
                },
                (rq, rowY) -> {
                    if (rq.getTcr() != null) {
                        String text = formatRockNumber(rq.getTcr());
                        double x = rightAlignedX(137.15, 3, text, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, text);
                    }

                    if (rq.getRqd() != null) {
                        String text = formatRockNumber(rq.getRqd());
                        double x = rightAlignedX(142.9, 2, text, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, text);
                    }

                    // The weathering (D) and strength (S) ranges are drawn through the stacked
                    // helper at their column x positions. They are drawn on every row, and any
                    // null handling happens inside that helper.
                    drawRangeValueStackedTojiRock(
                            w,
                            "D",
                            rq.getWeatheringD(),
                            147.9,
                            148.7,
                            rowY
                    );

                    drawRangeValueStackedTojiRock(
                            w,
                            "S",
                            rq.getStrengthS(),
                            152.9,
                            153.7,
                            rowY
                    );

                    if (rq.getMaxLenCm() != null) {
                        String text = formatRockNumber(rq.getMaxLenCm());
                        double x = rightAlignedX(170.9, 2, text, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, text);
                    }

                    if (rq.getMinLenCm() != null) {
                        String text = formatRockNumber(rq.getMinLenCm());
                        // The minimum and average spacing values use a nominal width of one digit,
                        // while the maximum uses two. Their anchors differ to match.
                        double x = rightAlignedX(178.7, 1, text, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, text);
                    }

                    if (rq.getAvgLenCm() != null) {
                        String text = formatRockNumber(rq.getAvgLenCm());
                        double x = rightAlignedX(185.7, 1, text, valueCharWidth);
                        w.addTextLeft(x, rowY, fontSize, text);
                    }
                }
        );
    }
}
