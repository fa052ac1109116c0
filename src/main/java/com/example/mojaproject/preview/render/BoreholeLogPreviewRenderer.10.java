package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;

import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BoreholeLogPreviewRenderer {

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

    private static final DescriptionStyle LH_DESC_STYLE;
    private void drawRangeValueStackedKepcoEng(BoreholeRenderWriter w, String lab, String range, double xLabel, double xTilde, double yMark) {
        if (!notBlank(range)) return;
        // All whitespace is removed so "1 ~ 3" and "1~3" split the same way.
        String raw = range.trim().replaceAll("\\s+", ""); // 공백제거
        // The range is split on "~" or "-", so a negative bound or more than one separator gives
        // other than two parts and falls back to one line.
        String[] p = raw.split("[~\\-]"); // ~ 또는 - 로 분리

        // Only a clean two-part range is stacked: low value above the mark, tilde on it, high
        // value below, each 2.5 apart.
        if (p.length == 2 && !p[0].isEmpty() && !p[1].isEmpty()) {
            double gap = 2.5;

            double pt20 = 18.75;
            w.addTextLeft(xLabel, yMark - gap, pt20, lab + p[0]);
            w.addTextLeft(xTilde, yMark, pt20, "~");
            w.addTextLeft(xLabel, yMark + gap, pt20,lab + p[1]);
        } else {
            double pt20 = 18.75;
            w.addTextLeft(xLabel, yMark, pt20, lab + raw);
        }
    }

    private void drawDrillEndKepcoEng(
            BoreholeRenderWriter w,
            double lastUnderlineY,
            List<BoreholeLogRowDTO> logs
    ) {
        if (logs == null || logs.isEmpty()) return;
        // 객체, x, Y, 글자크기
        double xLabel = 81.5;

        // Locale.US keeps a dot as the decimal separator whatever the default locale is.
        String label = String.format(Locale.US, "Completed at %.2f M", findMaxDepth(logs));
        w.addTextLeft(xLabel, lastUnderlineY + 1.75, 15, label);
    }

    private void drawPageLabelsKepcoEng(BoreholeRenderWriter w, int totalPages, int pageStartIndex) {
        for (int p = 0; p < totalPages; p++) {
            double topY = getPageOffsetY(pageStartIndex + p);
            double rightX1 = 176;
            double y = topY + 30.625;
            w.addTextLeft(rightX1, y, 22.5, "SHEET");

            double rightX2 = 186.25;
            String right = String.format(Locale.US, "%d OF %d", p + 1, totalPages);
            w.addTextLeft(rightX2, y, 22.5, right);
        }
    }
    /**
     * LH 양식에서는 양식 파일이 여러 장이 아니라 "한 장짜리 그래프지"를 반복하는 방식이다.
     * 따라서 행이 넘치면, 같은 양식 페이지를 추가로 만들어서 계속 그려줘야 한다.
     */
    private int renderBoreholeLh(BoreholeRenderWriter w, int pageStartIndex, BoreholeHeaderDTO header, List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts, List<RockQualityRowDTO> rockQualities) {
        // The initial page count comes from log and SPT rows; the description may need more pages,
        // which is handled after drawing.
        int totalPages = getTotalPages(logs, spts);

        for (int p = 0; p < totalPages; p++) {
            int globalPage = pageStartIndex + p;
            // The writer takes a 1-based page number on an A4 page of 210 by 297 mm, while
            // globalPage stays 0-based for offsets.
            w.startPage(globalPage + 1, 210, 297);
            drawPageTemplateLh(w, header, globalPage, p);
        }

        drawStratumBoundaryValuesLh(w, header, logs, pageStartIndex);
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 45, 53, 0.8, 0.8, 0.8);

        // 통일분류, 색조
        drawCenteredColumnTextPaged(w, logs, pageStartIndex, 53, 64, 24, dto -> normalizeUnifiedCode(dto.getUscs()));
        drawCenteredColumnTextPaged(w, logs, pageStartIndex, 64,73.5, 24,dto -> nvl(dto.getColor()).trim());

        // SPT N값, 타격회수
        drawSptNValueTextsLh(w, spts, pageStartIndex);
        drawSptBlowCountsLh(w, spts,pageStartIndex);
        // LH: SPT 그래프 150 ~ 175 (25mm에 70회)
        drawNblowGraphPaged(w, spts, pageStartIndex, 150.0, 25.0 / 70, 175.0);
        drawSampleColumnsLh(w, spts,pageStartIndex);

        // Description is drawn after the column content so its last underline position and last
        // page are known for the drill end mark and page correction.
        DescriptionRenderResult DescResult =  drawDescription(w, logs, pageStartIndex, rockQualities, 73.5,123,75.0, 75.0,121,"*", 22.5, 23.25, LH_DESC_STYLE);

        // The drill end text is placed relative to the description's last underline, so it follows
        // wherever the description finished.
        drawDrillEndLh(w, DescResult.getLastUnderlineY(), logs, pageStartIndex);

        // Pages actually used, counted from this block's first page: the later of the last
        // precomputed page and the last page the description text spilled onto. For example, start
        // 3 with 2 precomputed pages and description ending on page 6 gives max(4, 6) - 3 + 1 = 4.
        int lastUsedPage = Math.max(pageStartIndex + totalPages - 1, DescResult.getLastUsedPageIndex()) - pageStartIndex;
        lastUsedPage++;
        // 실제 렌더링이 더 먼 페이지를 사용했으면, 비어 있는 페이지까지 포함해서 총 페이지를 보정한다.
        if (totalPages < lastUsedPage) {
            // Blank template pages are added only for pages the description reached beyond the
            // precomputed count, so every used page gets a frame, header and ruler before labels
            // and marks are drawn.
            for (int p = totalPages; p < lastUsedPage; p++) {
                int globalPage = pageStartIndex + p;
                w.startPage(globalPage + 1, 210, 297);
                drawPageTemplateLh(w, header, globalPage, p);
            }
        }
        // Labels and continued marks must use the corrected count, otherwise "n OF m" and the
        // footer would ignore the extra pages.
        drawPageLabelsLh(w, lastUsedPage, pageStartIndex);
        drawContinuedMarksLh(w, lastUsedPage, pageStartIndex);
        // The returned count lets the caller start the next form block at pageStartIndex plus this
        // value, keeping page numbers continuous.
        return lastUsedPage;
    }

    /**
     * "다음장에 계속됨" 표시 (LH)
     * 다음 장이 있는 페이지(마지막 페이지 제외) 하단에만 1회 표시한다.
     */
    private void drawContinuedMarksLh(BoreholeRenderWriter w, int lastUsedPage, int pageStartIndex) {
        // The loop stops one short of the count, so the last used page never gets a continued
        // mark; with one page nothing is drawn.
        for (int i = 0; i < lastUsedPage - 1; i++) {
            double topY = getPageOffsetY(pageStartIndex + i);

            // 다음장으로 이어지는 선
            double footY = bodyBottomY() + topY;
            double lineX1 = 21;
            double lineX2 = 200;
            w.addPolyline2(lineX1, footY, lineX2, footY);

            // "다음장에 계속됨" 문구
            String msg = "다음장에 계속됨";
            // The message is centred around x = 98.25 using its measured width at 22.5 pt.
            double footerX = centerTextX(98.25, 22.5, msg);
            w.addTextLeft(footerX, footY + 4, 22.5, msg);
        }
    }

    /**
     * 한 장짜리 LH 양식의 기본 틀(프레임/헤더/깊이눈금)을 그린다.
     * globalPageIndex는 누적(다음 양식 블록에서 연속 페이지 번호가 중요하므로)
     */
    private void drawPageTemplateLh(BoreholeRenderWriter w, BoreholeHeaderDTO header, int globalPageIndex, int localPageIndex) {
        double oy = getPageOffsetY(globalPageIndex);
        drawPageFrameLh(w, oy);
        drawPageHeaderLh(w, header, oy);
        drawSampleLegendLh(w, oy);
        drawBodyHeaderTitlesLh(w, oy);
        drawDepthRulerLh(w, oy, localPageIndex);
    }

    private void drawThickLineLh(BoreholeRenderWriter w, double x1, double y1, double x2, double y2) {
        // Lines whose y values differ by less than 1e-9 are treated as horizontal; every other
        // line is offset along x, so a diagonal is thickened only sideways.
        boolean horizontal = Math.abs(y1 - y2) < 1e-9;
        // Four parallel strokes 0.03 apart, symmetric about the given line, make a stroke about
        // 0.09 wide.
        double[] offsets = { -0.045, -0.015, 0.015, 0.045 };
        for (double delta : offsets) {
            if (horizontal) {
                double y = y1 + delta;
                w.addPolyline2(x1, y, x2, y);
            } else {
                double x = x1 + delta;
                w.addPolyline2(x, y1, x, y2);
            }
        }
    }

    private void drawPageFrameLh(BoreholeRenderWriter w, double oy) {
        drawThickLineLh(w, 15, oy + 38, 200, oy + 38);
        drawThickLineLh(w, 15, oy + 282, 200, oy + 282);
        drawThickLineLh(w, 15, oy + 38, 15, oy + 282);
        drawThickLineLh(w, 200, oy + 38, 200, oy + 282);

        // 제목 (단위: mm)
        w.addTextLeft(90.45, oy + 23, 60, "주  상  도");
        w.addTextLeft(84.9, oy + 32.925, 58.5, "  DRILL LOG  ");

        // "DRILL LOG" 텍스트 아래 굵은 실선 (5중선)
        double lineStartX = 80.0;
        double lineEndX = 140.0;
        double lineStep = 0.03;
        for (int i = 0; i < 5; i++) {
            // Five strokes from 34.94 down in 0.03 steps to 35.06, centred on y = 35.
            double lineY = (35.0 - 0.06) + (i * lineStep) + oy;
            w.addPolyline2(lineStartX, lineY, lineEndX, lineY);
        }
        w.addPolyline2(15, oy + 75, 200, oy + 75);

        // 본문 헤더 가로선
        w.addPolyline2(45, oy + 82, 200, oy + 82);
        w.addPolyline2(15, oy + 92, 200, oy + 92);

        // 조사명, 조사장소, 조사일 값 밑줄
        w.addPolyline2(35, oy + 47, 88, oy + 47);
        w.addPolyline2(35, oy + 60, 88, oy + 60);
        w.addPolyline2(35, oy + 72, 88, oy + 72);

        // 공번, 표고, T.B.M., 지하수위, 대리인, 시추자 값 밑줄
        w.addPolyline2(107, oy + 46, 120, oy + 46);
        w.addPolyline2(134, oy + 46, 150, oy + 46);
        w.addPolyline2(105, oy + 55, 150, oy + 55);
        w.addPolyline2(117, oy + 64, 150, oy + 64);
        w.addPolyline2(106, oy + 72.5, 118, oy + 72.5);
        w.addPolyline2(138, oy + 72.5, 150, oy + 72.5);

        // 헤더 상단부터 이어지는 세로선
        double[] tripleHeaderX = { 21, 31, 38, 45, 123, 175 };
        for (double x : tripleHeaderX) {
            w.addPolyline2(x, oy + 75, x, oy + 282);
        }
        // 본문 테이블 세로선
        double[] mainVerticalX = { 53, 64, 73.5, 132, 150, 183, 192 };
        for (double x : mainVerticalX) {
            w.addPolyline2(x, oy + 82, x, oy + 282);
        }
        // 타격회수 10cm 칸 분할 세로선
        double[] pageVertiX = { 138, 144 };
        for (double x : pageVertiX) {
            w.addPolyline2(x, oy + 87, x, oy + 282);
        }
        // 타격회수 칸 가로선
        double lineY = oy + 87;
        w.addPolyline2(132, lineY, 150, lineY);

        // 타격회수/관입량 헤더 대각선
        w.addPolyline2(123.5, oy + 89, 131.5, oy + 86);

        // N값 그래프 세로 눈금선
        double body150Top = bodyTopY() + oy;
        double bodyBottom = oy + 282;
        double x1 = 150.0;
        double x2 = 175.0;
        int blocks = 35;

        for (int i = 1; i < blocks; i++) {
            // 25 mm is split into 35 equal steps of about 0.714 mm, which matches the SPT graph
            // scale of 25 mm per 70 blows, two blows per step.
            double xx = x1 + (x2 - x1) * (i / 35.0);
            // Positions are rounded to 0.1 mm; for i = 1 the raw 150.714 becomes 150.7.
            double xr = Math.round(xx * 10.0) / 10.0;
            // Every fifth line, at 10 blows, is thickened with five strokes; i = 5 lands on 153.6
            // after rounding.
            if (i % 5 == 0) {
                // 매 5번째 선은 굵게
                double[] d0 = { -0.045, -0.015, 0.0, 0.015, 0.045 };
                for (double d : d0) w.addPolyline2(xr + d, body150Top, xr + d, bodyBottom);
            } else {
                w.addPolyline2(xr, body150Top, xr, bodyBottom);
            }
        }
    }

    private void drawPageHeaderLh(BoreholeRenderWriter w, BoreholeHeaderDTO header, double oy) {
        DateTimeFormatter df1 = DateTimeFormatter.ofPattern("yyyy'년'MM'월'dd'일'");
        DateTimeFormatter df2 = DateTimeFormatter.ofPattern("MM'월'dd'일'");
        // Up to six decimal places are kept and trailing zeros dropped, so 123.500 prints as
        // 123.5.
        DecimalFormat costomFormat = new DecimalFormat("0.######");
        // A missing start or end date prints as an empty string instead of failing.
        String workDate1 = header.getWorkStartDate() == null ? "" : header.getWorkStartDate().format(df1);
        String workDate2 = header.getWorkEndDate() == null ? "" : header.getWorkEndDate().format(df2);
        String coordX = header.getCoordX() == null ? "" : costomFormat.format(header.getCoordX());
        String coordY = header.getCoordY() == null ? "" : costomFormat.format(header.getCoordY());
        String el = header.getElevationLevel() == null ? "" : String.format(Locale.US, "%.3f", header.getElevationLevel());
        String gwText = "";
        // Groundwater text appears only with a ground level. With an elevation it is shown as an
        // absolute level, elevation minus depth; for example, 52.300 with depth 3.10 gives "EL.
        // 49.20 m". Without one it is shown as a depth below ground.
        if (header.getGroundLevel() != null) {
            gwText = ((header.getElevationLevel() != null)
                    ? String.format(Locale.US, "EL. %.2f m", header.getElevationLevel() - header.getGroundLevel())
                    : String.format(Locale.US, "GL. - %.2f m", header.getGroundLevel()));
        }

        // 프로젝트명
        // "조사 명 (프로젝트명)" 텍스트
        double fontSizePt1 = 26.25;
        double fontSizePt2 = 22.5;
        double projY = oy + 43.812;
        w.addTextLeft(18.05, projY, fontSizePt1, "조 사 명");
        w.addTextLeft(19.45, projY + 3.313, fontSizePt2, "PROJECT");

        // 프로젝트명은 최대 3줄
        java.util.List<String> linesRaw = wrapDescLines(Collections.singletonList(nvl(header.getProjectName()).trim()), 51, fontSizePt1);
        double[] yy = { 43.562 , 50.5 , 53.9};
        // The check i <= 2 keeps the index inside the three y positions.
        for (int i = 0; i < linesRaw.size() && i <= 2; i++) {
            w.addTextLeft(36, yy[i] + oy, fontSizePt1, linesRaw.get(i));
        }

        // --- 1. 조사장소 ---
        fontSizePt1 = 26.25;
        fontSizePt2 = 22.5;
        projY = oy + 55.812;
        w.addTextLeft(17.2, projY, fontSizePt1, "조사 장소");
        w.addTextLeft(18.7, projY + 3.313, fontSizePt2, "LOCATION");
        projY = oy + 59.562;
        w.addTextLeft(35.5, projY, fontSizePt1, "X:");
        w.addTextLeft(39, projY, fontSizePt1, coordX);

        w.addTextLeft(62, projY, fontSizePt1, "Y:");
        w.addTextLeft(65.5, projY, fontSizePt1, coordY);

        // --- 2. 조사년월일 ---
        fontSizePt1 = 26.25;
        fontSizePt2 = 22.5;
        projY = oy + 67.812;
        w.addTextLeft(17.2, projY, fontSizePt1, "조사년월일");
        w.addTextLeft(21.85, projY + 3.313, fontSizePt2, "DATE");
        projY = oy + 70.275;
        w.addTextLeft(38.75, projY, 25.5, workDate1);
        w.addTextLeft(65.6, oy + 70.125, fontSizePt2, "∼");
        w.addTextLeft(70, projY, 25.5, workDate2);

        // === 공번/표고 (1행 분리) ===
        fontSizePt1 = 26.25;
        fontSizePt2 = 22.5;
        projY = oy + 43.312;
        w.addTextLeft(91.5, projY, fontSizePt1, "공 번");
        w.addTextLeft(92.0, projY + 3.313, fontSizePt2, "HOLE No.");
        w.addTextLeft(108.35, projY + 2, fontSizePt1, nvl(header.getBoreholeNo()));

        w.addTextLeft(123.5, projY, fontSizePt1, "표고");
        w.addTextLeft(124, projY + 3.313, fontSizePt2, "ELEV.");
        w.addTextLeft(137.1, projY + 2, fontSizePt1, el);

        // === T.B.M / 지하수위 (2행 분리) ===
        w.addTextLeft(92, projY + 10.5, fontSizePt1, "T.B.M.");
        double tbmX = centerTextX(127.5, fontSizePt1, "자동낙하법(전자동형)");
        w.addTextLeft(tbmX, projY + 10.5, fontSizePt1, "자동낙하법(전자동형)");

        w.addTextLeft(91, projY + 17.0, fontSizePt1, "공내지하수위");
        w.addTextLeft(92.0, projY + 20.313, fontSizePt2, "GROUND WATER");
        w.addTextLeft(122.45, projY + 19, fontSizePt1, gwText);

        // === 대리인 / 시추자 (3행 분리) ===
        w.addTextLeft(92, projY + 25.5, fontSizePt1, "대리인");
        w.addTextLeft(92, projY + 28.813, fontSizePt2, "REP.");
        w.addTextLeft(107.6, projY + 27.5, fontSizePt1, nvl(header.getSupervisor()));

        w.addTextLeft(123.5, projY + 25.5, fontSizePt1, "시추자");
        w.addTextLeft(123.5, projY + 28.813, fontSizePt2, "DRILLER");
        w.addTextLeft(139.6, projY + 27.5, fontSizePt1, nvl(header.getDrillerName()));
    }

    private void drawSampleLegendLh(BoreholeRenderWriter w, double oy) {
        double fontSizePt1 = 21.0;
        w.addTextLeft(154.0, oy+41.9, fontSizePt1, "(주) 시료채취방법의 기호");
        w.addTextLeft(169.10, oy+44.6, fontSizePt1, "REMARKS");
        w.addCircle(157, oy + 49, 2);
        w.addTextLeft(161, oy + 48.3, fontSizePt1, "자연시료");
        w.addTextLeft(161.5, oy + 51.4, fontSizePt1, "U.D.SAMPLE");
        w.addCircle(157, oy + 56, 2);
        w.addCircle(157, oy + 56, 1.5);
        w.addTextLeft(161, oy + 55.625, 19.5, "표준관입시험에 의한 시료");
        w.addTextLeft(161.5, oy + 58.7, fontSizePt1, "S.P.T. SAMPLE");
        // Ten concentric circles with radii 0.2 to 2.0 fill the core sample symbol.
        for(int i=1;i<=10;i++)	w.addCircle(157, oy+63.5,i*0.2);
        w.addTextLeft(161, oy+63.1, fontSizePt1, "코어시료");
        w.addTextLeft(161.5, oy+66.2, fontSizePt1, "CORE SAMPLE");
        w.addCircle(157, oy+71, 2);
        w.addPolyline2(158.4, oy+72.4, 155.6, oy+69.6);
        w.addPolyline2(158.4, oy+69.6, 155.6, oy+72.4);
        w.addTextLeft(161, oy + 70.5, fontSizePt1, "흐트러진 시료");
        w.addTextLeft(161.5, oy + 73.6, fontSizePt1, "DISTURBED SAMPLE");
    }

    private void drawBodyHeaderTitlesLh(BoreholeRenderWriter w, double oy) {
        double fontSizePt1 = 24.75;
        // 깊이 관련 컬럼 제목 (2글자 세로 배치 + 단위)
        String[][] gi = { { "표", "척" }, { "표", "고" }, { "심", "도" }, { "층", "후" } };
        double[] posX = { 16.9, 24.9, 32.9, 39.9 };
        for (int i = 0; i < 4; i++) {
            w.addTextLeft(posX[i], oy+78.888, fontSizePt1, gi[i][0]);
            w.addTextLeft(posX[i], oy+86.588, fontSizePt1, gi[i][1]);
            w.addTextLeft(posX[i]-1.05, oy+90.588, fontSizePt1, "(m)");
        }
        fontSizePt1=26.25;
        w.addTextLeft(66.05, oy+80.312, fontSizePt1, "현  장  관  찰  기  록");
        w.addTextLeft(138.95, oy+80.312, fontSizePt1, "표준관입시험");
        w.addTextLeft(180.5, oy+80.312, fontSizePt1, "시료채취");

        // 통일 분류 및 지층 기록
        fontSizePt1=24.75;
        w.addTextLeft(46.25, oy+85.888, fontSizePt1, "토질");
        w.addTextLeft(46.25, oy+90.088, fontSizePt1, "기호");
        w.addTextLeft(54.25, oy+88.238, fontSizePt1, "토질명");
        w.addTextLeft(66.25, oy+88.238, fontSizePt1, "색조");
        w.addTextLeft(93.65, oy+88.238, fontSizePt1, "관  찰");
        fontSizePt1=16.5;
        w.addTextLeft(123.3, oy+85.325, fontSizePt1, "타격회수");
        w.addTextLeft(125.35, oy+90.825, fontSizePt1, "관입량");
        fontSizePt1=18.75;
        w.addTextLeft(136.15, oy+85.438, fontSizePt1, "타격회수");
        fontSizePt1=15.0;
        w.addTextLeft(132.9, oy+90.25, fontSizePt1, "10cm");
        w.addTextLeft(138.9, oy+90.25, fontSizePt1, "10cm");
        w.addTextLeft(144.9, oy+90.25, fontSizePt1, "10cm");
        fontSizePt1=24.75;
        w.addTextLeft(158.25, oy+86.888, fontSizePt1, "N  값");

        fontSizePt1=18.75;
        double[] scaleX = { 152.0, 155.5, 159.1, 162.7, 166.3, 170.0 };
        // Scale labels read 10 to 60; there are six of them, so 70 at the right edge has no label.
        for (int i = 0; i < 6; i++) w.addTextLeft(scaleX[i], oy+91.188, fontSizePt1, String.valueOf((i + 1) * 10));
        fontSizePt1=24.75;
        w.addTextLeft(176.25, oy+85.888, fontSizePt1, "시료");
        w.addTextLeft(176.25, oy+90.588, fontSizePt1, "번호");
        w.addTextLeft(184.95, oy+85.888, fontSizePt1, "심도");
        w.addTextLeft(185.35, oy+90.588, fontSizePt1, "(m)");
        w.addTextLeft(193.45, oy+85.888, fontSizePt1, "채취");
        w.addTextLeft(193.45, oy+90.588, fontSizePt1, "방법");
    }

    private void drawDepthRulerLh(BoreholeRenderWriter w, double oy, int logicalPage) {
        double bodyTopY = bodyTopY() + oy;
        double yPerMeter = yPerMeter();
        // 한 페이지에 20m
        int depthOrigin = logicalPage * 20;


        // The loop runs to meter 20 inclusive, drawing 21 major ticks so the bottom edge is marked
        // too.
        for (int meter = 0; meter <= 20; meter++) {
            double lineY = bodyTopY + meter * yPerMeter;

            // 0.5m
            double halfLineY = lineY + (yPerMeter / 2.0);

            // 1.0m
            w.addPolyline2(19.2, lineY, 21, lineY);
            w.addPolyline2(183, lineY, 184.8, lineY);

            // 1/2
            w.addPolyline2(19.5, halfLineY, 21, halfLineY);
            w.addPolyline2(183,  halfLineY, 184.5, halfLineY);
            w.addPolyline2(150, lineY, 175, lineY);

            // Labels start at meter 1; the zero line at the top is not labelled, so each page
            // shows origin + 1 to origin + 20.
            if (meter > 0) {
                String label = String.valueOf(depthOrigin + meter);

                w.addTextLeft(rightAlignedX(17.3, 1, label, 1.35), lineY + 1.2, 24, label);
            }
        }
    }
}
