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
 * 시추주상도(Borehole Log) PDF Preview Renderer
 */
public class BoreholeLogPreviewRenderer {

    // --- KEPCO description area ---
    private static final DescriptionStyle KEPCO_DESC_STYLE;

    /**
     * description 렌더 결과(마지막 선 Y + 마지막 페이지 index)
     */
    private static class DescriptionRenderResult {
        /**
         * Y of the last underline drawn by the description, used to place the drilling end mark
         * directly below the text.
         */
        private final double lastUnderlineY;
        /**
         * Absolute page index where the description ended; may be past the last frame page when
         * the text overflows.
         */
        private final int lastUsedPageIndex;

        DescriptionRenderResult(double lastUnderlineY, int lastUsedPageIndex) {
            this.lastUnderlineY = lastUnderlineY;
            this.lastUsedPageIndex = lastUsedPageIndex;
        }
        public double getLastUnderlineY() { return lastUnderlineY; }
        public int getLastUsedPageIndex() { return lastUsedPageIndex; }
    }

    /**
     * ROCK 미리보기 렌더
     *
     * @param w [IN] 페이지 쓰기 유틸리티
     * @param pageStartIndex [IN] 시작 페이지 인덱스 (0부터)
     * @param h [IN] 헤더 정보
     * @param logs [IN] 시추 로그 데이터
     * @param spts [IN] SPT 데이터
     * @param rockQualities [IN] 암질 데이터
     * @return [OUT] 사용된 페이지 개수
     */
    private int renderBoreholeRock(BoreholeRenderWriter w, int pageStartIndex, BoreholeHeaderDTO h, List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts, List<RockQualityRowDTO> rockQualities) {
        // The frame page count comes from the log and SPT depths only; description text can still
        // need more pages, which is handled after drawDescription returns.
        int logicalPageCount = getTotalPages(logs, spts);
        
        double maxDepth = findMaxDepth(logs);
        double casingDepth = findCasingDepth(logs, maxDepth);

        // 1. 페이지 프레임 생성
        for (int i = 0; i < logicalPageCount; i++) {
            int currentPageIndex = pageStartIndex + i;
            // startPage takes a 1-based page number while the renderer works with 0-based indexes,
            // so the index is shifted by one; 210 x 297 is an A4 portrait page in millimetres.
            w.startPage(currentPageIndex + 1, 210.0, 297.0);
            drawPageTemplateRock(w, h, currentPageIndex, maxDepth, casingDepth);
        }

        // 2. 그래프
        drawDepthToMarksPaged     (w, logs,   pageStartIndex, 10, 20  );
        drawElevationMarksPaged   (w, h, logs, pageStartIndex, 20, 30   );
        drawThicknessMarksPaged   (w, logs,   pageStartIndex, 30, 40    );

        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 40, 50);
        drawRockQualityDepthMarks         (w, h, logs, rockQualities, pageStartIndex);

        drawSptSampleDepthsPaged(w, spts, pageStartIndex, 52.65, 51.85, -1.5);
        drawSampleNumbersPaged            (w, spts, pageStartIndex, 526.5, 4.5);

        drawSampleBoxMarkPaged   (w, spts, pageStartIndex, 50, 60  );
        drawSptNValueTextsPaged     (w, spts, pageStartIndex, 61.850, 61.052, 62.65, true);
        

        // 3. 주상도 본문(지층 설명)
        DescriptionRenderResult result = drawDescription(w, logs, pageStartIndex, rockQualities, 
                70, 122, 75, 75, 116, "*", 22.5, 26.25);

        // 시추 종료 텍스트
        drawDrillEndText(w, result.getLastUnderlineY(), logs, 74.8);

        // 암질 현황 표
        drawRockQualityTable(w, rockQualities, pageStartIndex);

        // 4. 설명으로 페이지가 추가된 경우 -> 동일한 형식으로 생성
        int realPageCount = Math.max(pageStartIndex + logicalPageCount - 1, result.getLastUsedPageIndex()) - pageStartIndex + 1;
        // Frames for pages 0..logicalPageCount-1 were already drawn before the graphs, so only the
        // overflow pages created by the description get a template here; drawing them again would
        // stack a second frame on earlier pages.
        for (int i =  logicalPageCount; i < realPageCount; i++) {
            int currentPageIndex = pageStartIndex + i;
            w.startPage(currentPageIndex + 1, 210.0, 297.0);
            drawPageTemplateRock(w, h, currentPageIndex, maxDepth, casingDepth);
        } 

        // Page labels are drawn last because the total page count is only known once the
        // description overflow has been measured.
        drawPageLabels(w, realPageCount, pageStartIndex);
        return realPageCount;
    }


    /**
     * KEPCO 미리보기 렌더
     * - 지층 경계 값: drawStratumBoundaryValuesKepco 사용
     * - 설명 지문(drawDescription의 content) 스타일: KEPCO_DESC_STYLE 사용
     *
     * @param w [IN] 페이지 쓰기 유틸리티
     * @param pageStartIndex [IN] 시작 페이지 인덱스 (0부터)
     * @param h [IN] 헤더 정보
     * @param logs [IN] 시추 로그 데이터
     * @param spts [IN] SPT 데이터
     * @param rockQualities [IN] 암질 데이터
     * @return [OUT] 사용된 페이지 개수
     */
    private int renderBoreholeKepco(BoreholeRenderWriter w, int pageStartIndex, BoreholeHeaderDTO h,
                                    List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts, List<RockQualityRowDTO> rockQualities) {

        int logicalPageCount = getTotalPages(logs, spts);
        
        double maxDepth = findMaxDepth(logs);
        double casingDepth = findCasingDepth(logs, maxDepth);

        // 1. 페이지 프레임 생성
        for (int i = 0; i < logicalPageCount; i++) {
            int currentPageIndex = pageStartIndex + i;
            w.startPage(currentPageIndex + 1, 210.0, 297.0);
            // currentPageIndex places the page vertically in the shared coordinate space, while i
            // is the page position within this borehole and sets the depth ruler start.
            drawPageTemplateKepco(w, h, currentPageIndex, i, maxDepth, casingDepth);
        }

        // 지층 경계 표기(좌측)
        drawStratumBoundaryValuesKepco(w, h, logs, pageStartIndex);

        // 지층명: 10~20 열 중앙 정렬
        drawCenteredColumnTextPaged(w, logs, pageStartIndex, 10.0, 20.0, 22.5, dto -> nvl(dto.getStratum()).trim());

        // 주상(색/패턴)도 20/28로
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 20.0, 28.0, 0.8, 0.8, 0.8);

        // N값 숫자
        drawSptNValueTextsKepco(w, spts, pageStartIndex);
        
        // N blow 그래프
        drawNblowGraphPaged(w, spts, pageStartIndex, 175, 0.5, 200);

        drawSampleColumnsKepco(w, spts, pageStartIndex);

        drawRockQualityTableKepco(w, rockQualities, pageStartIndex);

        // KEPCO 설명
        DescriptionRenderResult result = drawDescription(w, logs, pageStartIndex, rockQualities,
                52, 109, 53, 53, 107, "* ", 22.5, 22.5, KEPCO_DESC_STYLE );

        // 설명 끝난 직후 시추 종료 표시(KEPCO)
        drawDrillEndKepco(w, result.getLastUnderlineY(), logs);

        // 4. 설명으로 페이지가 추가된 경우 -> 동일한 형식으로 생성
        int realPageCount = Math.max(pageStartIndex + logicalPageCount - 1, result.getLastUsedPageIndex()) - pageStartIndex + 1;
        // Only the pages added by the description need a template here; the first logicalPageCount
        // pages were framed in step 1.
        for (int i =  logicalPageCount; i < realPageCount; i++) {
            int currentPageIndex = pageStartIndex + i;
            w.startPage(currentPageIndex + 1, 210.0, 297.0);
            // The local index i keeps counting past logicalPageCount, so the depth ruler on
            // overflow pages continues at i * 20 m.
            drawPageTemplateKepco(w, h, currentPageIndex, i, maxDepth, casingDepth);
        }

        // KEPCO 전용 페이지 번호
        drawPageLabelsKepco(w, realPageCount, pageStartIndex);

        return realPageCount;
    }
    
    
    // ------------------------------------------------Template------------------------------------------------
    private void drawPageTemplateKepco(BoreholeRenderWriter w, BoreholeHeaderDTO h, int currentPageIndex, int localPageIndex, double maxDepth, double casingDepth) {
        // Every Y coordinate in this template is page-relative and shifted by this offset, so all
        // pages share one coordinate space.
        double offsetY = getPageOffsetY(currentPageIndex);

        drawPageFrameKepco     (w, offsetY);
        drawPageHeaderKepco     (w, h, offsetY, maxDepth, casingDepth);
        drawBodyHeaderTitlesKepco     (w, offsetY);
        drawDepthRulerKepco    (w, offsetY, localPageIndex);
    }

    /**
     * KEPCO 프레임(선)과 제목
     */
    private void drawPageFrameKepco(BoreholeRenderWriter w, double offsetY) {
        // ===============================
        // 상단 큰 직사각형 - 파란 영역
        // ===============================
        // "시 추 주 상 도" 를 감싸는 파란색 직사각형
        // 좌표: (60,10) ~ (150,25)
        //   - 60: 파란 박스 좌측 x
        //   - 10: 파란 박스 상단 y
        //   - 150: 파란 박스 우측 x
        //   - 25: 파란 박스 하단 y
        w.addRect(60, offsetY + 10, 150, offsetY + 25);     // 헤더용

        // — 파란 영역(헤더) 안 중앙 텍스트
        w.addTextLeft(80.5, offsetY + 20.125, 52.5, "시 추 주 상 도");

        // 이하 선들은 일괄적으로 offsetY를 더해 Y좌표를 조정
        // y' = y + offsetY

        // ===============================
        // 세로선 (페이지 좌우 경계)
        // ===============================
        // 페이지 양쪽 끝을 따라 내려오는 세로 선들 
        // (10,y)-(10,y2) 그리고 (200,y)-(200,y2)
        double [] pageEdgeXs = { 10, 200 };        // 양쪽
        for (double x : pageEdgeXs) {
            w.addPolyline2(x, offsetY + 30.0, x, offsetY + 47.5);          // 상단 헤더 1단
            w.addPolyline2(x, offsetY + 48.5, x, offsetY + 66.0);          // 상단 헤더 2단
            w.addPolyline2(x, offsetY + 67.0, x, offsetY + 297.0);    // 본문 테이블 전체
        }

        // ===============================
        // 가로선 (행 구분선들)
        // ===============================
        double [] rowYs = {
                30.0 , // 파란박스 아래
                38.8 , // 1단 중간
                47.5 , // 1단 아래
                48.5 , // 2단 시작
                57.2 , // 2단 중간
                66.0 , // 2단 끝
                67.0 , // 본문 시작
                97.0 , // 본문 헤더 하단
                297.0  // 본문 아래 경계
        };

        for (double y : rowYs) w.addPolyline2(10, y + offsetY, 200, y + offsetY);

        // ===============================
        // 상단 헤더 1단 세로선들 (구간 나눔)
        // ===============================
        double [] topGridXs = { 30.0, 92.0, 112.0, 143.0, 163.0};
        for (double x : topGridXs) {
            w.addPolyline2(x, offsetY + 30.0, x, offsetY + 47.5);
        }

        // ===============================
        // 상단 헤더 2단 세로선들 (구간 나눔)
        // ===============================
        double [] midGridXs = { 30.0, 51.0, 67.0, 92.0, 112.0, 143.0, 163.0};
        for (double x : midGridXs) {
            w.addPolyline2(x, offsetY + 48.5, x, offsetY + 66.0);
        }

        // ===============================
        // 본문 표(표준관입시험/지층 기술 등)의 세로 구분선
        // ===============================
        double [] gridXs = {
                20,
                28, 36, 44, 52,
                109,
                134,
                149,
                155,
                165
        };
        // These columns run from the body header top (67) to the page bottom; their X values must
        // match the column ranges used by the drawing calls in renderBoreholeKepco (for example
        // 20/28 for symbols and 52..109 for the description).
        for (double x : gridXs) w.addPolyline2(x, offsetY + 67.0, x,offsetY + 297);             // 세로선(헤더-> 본문)

        // ===============================
        // 추가 세로 + 가로 구획선
        // ===============================
        // 본문 내부를 또 한 번 세분화
        double [] subGridXs = {114.0, 119.0, 124.0, 129.0, 139.0, 144.0 };
        for (double x : subGridXs) w.addPolyline2(x, offsetY + 77.0, x, offsetY + 297.0);

        // 세부 구획 수평선
        w.addPolyline2(109.0, offsetY + 77.0, 149.0, offsetY + 77.0);               // 중간 상단
        w.addPolyline2 (165.0, offsetY + 82.0, 200.0, offsetY + 82.0);              // 우측 상단 수평선
        w.addPolyline2(175.0, offsetY + 82.0, 175.0, offsetY + 297.0);                // 분리선(세로)
        // 24 minor ticks 1 mm apart start at x 176, and 4 major ticks 5 mm apart start at x 180.
        w.addVerticalPolylines(176, offsetY + 97.0, offsetY + 297.0, 1.0, 24);    // 작은 눈금선 24개
        w.addVerticalPolylines(180, offsetY + 97.0, offsetY + 297.0, 5, 4);       // 큰 눈금선 4개
    }

    /**
     * KEPCO 상단 헤더(사업명/공번/좌표/조사기간 등) 고정 텍스트와 값
     */
    private void drawPageHeaderKepco(BoreholeRenderWriter w, BoreholeHeaderDTO h, double offsetY, double maxDepth, double casingDepth) {
        DateTimeFormatter dateFmt = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        DecimalFormat xyFmt = new DecimalFormat("#,##0.000");

        // Missing dates, coordinates or levels become empty strings, so the label is still drawn
        // with a blank value.
        String workStartText = (h.getWorkStartDate() == null) ? "" : h.getWorkStartDate().format(dateFmt);
        String workEndText = (h.getWorkEndDate() == null) ? "" : h.getWorkEndDate().format(dateFmt);

        String xText = (h.getCoordX() == null) ? "" : xyFmt.format(h.getCoordX());
        String yText = (h.getCoordY() == null) ? "" : xyFmt.format(h.getCoordY());

        String elevText = (h.getElevationLevel() == null)
                ? ""
                : String.format(Locale.US, "EL(+) %.2f M", h.getElevationLevel());

        String groundText = (h.getGroundLevel() == null)
                ? ""
                : String.format(Locale.US, "%.2f M", h.getGroundLevel());

        // 1. 사업명/공번/조사기간
        double boreholeNoTextX = 32.0;    // 사업명 값 시작 X좌표(mm)
        double boreholeNoTextFontSize = 24.75;   // 헤더 텍스트 글자 크기
        double row1Y = offsetY + 35.638; //  [사업명] 1줄
        w.addTextLeft     (13.700 , row1Y, boreholeNoTextFontSize, "사 업 명");
        // The project name is hard-wrapped at 35 and only the first two lines are shown; any more
        // lines are not drawn.
        List<String> wrapped = hardWrapKepco(nvl(h.getProjectName()).trim(), 35);
        if (wrapped.size() <= 1) {
            // 사업명 1줄
            double textX = boreholeNoTextX;
            // An empty or blank name gives an empty list, so an empty string is drawn instead of
            // calling get(0).
            w.addTextLeft(textX, row1Y, boreholeNoTextFontSize, wrapped.isEmpty() ? "" : wrapped.get(0));
        } else {
            // 사업명 2줄
            double keyX =  boreholeNoTextX;
            double keyY1 = offsetY + 33.888; // 1줄
            w.addTextLeft(keyX, keyY1, boreholeNoTextFontSize, wrapped.get(0));
            double keyY2 = offsetY + 37.188; // 2줄
            w.addTextLeft(keyX, keyY2, boreholeNoTextFontSize, wrapped.get(1));
        }
        // 공번
        w.addTextLeft     (95.500 , row1Y, boreholeNoTextFontSize, "공    번");
        w.addTextLeft     (122.850 , row1Y, boreholeNoTextFontSize, nvl(h.getBoreholeNo()));
        // 조사기간 (시작일 ~ / 종료일)
        w.addTextLeft     (146.750 , row1Y, boreholeNoTextFontSize, "조사기간");
        // The " ~" suffix appears only when a start date exists, so a missing start leaves the
        // cell blank.
        w.addTextLeft     ( 165.000, offsetY + 33.888, boreholeNoTextFontSize,   !workStartText.isEmpty() ?  workStartText + " ~" : "");
        w.addTextLeft     (180.400 , offsetY + 38.388, boreholeNoTextFontSize,  workEndText);

        // [ 2. 조사위치 ]
        double row2Y = offsetY + 44.388;
        w.addTextLeft(13.750, row2Y, 24.75, "조사위치");
        w.addTextLeft(32, offsetY + 44.35, 24.75, nvl(h.getProjectLocation()).trim());

        // [ 좌표 ]
        w.addTextLeft(95.500, row2Y, 24.75, "좌    표");
        w.addTextLeft(116.000, offsetY + 42.125, 22.5, "X :");
        w.addTextLeft(121.600, offsetY + 42.125,22.5, xText);
        w.addTextLeft(116.000, offsetY + 46.125,22.5, "Y :");
        w.addTextLeft(121.600, offsetY + 46.125,22.5, yText);

        // [ 지반고 ]
        double floorLevelTextFontSize = 24.75;
        w.addTextLeft(146.700, row2Y, floorLevelTextFontSize, "지 반 고");
        w.addTextLeft(170.950, offsetY + 44.462, 26.250, elevText);

        // [ 3. 굴진심도/시추방법/시추자/지하수위, 4. 케이싱심도/시추기/작성자/시추공경 ]
        double row3Y = offsetY + 54.237;
        w.addTextLeft(13.750, row3Y, boreholeNoTextFontSize, "굴진심도");
        w.addTextLeft(36.100, row3Y, boreholeNoTextFontSize, String.format(Locale.US, "%.1f M", maxDepth));

        double row4Y = offsetY + 54.087;
        w.addTextLeft(52.750, row4Y, boreholeNoTextFontSize, "시추방법");
        w.addTextLeft(70.900, row4Y, boreholeNoTextFontSize, "회전수세식");
        w.addTextLeft(95.700,  row4Y, boreholeNoTextFontSize, "시 추 자");
        w.addTextLeft(123.100, row4Y, boreholeNoTextFontSize, nvl(h.getDrillerName()));
        w.addTextLeft(146.750, row4Y, boreholeNoTextFontSize, "지하수위");

        w.addTextLeft(165.000, row4Y, boreholeNoTextFontSize, "GL(-)");
        w.addTextLeft(176.250, row4Y, 24.75, groundText);

        double row5Y = offsetY + 62.837;
        w.addTextLeft(12.300, row5Y, 24.75, "케이싱심도");
        w.addTextLeft(35.600, row5Y, 24.75, String.format(Locale.US, "%.1f M", casingDepth));

        w.addTextLeft(52.700, row5Y, 24.75, "시 추 기");

        String equipmentName = nvl(h.getEquipmentName()).trim();
        // The equipment name is centred on x 79.5 rather than left-aligned like the other values.
        w.addTextLeft(centerTextX(79.500, 24.75, equipmentName), row5Y, 24.75, equipmentName);

        w.addTextLeft(95.700, row5Y, 24.75, "작 성 자");
        w.addTextLeft(123.100, row5Y, 24.75, nvl(h.getSupervisor()));
        w.addTextLeft(146.750, row5Y, 24.75, "시추공경");
        w.addTextLeft(175.500, row5Y, 24.75, nvl(h.getBoreholeDiameter()));
    }

    /**
     * KEPCO 본문 헤더 컬럼 타이틀(지층명/주상도/지반고/심도/두께/지층설명/암질/시료/표준관입시험 등)
     */
    private void drawBodyHeaderTitlesKepco(BoreholeRenderWriter w, double offsetY) {
        w.addTextLeft(13.600, offsetY + 74.625, 22.5, "지");
        w.addTextLeft(13.600, offsetY + 83.125,22.5, "층");
        w.addTextLeft(13.600, offsetY + 91.625,22.5, "명");
        
        w.addTextLeft(22.600, offsetY + 74.625,22.5, "주");
        w.addTextLeft(22.600, offsetY + 83.125,22.5, "상");
        w.addTextLeft(22.600, offsetY + 91.625,22.5, "도");

        w.addTextLeft(30.600, offsetY + 74.625,22.5, "지");
        w.addTextLeft(30.600, offsetY + 80.625,22.5, "반");
        w.addTextLeft(30.600, offsetY + 86.625,22.5, "고");
        w.addTextLeft(29.650, offsetY + 91.625,22.5, "(M)");

        w.addTextLeft(38.600, offsetY + 74.625,22.5, "심");
        w.addTextLeft(38.600, offsetY + 83.125,22.5, "도");
        w.addTextLeft(37.650, offsetY + 91.625,22.5, "(M)");

        w.addTextLeft(46.600, offsetY + 74.625,22.5, "두");
        w.addTextLeft(46.600, offsetY + 83.125,22.5, "께");
        w.addTextLeft(45.650, offsetY + 91.625,22.5, "(M)");

        w.addTextLeft(69.900, offsetY + 83.625,22.5, "지  층  설  명");
        
        w.addTextLeft(116.200, offsetY + 73.125, 22.5, "암    질");
        
        w.addTextLeft(110.700, offsetY + 83.625,22.5, "T");
        w.addTextLeft(110.700, offsetY + 86.625,22.5, "C");
        w.addTextLeft(110.700, offsetY + 89.625,22.5, "R");
        w.addTextLeft(109.150, offsetY + 92.625,22.5, "(%)");
        
        w.addTextLeft(115.700, offsetY + 83.625,22.5, "R");
        w.addTextLeft(115.700, offsetY + 86.625,22.5, "Q");
        w.addTextLeft(115.700, offsetY + 89.625,22.5, "D");
        w.addTextLeft(114.150, offsetY + 92.625,22.5, "(%)");
        
        w.addTextLeft(120.700, offsetY + 87.625,22.5, "D");
        w.addTextLeft(125.700, offsetY + 87.625,22.5, "S");
        w.addTextLeft(131.200, offsetY + 87.625,22.5, "F");
        
        w.addTextLeft     (135.900 ,  offsetY + 71.625                           ,22.5    , "절리간격");
        w.addTextLeft     (138.350 ,  offsetY + 75.625                     ,22.5    , "(cm)");


        // Each inner array is one vertical header (MAX, MIN, AVG) matched by index to
        // midGridXsJaw, so both arrays must keep the same length.
        String midGridHeadersJaw [][] = { {"M", "A", "X" }, {"M", "I", "N" }, {"A", "V", "G"} };
        double [] midGridXsJaw = { 135.700, 140.700, 145.700};
        for (int i = 0; i < midGridXsJaw.length; i++) {
            double x = midGridXsJaw[i];
            String[] headerText = midGridHeadersJaw[i];
            
            w.addTextLeft(x, offsetY + 82.625,22.5  , headerText[0]);
            w.addTextLeft(x, offsetY + 88.625,22.5  , headerText[1]);
            w.addTextLeft(x, offsetY + 94.625,22.5  , headerText[2]);
        }

        w.addTextLeft (150.600 ,   offsetY 	+ 76.625 ,22.5 , "형");
        w.addTextLeft (150.600 , offsetY + 88.625,22.5 , "상");

        w.addTextLeft (157.200 , offsetY + 74.625,22.5 , "시료");
        w.addTextLeft (157.200 , offsetY + 80.625,22.5 , "형태");
        w.addTextLeft(158.600 , offsetY + 86.625,22.5, "및");
        w.addTextLeft (157.200 , offsetY + 91.625,22.5, "심도");
        
        w.addTextLeft (174.050,  offsetY + 73.625   ,22.5    , "표준관입시험");
        w.addTextLeft (165.800 ,   offsetY	+ 77.625   ,22.5  , "Standard Penetration Test","Standard");
        
        double row8_6Y = offsetY + 89.388;
        w.addTextLeft (167.500 ,    row8_6Y  ,24.75,   "N치");
        w.addTextLeft (166.300 ,    offsetY	+ 94.725   ,16.5,   "(회/cm)");
        w.addTextLeft (181.350 ,    row8_6Y  ,24.75,   "N  blow");

        double [] midGrid8_6shs = { 175.000, 178.000, 183.000, 188.000, 193.500, 197.500 };
        for (int i = 0; i < midGrid8_6shs.length; i++) {
            double x = midGrid8_6shs[i];
            // Axis labels run 0, 10, ..., 50 and follow the array order, so their count comes from
            // the number of X positions.
            w.addTextLeft(x, offsetY + 94.688 ,18.75  , String.valueOf(i * 10));
        }
    }

    /**
     * KEPCO 심도 눈금과 깊이 숫자(페이지당 20m)
     */
    private void drawDepthRulerKepco(BoreholeRenderWriter w, double offsetY, int localPageIndex) {
        // 1) 페이지 기준 본문 상단 Y
        double bodyTopLocalY = bodyTopY() + offsetY;
        double localYPerM = yPerMeter();
        // Each page covers 20 m of depth, so local page 2 starts its labels at 40 m.
        int startDepth = localPageIndex * 20;

        // 2) 20m * 5눈금 = 100눈금(0.2m 간격)
        double tickStep = localYPerM / 5.0;

        for (int t = 0; t <= 100; t++) {
            double y = bodyTopLocalY + (t * tickStep);
            // 5눈금(1m)마다 길게
            double x2 = (t % 5 == 0) ? 37.5 : 37.0;
            w.addPolyline2(36.0, y, x2, y);
        }

        // 3) 1m마다 깊이 숫자
        for (int m = 0; m <= 20; m++) {

            double y = m * localYPerM + bodyTopLocalY;

            double textY;
            // The first and last labels sit at the body's top and bottom edges, so they are nudged
            // to stay inside the frame.
            if (m == 0) {
                // 0 텍스트 보정
                textY = y + 1.75;
            } else if (m == 20) {
                // 20 텍스트 보정
                textY = y - 0.25;
            } else {
                textY = y + 0.75;
            }

            // Width-3 padding keeps depths up to 999 right-aligned in the same column.
            String text = String.format(Locale.US, "%3d", startDepth + m);
            // 같은 위치에 두 번 출력
            w.addTextLeft(36.5, textY, 15.0, text);
            w.addTextLeft(36.5, textY, 15.0, text);
        }
    }

    /**
     * KEPCO 지층 경계 숫자
     * - 같은 페이지의 같은 구간(from~to)은 한 번만 출력(중복 제거)
     * - elevation/top/thickness 오른쪽 정렬
     * - 텍스트 Y는 선보다 약간 위(-0.25)로 올려야 시각적으로 겹치지 않음
     */
    private void drawStratumBoundaryValuesKepco(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            int startPageIndex) {

        if (logs == null || logs.isEmpty()) return;

        Double elevationLevel = (h == null) ? null : h.getElevationLevel();

        // 같은 페이지에서 같은 구간을 여러 번 찍는 문제 방지
        // key: pageIndex + from~to
        Set<String> seen = new HashSet<>();

        for (BoreholeLogRowDTO dto : logs) {
            if (dto.getDepthFromM() == null || dto.getDepthToM() == null) continue;

            double from = dto.getDepthFromM();
            double to   = dto.getDepthToM();
            // Reversed intervals are swapped so the thickness below is never negative.
            if (to < from) { double t = from; from = to; to = t; }
            // Rows ending above the surface have no position on the depth scale and are skipped.
            if (to < 0) continue;

            // to(하단) 라인 기준으로 페이지/로컬 좌표 계산
            int pageIndex = getPageIndex(to);
            int absoluteIndex = startPageIndex + pageIndex;
            double localDepth = getLocalDepth(to, pageIndex);

            double offsetY = getPageOffsetY(absoluteIndex);
            double yMm = bodyTopY() + offsetY + localDepth * yPerMeter();

            // The key holds the absolute page and the interval rounded to 2 decimals, so rows that
            // differ only past the second decimal count as duplicates.
            String key = absoluteIndex + "_" + String.format(Locale.US, "%.2f~%.2f", from, to);
            // Set.add returns false for a key already present, so each boundary is drawn once per
            // page.
            if (!seen.add(key)) continue;

            // 하단 경계선
            w.addPolyline2(10.0, yMm, 52.0, yMm);

            // ----- 텍스트 좌표 -----
            // 지반고 - 심도
            if (elevationLevel != null) {
                // Boundary elevation is the ground elevation minus the depth; example: 45.30 -
                // 2.50 = 42.80. Skipped when no elevation is given.
                String elevationOut = formatDepthLabel(elevationLevel - to);
                // Text sits 0.25 mm above the line so it does not overlap the stroke.
                w.addTextLeft(rightAlignedX(30.7, 5, elevationOut, 0.55), yMm - 0.25, 15, elevationOut);
            }

            // 심도
            String topOut = formatDepthLabel(to);
            w.addTextLeft(rightAlignedX(38.7, 5, topOut, 0.55), yMm - 0.25, 15, topOut);

            // thickness(두께)
            String thicknessOut = formatDepthLabel(to - from);
            w.addTextLeft(rightAlignedX(46.7, 5, thicknessOut, 0.55), yMm - 0.25, 15, thicknessOut);
        }
    }

}
