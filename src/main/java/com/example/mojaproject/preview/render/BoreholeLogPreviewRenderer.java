package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.DrawingPageRenderModel;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;
import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Borehole log preview renderer.
 *
 * Generates a multi-page stream of DrawingPageRenderModel directly from borehole data.
 * Primitive scale uses mm.
 *
 * PDF vertical paging:
 * - 0~20m: render on page 1
 * - 20~40m: render on page 2
 * - 40~60m: render on page 3
 *
 * 시추주상도(Borehole Log) PDF Preview Renderer
 *
 * Renders borehole log data for preview screens.
 * Builds header, SPT column, rock-quality tables, descriptions, and multi-page layout
 * from structured DTOs.
 *
 * 시추주상도 전용 렌더러.
 *
 * Draws the borehole log columns page by page. Each page covers a fixed depth span (20 m in the
 * USCS segmenting). Depths go through getPageIndex, getLocalDepth and getPageOffsetY, and every
 * method adds pageStartIndex to get an absolute page.
 */
public class BoreholeLogPreviewRenderer {

    private static final class PageLayout {
        final double bodyTopY;
        final double bodyBottomY;
        final double yPerMeter;

        PageLayout(double bodyTopY, double bodyBottomY, double yPerMeter) {
            this.bodyTopY = bodyTopY;
            this.bodyBottomY = bodyBottomY;
            this.yPerMeter = yPerMeter;
        }
    }

    /**
     * Where the description text ended: the Y of its last underline and the page it reached, which
     * may be past the last depth page.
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

    /**
     * Each page covers this many metres of depth; the body layouts above are sized to it.
     */
    private static final double DEPTH_PER_PAGE = 20.0;
    private static final String FONT_FAMILY_DOTUMCHE = "DotumChe";

    // SPT N-value graph in the LH template
    private static final double LH_N_GRAPH_MAX = 70.0;
    private static final double LH_N_GRAPH_X1 = 150.0;
    private static final double LH_N_GRAPH_X2 = 175.0;

    // Template dimensions
    private static final double LH_X_LEFT = 15.0;
    private static final double LH_X_RIGHT = 200.0;
    private static final double LH_Y_BOTTOM = 282.0;
    private static final double LH_Y_TOP = 38.0;

    // Render y offset per page
    private static final double PAGE_Y_OFFSET = 297.0;

    private static final String WATERMARK_IMAGE = "moja-watermark";
    private static final double WATERMARK_OPACITY = 0.08;

    // ========================================
    // Per-form Y-axis layout
    // ========================================
    private static final PageLayout GENERAL_LAYOUT = new PageLayout(87.0, 287.0, 10.0);
    /**
     * Each layout gives the body's top and bottom Y in mm and the mm drawn per metre of depth. LH:
     * (272 - 92) / 9 = 20 m of body, matching DEPTH_PER_PAGE.
     */
    private static final PageLayout LH_LAYOUT      = new PageLayout(92.0, 272.0, 9.0);
    /**
     * (297 - 97) / 10 = 20 m of body per page.
     */
    private static final PageLayout KEPCO_LAYOUT   = new PageLayout(97.0, 297.0, 10.0);

    // Layout of the form currently being rendered on this thread
    private static final ThreadLocal<PageLayout> CURRENT_LAYOUT =
            ThreadLocal.withInitial(() -> GENERAL_LAYOUT);

    // --- KEPCO description area ---
    private static final DescriptionStyle KEPCO_DESC_STYLE =
            new DescriptionStyle("", "", true, 5.625, 6.0, 3.0, false, true, "Dotum", true, false);
    private static final DescriptionStyle ROAD_BRIDGE_DESC_STYLE =
            new DescriptionStyle("", "", false, 5.625, 6.0, 3.0, true, false, "Dotum", false,
                    false, "\uc2ec\ub3c4 : %.2f \u223c %.2f m");
    /**
     * (257 - 97) / 8 = 20 m of body per page.
     */
    private static final PageLayout RAIL_ROCK_LAYOUT = new PageLayout(97.0, 257.0, 8.0);
    private static final DescriptionStyle RAIL_ROCK_DESC_STYLE =
            new DescriptionStyle("", "", true, 5.625, 6.0, 3.0, true, false, "Dotum", true, false,
                    "\uc2ec\ub3c4 : %.2f \u223c %.2f m", 1.8);
    private static final DescriptionStyle RAIL_SOIL_DESC_STYLE =
            new DescriptionStyle("", "", false, 5.625, 0.0, 3.0, false, false, null, false, false,
                    null, 0.0, true);
    private static final DescriptionStyle TOJI_DESC_STYLE =
            new DescriptionStyle("", "", false, 5.625, 6.0, 3.0, true, false, "Standard", false, false,
                    "\uc2ec\ub3c4 : %.2f \u223c %.2f m", 0.0, false);
    private static final DescriptionStyle ROAD_SOFT_DESC_STYLE =
            new DescriptionStyle("", "", false, 5.625, 6.0, 3.0, true, false, "Dotum", false, false,
                    "\uc2ec\ub3c4 : %.2f \u223c %.2f m", 0.0, false);
    private static final DescriptionStyle KEPCO_ENG_DESC_STYLE =
            new DescriptionStyle("", "", false, 3.938, 3.812, 2.0, true, false, "Dotum", false,
                    false, "Depth:%.2f\u223c%.2fm", 0.0, false);
    private static final DescriptionStyle LH_DESC_STYLE =
            new DescriptionStyle("", "", false, 5.46, 5.415, 3.9, true);

    // 10cm 구간 타수 컬럼의 수평 중심 X 좌표
    private static final double[] LH_10CM_COL_CENTER_X =
            { 135.0, 141.0, 147.0 };

    private static final String[] FIELD_LOG_COVER_NOTICES = {
            "\ubcf8 \uc2dc\ucd94\uc57c\uc7a5\uc740 \ub300\ud55c\ubbfc\uad6d \ucd5c\ucd08 \uc9c0\ubc18\uc870\uc0ac \ud50c\ub7ab\ud3fc\uc778 GEOLOG \uc571\uc73c\ub85c \uc791\uc131\ub41c \ub514\uc9c0\ud138 \uc57c\uc7a5\uc785\ub2c8\ub2e4.",
            "\ubcf8 \uc57c\uc7a5\uc740 \uc2dc\ucd94\uc790\uac00 \ud0dc\ube14\ub9bf, \ud734\ub300\ud3f0\uc5d0\uc11c GEOLOG \uc571\uc73c\ub85c \uc2dc\ucd94\ub370\uc774\ud130(\uc9c0\uce35, \ud1a0\uc9c8, \uc2ec\ub3c4, \ud45c\uc900\uad00\uc785\uc2dc\ud5d8 N\uac12, \ud604\uc7a5\uc0ac\uc9c4, \uc2dc\ub8cc\uc0c1\uc790\uc0ac\uc9c4 \ub4f1)\ub97c \uc9c1\uc811 \uae30\ub85d\ud558\uc5ec \uc791\uc131\ub41c \uc57c\uc7a5\uc785\ub2c8\ub2e4.",
            "GEOLOG \ud50c\ub7ab\ud3fc\uc740 \uc2dc\ucd94\uc790 \uc57c\uc7a5\uc758 \uc6d0\ubcf8\ub370\uc774\ud130\ub294 \ubcf4\uc548\uc73c\ub85c \uc218\uc815 \ubabb\ud558\uac8c \uad00\ub9ac\ud558\uc5ec \ub370\uc774\ud130\uc758 \uc624\uc5fc\uc744 \uc0ac\uc804\uc5d0 \ucc28\ub2e8\ud558\uc5ec \uc2e0\ub8b0\uc131\uc788\ub294 \uc9c0\ubc18\ub370\uc774\ud130\ub97c \uc81c\uacf5\ud569\ub2c8\ub2e4.",
            "GEOLOG \uc571\uc744 \uc0ac\uc6a9\ud558\ub294 \uc2dc\ucd94\uc790\ub294 \uae30\uc874 \uc218\uae30 \uc57c\uc7a5\uc774 \uc544\ub2cc \ub514\uc9c0\ud138 \uc57c\uc7a5\uc73c\ub85c \uc81c\uacf5\ud569\ub2c8\ub2e4.",
            "\uc2dc\ucd94 \uc57c\uc7a5\uc740 GEOLOG \ud50c\ub7ab\ud3fc(www.geolog.example)\uc5d0\uc11c PDF\ud30c\uc77c\ub85c \ub2e4\uc6b4\ub85c\ub4dc \uac00\ub2a5\ud558\uba70, GEOLOG \ud50c\ub7ab\ud3fc\uc740 \uc2dc\ucd94\uc870\uc0ac\ud611\ud68c\uc640 (\uc8fc)\uc9c0\uc624\ub85c\uadf8\uac00 MOU\ub97c \uccb4\uacb0\ud558\uc5ec \uc591\uc9c8\uc758 \ub370\uc774\ud130\ub97c \uc81c\uacf5\ud558\uace0\uc790 \ub178\ub825\ud569\ub2c8\ub2e4.",
            "GEOLOG \uc571\uc744 \uc0ac\uc6a9\ud558\ub294 \uc2dc\ucd94\uc7a5\ube44\uc758 \ub370\uc774\ud130\ub294 GEOLOG\ud50c\ub7ab\ud3fc\uc5d0\uc11c \uc8fc\uc0c1\ub3c4 \uc791\uc131(\ub2e8\uba74\ub3c4 \ud3ec\ud568), \uc0ac\uc9c4\ucca9(\ud604\uc7a5\uc0ac\uc9c4, \uc2dc\ub8cc\uc0c1\uc790\uc0ac\uc9c4 \ub4f1)\uc744 \ubb34\ub8cc\ub85c \uc81c\uacf5\ud569\ub2c8\ub2e4."
    };

    private static final DescriptionStyle DEFAULT_DESC_STYLE =
            new DescriptionStyle("- ", "  ", true, 5.8125, 5.8125, 0.0, false);
    private static final DescriptionStyle FIELD_LOG_DESC_STYLE =
            new DescriptionStyle("- ", "  ", true, 5.8125, 5.8125, 0.0, false, true, null, false,
                    false, null, 0.0, false, " (%.1f ~ %.1f m)");
    /**
     * Stratum names are matched exactly as these strings.
     */
    private static final Set<String> ROCK_STRATA_FOR_DESC = new HashSet<>(Arrays.asList(
            "파쇄대", "연암", "보통암", "경암"));

    // ========================================
    // Entry
    // ========================================

    /**
     * Build multi-page DrawingPageRenderModel stream for borehole log preview.
     * Records with depth beyond a page are paged automatically based on page Y offset.
     *
     * @param h header information
     * @param logs stratum DTO list
     * @param spts SPT DTO list
     * @param rockQualities rock quality DTO list
     * @param formType form type name
     * @return DrawingPageRenderModel list
     */
    public List<DrawingPageRenderModel> buildPreview(
            BoreholeHeaderDTO h,
            List<BoreholeLogRowDTO> logs,
            List<BoreholeSptRowDTO> spts,
            List<RockQualityRowDTO> rockQualities,
            String formType) {

        PreviewWriter w = new PreviewWriter();
        // The form type string selects the template; the font is applied before rendering so all
        // text on every page uses it.
        BoreholeLogFormType templateType = BoreholeLogFormType.fromString(formType);
        applyFormFont(w, templateType);
        // A single borehole starts at page index 0.
        renderBorehole(h, logs, spts, rockQualities, w, 0, templateType);
        return w.getPages();
    }

    // ========================================
    // renderBorehole — per-form renderer dispatch
    // ========================================
    private int renderBorehole(BoreholeHeaderDTO h, List<BoreholeLogRowDTO> logs,
                               List<BoreholeSptRowDTO> spts, List<RockQualityRowDTO> rockQualities,
                               BoreholeRenderWriter w, int pageStartIndex,
                               BoreholeLogFormType templateType) {
        // Null lists become empty lists, so every per-form renderer below may iterate without null
        // checks.
        List<BoreholeLogRowDTO> safeLogs = logs == null ? new ArrayList<>() : logs;
        List<BoreholeSptRowDTO> safeSpts = spts == null ? new ArrayList<>() : spts;
        List<RockQualityRowDTO> safeRockQualities = rockQualities == null ? new ArrayList<>() : rockQualities;

        // The form's layout applies only while its renderer runs
        CURRENT_LAYOUT.set(layoutFor(templateType));
        try {
            if (templateType == BoreholeLogFormType.ROCK_RQD)
                return renderBoreholeRock(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.LH_HOUSING)
                return renderBoreholeLh(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.KEPCO)
                return renderBoreholeKepco(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.ROAD_BRIDGE)
                return renderBoreholeRoadBridge(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.RAIL_ROCK)
                return renderBoreholeRailRock(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.RAIL_SOIL)
                return renderBoreholeRailSoil(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.TOJI_SEONGTO)
                return renderBoreholeTojiSeongto(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.TOJI_ROCK)
                return renderBoreholeTojiRock(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.ROAD_SOFT)
                return renderBoreholeRoadSoft(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.KEPCO_ENG)
                return renderBoreholeKepcoEng(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
            if (templateType == BoreholeLogFormType.FIELD_LOG)
                return renderBoreholeGeneral(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities, true);
            return renderBoreholeGeneral(w, pageStartIndex, h, safeLogs, safeSpts, safeRockQualities);
        } finally {
            // Removing rather than resetting returns later reads on this thread to GENERAL_LAYOUT
            // through withInitial, and keeps a pooled thread from carrying one form's layout into
            // the next request.
            CURRENT_LAYOUT.remove();
        }
    }

    private static double bodyTopY() {
        return CURRENT_LAYOUT.get().bodyTopY;
    }

    private static double bodyBottomY() {
        return CURRENT_LAYOUT.get().bodyBottomY;
    }

    private static double yPerMeter() {
        return CURRENT_LAYOUT.get().yPerMeter;
    }

    /**
     * RAIL_SOIL shares the RAIL_ROCK layout; every form not listed, FIELD_LOG included, uses
     * GENERAL_LAYOUT.
     */
    private static PageLayout layoutFor(BoreholeLogFormType templateType) {
        if (templateType == BoreholeLogFormType.LH_HOUSING) {
            return LH_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.KEPCO) {
            return KEPCO_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.RAIL_ROCK) {
            return RAIL_ROCK_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.RAIL_SOIL) {
            return RAIL_ROCK_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.TOJI_SEONGTO) {
            return GENERAL_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.TOJI_ROCK) {
            return GENERAL_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.ROAD_SOFT) {
            return GENERAL_LAYOUT;
        }
        if (templateType == BoreholeLogFormType.KEPCO_ENG) {
            return GENERAL_LAYOUT;
        }
        return GENERAL_LAYOUT;
    }

    /** 심도 값이 페이지 분할 경계(20m 단위) 위에 정확히 있는지 확인 (float 오차 허용) */
    private boolean isPageBoundaryDepth(double depth) {
        // Depth 0 is the top of the first page, not a split between pages, so it is excluded.
        if (depth <= 0) return false;
        // A tolerance is used because depths such as 40.0 built from summed decimals can land
        // slightly off a multiple of 20; a remainder just under 20 (e.g. 39.9999999999) is not
        // caught by this test.
        double rem = depth % DEPTH_PER_PAGE;
        return Math.abs(rem) < 1e-9;
    }

    private int renderBoreholeGeneral(BoreholeRenderWriter w, int pageStartIndex, BoreholeHeaderDTO h,
                                      List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts,
                                      List<RockQualityRowDTO> rockQualities) {
        return renderBoreholeGeneral(w, pageStartIndex, h, logs, spts, rockQualities, false);
    }

    private int renderBoreholeGeneral(BoreholeRenderWriter w, int pageStartIndex, BoreholeHeaderDTO h,
                                      List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts,
                                      List<RockQualityRowDTO> rockQualities, boolean fieldLog) {
        // One page per DEPTH_PER_PAGE metres of depth; these pages are started before any content
        // so that the paged draw calls below always find their target page.
        int totalPages = getTotalPages(logs, spts);
        for (int i = 0; i < totalPages; i++) {
            int pageIndex = pageStartIndex + i;
            // Page numbers passed to the writer are one-based while page indexes are zero-based;
            // 210 x 297 is the sheet size in mm.
            w.startPage(pageIndex + 1, 210.0, 297.0);
            drawPageTemplate(w, h, pageIndex, fieldLog);
            if (fieldLog) {
                // The local index is used so each borehole's depth label restarts at 0.0 even when
                // its pages follow those of another borehole.
                drawPageStartDepthFieldLog(w, pageIndex, i);
            }
        }
        drawDepthToMarksPaged(w, logs, pageStartIndex);
        drawStratumNameBlocksPaged(w, logs, pageStartIndex);
        drawElevationMarksPaged(w, h, logs, pageStartIndex);
        drawThicknessMarksPaged(w, logs, pageStartIndex);
        drawSptSampleDepthsPaged(w, spts, pageStartIndex);
        drawSptNValueTextsPaged(w, spts, pageStartIndex);
        drawNblowGraphPaged(w, spts, pageStartIndex);
        drawSampleNumbersPaged(w, spts, pageStartIndex);
        drawSampleTypeMarksPaged(w, spts, pageStartIndex);
        drawUnifiedClassificationPaged(w, logs, pageStartIndex);
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex);
        DescriptionRenderResult result;
        if (fieldLog) {
            result = drawDescription(w, logs, pageStartIndex, rockQualities, 70.0, 131.0, 75.0, 75.0, 125.0, "\u25b6",
                    22.5, 26.25, FIELD_LOG_DESC_STYLE);
        } else {
            result = drawDescription(w, logs, pageStartIndex, rockQualities);
        }
        // The end-of-drilling text is positioned from the last underline the description drew, so
        // it must come after drawDescription.
        drawDrillEndText(w, result.getLastUnderlineY(), logs);

        // The description may run onto pages beyond the depth pages; add templates for them
        int pageCount = Math.max(pageStartIndex + totalPages - 1, result.getLastUsedPageIndex()) - pageStartIndex + 1;
        // Continues from the depth page count, so only pages the description overran get a new
        // page and template; depth pages are never started twice.
        for (; totalPages < pageCount; totalPages++) {
            int pageIndex = pageStartIndex + totalPages;
            w.startPage(pageIndex + 1, 210.0, 297.0);
            drawPageTemplate(w, h, pageIndex, fieldLog);
            if (fieldLog) {
                drawPageStartDepthFieldLog(w, pageIndex, totalPages);
            }
        }
        // Labels are drawn last, once the final page count, including overflow pages, is known.
        drawPageLabels(w, pageCount, pageStartIndex);
        // Returns the number of pages used so a caller can start the next content at
        // pageStartIndex plus this value.
        return pageCount;
    }

    // Start depth of the page, written at the top of the depth column
    private void drawPageStartDepthFieldLog(BoreholeRenderWriter w, int globalPageIndex, int localPageIndex) {
        // Example: local page 2 writes "(40.0)". Locale.US keeps the decimal point a '.' whatever
        // the default locale.
        String text = String.format(Locale.US, "(%.1f)", Double.valueOf(localPageIndex * DEPTH_PER_PAGE));
        // The 3.0 mm puts the label just below the body top, shifted onto the global page by its Y
        // offset.
        double y = bodyTopY() + getPageOffsetY(globalPageIndex) + 3.0;
        w.addTextLeft(centerTextX(35.0, 22.5, text), y, 22.5, text);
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
        double projectNameX = 32.0;    // 사업명 값 시작 X좌표(mm)
        double headerFontSize = 24.75;   // 헤더 텍스트 글자 크기
        double row1Y = offsetY + 35.638; //  [사업명] 1줄
        w.addTextLeft     (13.700 , row1Y, headerFontSize, "사 업 명");
        // The project name is hard-wrapped at 35 and only the first two lines are shown; any more
        // lines are not drawn.
        List<String> wrapped = hardWrapKepco(nvl(h.getProjectName()).trim(), 35);
        if (wrapped.size() <= 1) {
            // 사업명 1줄
            // An empty or blank name gives an empty list, so an empty string is drawn instead of
            // calling get(0).
            w.addTextLeft(projectNameX, row1Y, headerFontSize, wrapped.isEmpty() ? "" : wrapped.get(0));
        } else {
            // 사업명 2줄
            double projectLine1Y = offsetY + 33.888; // 1줄
            w.addTextLeft(projectNameX, projectLine1Y, headerFontSize, wrapped.get(0));
            double projectLine2Y = offsetY + 37.188; // 2줄
            w.addTextLeft(projectNameX, projectLine2Y, headerFontSize, wrapped.get(1));
        }
        // 공번
        w.addTextLeft     (95.500 , row1Y, headerFontSize, "공    번");
        w.addTextLeft     (122.850 , row1Y, headerFontSize, nvl(h.getBoreholeNo()));
        // 조사기간 (시작일 ~ / 종료일)
        w.addTextLeft     (146.750 , row1Y, headerFontSize, "조사기간");
        // The " ~" suffix appears only when a start date exists, so a missing start leaves the
        // cell blank.
        w.addTextLeft     ( 165.000, offsetY + 33.888, headerFontSize,   !workStartText.isEmpty() ?  workStartText + " ~" : "");
        w.addTextLeft     (180.400 , offsetY + 38.388, headerFontSize,  workEndText);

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
        w.addTextLeft(13.750, row3Y, headerFontSize, "굴진심도");
        w.addTextLeft(36.100, row3Y, headerFontSize, String.format(Locale.US, "%.1f M", maxDepth));

        double row4Y = offsetY + 54.087;
        w.addTextLeft(52.750, row4Y, headerFontSize, "시추방법");
        w.addTextLeft(70.900, row4Y, headerFontSize, "회전수세식");
        w.addTextLeft(95.700,  row4Y, headerFontSize, "시 추 자");
        w.addTextLeft(123.100, row4Y, headerFontSize, nvl(h.getDrillerName()));
        w.addTextLeft(146.750, row4Y, headerFontSize, "지하수위");

        w.addTextLeft(165.000, row4Y, headerFontSize, "GL(-)");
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
        // jointSpacingHeaderXs, so both arrays must keep the same length.
        String jointSpacingHeaderLetters [][] = { {"M", "A", "X" }, {"M", "I", "N" }, {"A", "V", "G"} };
        double [] jointSpacingHeaderXs = { 135.700, 140.700, 145.700};
        for (int i = 0; i < jointSpacingHeaderXs.length; i++) {
            double x = jointSpacingHeaderXs[i];
            String[] headerText = jointSpacingHeaderLetters[i];
            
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
        
        double nValueHeaderY = offsetY + 89.388;
        w.addTextLeft (167.500 ,    nValueHeaderY  ,24.75,   "N치");
        w.addTextLeft (166.300 ,    offsetY	+ 94.725   ,16.5,   "(회/cm)");
        w.addTextLeft (181.350 ,    nValueHeaderY  ,24.75,   "N  blow");

        double [] nBlowAxisLabelXs = { 175.000, 178.000, 183.000, 188.000, 193.500, 197.500 };
        for (int i = 0; i < nBlowAxisLabelXs.length; i++) {
            double x = nBlowAxisLabelXs[i];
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
            double pageOffsetY = getPageOffsetY(pageStartIndex + i);
            w.addTextLeft(
                    baseX,
                    pageOffsetY + baseY,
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
        double pageOffsetY = getPageOffsetY(pageIndex);

        drawPageFrameRoadBridge(w, pageOffsetY);
        drawPageHeaderGridRock(w, pageOffsetY);
        drawPageHeaderRoadBridge(w, h, pageOffsetY, maxDepth);
        drawBodyHeaderTitlesRoadBridge(w, pageOffsetY);
        drawDepthScaleRuler(w, pageOffsetY, pageIndex, "%2d");
        drawDepthRulerTicks(w, 10, pageOffsetY);

        // Ticks are drawn on both the left (10) and the right (185) borders of the body.
        drawDepthRulerTicks(w, 185, pageOffsetY);

    }

    private void drawPageFrameRoadBridge(BoreholeRenderWriter w, double pageOffsetY) {
        w.addRect(10, pageOffsetY + 30, 200, pageOffsetY + 287);

        w.addRect(60, pageOffsetY + 10, 150, pageOffsetY + 25);
        w.addTextLeft(64.7, pageOffsetY + 20.125, 52.5, "교 량 부 시 추 주 상 도");

        w.addPolyline2(10, pageOffsetY + 67, 200, pageOffsetY + 67);
        w.addPolyline2(10, pageOffsetY + 87, 200, pageOffsetY + 87);

        w.addVerticalPolylines(20, pageOffsetY + 67, pageOffsetY + 287, 10, 6);

        w.addPolyline2(85, pageOffsetY + 67, 85, pageOffsetY + 287);
        w.addPolyline2(185, pageOffsetY + 67, 185, pageOffsetY + 287);
        // Diagonal dividing the TCR/RQD header cell, matching the split labels drawn there.
        w.addPolyline2(70, pageOffsetY + 87, 85, pageOffsetY + 67);
    }

    private void drawPageHeaderRoadBridge(
            BoreholeRenderWriter w,
            BoreholeHeaderDTO h,
            double pageOffsetY,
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
        double r1Y = pageOffsetY + 35.525;
        w.addTextLeft(14.3, r1Y, 22.5, "사 업 명");
        // 사업명 2줄 처리
        List<String> projLines = hardWrapKepco(nvl(h.getProjectName()).trim(), 35);
        // Only the first two wrapped lines are printed; a project name needing three or more lines
        // loses the rest.
        if (projLines.size() <= 1) w.addTextLeft(32.0, r1Y, 22.5, projLines.isEmpty() ? "" : projLines.get(0));
        else {
            w.addTextLeft(32.0, pageOffsetY + 33.625, 22.5, projLines.get(0));
            w.addTextLeft(32.0, pageOffsetY + 36.625, 22.5, projLines.get(1));
        }

        w.addTextLeft(94.4, r1Y, 22.5, "시추공번");
        w.addTextLeft(centerTextX(130.0, 22.5, boreholeNo), r1Y, 22.5, boreholeNo); // 130 기준 중앙 정렬

        w.addTextLeft(152.8, r1Y, 22.5, "조  사  일");
        // 일자 2줄 배치
        w.addTextLeft(172.0, pageOffsetY + 33.625, 22.5, startDate);
        w.addTextLeft(183.6, pageOffsetY + 36.025, 22.5, "∼");
        w.addTextLeft(187.6, pageOffsetY + 38.425, 22.5, endDate);

        // --- [X-ZONE 2] 발주처 / 위치 / 표고 ---
        double r2Y = pageOffsetY + 44.275;
        w.addTextLeft(14.3, r2Y, 22.5, "발 주 처");
        w.addTextLeft(centerTextX(60.0, 22.5, orderingAgency), r2Y, 22.5, orderingAgency);

        w.addTextLeft(94.2, r2Y, 22.5, "위    치");
        w.addTextLeft(centerTextX(130.0, 22.5, coords), r2Y, 22.5, coords);

        w.addTextLeft(152.7, r2Y, 22.5, "표      고");
        w.addTextLeft(172.0, r2Y, 22.5, "EL(+)");
        w.addTextLeft(183.85, r2Y, 22.5, elevation);
        w.addTextLeft(196.4, r2Y, 22.5, "M");

        // --- [X-ZONE 3] 교량명 / 시추방법 / 시추자 / 지하수위 ---
        double r3Y = pageOffsetY + 53.975;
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
        double r4Y = pageOffsetY + 62.725;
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

    private void drawBodyHeaderTitlesRoadBridge(BoreholeRenderWriter w, double pageOffsetY) {
        double y1 = pageOffsetY + 72.625;

        // 심도
        w.addTextLeft(13.6, y1, 22.5, "심");
        w.addTextLeft(13.6, pageOffsetY + 78.125, 22.5, "도");
        w.addTextLeft(12.65, pageOffsetY + 83.625, 22.5, "(M)");

        // 표고
        w.addTextLeft(23.6, y1, 22.5, "표");
        w.addTextLeft(23.6, pageOffsetY + 78.125, 22.5, "고");
        w.addTextLeft(22.65, pageOffsetY + 83.625, 22.5, "(M)");

        // 두께
        w.addTextLeft(33.6, y1, 22.5, "두");
        w.addTextLeft(33.6, pageOffsetY + 78.125, 22.5, "께");
        w.addTextLeft(32.65, pageOffsetY + 83.625, 22.5, "(M)");

        // 주상도
        w.addTextLeft(43.6, y1, 22.5, "주");
        w.addTextLeft(43.6, pageOffsetY + 78.125, 22.5, "상");
        w.addTextLeft(43.6, pageOffsetY + 83.625, 22.5, "도");

        // 시료
        w.addTextLeft(53.6, y1, 22.5, "시");
        w.addTextLeft(53.6, pageOffsetY + 83.625, 22.5, "료");

        // 표준관입시험
        w.addTextLeft(62.2, y1, 22.5, "표준");
        w.addTextLeft(62.2, pageOffsetY + 78.125, 22.5, "관입");
        w.addTextLeft(62.2, pageOffsetY + 83.625, 22.5, "시험");

        // TCR / RQD
        w.addTextLeft(71.0, y1, 22.5, "TCR", "Standard");
        w.addTextLeft(72.0, pageOffsetY + 75.625, 22.5, "(%)", "Standard");
        w.addTextLeft(78.4, pageOffsetY + 81.625, 22.5, "RQD", "Standard");
        w.addTextLeft(78.4, pageOffsetY + 84.625, 22.5, "(%)", "Standard");

        // 기술 및 비고
        double yTechRemarks = pageOffsetY + 78.625;
        w.addTextLeft(120.95, yTechRemarks, 22.5, "기               술");
        w.addTextLeft(189.0, yTechRemarks, 22.5, "비 고");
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
            boolean isCore = "CORE".equals(savedType);

            String sampleLabel = nvl(s.getSampleNumber()).trim();
            // A blank sample number on an N.S row falls back to the literal "N.S", so the row is
            // never left without a label.
            if (sampleLabel.isEmpty() && isN_S) {
                sampleLabel = "N.S";
            }

            w.addPolyline2(x1, y, x2, y);

            double textY;

            // CORE and N.S rows draw a single tick with the label halfway into the gap. All other
            // types draw a box of two ticks, 0.3 m apart, with the label under it.
            if (isCore || isN_S) {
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

            if (!sampleLabel.isEmpty()) {
                // Width is measured on the text with whitespace removed, but the original text
                // with spaces is what gets drawn.
                String clean = sampleLabel.replaceAll("\\s+", "");

                double x = rightAlignedX(
                        52.65,
                        3,
                        clean,
                        0.8
                );

                w.addTextLeft(x, textY, fontSize, sampleLabel);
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
        DateTimeFormatter fullDateFormatter =
                DateTimeFormatter.ofPattern("yyyy'\ub144'M'\uc6d4'd'\uc77c'");

        DateTimeFormatter monthDayFormatter =
                DateTimeFormatter.ofPattern("M'\uc6d4'd'\uc77c'");

        // DecimalFormat built from a pattern uses the default locale's symbols, so grouping and
        // decimal marks can change with the JVM locale. Example in a US locale: 1234.5 gives
        // "1,234.500".
        DecimalFormat coordDf =
                new DecimalFormat("#,##0.000");

        String workStart =
                header.getWorkStartDate() == null
                        ? ""
                        : header.getWorkStartDate().format(fullDateFormatter);

        String workEnd =
                header.getWorkEndDate() == null
                        ? ""
                        : header.getWorkEndDate().format(monthDayFormatter);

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

        double xGroundWaterPrefix = 100.0;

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

        double cellStartX2 = 175.0;

        double cellEndX2 = 200.0;

        double centerX2 =
                cellStartX2
                        + ((cellEndX2 - cellStartX2) / 2.0);

        double startX2 =
                centerTextX(
                        centerX2,
                        fixedTextSize,
                        structure
                );

        w.addTextLeft(
                startX2,
                yProjectName,
                fixedTextSize,
                structure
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
                xGroundWaterPrefix,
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

        Double elevation = (h == null) ? null : h.getElevationLevel();
        Set<String> seen = new HashSet<>();

        for (BoreholeLogRowDTO r : logs) {
            if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

            // bottomDepth: 층 하단 깊이, topDepth: 층 상단 깊이
            double bottomDepth = r.getDepthFromM();
            double topDepth = r.getDepthToM();
            // After this block bottomDepth is the larger depth (the layer bottom) and topDepth the smaller one.
            // The values are swapped whenever topDepth is not already strictly below bottomDepth, so input order
            // does not matter. When from equals to, the thickness shown is 0.
            if (!(topDepth < bottomDepth)) {
                double tmp = topDepth;
                topDepth = bottomDepth;
                bottomDepth = tmp;
            }
            if (bottomDepth < 0) continue;

            int pageIndex = getPageIndex(bottomDepth);
            int globalPageIndex = pageStartIndex + pageIndex;
            double xStart = 10.0;
            double xEnd   = 60.0;

            double localDepth = getLocalDepth(bottomDepth, pageIndex);
            double y = bodyTopY() + getPageOffsetY(globalPageIndex) + localDepth * yPerMeter();

            // The key joins the global page with both depths to two decimals, so rows repeating
            // the same layer draw their line and labels once. Two layers sharing a bottom but with
            // different tops are still both drawn.
            String key = globalPageIndex + "_" + String.format(Locale.US, "%.2f~%.2f", topDepth, bottomDepth);
            if (!seen.add(key)) continue;

            w.addPolyline2(xStart, y, xEnd, y);

            final double fontH = 19.5;
            final double insetX = 0.5;

            String sD = formatDepthLabel(bottomDepth);

            double xD = rightAlignedX(xStart + insetX, 5, sD, 1.0);
            w.addTextLeft(xD, y - 0.325, fontH, sD);

            if (elevation != null) {
                // Elevation is the header level minus the bottom depth. With level 45.30 and bottomDepth =
                // 12.5, the label is 32.80 (whatever formatDepthLabel prints). When the header or
                // its level is null, the column stays blank.
                String sH = formatDepthLabel(elevation - bottomDepth);
                double xH = rightAlignedX(xStart + insetX + 8.0, 5, sH, 1.0);
                w.addTextLeft(xH, y - 0.325, fontH, sH);
            }

            // Thickness is the bottom minus the top, so a layer from 3.0 to 7.5 shows 4.5.
            String sT = formatDepthLabel(bottomDepth - topDepth);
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

            if (!sampleNoForText.isEmpty()) {
                // The alignment width is measured with whitespace removed, but the text is drawn
                // as given. Inner spaces therefore push the text to the right of its aligned
                // position.
                w.addTextLeft(
                        rightAlignedX(xLeft + inset, 3,
                                sampleNoForText.replaceAll("\\s+", ""), 0.7),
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
        final double CHAR_W = 0.8;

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
                        double xRight = rightAlignedX(108.0 + 0.15, 3, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- RQD : 2자리
                    if (dto.getRqd() != null) {
                        String s = formatRockNumber(dto.getRqd());
                        double xRight = rightAlignedX(108.0 + 5.9, 2, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- D : 3자리 (문자열)
                    if (notBlank(dto.getWeatheringD())) {
                        String s = dto.getWeatheringD().trim();
                        double xRight = rightAlignedX(108.0 + 10.15, 3, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- S : 3자리 (문자열)
                    if (notBlank(dto.getStrengthS())) {
                        String s = dto.getStrengthS().trim();
                        double xRight = rightAlignedX(108.0 + 15.15, 3, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- F : 3자리 (문자열)
                    if (notBlank(dto.getFractureF())) {
                        String s = dto.getFractureF().trim();
                        double xRight = rightAlignedX(108.0 + 20.15, 3, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- 길이 : MAX 2자리
                    if (dto.getMaxLenCm() != null) {
                        String s = formatRockNumber(dto.getMaxLenCm());
                        double xRight = rightAlignedX(140.0 + 0.9, 2, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- MIN 1자리
                    if (dto.getMinLenCm() != null) {
                        String s = formatRockNumber(dto.getMinLenCm());
                        double xRight = rightAlignedX(140.0 + 6.7, 1, s, CHAR_W);
                        w.addTextLeft(xRight, y, FONT, s);
                    }

                    // ---- AVG 1자리
                    if (dto.getAvgLenCm() != null) {
                        String s = formatRockNumber(dto.getAvgLenCm());
                        double xRight = rightAlignedX(140.0 + 11.7, 1, s, CHAR_W);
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

        Double elevation = (h == null) ? null : h.getElevationLevel();
        Set<String> seen = new HashSet<>();

        for (BoreholeLogRowDTO r : logs) {
            if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

            // bottomDepth: 층 하단 깊이, topDepth: 층 상단 깊이
            double bottomDepth = r.getDepthFromM();
            double topDepth = r.getDepthToM();
            if (!(topDepth < bottomDepth)) {
                double tmp = topDepth;
                topDepth = bottomDepth;
                bottomDepth = tmp;
            }
            if (bottomDepth < 0) continue;

            int pageIndex = getPageIndex(bottomDepth);
            int globalPageIndex = pageStartIndex + pageIndex;

            double localDepth = getLocalDepth(bottomDepth, pageIndex);
            double y = bodyTopY() + getPageOffsetY(globalPageIndex) + localDepth * yPerMeter();

            String key = globalPageIndex + "_" + String.format(Locale.US, "%.2f~%.2f", topDepth, bottomDepth);
            if (!seen.add(key)) continue;

            w.addPolyline2(10.0, y, 70.0, y);

            final double fontH = 22.5;

            String sD = formatDepthLabel(bottomDepth);
            w.addTextLeft(11.05, y - 0.375, fontH, sD);

            if (elevation != null) {
                w.addTextLeft(21.05, y - 0.375, fontH, formatDepthLabel(elevation - bottomDepth));
            }

            w.addTextLeft(31.05, y - 0.375, fontH, formatDepthLabel(bottomDepth - topDepth));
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
                double segEnd = Math.min(dN, (pageIndex + 1) * DEPTH_PER_PAGE);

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
            double xElevation = 21.5;
            double xDepth = 31.5;
            double xThickness = 41.5;

            // ✅ 경계선 표시
            w.addPolyline2(xDepthLine, yDepth, 50, yDepth);

            // ✅ 표고 표시
            if (ground != null) {
                // The elevation is the ground level minus the boundary depth; e.g. ground 45.30
                // and bottom 2.50 gives "42.80".
                String gl = String.format(Locale.US, "%.2f", (ground - bot));
                // The elevation text is right-aligned against xElevation so values of different lengths
                // share one right edge.
                double textX = rightAlignedX(xElevation, 5, gl, 0.7);
                w.addTextLeft(textX, yDepth - 0.35, 21, gl);
            }

            // ✅ 심도 및 층후 출력
            w.addTextLeft(xDepth, yDepth - 0.35, 21, formatDepthLabel(bot));
            // This value is the layer thickness, bottom minus top, and not a depth.
            w.addTextLeft(xThickness, yDepth - 0.35, 21, formatDepthLabel(bot - top));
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
        double sampleSpecDividerX = 178;
        w.addPolyline2(sampleSpecDividerX, y_sampleTop, sampleSpecDividerX, y_headerBottom);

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

        w.addTextLeft(X_WORK_LBL_L, Y_FACILITY, SIZE_HEADER, "현장조사기간");
        w.addTextLeft(X_WORK_VAL_L, Y_FACILITY, SIZE_HEADER, startDt);
        w.addTextLeft(138.2, Y_FACILITY, SIZE_HEADER, "~");
        w.addTextLeft(144.6, Y_FACILITY, SIZE_HEADER, endDt);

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
        final double X_DRILLER_VALUE = 57.05;

        final double Y_ROW23_BASE2 = oy + 62.625;

        w.addTextLeft(13.8,  Y_ROW23_BASE2,     SIZE_HEADER, "시  추  자");
        w.addTextLeft(X_DRILLER_VALUE,  Y_ROW23_BASE2,     SIZE_HEADER, drillerName);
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
        double[] rulerToObservationXs = { 20, 30, 40, 50, 60 } ;
        for (double x : rulerToObservationXs) {
            w.addPolyline2(x, oy + 67, x, bottom);
        }

        // N치 ~ 비고
        double[] nValueToRemarksXs = { 112, 122, 137, 165, 190};
        for (double x : nValueToRemarksXs) {
            w.addPolyline2(x, oy + 67, x, bottom);
        }

        // 암질 / 일축강도 / 절리상태 세부
        double[] rockQualitySubColumnXs = { 142, 147, 152, 157, 169 };
        // These columns start at 72 because the rock-quality group title spans the band above
        // them.
        for (double x : rockQualitySubColumnXs) {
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
            int depth = page * 20 + i;

            // Only the very first zero uses the smaller font and its own x. Later labels are
            // right-aligned in two characters at x 13.62.
            if (depth == 0) {
                x = 17.0;
                w.addTextLeft(x, y, 15, " 0");
            } else {
                x = 13.62;
                String label = String.format(Locale.US, "%2d", depth);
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
        String groundWaterText = (h.getGroundLevel() == null) ? "" : formatPlainDepth(h.getGroundLevel());
        String groundElevationText = (h.getElevationLevel() == null) ? "" : formatPlainDepth(h.getElevationLevel());

        String projectLocation = nvl(h.getProjectLocation()).trim();
        String inspectorName = nvl(h.getSupervisor()).trim();
        String geologistName = nvl(h.getDrillerName()).trim();

        String boreholeDia = nvl(h.getBoreholeDiameter()).trim();
        String machineName = nvl(h.getEquipmentName()).trim();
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
            double structureNameH = fitTextHeight(structureName, 27.0 + 6.0, fontSize, 14.0);
            w.addTextLeft(centerTextX(127.5, structureNameH, structureName), headerY9, structureNameH, structureName);
        }

        w.addTextLeft(headerX11, headerY11, fontSize, "GROUND EL.");

        w.addTextLeft(rightAlignedXByWidth(183.05, groundElevationText, fontSize), headerY9, fontSize, groundElevationText);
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
        w.addTextLeft(rightAlignedXByWidth(191.05, groundWaterText, fontSize), headerY13, fontSize, groundWaterText);
        w.addTextLeft(193.4, y + 53.625, fontSize, "M");

        w.addTextLeft(headerX24, headerY24, fontSize, "DEPTH OF");
        w.addTextLeft(headerX25, headerY25, fontSize, "CASING");
        w.addTextLeft(headerX26, headerY26, fontSize, formatPlainDepth(casingDepthM));
        w.addTextLeft(headerX27, headerY27, fontSize, "M");
        w.addTextLeft(headerX28, headerY28, fontSize, "DRILLING");
        w.addTextLeft(headerX29, headerY29, fontSize, "MACHINE");

        double machineMaxW = 19.0;
        double machineTextH = fitTextHeight(machineName, machineMaxW, fontSize, 14.0);
        w.addTextLeft(centerTextX(100.0, machineTextH, machineName), headerY26, machineTextH, machineName);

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
            double depthTextDrawX = rightAlignedXByWidth(depthTextX, depthStr, fontSize);
            // Depth and elevation text are right-aligned to their column edges (38.5 and 43.5) and
            // sit 0.25 above the boundary line.
            w.addTextLeft(depthTextDrawX, yPos - 0.25, fontSize, depthStr);

            if (groundElevation != null) {
                // The elevation shown is the header level minus the boundary depth. For example,
                // 12.5 with a boundary at 3.0 prints 9.5. The value goes negative once the depth
                // passes the header level.
                String elevStr = formatPlainDepth(groundElevation - depthToM);

                double elevTextDrawX = rightAlignedXByWidth(elevationTextX, elevStr, fontSize);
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

            double textH = 18.75;
            w.addTextLeft(xLabel, yMark - gap, textH, lab + p[0]);
            w.addTextLeft(xTilde, yMark, textH, "~");
            w.addTextLeft(xLabel, yMark + gap, textH,lab + p[1]);
        } else {
            double textH = 18.75;
            w.addTextLeft(xLabel, yMark, textH, lab + raw);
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
        drawNblowGraphPaged(w, spts, pageStartIndex, LH_N_GRAPH_X1, (LH_N_GRAPH_X2 - LH_N_GRAPH_X1) / LH_N_GRAPH_MAX, LH_N_GRAPH_X2);
        drawSampleColumnsLh(w, spts,pageStartIndex);

        // Description is drawn after the column content so its last underline position and last
        // page are known for the drill end mark and page correction.
        DescriptionRenderResult descResult =  drawDescription(w, logs, pageStartIndex, rockQualities, 73.5,123,75.0, 75.0,121,"*", 22.5, 23.25, LH_DESC_STYLE);

        // The drill end text is placed relative to the description's last underline, so it follows
        // wherever the description finished.
        drawDrillEndLh(w, descResult.getLastUnderlineY(), logs, pageStartIndex);

        // Pages actually used, counted from this block's first page: the later of the last
        // precomputed page and the last page the description text spilled onto. For example, start
        // 3 with 2 precomputed pages and description ending on page 6 gives max(4, 6) - 3 + 1 = 4.
        int usedPageCount = Math.max(pageStartIndex + totalPages - 1, descResult.getLastUsedPageIndex()) - pageStartIndex;
        usedPageCount++;
        // 실제 렌더링이 더 먼 페이지를 사용했으면, 비어 있는 페이지까지 포함해서 총 페이지를 보정한다.
        if (totalPages < usedPageCount) {
            // Blank template pages are added only for pages the description reached beyond the
            // precomputed count, so every used page gets a frame, header and ruler before labels
            // and marks are drawn.
            for (int p = totalPages; p < usedPageCount; p++) {
                int globalPage = pageStartIndex + p;
                w.startPage(globalPage + 1, 210, 297);
                drawPageTemplateLh(w, header, globalPage, p);
            }
        }
        // Labels and continued marks must use the corrected count, otherwise "n OF m" and the
        // footer would ignore the extra pages.
        drawPageLabelsLh(w, usedPageCount, pageStartIndex);
        drawContinuedMarksLh(w, usedPageCount, pageStartIndex);
        // The returned count lets the caller start the next form block at pageStartIndex plus this
        // value, keeping page numbers continuous.
        return usedPageCount;
    }

    /**
     * "다음장에 계속됨" 표시 (LH)
     * 다음 장이 있는 페이지(마지막 페이지 제외) 하단에만 1회 표시한다.
     */
    private void drawContinuedMarksLh(BoreholeRenderWriter w, int usedPageCount, int pageStartIndex) {
        // The loop stops one short of the count, so the last used page never gets a continued
        // mark; with one page nothing is drawn.
        for (int i = 0; i < usedPageCount - 1; i++) {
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
        drawThickLineLh(w, LH_X_LEFT, oy + LH_Y_TOP, LH_X_RIGHT, oy + LH_Y_TOP);
        drawThickLineLh(w, LH_X_LEFT, oy + LH_Y_BOTTOM, LH_X_RIGHT, oy + LH_Y_BOTTOM);
        drawThickLineLh(w, LH_X_LEFT, oy + LH_Y_TOP, LH_X_LEFT, oy + LH_Y_BOTTOM);
        drawThickLineLh(w, LH_X_RIGHT, oy + LH_Y_TOP, LH_X_RIGHT, oy + LH_Y_BOTTOM);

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
        double[] blowCountDividerXs = { 138, 144 };
        for (double x : blowCountDividerXs) {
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
        int blocks = 35;

        for (int i = 1; i < blocks; i++) {
            // 25 mm is split into 35 equal steps of about 0.714 mm, which matches the SPT graph
            // scale of 25 mm per 70 blows, two blows per step.
            double xx = LH_N_GRAPH_X1 + (LH_N_GRAPH_X2 - LH_N_GRAPH_X1) * (i / (double) blocks);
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
        DateTimeFormatter fullDateFormatter = DateTimeFormatter.ofPattern("yyyy'년'MM'월'dd'일'");
        DateTimeFormatter monthDayFormatter = DateTimeFormatter.ofPattern("MM'월'dd'일'");
        // Up to six decimal places are kept and trailing zeros dropped, so 123.500 prints as
        // 123.5.
        DecimalFormat coordFormat = new DecimalFormat("0.######");
        // A missing start or end date prints as an empty string instead of failing.
        String workStartText = header.getWorkStartDate() == null ? "" : header.getWorkStartDate().format(fullDateFormatter);
        String workEndText = header.getWorkEndDate() == null ? "" : header.getWorkEndDate().format(monthDayFormatter);
        String coordX = header.getCoordX() == null ? "" : coordFormat.format(header.getCoordX());
        String coordY = header.getCoordY() == null ? "" : coordFormat.format(header.getCoordY());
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
        double rowY = oy + 43.812;
        w.addTextLeft(18.05, rowY, fontSizePt1, "조 사 명");
        w.addTextLeft(19.45, rowY + 3.313, fontSizePt2, "PROJECT");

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
        rowY = oy + 55.812;
        w.addTextLeft(17.2, rowY, fontSizePt1, "조사 장소");
        w.addTextLeft(18.7, rowY + 3.313, fontSizePt2, "LOCATION");
        rowY = oy + 59.562;
        w.addTextLeft(35.5, rowY, fontSizePt1, "X:");
        w.addTextLeft(39, rowY, fontSizePt1, coordX);

        w.addTextLeft(62, rowY, fontSizePt1, "Y:");
        w.addTextLeft(65.5, rowY, fontSizePt1, coordY);

        // --- 2. 조사년월일 ---
        fontSizePt1 = 26.25;
        fontSizePt2 = 22.5;
        rowY = oy + 67.812;
        w.addTextLeft(17.2, rowY, fontSizePt1, "조사년월일");
        w.addTextLeft(21.85, rowY + 3.313, fontSizePt2, "DATE");
        rowY = oy + 70.275;
        w.addTextLeft(38.75, rowY, 25.5, workStartText);
        w.addTextLeft(65.6, oy + 70.125, fontSizePt2, "∼");
        w.addTextLeft(70, rowY, 25.5, workEndText);

        // === 공번/표고 (1행 분리) ===
        fontSizePt1 = 26.25;
        fontSizePt2 = 22.5;
        rowY = oy + 43.312;
        w.addTextLeft(91.5, rowY, fontSizePt1, "공 번");
        w.addTextLeft(92.0, rowY + 3.313, fontSizePt2, "HOLE No.");
        w.addTextLeft(108.35, rowY + 2, fontSizePt1, nvl(header.getBoreholeNo()));

        w.addTextLeft(123.5, rowY, fontSizePt1, "표고");
        w.addTextLeft(124, rowY + 3.313, fontSizePt2, "ELEV.");
        w.addTextLeft(137.1, rowY + 2, fontSizePt1, el);

        // === T.B.M / 지하수위 (2행 분리) ===
        w.addTextLeft(92, rowY + 10.5, fontSizePt1, "T.B.M.");
        double tbmX = centerTextX(127.5, fontSizePt1, "자동낙하법(전자동형)");
        w.addTextLeft(tbmX, rowY + 10.5, fontSizePt1, "자동낙하법(전자동형)");

        w.addTextLeft(91, rowY + 17.0, fontSizePt1, "공내지하수위");
        w.addTextLeft(92.0, rowY + 20.313, fontSizePt2, "GROUND WATER");
        w.addTextLeft(122.45, rowY + 19, fontSizePt1, gwText);

        // === 대리인 / 시추자 (3행 분리) ===
        w.addTextLeft(92, rowY + 25.5, fontSizePt1, "대리인");
        w.addTextLeft(92, rowY + 28.813, fontSizePt2, "REP.");
        w.addTextLeft(107.6, rowY + 27.5, fontSizePt1, nvl(header.getSupervisor()));

        w.addTextLeft(123.5, rowY + 25.5, fontSizePt1, "시추자");
        w.addTextLeft(123.5, rowY + 28.813, fontSizePt2, "DRILLER");
        w.addTextLeft(139.6, rowY + 27.5, fontSizePt1, nvl(header.getDrillerName()));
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
        String[][] depthColumnTitles = { { "표", "척" }, { "표", "고" }, { "심", "도" }, { "층", "후" } };
        double[] posX = { 16.9, 24.9, 32.9, 39.9 };
        for (int i = 0; i < 4; i++) {
            w.addTextLeft(posX[i], oy+78.888, fontSizePt1, depthColumnTitles[i][0]);
            w.addTextLeft(posX[i], oy+86.588, fontSizePt1, depthColumnTitles[i][1]);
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
            w.addPolyline2(LH_N_GRAPH_X1, lineY, LH_N_GRAPH_X2, lineY);

            // Labels start at meter 1; the zero line at the top is not labelled, so each page
            // shows origin + 1 to origin + 20.
            if (meter > 0) {
                String label = String.valueOf(depthOrigin + meter);

                w.addTextLeft(rightAlignedX(17.3, 1, label, 1.35), lineY + 1.2, 24, label);
            }
        }
    }

    /** 지층 경계선 및 표고/심도/층후 텍스트 (LH 시추주상도: addPolyline2/addTextLeft 사용) */
    private void drawStratumBoundaryValuesLh(BoreholeRenderWriter w,
                                              BoreholeHeaderDTO header,
                                              List<BoreholeLogRowDTO> logs,
                                              int pageStartIndex) {
        if (logs == null || logs.isEmpty()) return;

        Double elevation = header == null ? null : header.getElevationLevel();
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

            if (elevation != null) {
                // Elevation of the boundary is ground elevation minus depth, e.g. 52.300 minus 4.5
                // prints 47.800; it is omitted when no elevation is set.
                double elevationValue = elevation - to;
                String elevationLabel = String.format(Locale.US, "%.3f", elevationValue);
                w.addTextLeft(rightAlignedX(22.1, 6, elevationLabel, 0.7), bottomY - 0.35, 21.0, elevationLabel);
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
                double segTo = Math.min(to, (pageIndex + 1) * DEPTH_PER_PAGE);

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
        double sampleBoxHeight = 0.3 * yPerMeter();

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
                double yNext = y + sampleBoxHeight;
                w.addPolyline2(polyStartX, yNext, polyEndX, yNext);

                w.addPolyline2(polyStartXRight, y, polyEndXRight, y);
                w.addPolyline2(polyStartXRight, yNext, polyEndXRight, yNext);

                sampleTextTopY = y + (sampleBoxHeight / 2.0) + 1.125;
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
            if (!isCore) y = y + sampleBoxHeight / 2.0;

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
                int coreRingCount = 10;
                // Ten concentric circles, radius 0.15 to 1.5, fill the core symbol.
                for (int k = 1; k <= coreRingCount; k++) {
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
        // 101 ticks cover 0 to 20 m at 0.2 m steps, both ends included.
        for (int tick = 0; tick <= 100; tick++) {
            double y = bodyTopY() + (tick * 0.2) * yPerMeter() + pageOffsetY;
            // Every fifth tick lands on a whole metre and is drawn twice as long.
            double len = (tick % 5 == 0) ? 4.0 : 2.0; // 1m마다 조금 길게
            w.addPolyline2(x1, y, x1 + len, y);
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
        DateTimeFormatter fullDateFormatter = DateTimeFormatter.ofPattern("yyyy'년'MM'월'dd'일'");
        DateTimeFormatter monthDayFormatter = DateTimeFormatter.ofPattern("MM'월'dd'일'");

        // Missing dates print as empty text; the end date omits the year.
        String workStartText = h.getWorkStartDate() == null ? "" : h.getWorkStartDate().format(fullDateFormatter);
        String workEndText = h.getWorkEndDate() == null ? "" : h.getWorkEndDate().format(monthDayFormatter);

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
        w.addTextLeft(172.0, pageOffsetY + 33.625, 22.5, workStartText);
        w.addTextLeft(183.4, pageOffsetY + 36.025, 22.5, "∼");
        w.addTextLeft(185.2, pageOffsetY + 38.425, 22.5, workEndText);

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
        double depthValueX = drillDepthValueX(totalMaxDepth);
        w.addTextLeft(depthValueX, topY3, 22.5, formatPlainDepth(totalMaxDepth));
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

        // X=20부터 10 간격 세로선 6개
        w.addVerticalPolylines(20, mainBorderTopY, pageBottomY, 10.0, 6);

        // 본문 세로 구분선 (X=122, 157, 185)
        w.addPolyline2(122.0, mainBorderTopY, 122.0, pageBottomY);
        w.addPolyline2(157.0, mainBorderTopY, 157.0, pageBottomY);
        w.addPolyline2(185.0, mainBorderTopY, 185.0, pageBottomY);

        // X=122~157 구역 내부 세로선
        double[] rockQualitySubColumnXs = { 129.0, 136.0, 143.0, 150.0 };
        double soilLineTopY = pageOffsetY + 72.0;
        for (double x : rockQualitySubColumnXs) w.addPolyline2(x, soilLineTopY, x, pageBottomY);

        double rockClusterTopY = pageOffsetY + 72.0;
        w.addPolyline2(164.0, rockClusterTopY, 164.0, pageBottomY);
        double[] jointSpacingSubColumnXs = { 171.0, 178.0 };
        // X=164~185 구역 내부 세로선
        for (double x : jointSpacingSubColumnXs) w.addPolyline2(x, pageOffsetY + 77.0, x, pageBottomY);

        w.addPolyline2(122.0, rockClusterTopY, 185.0, rockClusterTopY);

        w.addPolyline2(164.0, pageOffsetY + 77.0, 185.0, pageOffsetY + 77.0);
    }

    private void drawBodyHeaderTitlesRock(BoreholeRenderWriter writer, double pageOffsetY) {
        writer.addTextLeft(13.4, pageOffsetY + 72.625, 22.5, "심");
        writer.addTextLeft(13.4, pageOffsetY + 78.125, 22.5, "도");
        writer.addTextLeft(12.65, pageOffsetY + 83.625, 22.5, "(M)");

        writer.addTextLeft(23.4, pageOffsetY + 72.625, 22.5, "표");
        writer.addTextLeft(23.4, pageOffsetY + 78.125, 22.5, "고");
        writer.addTextLeft(22.65, pageOffsetY + 83.625, 22.5, "(M)");

        writer.addTextLeft(33.4, pageOffsetY + 72.625, 22.5, "두");
        writer.addTextLeft(33.4, pageOffsetY + 78.125, 22.5, "께");
        writer.addTextLeft(32.65, pageOffsetY + 83.625, 22.5, "(M)");

        writer.addTextLeft(43.4, pageOffsetY + 72.625, 22.5, "주");
        writer.addTextLeft(43.4, pageOffsetY + 78.125, 22.5, "상");
        writer.addTextLeft(43.4, pageOffsetY + 83.625, 22.5, "도");

        writer.addTextLeft(53.4, pageOffsetY + 72.625, 22.5, "시");
        writer.addTextLeft(53.4, pageOffsetY + 83.625, 22.5, "료");

        writer.addTextLeft(61.85, pageOffsetY + 72.625, 22.5, "표준");
        writer.addTextLeft(61.85, pageOffsetY + 78.125, 22.5, "관입");
        writer.addTextLeft(61.85, pageOffsetY + 83.625, 22.5, "시험");

        writer.addTextLeft(82.15, pageOffsetY + 78.625, 22.5, "기               술");

        writer.addTextLeft(133.45, pageOffsetY + 70.625, 22.5, "암    질");
        writer.addTextLeft(164.8, pageOffsetY + 70.625, 22.5, "절리간격");
        writer.addTextLeft(172.9, pageOffsetY + 75.625, 22.5, "CM");
        writer.addTextLeft(188.7, pageOffsetY + 78.125, 22.5, "비 고");

        writer.addTextLeft(124.70, pageOffsetY + 76.625, 22.5, "T");
        writer.addTextLeft(124.70, pageOffsetY + 79.625, 22.5, "C");
        writer.addTextLeft(124.70, pageOffsetY + 82.625, 22.5, "R");
        writer.addTextLeft(123.15, pageOffsetY + 85.625, 22.5, "(%)");

        writer.addTextLeft(131.70, pageOffsetY + 76.625, 22.5, "R");
        writer.addTextLeft(131.70, pageOffsetY + 79.625, 22.5, "Q");
        writer.addTextLeft(131.70, pageOffsetY + 82.625, 22.5, "D");
        writer.addTextLeft(130.15, pageOffsetY + 85.625, 22.5, "(%)");

        writer.addTextLeft(138.70, pageOffsetY + 80.125, 22.5, "D");
        writer.addTextLeft(145.70, pageOffsetY + 80.125, 22.5, "S");
        writer.addTextLeft(152.70, pageOffsetY + 80.125, 22.5, "F");

        writer.addTextLeft(158.90, pageOffsetY + 76.625, 22.5, "형");
        writer.addTextLeft(158.90, pageOffsetY + 84.625, 22.5, "상");

        writer.addTextLeft(164.85, pageOffsetY + 83.05, 21.0, "최대");
        writer.addTextLeft(171.85, pageOffsetY + 83.05, 21.0, "최소");
        writer.addTextLeft(178.85, pageOffsetY + 83.05, 21.0, "평균");
    }

    private void drawRockQualityTable(BoreholeRenderWriter writer, List<RockQualityRowDTO> rockQualities,
            int pageStartIndex) {
        drawRockQualityRows(writer, rockQualities, pageStartIndex, 22.5,
                new double[][] {
                        { 122.0, 157.0 },
                        { 164.0, 200.0 }
                },
                (dto, rowCenterDy) -> drawRockQualityValues(writer, dto, rowCenterDy, 22.5));
    }

    private void drawRockQualityRows(BoreholeRenderWriter writer, List<RockQualityRowDTO> rockQualities,
            int pageStartIndex, double baseTextH, double[][] lineSegments, BiConsumer<RockQualityRowDTO, Double> valueDrawer) {
        if (rockQualities == null || rockQualities.isEmpty()) return;

        // baseTextH is in tenths of a millimetre, so 22.5 gives a 2.25 mm glyph and a half-height
        // of 1.125 mm, added to each row centre to drop the text onto the midline.
        final double halfH = baseTextH / 2.0 / 10.0;

        List<RockQualityRowDTO> list = new ArrayList<RockQualityRowDTO>(rockQualities);
        // Rows are sorted on a copy so the caller's list keeps its order; a null start depth sorts
        // as 0 here, but the loop below then skips that row.
        java.util.Collections.sort(list, Comparator.comparingDouble(
                dto -> dto.getDepthFromM() == null ? 0.0 : dto.getDepthFromM()));

        for (RockQualityRowDTO dto : list) {
            if (dto.getDepthFromM() == null || dto.getDepthToM() == null) {
                continue;
            }
            double fromDepth = dto.getDepthFromM();
            double toDepth = dto.getDepthToM();
            // Reversed intervals are swapped so that from is always the shallower depth, and every
            // later calculation assumes from <= to.
            if (toDepth < fromDepth) {
                double t = fromDepth;
                fromDepth = toDepth;
                toDepth = t;
            }

            int fromPage = getPageIndex(fromDepth);
            int toPage = getPageIndex(toDepth);
            double fromOffsetDy = getPageOffsetY(pageStartIndex + fromPage);
            double toOffsetDy = getPageOffsetY(pageStartIndex + toPage);
            double fromLocalDepth = getLocalDepth(fromDepth, fromPage);
            double toLocalDepth = getLocalDepth(toDepth, toPage);
            double fromDy = bodyTopY() + fromOffsetDy + fromLocalDepth * yPerMeter();
            double toDy = bodyTopY() + toOffsetDy + toLocalDepth * yPerMeter();

            // Very thin intervals on one page are stretched to 2 mm so the two boundary lines stay
            // apart; rows that cross pages are never stretched.
            if (fromPage == toPage && (toDy - fromDy) < 2.0) {
                toDy = fromDy + 2.0;
            }

            for (double[] line : lineSegments) {
                writer.addPolyline2(line[0], fromDy, line[1], fromDy);
                writer.addPolyline2(line[0], toDy, line[1], toDy);
            }

            if (fromPage == toPage) {
                double centerDy = (fromDy + toDy) / 2.0 + halfH;
                valueDrawer.accept(dto, centerDy);
            } else {
                // A row spanning pages repeats its values on every page it covers.
                double fromBodyBottomDy = bodyBottomY() + fromOffsetDy;
                double toBodyTopDy = bodyTopY() + toOffsetDy;
                // The first value sits midway between the row start and the body bottom of its
                // first page, and the second midway between the body top of its last page and the
                // row end.
                valueDrawer.accept(dto, (fromDy + fromBodyBottomDy) / 2.0 + halfH);
                valueDrawer.accept(dto, (toBodyTopDy + toDy) / 2.0 + halfH);
                // Pages fully covered by the row get the value centred in the whole body height.
                for (int page = fromPage + 1; page < toPage; page++) {
                    double mid = bodyTopY() + getPageOffsetY(pageStartIndex + page)
                            + (bodyBottomY() - bodyTopY()) / 2.0;
                    valueDrawer.accept(dto, mid + halfH);
                }
            }
        }
    }

    private void drawRockQualityValues(BoreholeRenderWriter writer, RockQualityRowDTO rq, double rowCenterDy, double textH) {
        if (rq.getTcr() != null)
            writer.addTextLeft(
                    rightAlignedX(123.15, 3, formatRockNumber(rq.getTcr()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getTcr()));
        if (rq.getRqd() != null)
            writer.addTextLeft(
                    rightAlignedX(130.9, 2, formatRockNumber(rq.getRqd()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getRqd()));
        if (notBlank(rq.getWeatheringD()))
            writer.addTextLeft(136.35, rowCenterDy, textH, "D" + rq.getWeatheringD().trim());
        if (notBlank(rq.getStrengthS()))
            writer.addTextLeft(143.35, rowCenterDy, textH, "S" + rq.getStrengthS().trim());
        if (notBlank(rq.getFractureF()))
            writer.addTextLeft(150.35, rowCenterDy, textH, "F" + rq.getFractureF().trim());
        if (rq.getMaxLenCm() != null)
            writer.addTextLeft(
                    rightAlignedX(165.9, 2, formatRockNumber(rq.getMaxLenCm()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getMaxLenCm()));
        if (rq.getMinLenCm() != null)
            writer.addTextLeft(
                    rightAlignedX(173.7, 1, formatRockNumber(rq.getMinLenCm()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getMinLenCm()));
        if (rq.getAvgLenCm() != null)
            writer.addTextLeft(
                    rightAlignedX(180.7, 1, formatRockNumber(rq.getAvgLenCm()), 0.8),
                    rowCenterDy, textH,
                    formatRockNumber(rq.getAvgLenCm()));
    }

    /**
     * Shifts the text left by charW for each character beyond baseLen, so 0.8 with baseLen 3 moves
     * "1000" left by 0.8 and "85" right by 0.8, keeping the last digit in place.
     */
    private static double rightAlignedX(double baseX, int baseLen, String text, double charW) {
        int regularLen = text == null ? 0 : text.length();
        return baseX - charW * (regularLen - baseLen);
    }

    /**
     * Width estimate counts ASCII as one unit and any other character as two, at 0.6 of the font
     * size in tenths of a millimetre; "AB" at 22.5 is about 2.7 mm wide.
     */
    private static double centerTextX(double centerXMm, double fontSizePt, String text) {
        if (text == null)
            text = "";
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        double estWidthMm = fontSizePt * 0.6 * units / 10.0;
        return centerXMm - estWidthMm / 2.0;
    }

    private static double rightAlignedXByWidth(double rightEdgeX, String text, double fontSizePt) {
        if (text == null)
            text = "";
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        double estWidthMm = fontSizePt * 0.6 * units / 10.0;
        return rightEdgeX - estWidthMm;
    }

    /**
     * Scales the height down in proportion to the overflow and never below minH; for example, 8
     * ASCII units at 22.5 give 10.8 estimated width, so with 5.4 available the result is 11.25.
     */
    private static double fitTextHeight(String text, double availableW, double baseH, double minH) {
        if (text == null || text.isEmpty()) return baseH;
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        double estW = baseH * 0.6 * units / 10.0;
        if (estW <= availableW || estW <= 0.0) return baseH;
        return Math.max(minH, baseH * (availableW / estW));
    }

    private static double estimateTextWidth(String text, double textH) {
        if (text == null) return 0.0;
        // ASCII characters count as one unit, all others as two.
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += (text.charAt(i) <= 0x7F) ? 1 : 2;
        }
        // The 0.78 factor is wider than the 0.6 used by the placement helpers, so wrapping breaks
        // lines earlier than a centring estimate would.
        return textH * 0.78 * units / 10.0;
    }

    private List<String> wrapDescLines(List<String> rawLines, double maxW, double textH) {
        List<String> out = new ArrayList<String>();
        for (String raw : rawLines) {
            out.addAll(wrapSingleDescLine(raw, maxW, textH));
        }
        return out;
    }

    private List<String> wrapSingleDescLine(String line, double maxW, double textH) {
        List<String> out = new ArrayList<String>();
        // A null or empty line is passed through as a single entry, so blank description lines
        // keep their position.
        if (line == null || line.isEmpty()) { out.add(line); return out; }
        // Lines of three characters or fewer are never split, and a break index of zero or an
        // empty head ends wrapping, so the loop cannot spin.
        while (estimateTextWidth(line, textH) > maxW && line.length() > 3) {
            int breakIdx = findBreakIndex(line, maxW, textH);
            if (breakIdx <= 0) break;
            String head = line.substring(0, breakIdx).stripTrailing();
            if (head.isEmpty()) break;
            out.add(head);
            String tail = line.substring(breakIdx).stripLeading();
            if (tail.isEmpty()) { line = ""; break; }
            // Continuation lines get a two-space indent, which also counts toward their width on
            // the next pass.
            line = "  " + tail;
        }
        if (!line.isEmpty()) out.add(line);
        return out;
    }

    private static int findBreakIndex(String line, double maxW, double textH) {
        int lastSpace = -1;
        for (int i = 1; i <= line.length(); i++) {
            char ch = line.charAt(i - 1);
            if (Character.isWhitespace(ch)) lastSpace = i;
            if (estimateTextWidth(line.substring(0, i), textH) > maxW) {
                if (lastSpace > 0) {
                    // A break goes back to the last whitespace only if it lies within 9 characters
                    // of the overflow point; otherwise the word is cut just before the overflowing
                    // character, and at least one character is always kept.
                    int minBreak = Math.max(i - 9, 1);
                    if (lastSpace >= minBreak) return lastSpace;
                }
                return Math.max(i - 1, 1);
            }
        }
        return line.length();
    }

    private static String formatRockNumber(double value) {
        // Whole values print without a decimal point ("12"), and others print with one place
        // ("12.3"), both with a dot separator whatever the default locale is.
        if (value == Math.rint(value)) {
            return String.format(Locale.US, "%.0f", value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    private void drawRockQualityDepthMarks(BoreholeRenderWriter writer, BoreholeHeaderDTO header,
            List<BoreholeLogRowDTO> logs, List<RockQualityRowDTO> rockQualities, int pageStartIndex) {
        if (rockQualities == null || rockQualities.isEmpty()) return;
        if (header == null || header.getElevationLevel() == null) return;

        // 기존 좌표용 깊이 마크와 겹치면 같은 depth를 한 번 더 그리지 않는다.
        Set<String> logDepthSet = new HashSet<String>();
        if (logs != null) {
            for (BoreholeLogRowDTO log : logs) {
                if (log.getDepthFromM() != null) {
                    logDepthSet.add(String.format(Locale.US, "%.2f", log.getDepthFromM()));
                }
                if (log.getDepthToM() != null) {
                    logDepthSet.add(String.format(Locale.US, "%.2f", log.getDepthToM()));
                }
            }
        }

        double elevation = header.getElevationLevel();
        Set<String> drawnSet = new HashSet<String>();
        List<Double> depthsToDraw = new ArrayList<Double>();
        for (RockQualityRowDTO rq : rockQualities) {
            for (Double depth : new Double[] { rq.getDepthFromM(), rq.getDepthToM() }) {
                // Negative depths and null ends are never marked.
                if (depth == null || depth < 0.0) continue;
                String key = String.format(Locale.US, "%.2f", depth);
                if (logDepthSet.contains(key)) continue;
                // Duplicate depths across rock-quality rows are drawn once, in first-seen order.
                if (drawnSet.add(key)) depthsToDraw.add(depth);
            }
        }

        for (double depth : depthsToDraw) {
            int pageIndex = getPageIndex(depth);
            double pageOffsetY = getPageOffsetY(pageStartIndex + pageIndex);
            double localDepth = getLocalDepth(depth, pageIndex);
            // The 0.9375 offset lowers the 1.875 mm label by half its height so that it centres on
            // the depth line.
            double rowDy = bodyTopY() + pageOffsetY + localDepth * yPerMeter() + 0.9375;

            String leftText = "(" + formatPlainDepth(depth) + ")";
            writer.addTextLeft(
                    rightAlignedX(13.4, 5, leftText, 1.3),
                    rowDy, 18.75, leftText);

            // The second label is the elevation at that depth, which is header elevation minus
            // depth; for elevation 50.0 and depth 3.5 it is 46.5.
            String rightText = "(" + formatPlainDepth(elevation - depth) + ")";
            writer.addTextLeft(
                    rightAlignedX(20.4, 7, rightText, 1.3),
                    rowDy, 18.75, rightText);
        }
    }

    private List<DrawingPageRenderModel> withFieldLogCover(List<DrawingPageRenderModel> pages, String boreholeLogForm) {
        // Only the field-log form gets a cover page, and it is placed before all other pages;
        // other forms return the same list object.
        if (BoreholeLogFormType.fromString(boreholeLogForm) != BoreholeLogFormType.FIELD_LOG) {
            return pages;
        }
        List<DrawingPageRenderModel> coverAndPages = new ArrayList<DrawingPageRenderModel>();
        coverAndPages.add(buildFieldLogCoverPage());
        coverAndPages.addAll(pages);
        return coverAndPages;
    }

    private DrawingPageRenderModel buildFieldLogCoverPage() {
        PreviewWriter writer = new PreviewWriter();
        writer.startPage(1, 210.0, 297.0);
        final double pageCenterX = 105.0;

        double fs1 = 70.0;
        writer.addTextLeft(pageCenterX - visualCharCount("[ 알 림 ]") * fs1 * 0.067 / 2.0, 55.0, fs1, "[ 알 림 ]");
        // This evaluates to 68 columns; two are reserved for the "- " bullet prefix.
        final int maxCols = (int) Math.floor(68.82255389718077);
        List<List<String>> wrappedNoticeLines = new ArrayList<List<String>>();
        int maxLineLen = 0;
        for (String notice : FIELD_LOG_COVER_NOTICES) {
            List<String> wrapped = wrapAtSpaces(notice, maxCols - 2);
            wrappedNoticeLines.add(wrapped);
            for (String line : wrapped) {
                maxLineLen = Math.max(maxLineLen, visualCharCount(line) + 2);
            }
        }
        // The block is centred on the longest wrapped line at 2.412 mm per visual column, and
        // continuation lines are indented by two columns (4.824) to align under the bullet text.
        double bx = pageCenterX - maxLineLen * 2.412 / 2.0;
        double y = 82.0;
        for (int i = 0; i < wrappedNoticeLines.size(); i++) {
            List<String> wrapped = wrappedNoticeLines.get(i);
            for (int lineIdx = 0; lineIdx < wrapped.size(); lineIdx++) {
                if (lineIdx == 0) {
                    writer.addTextLeft(bx, y, 36.0, "- " + wrapped.get(lineIdx));
                } else {
                    writer.addTextLeft(4.824 + bx, y, 36.0, wrapped.get(lineIdx));
                }
                y += 6.48;
            }
            y += 5.04;
        }

        // The image top follows the notice text but is clamped between 215 and 240.625, so the
        // image, which is 39.375 tall, ends by 280 mm on the 297 mm page.
        double imgY1 = Math.min(Math.max(y + 12.0, 215.0), 240.625);
        writer.addImage(82.5, imgY1, 127.5, imgY1 + 39.375, WATERMARK_IMAGE, 1.0);
        return writer.getPages().get(0);
    }

    private static void applyFormFont(PreviewWriter writer, BoreholeLogFormType formType) {
        // Only the LH housing form sets a font family; every other form passes null.
        writer.setFontFamily(formType == BoreholeLogFormType.LH_HOUSING
                ? FONT_FAMILY_DOTUMCHE
                : null);
    }

    private void drawPageTemplate(BoreholeRenderWriter writer, BoreholeHeaderDTO header, int pageIndex, boolean fieldLogForm) {
        double pageOffsetY = getPageOffsetY(pageIndex);
        drawPageFrame(writer, pageOffsetY, fieldLogForm);
        drawPageHeader(writer, header, pageOffsetY, fieldLogForm);
        drawBodyHeaderTitles(writer, pageOffsetY);
    }

    private static void drawProjectNameWrapped(BoreholeRenderWriter writer, String text, double x, double y) {
        final double maxDxf = 45.0;
        final double xWeight = 0.06;
        final double[] sizes = {22.5, 18.75, 15.0};

        // Names that fit at full size go on one line at the lower baseline y + 38.5.
        if (visualCharCount(text) * 22.5 * xWeight <= maxDxf) {
            writer.addTextLeft(x, y + 38.5, 22.5, text);
            return;
        }

        // Try smaller sizes until the name fits on two lines; otherwise truncate the second line.
        double selectedFs = sizes[2];
        List<String> lines = null;
        // Sizes are tried from largest to smallest; if none gives two lines or fewer, the smallest
        // size is kept and the text is cut.
        for (double fs : sizes) {
            selectedFs = fs;
            List<String> wrapped = wrapAtSpaces(text, (int) Math.floor(maxDxf / (fs * xWeight)));
            lines = wrapped;
            if (wrapped.size() <= 2) break;
        }

        if (lines.size() > 2) {
            int maxLen = (int) Math.floor(maxDxf / (xWeight * selectedFs));
            String truncated = lines.get(1);
            // The second line is shortened until it fits with two columns spare for the ellipsis.
            while (visualCharCount(truncated) + 2 > maxLen && !truncated.isEmpty()) {
                truncated = truncated.substring(0, truncated.length() - 1);
            }
            String first = lines.get(0);
            lines = new ArrayList<String>();
            lines.add(first);
            lines.add(truncated.trim() + "…");
        }

        // The first line sits 1.7 line heights above the second, in tenths of a millimetre.
        double topY = 38.5 - selectedFs / 10.0 * 1.7 + y;
        writer.addTextLeft(x, topY, selectedFs, lines.get(0));
        // This assumes the wrap yielded at least two lines; a single-line result past the first
        // check would fail here.
        writer.addTextLeft(x, y + 38.5, selectedFs, lines.get(1));
    }

    private static List<String> wrapAtSpaces(String text, int maxCols) {
        List<String> lines = new ArrayList<String>();
        String remain = text == null ? "" : text.trim();
        while (!remain.isEmpty()) {
            if (visualCharCount(remain) <= maxCols) {
                lines.add(remain);
                break;
            }
            int end = 0;
            int cols = 0;
            while (end < remain.length()) {
                cols += remain.charAt(end) <= 0x7F ? 1 : 2;
                if (cols > maxCols) break;
                end++;
            }
            // One character is always consumed, even if it alone exceeds maxCols, so the loop
            // always advances.
            if (end == 0) end = 1;
            // The search for a space starts at the column limit, so a space just past the cut
            // still counts; a space at index 0 cannot occur after trim.
            int breakAt = remain.lastIndexOf(' ', end);
            if (breakAt > 0) end = breakAt;
            lines.add(remain.substring(0, end).trim());
            remain = remain.substring(end).trim();
        }
        return lines;
    }

    private void drawPageFrame(BoreholeRenderWriter writer, double pageOffsetY, boolean fieldLogForm) {
        double top = pageOffsetY + 30.0;
        double left = 10.0;
        double right = left + 190.0;
        double bottom = pageOffsetY + 287.0;

        writer.addRect(left, top, right, bottom);

        if (fieldLogForm) {
            double wmCenterY = pageOffsetY + 187.0;
            writer.addImage(55.0, wmCenterY - 43.75, 155.0, wmCenterY + 43.75, WATERMARK_IMAGE, WATERMARK_OPACITY);
        }
        if (fieldLogForm) {
            writer.addTextLeft(81.45, pageOffsetY + 18.0, 52.5, "시  추  야  장");
            writer.addUnderlineDxfLen(81.45, pageOffsetY + 20.0, 488.8);
            writer.addTextLeft(89.6, pageOffsetY + 27.6, 52.5, "FIELD LOG");
            writer.addUnderlineDxfLen(89.6, pageOffsetY + 29.6, 325.5);
        } else {
            writer.addTextLeft(74.45, pageOffsetY + 18.0, 52.5, "시  추  주  상  도");
            writer.addUnderlineDxfLen(74.45, pageOffsetY + 20.0, 628.5);
            writer.addTextLeft(89.6, pageOffsetY + 27.6, 52.5, "DRILL LOG");
            writer.addUnderlineDxfLen(89.6, pageOffsetY + 29.6, 325.5);
        }

        double bodyHeaderTopY = pageOffsetY + 67.0;
        writer.addPolyline2(left, bodyHeaderTopY, right, bodyHeaderTopY);

        double bodyHeaderBottomY = pageOffsetY + 87.0;
        writer.addPolyline2(left, bodyHeaderBottomY, right, bodyHeaderBottomY);

        // Six column dividers at 10 mm steps from x=20 separate the left-hand columns below the
        // title band.
        writer.addVerticalPolylines(20.0, bodyHeaderTopY, bottom, 10.0, 6);
        writer.addVerticalPolylines(131.0, bodyHeaderTopY, bottom, 10.0, 2);
        writer.addPolyline2(165.0, bodyHeaderTopY, 165.0, bottom);

        double subHeaderTopY = pageOffsetY + 75.0;
        writer.addPolyline2(141.0, subHeaderTopY, right, subHeaderTopY);
        writer.addVerticalPolylines(149.0, subHeaderTopY, bottom, 8.0, 2);
        writer.addPolyline2(175.0, subHeaderTopY, 175.0, bottom);
        // The 1 mm ticks and the 5 mm grid mark the joint-spacing scale to the right of x=176.
        writer.addVerticalPolylines(176.0, bodyHeaderBottomY, bottom, 1.0, 24);
        writer.addVerticalPolylines(180.0, bodyHeaderBottomY, bottom, 5.0, 4);
        // Horizontal ticks mark depth along the body; the short set repeats 100 times at 2 mm and
        // the long set 20 times at 10 mm.
        writer.addHorizontalPolylines(bodyHeaderBottomY, 26.0, 30.0, 10.0, 20);
        writer.addHorizontalPolylines(bodyHeaderBottomY, 28.0, 30.0, 2.0, 100);

        writer.addSampleRemarksLegendWithMarks(pageOffsetY);
    }

	// =========================================================
	// DXF 출력 좌표계 안내
	// ---------------------------------------------------------
	// - 본문 Y값은 위에서 아래로 커지도록 구성한다.
	// =========================================================

	private void drawPageHeader(BoreholeRenderWriter w, BoreholeHeaderDTO h, double oy, boolean fieldLog) {

		// 날짜 문자열 포맷
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		String workStartDateText =
				h.getWorkStartDate() == null ? "" : h.getWorkStartDate().format(f);

		String locationText =
				formatLocation(h.getCoordX(), h.getCoordY());

		double headerTextH = 22.5;

		double titleX = 12.0;
		double valueX = 35.0;
		double valueLineW = 450.0;
		double holePanelX = 90.0;

		String elevText =
				(h.getElevationLevel() == null) ? "" : String.format(Locale.US, "%.2f", h.getElevationLevel());

		// The ground water line is filled from getGroundLevel with two decimals and is left blank
		// when it is null.
		String gwText =
				(h.getGroundLevel() == null) ? "" : String.format(Locale.US, "%.2f", h.getGroundLevel());

		drawHeaderLabel(w, fieldLog, titleX, 36.0, 41.0, 38.5, oy, "공 사 명", "PROJECT");
		drawProjectNameWrapped(w, nvl(h.getProjectName()).trim(), valueX, oy);
		w.addUnderlineDxfLen(valueX, oy + 40.0, valueLineW);

		drawHeaderLabel(w, fieldLog, titleX, 48.0, 53.0, 50.5, oy, "위     치", "LOCATION");
		w.addTextLeft(valueX, oy + 50.5, headerTextH, locationText);
		w.addUnderlineDxfLen(valueX, oy + 52.0, valueLineW);

		drawHeaderLabel(w, fieldLog, titleX, 60.0, 65.0, 62.5, oy, "날짜", "DATE");
		// The start date is printed on both sides of the dash. An empty date leaves just " - ".
		w.addTextLeft(valueX, oy + 62.5, headerTextH,
				workStartDateText + " - " + workStartDateText);
		w.addUnderlineDxfLen(valueX, oy + 64.0, valueLineW);

		drawHeaderLabel(w, fieldLog, holePanelX, 35.5, 39.5, 36.5, oy, "공번", "HOLE No.");
		w.addTextLeft(115.0, oy + 36.5, headerTextH, nvl(h.getBoreholeNo()));
		w.addUnderlineDxfLen(115.0, oy + 38.0, 350.0);

		// The field log shows the Korean-only, justified labels and the site manager and driller
		// in place of elevation and inspector, then returns before the standard header fields are
		// drawn.
		if (fieldLog) {
			drawHeaderLabel(w, true, holePanelX, 44.0, 48.0, 45.5, oy, "지하수위", "");
			w.addTextLeft(115.0, oy + 45.5, headerTextH, "(GL-) " + gwText);
			w.addTextLeft(150.0, oy + 44.5, headerTextH, "M");
			w.addUnderlineDxfLen(115.0, oy + 47.0, 350.0);

			drawHeaderLabel(w, true, holePanelX, 52.5, 56.5, 54.5, oy, "현장대리인", "");
			w.addTextLeft(115.0, oy + 54.5, headerTextH, nvl(h.getSiteManagerName()));
			w.addUnderlineDxfLen(115.0, oy + 56.0, 350.0);

			drawHeaderLabel(w, true, holePanelX, 61.0, 65.0, 63.0, oy, "시추자", "");
			w.addTextLeft(115.0, oy + 63.0, headerTextH, nvl(h.getWorkerSupplierName()));
			w.addUnderlineDxfLen(115.0, oy + 64.5, 350.0);
			return;
		}

		drawHeaderLabel(w, fieldLog, holePanelX, 44.0, 48.0, 46.5, oy, "지반표고", "ELEVATION");
		w.addTextLeft(115.0, oy + 46.5, headerTextH, elevText);
		w.addTextLeft(150.0, oy + 45.5, headerTextH, "M");
		w.addUnderlineDxfLen(115.0, oy + 47.0, 350.0);

		drawHeaderLabel(w, fieldLog, holePanelX, 52.5, 56.5, 55.5, oy, "지하수위", "GROUND WATER");
		w.addTextLeft(115.0, oy + 55.5, headerTextH, "(GL-) " + gwText);
		w.addTextLeft(150.0, oy + 54.5, headerTextH, "M");
		w.addUnderlineDxfLen(115.0, oy + 56.0, 350.0);

		drawHeaderLabel(w, fieldLog, holePanelX, 61.0, 65.0, 63.0, oy, "감독자", "INSPECTOR");
		w.addTextLeft(115.0, oy + 63.0, headerTextH, nvl(h.getSupervisor()));
		w.addUnderlineDxfLen(115.0, oy + 64.5, 350.0);
	}

	private static void drawHeaderLabel(BoreholeRenderWriter w, boolean fieldLog,
										double x, double attachedKoY, double attachedEnY, double justifiedY,
										double oy, String koText, String enText) {
		if (fieldLog) {
			// Spaces are removed before justifying so the padding inside labels like "공 사 명" does
			// not count as glyphs; the field log shows only the Korean text, spread over 5
			// columns.
			drawJustifiedLabel(w, x, justifiedY + oy, 22.5, koText.replace(" ", ""), 5);
			return;
		}
		w.addTextLeft(x, attachedKoY + oy, 22.5, koText);
		w.addTextLeft(x, attachedEnY + oy, 22.5, enText);
	}

	private static void drawJustifiedLabel(BoreholeRenderWriter w, double x, double y,
										   double textH, String text, int targetCharColumns) {
		int n = text.length();
		if (n == 0) return;
		// Glyph width is taken as 0.6 of textH scaled by 2/10; at 22.5 that is 2.7 drawing units.
		double charW = 0.6 * textH * 2.0 / 10.0;
		// A single glyph cannot be spread, and text already as wide as the target is drawn
		// unspaced; this also keeps n - 1 in the spacing formula above zero.
		if (n == 1 || n >= targetCharColumns) {
			w.addTextLeft(x, y, textH, text);
			return;
		}
		// 글자 사이 간격을 넓혀 targetCharColumns 글자 폭에 맞춘다
		double spacing = charW + (targetCharColumns - n) * charW / (n - 1);
		for (int i = 0; i < n; i++) {
			w.addTextLeft(x + i * spacing, y, textH, String.valueOf(text.charAt(i)));
		}
	}

	/** 본문 헤더 글씨(헤더선 기준 위치) */
	private void drawBodyHeaderTitles(
			BoreholeRenderWriter w,
			double oy
	) {


		w.addTextLeft(11.85, 72.625 + oy, 22.5, "표고");
		w.addTextLeft(11.05, 78.125 + oy, 22.5, "Elev.");
		w.addTextLeft(14.2, 83.625 + oy, 22.5, "M");

		w.addTextLeft(21.05, 72.625 + oy, 22.5, "Scale");
		w.addTextLeft(25.00, 78.125 + oy, 22.5, "");
		w.addTextLeft(24.2, 83.625 + oy, 22.5, "M");

		w.addTextLeft(31.85, 72.625 + oy, 22.5, "심도");
		w.addTextLeft(31.05, 78.125 + oy, 22.5, "Depth");
		w.addTextLeft(34.2, 83.625 + oy, 22.5, "M");

		w.addTextLeft(41.85, 72.625 + oy, 22.5, "층후");
		w.addTextLeft(41.70, 75.9375 + oy, 18.75, "Thic-");
		w.addTextLeft(41.05, 78.4375 + oy, 18.75, "Kness");
		w.addTextLeft(44.2, 83.625 + oy, 22.5, "M");

		w.addTextLeft(50.40, 72.625 + oy, 22.5, "주상도");
		w.addTextLeft(50.80, 77.825 + oy, 16.5, "Columnar");
		w.addTextLeft(51.30, 83.725 + oy, 16.5, "Section");

		w.addTextLeft(60.40, 78.125 + oy, 22.5, "지층명");

		w.addTextLeft(89.85, 76.625 + oy, 22.5, "지  층  설  명");
		w.addTextLeft(91.80, 80.625 + oy, 22.5, "Description");
		w.addTextLeft(132.95, 72.625 + oy, 22.5, "통 U");
		w.addTextLeft(132.95, 76.625 + oy, 22.5, "일 S");
		w.addTextLeft(132.95, 80.625 + oy, 22.5, "분 C");
		w.addTextLeft(132.95, 84.625 + oy, 22.5, "류 S");

		w.addTextLeft(147.60, 70.625 + oy, 22.5, "시   료");
		w.addTextLeft(148.25, 73.625 + oy, 22.5, "Sample");

		w.addTextLeft(142.35, 79.625 + oy, 22.5, "시료");
		w.addTextLeft(142.35, 84.625 + oy, 22.5, "번호");

		w.addTextLeft(150.35, 79.625 + oy, 22.5, "채취");
		w.addTextLeft(150.35, 84.625 + oy, 22.5, "방법");

		w.addTextLeft(158.35, 79.625 + oy, 22.5, "채취");
		w.addTextLeft(158.35, 84.625 + oy, 22.5, "심도");

		w.addTextLeft(173.15, 70.625 + oy, 22.5, "표준관입시험");
		w.addTextLeft(168.30, 73.6875 + oy, 18.75, "Standard Penetration Test");

		w.addTextLeft(167.60, 79.625 + oy, 22.5, "N치");
		w.addTextLeft(168.05, 82.6875 + oy, 18.75, "(회");
		w.addTextLeft(167.35, 85.1875 + oy, 18.75, "/cm)");

		w.addTextLeft(180.4, 79.625 + oy, 22.5, "N    blow");
		w.addTextLeft(175.00, 86.625 + oy, 22.5, "10 20");
		w.addTextLeft(185.9, 86.625 + oy, 22.5, "30");
		w.addTextLeft(192.1, 86.625 + oy, 22.5, "40 50");
	}

	private void drawDepthToMarksPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs, int sectionStart) {
		drawDepthToMarksPaged(w, logs, sectionStart, 30.0, 40.0);
	}

	private void drawDepthToMarksPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs, int sectionStart, double xStart, double xEnd) {
		if (logs == null || logs.isEmpty()) return;

		Set<String> drawn = new HashSet<>();

		for (BoreholeLogRowDTO r : logs) {
			if (r.getDepthToM() == null) continue;

			double depthTo = r.getDepthToM();
			if (depthTo < 0) continue;

			int localPage = getPageIndex(depthTo);
			int drawPage = sectionStart + localPage;
			double pageOffset = getPageOffsetY(drawPage);

			double localDepth = getLocalDepth(depthTo, localPage);

			// The key uses the depth rounded to 2 decimals, so rows whose depthTo values round
			// alike on one page give one line and label.
			String key = drawPage + "_" + String.format(Locale.US, "%.2f", depthTo);
			if (!drawn.add(key)) continue;

			double y = bodyTopY() + pageOffset + localDepth * yPerMeter();

			w.addPolyline2(xStart, y, xEnd, y);
			w.addTextLeft(xStart + 1.05, y - 0.375, 22.5, formatDepthLabel(depthTo));
		}
	}

	private void drawThicknessMarksPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs, int sectionStart) {
		drawThicknessMarksPaged(w, logs, sectionStart, 40.0, 50.0);
	}

	private void drawThicknessMarksPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs, int sectionStart, double xStart, double xEnd) {
		if (logs == null || logs.isEmpty()) return;

		Set<String> drawn = new HashSet<>();

		for (BoreholeLogRowDTO r : logs) {
			if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

			double from = r.getDepthFromM();
			double to = r.getDepthToM();
			// Reversed depth pairs are swapped so the thickness is never negative and the mark
			// falls at the deeper end.
			if (to < from) {
				double t = from;
				from = to;
				to = t;
			}
			if (from < 0) continue;

			double thickness = to - from;
			// The thickness mark goes at the bottom of the layer, so its page is picked from the
			// deeper depth.
			int localPage = getPageIndex(to);
			int drawPage = sectionStart + localPage;
			double pageOffset = getPageOffsetY(drawPage);

			double localDepth = getLocalDepth(to, localPage);

			// Only layers with the same page and the same rounded from and to share one mark; two
			// layers of equal thickness at other depths are both drawn.
			String key = drawPage + "_" + String.format(Locale.US, "%.2f~%.2f", from, to);
			if (!drawn.add(key)) continue;

			double y = bodyTopY() + pageOffset + localDepth * yPerMeter();

			w.addPolyline2(xStart, y, xEnd, y);
			w.addTextLeft(xStart + 1.05, y - 0.375, 22.5, formatDepthLabel(thickness));
		}
	}

	/**
	 * 지층명 표시
	 * - 지층 구간을 페이지 보정해서 분할하고,
	 *   각 페이지별 구간 중앙에 지층명을 표시한다.
	 */
	private void drawStratumNameBlocksPaged(BoreholeRenderWriter w, List<BoreholeLogRowDTO> logs, int sectionStart) {
		if (logs == null || logs.isEmpty()) return;

		double boxLeft = 60.0;
		double boxRight = 70.0;

		for (BoreholeLogRowDTO r : logs) {
			if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;

			double from = r.getDepthFromM();
			double to = r.getDepthToM();
			if (to < from) {
				double t = from;
				from = to;
				to = t;
			}

			double remainFrom = from;

			while (remainFrom < to) {
				// The tiny offset selects the page that starts at remainFrom, so a segment
				// beginning exactly on a 20 m boundary goes to the following page. Without it the
				// loop could pick the previous page, get segTo equal to remainFrom and never
				// advance.
				int localPage = getPageIndex(remainFrom + 1e-9);
				int drawPage = sectionStart + localPage;
				double pageOffset = getPageOffsetY(drawPage);
				// Each page covers 20 m of depth; for example, localPage 1 spans 20 to 40 m, so a
				// layer from 15 to 45 m is drawn in three pieces: 15-20, 20-40 and 40-45.
				double pageDepthStart = localPage * DEPTH_PER_PAGE;
				double pageDepthEnd = pageDepthStart + DEPTH_PER_PAGE;

				double segFrom = remainFrom;
				double segTo = Math.min(to, pageDepthEnd);

				double localFrom = getLocalDepth(segFrom, localPage);
				double localTo = getLocalDepth(segTo, localPage);

				double yTop = bodyTopY() + pageOffset + localFrom * yPerMeter();
				double yBottom = bodyTopY() + pageOffset + localTo * yPerMeter();

				double boxHeight = yBottom - yTop;
				// Very thin pieces are raised to a 2.0 minimum height so the boundary line stays
				// apart from the top. boxHeight keeps its real value, so the name check further
				// down still sees the true height.
				if (boxHeight < 2.0) {
					yBottom = yTop + 2.0;
				}

				// The stretched bottom is clamped to this page's body bottom so a thin piece at
				// the end of a page does not spill into the next page.
				double drawY2 = Math.min(yBottom, bodyBottomY() + pageOffset);

				w.addPolyline2(boxLeft, drawY2, boxRight, drawY2);

				// The name is drawn only when the real piece is at least 2.75 tall; shorter pieces
				// get the boundary line alone.
				if (boxHeight >= 2.75) {
					String stratum = nvl(r.getStratum());
					double textX = 60.4;
					// Two-character names, ignoring whitespace, start further right at 61.85 so
					// they look centred in the 60-70 column.
					if (stratum.replaceAll("\\s+", "").length() == 2) {
						textX = 61.85;
					}
					double centerY = ((yTop + drawY2) / 2.0) + 1.125;
					w.addTextLeft(textX, centerY, 22.5, stratum);
				}

				// The next piece starts where this one ended, so the loop stops once remainFrom
				// reaches to. A layer with from equal to to draws nothing.
				remainFrom = segTo;
			}
		}
	}

	/**
	 * 표고(EL) 표시 (페이지 보정 적용)
	 * - elevationLevel - depthTo 값을 EL로 표시
	 */
	private void drawElevationMarksPaged(BoreholeRenderWriter w, BoreholeHeaderDTO h, List<BoreholeLogRowDTO> logs, int sectionStart) {
		drawElevationMarksPaged(w, h, logs, sectionStart, 10.0, 20.0);
	}

	private void drawElevationMarksPaged(BoreholeRenderWriter w, BoreholeHeaderDTO h, List<BoreholeLogRowDTO> logs, int sectionStart, double xStart, double xEnd) {
		if (h == null || logs == null || logs.isEmpty()) return;
		if (h.getElevationLevel() == null) return;

		double elevationLevel = h.getElevationLevel();

		Set<String> drawn = new HashSet<>();

		for (BoreholeLogRowDTO r : logs) {
			if (r.getDepthToM() == null) continue;

			double depthTo = r.getDepthToM();
			if (depthTo < 0) continue;

			int localPage = getPageIndex(depthTo);
			int drawPage = sectionStart + localPage;
			double pageOffset = getPageOffsetY(drawPage);

			double localDepth = getLocalDepth(depthTo, localPage);

			double y = bodyTopY() + pageOffset + localDepth * yPerMeter();

			// Elevation counts downward from the header level. Example: level 52.30 at depth 4.50
			// gives 47.80.
			double el = elevationLevel - depthTo;

			String label = String.format(Locale.US, "%.2f", el);

			// The key joins the elevation label and the rounded depth, so repeated bottom depths
			// on one page are marked once.
			String key = drawPage + "_" + label + "@" + String.format(Locale.US, "%.2f", depthTo);
			if (!drawn.add(key)) continue;


			w.addPolyline2(xStart, y, xEnd, y);
			w.addTextLeft(xStart + 0.25, y - 0.375, 22.5, label);
		}
	}


	/**
	 * 시료 채취심도 표시 (페이지 보정 적용)
	 */
	private void drawSptSampleDepthsPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int sectionStart) {
		drawSptSampleDepthsPaged(w, spts, sectionStart, 158.65, 157.85);
	}

	private void drawSptSampleDepthsPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int sectionStart, double xFirst, double xNext) {
		drawSptSampleDepthsPaged(w, spts, sectionStart, xFirst, xNext, 0.0);
	}

	private void drawSptSampleDepthsPaged(
			BoreholeRenderWriter w,
			List<BoreholeSptRowDTO> spts,
			int sectionStart,
			double xFirst,
			double xNext,
			double yShiftMm
	) {
		if (spts == null || spts.isEmpty()) return;

		for (BoreholeSptRowDTO s : spts) {
			if (s.getDepthM() == null) continue;

			double depth = s.getDepthM();
			if (depth < 0) continue;

			int localPageIndex = getPageIndex(depth);
			int drawPageIndex = sectionStart + localPageIndex;
			double pageOffset = getPageOffsetY(drawPageIndex);

			double localDepth = getLocalDepth(depth, localPageIndex);

			double x;
			if (localPageIndex == 0) {
				// Only the first page uses xFirst, and only for depths below 10 m. Deeper rows and
				// all later pages use xNext, which sits 0.8 further left.
				x = (depth < 10.0) ? xFirst : xNext;
			} else {
				x = xNext;
			}

			String label = String.format(Locale.US, "%.1f", s.getDepthM());

			// A depth on a page boundary shows its label twice: at the bottom of this page and at
			// the top of the next, so both pages show the reading.
			if (isPageBoundaryDepth(depth)) {
				// 현재 페이지 마지막 줄
				double yEnd = bodyBottomY() + pageOffset - 0.375 + yShiftMm;
				w.addTextLeft(x, yEnd, 22.5, label);

				// 다음 페이지 첫 줄
				int nextDrawPageIndex = drawPageIndex + 1;
				double nextPageOffset = getPageOffsetY(nextDrawPageIndex);
				double yStart = bodyTopY() + nextPageOffset + 2.625 + yShiftMm;
				w.addTextLeft(x, yStart, 22.5, label);
			} else {
				double y = bodyTopY() + pageOffset + localDepth * yPerMeter() + 1.125 + yShiftMm;
				w.addTextLeft(x, y, 22.5, label);
			}
		}
	}


	private void drawSptNValueTextsPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int sectionStart) {
		// The defaults leave out CORE rows and blank values, and 4-character values sit about 0.8
		// to the right of the others.
		drawSptNValueTextsPaged(w, spts, sectionStart, 166.85, 166.052, 166.85, false);
	}

	private void drawSptNValueTextsPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int sectionStart, double xFour, double xElse) {
		drawSptNValueTextsPaged(w, spts, sectionStart, xFour, xElse, xFour, false);
	}

	private void drawSptNValueTextsPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int sectionStart,
										 double xFour, double xElse, double xCore, boolean drawCoreZero) {
		if (spts == null || spts.isEmpty()) return;

		for (BoreholeSptRowDTO s : spts) {
			if (s.getDepthM() == null) continue;
			// CORE rows are skipped unless drawCoreZero is set.
			if ("CORE".equals(normalizeSampleType(s.getSampleType())) && !drawCoreZero) continue;

			String text = s.getNValue() == null ? "" : s.getNValue().replaceAll("\\s+", "");
			double x;
			// A blank or "0/0" value is left out unless drawCoreZero is set; then it is drawn as
			// "(0)" at xCore.
			if (text.isEmpty() || "0/0".equals(text)) {
				if (!drawCoreZero) continue;
				text = "(0)";
				x = xCore;
			} else {
				// A 4-character value such as "50/3" uses xFour; other lengths use xElse.
				x = text.length() == 4 ? xFour : xElse;
			}

			double depth = s.getDepthM();
			// This check comes after the text is chosen, so a negative depth is skipped only here,
			// after the CORE and blank checks.
			if (depth < 0) continue;

			int localPageIndex = getPageIndex(depth);
			int drawPageIndex = sectionStart + localPageIndex;
			double pageOffset = getPageOffsetY(drawPageIndex);

			double localDepth = getLocalDepth(depth, localPageIndex);

			if (isPageBoundaryDepth(depth)) {

				// 🔹 현재 페이지 종료선
				double yEnd = bodyBottomY() + pageOffset - 0.375;
				w.addTextLeft(x, yEnd, 22.5, text);

				// 🔹 다음 페이지 시작선 (다음 페이지에서도 그리기)
				int nextDrawPageIndex = drawPageIndex + 1;
				double nextPageOffset = getPageOffsetY(nextDrawPageIndex);

				double yStart = bodyTopY() + nextPageOffset + 2.625;
				w.addTextLeft(x, yStart, 22.5, text);

			} else {

				double y = bodyTopY() + pageOffset + localDepth * yPerMeter() + 1.125;
				w.addTextLeft(x, y, 22.5, text);
			}
		}
	}

	/**
	 * N_Blow 그래프 (페이지 보정 적용)
	 */
	private void drawNblowGraphPaged(BoreholeRenderWriter w, List<BoreholeSptRowDTO> spts, int sectionStart) {
		drawNblowGraphPaged(w, spts, sectionStart, 175.0, 0.5, Double.MAX_VALUE);
	}

    /* ================== N-VALUE GRAPH ================== */

    private void drawNblowGraphPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex,
            double graphOriginX,
            double xPerBlow,
            double graphMaxX
    ) {
        // Does nothing when there are no SPT rows.
        if (spts == null || spts.isEmpty()) return;

        final double[] RADII = {0.7, 1.4, 2.1, 2.8, 3.5, 4.2, 4.9, 5.6, 6.3, 7.0};
        // 깊이→페이지 매핑은 getPageIndex 사용

        Map<Integer, List<double[]>> pageGroups = new LinkedHashMap<>();

        for (BoreholeSptRowDTO s : spts) {
            if (s.getDepthM() == null || s.getNValue() == null) continue;

            String st = normalizeSampleType(s.getSampleType());
            // CORE samples and rows whose blow count parses as negative get no point on the
            // N-value curve.
            if ("CORE".equals(st)) continue;

            double d = s.getDepthM();
            if (d < 0) continue;

            int blow = parseBlowsFromNValue(s.getNValue());
            if (blow < 0) continue;

            int page = getPageIndex(d);
            int absPage = pageStartIndex + page;
            double pageYOffset = getPageOffsetY(absPage);
            double local = getLocalDepth(d, page);

            // The x position is clamped so large blow counts stay inside the graph. For example,
            // graphOriginX 100 with xPerBlow 2 and 60 blows would give 220, but it is cut to
            // graphMaxX.
            double x = Math.min(graphOriginX + xPerBlow * blow, graphMaxX);
            double y = (bodyTopY() + pageYOffset) + local * yPerMeter();

            pageGroups.computeIfAbsent(absPage, k -> new ArrayList<>()).add(new double[]{x, y});

            // Ten concentric circles with radii 0.07 to 0.7 build a filled-looking dot.
            for (int i = 0; i < 10; i++) {
                w.addCircle(x, y, RADII[i] / 10.0);
            }
        }

// 페이지별로 점을 잇는 폴리라인
        for (List<double[]> pts : pageGroups.values()) {
            // Points are joined only within one absolute page, so no line crosses a page break.
            // The order follows the input list.
            for (int i = 0; i < pts.size() - 1; i++) {
                double[] a = pts.get(i);
                double[] b = pts.get(i + 1);
                w.addPolyline2(a[0], a[1], b[0], b[1]);
            }
        }
    }

    private void drawSampleNumbersPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        // Uses the default right edge of 1426.5, in the same pre-scaling units as endRightX.
        drawSampleNumbersPaged(w, spts, pageStartIndex, 1426.5);
    }

    private void drawSampleNumbersPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex,
            double endRightX
    ) {
        // Applies no extra vertical shift.
        drawSampleNumbersPaged(w, spts, pageStartIndex, endRightX, 0.0);
    }

    private void drawSampleNumbersPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex,
            double endRightX,
            double yShift
    ) {
        if (spts == null || spts.isEmpty()) return;

        final double TEXT_H = 22.5;

        for (BoreholeSptRowDTO s : spts) {
            if (s.getDepthM() == null) continue;
            if (s.getSampleNumber() == null) continue;

            double d = s.getDepthM();
            if (d < 0) continue;

            String text = s.getSampleNumber();

            // CENTER 대신 오른쪽 정렬로 처리
            double charWidth = 8.0;
            // Text is right-aligned by hand: each character beyond three moves x left by 8 before
            // scaling by 1/10. For example, with endRightX 1426.5, "S-10" gives (1426.5 - 8)/10 =
            // 141.85, and any text of three characters or fewer gives 142.65.
            int textLen = text.replaceAll("\\s+", "").length();
            double xLen3 = endRightX - Math.max(0, textLen - 3) * charWidth;
            double x = xLen3 / 10.0;

            int page = getPageIndex(d);
            int absPage = pageStartIndex + page;
            double pageYOffset = getPageOffsetY(absPage);
            double local = getLocalDepth(d, page);

            // A sample exactly on a page boundary is drawn twice: at the bottom of its page and at
            // the top of the next page.
            if (isPageBoundaryDepth(d)) {
                // 페이지 경계: 현재 페이지 하단과 다음 페이지 상단 둘 다 그림
                double backY = bodyBottomY() + pageYOffset - 0.375 + yShift;
                w.addTextLeft(x, backY, TEXT_H, text);

                int nextPage = absPage + 1;
                double nextPageYOffset = getPageOffsetY(nextPage);
                double frontY = bodyTopY() + nextPageYOffset + 2.625 + yShift;
                w.addTextLeft(x, frontY, TEXT_H, text);
            } else {
                double y = (bodyTopY() + pageYOffset) + local * yPerMeter() + 1.125 + yShift;
                w.addTextLeft(x, y, TEXT_H, text);
            }
        }
    }

    private void drawSampleBoxMarkPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex,
            double boxLeftX,
            double boxRightX
    ) {
        if (spts == null || spts.isEmpty()) return;

        final double BOX_HEIGHT = 3.0;

        for (BoreholeSptRowDTO s : spts) {
            if (s.getDepthM() == null) continue;

            double d = s.getDepthM();
            if (d < 0) continue;

            int page = getPageIndex(d);
            int absPage = pageStartIndex + page;
            double pageYOffset = getPageOffsetY(absPage);
            double local = getLocalDepth(d, page);

            // The same boundary rule applies as for sample numbers. The box is drawn at the end of
            // the current page and again at the start of the next one.
            if (isPageBoundaryDepth(d)) {
                // 경계: 2개(앞/뒤)로
                // 앞(끝): -0.375
                double backY = bodyBottomY() + pageYOffset - 0.375;
                drawSampleBoxAt(w, boxLeftX, boxRightX, backY, BOX_HEIGHT);

                // 뒤(다음 페이지 시작): +2.625
                int nextPage = absPage + 1;
                double nextPageYOffset = getPageOffsetY(nextPage);
                double frontY = bodyTopY() + nextPageYOffset + 2.625;
                drawSampleBoxAt(w, boxLeftX, boxRightX, frontY, BOX_HEIGHT);
            } else {
                double baseY = bodyTopY() + pageYOffset;
                double y = local * yPerMeter() + baseY;
                drawSampleBoxAt(w, boxLeftX, boxRightX, y, BOX_HEIGHT);
            }
        }
    }

    private void drawSampleBoxAt(
            BoreholeRenderWriter w,
            double boxLeftX,
            double boxRightX,
            double y,
            double boxHeight
    ) {
        // The box is boxHeight tall below y, spanning boxLeftX to boxRightX, with both diagonals drawn as
        // separate segments.
        double yTop = y;
        double yBot = y + boxHeight;

        // 위/아래 가로선 + X 대각선 → polyline
        w.addPolyline2(boxLeftX, yTop, boxRightX, yTop);
        w.addPolyline2(boxLeftX, yBot, boxRightX, yBot);
        w.addPolyline2(boxLeftX, yTop, boxRightX, yBot);
        w.addPolyline2(boxLeftX, yBot, boxRightX, yTop);
    }

    private void drawSampleTypeMarksPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        if (spts == null || spts.isEmpty()) return;

        // SAMPLE TYPE 마크 중앙 X
        final double X_CENTER = 153.0;
        final double INNER_RADIUS = 1.5;
        final double OUTER_RADIUS = 2.5;

        for (BoreholeSptRowDTO s : spts) {
            if (s.getDepthM() == null) continue;
            if (s.getSampleType() == null) continue;

            double d = s.getDepthM();
            if (d < 0) continue;

            int page = getPageIndex(d);
            int absPage = pageStartIndex + page;
            double pageYOffset = getPageOffsetY(absPage);
            double local = getLocalDepth(d, page);

            String st = s.getSampleType().trim().toUpperCase();
            String stNoSlash = st.replaceAll("[\\s/]", "");

            // Spaces and slashes are stripped first, so "NS", "N/S" and "N S" all suppress the
            // mark.
            if ("NS".equals(stNoSlash)) continue;

            // Marks on a page boundary are drawn on both pages, offset 1.5 inward from the bottom
            // and the top.
            if (isPageBoundaryDepth(d)) {
                // 페이지 경계 깊이면 "양 페이지" 모두 찍기
                // 1) 현재 페이지 하단(아래)
                double baseBackY = bodyBottomY() + pageYOffset - 1.5;
                drawSampleTypeMarkAt(w, X_CENTER, baseBackY, st, INNER_RADIUS, OUTER_RADIUS);

                // 2) 다음 페이지 상단(위)
                int nextPage = absPage + 1;
                double nextPageYOffset = getPageOffsetY(nextPage);
                double baseFrontY = bodyTopY() + nextPageYOffset + 1.5;
                drawSampleTypeMarkAt(w, X_CENTER, baseFrontY, st, INNER_RADIUS, OUTER_RADIUS);
            } else {
                // 일반 깊이: 현재 페이지에만
                double y = (bodyTopY() + pageYOffset) + local * yPerMeter();
                drawSampleTypeMarkAt(w, X_CENTER, y, st, INNER_RADIUS, OUTER_RADIUS);
            }
        }
    }

    private void drawUnifiedClassificationPaged(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex
    ) {
        if (logs == null || logs.isEmpty()) return;

        final double xStart = 131;
        final double xText = 134.4;

        for (BoreholeLogRowDTO log : logs) {
            if (log.getDepthFromM() == null || log.getDepthToM() == null) continue;

            double depthFrom = log.getDepthFromM();
            double depthTo = log.getDepthToM();

            // 혹시 역전된 입력 방어 (선택)
            if (depthTo < depthFrom) {
                double tmp = depthFrom;
                depthFrom = depthTo;
                depthTo = tmp;
            }

            // ✅ 20m 단위로 “세그먼트 쪼개기”
            double segStart = depthFrom;
            while (segStart < depthTo) {
                // The tiny epsilon makes a segment that starts exactly on a page boundary count
                // toward the page below it. If a depth such as 20.0 mapped to the earlier page,
                // pageBoundary would equal segStart, segEnd would not advance and this loop would
                // never end.
                int page = getPageIndex(segStart + 1e-9);
                int absPage = pageStartIndex + page;
                double pageYOffset = getPageOffsetY(absPage);

                // 이 세그먼트가 속한 페이지의 (깊이) 상한 = 20 * (page+1)
                double pageBoundary = (page + 1) * DEPTH_PER_PAGE;

                // This splits a layer at each page boundary. For example, 15–47 m becomes 15–20,
                // 20–40 and 40–47, each drawn on its own page.
                double segEnd = Math.min(depthTo, pageBoundary);

                double localFrom = getLocalDepth(segStart, page);
                double localTo = getLocalDepth(segEnd, page);

                double yTopLine = (bodyTopY() + pageYOffset) + localFrom * yPerMeter();
                double yBottomLine = (bodyTopY() + pageYOffset) + localTo * yPerMeter();

                // 구간 끝 가로선
                w.addPolyline2(xStart, yBottomLine, 141, yBottomLine);

                // 너무 얇으면 텍스트 생략
                double segH = yBottomLine - yTopLine;
                // The label is drawn only when the segment is at least 2.75 units tall, so a thin
                // slice left after a page split gets a closing line but no USCS text.
                if (segH >= 2.75) {
                    double midY = (yTopLine + yBottomLine) / 2.0;
                    w.addTextLeft(xText, midY + 1.125, 22.5, nvl(log.getUscs()));
                }

                segStart = segEnd; // 다음 세그먼트로
            }
        }
    }

    /* ================= DESCRIPTION (페이지 겹침 방지 버전) ================= */

    private DescriptionRenderResult drawDescription(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex,
            List<RockQualityRowDTO> rockList
    ) {
        // Default column geometry and text heights for the description column.
        return drawDescription(w, logs, pageStartIndex, rockList,
                70.0, 131.0, 75.0, 75.0, 125.0, "▶", 22.5, 26.25);
    }

    private DescriptionRenderResult drawDescription(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex,
            List<RockQualityRowDTO> rockList,
            double x1,
            double x2,
            double xText,
            double midX1,
            double midX2,
            String titleLeaderText,
            double textH,
            double titleH
    ) {
        // Uses DEFAULT_DESC_STYLE.
        return drawDescription(w, logs, pageStartIndex, rockList,
                x1, x2, xText, midX1, midX2, titleLeaderText, textH, titleH, DEFAULT_DESC_STYLE);
    }

    private DescriptionRenderResult drawDescription(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex,
            List<RockQualityRowDTO> rockList,
            double x1,
            double x2,
            double xText,
            double midX1,
            double midX2,
            String titleLeaderText,
            double textH,
            double titleH,
            DescriptionStyle style
    ) {
        // With no logs the result is y 0.0 on the starting page, and nothing is drawn.
        if (logs == null || logs.isEmpty()) return new DescriptionRenderResult(0.0, pageStartIndex);

        final double PAGE_TOP_Y = bodyTopY();
        final double YPM = yPerMeter();

        final double TITLE_DY = style.titleDy;
        final double DESC_START_DY = style.contentStartDy;
        // A positive lineGap in the style wins. Otherwise larger titles (26 or more) get a 3.0 gap
        // and smaller ones 2.6.
        final double LINE_GAP = style.lineGap > 0 ? style.lineGap : (titleH >= 26.0 ? 3.0 : 2.6);

        final String BULLET    = style.bullet;
        final String CONT = style.continuation;

        double lastUnderlineY = 0.0;
        int lastUsedPageIndex = pageStartIndex;

        // ✅ pageIndex 별로 "마지막 Y" 기억
        final Map<Integer, Double> lastYByPage = new HashMap<>();

        for (BoreholeLogRowDTO log : logs) {
            if (log.getDepthFromM() == null || log.getDepthToM() == null) continue;

            double rawFrom = log.getDepthFromM();
            double rawTo = log.getDepthToM();
            double topDepth = Math.min(rawFrom, rawTo);
            double bottomDepth = Math.max(rawFrom, rawTo);

            int pageStart = getPageIndex(topDepth);
            int pageEnd = getPageIndex(bottomDepth);

            int startAbs = pageStartIndex + pageStart;
            int endAbs = pageStartIndex + pageEnd;

            double startYOffset = getPageOffsetY(startAbs);
            double endYOffset = getPageOffsetY(endAbs);

            double startLocal = getLocalDepth(topDepth, pageStart);
            double endLocal = getLocalDepth(bottomDepth, pageEnd);

            double yStart = (PAGE_TOP_Y + startYOffset) + startLocal * YPM;
            double yEnd = (PAGE_TOP_Y + endYOffset) + endLocal * YPM;

            // Holds the layer bottom unless the content overflows, in which case it is replaced by
            // the extended line's y further below.
            lastUnderlineY = yEnd;

            getLocalDepth(Math.min(bottomDepth, (pageStart + 1) * DEPTH_PER_PAGE), pageStart);

            // -----------------------------
            // 1) 텍스트 라인 구성
            // -----------------------------
            String stratum = nvl(log.getStratum()).trim();
            List<String> outLines = new ArrayList<>();

            if (style.depthRangeLine) {
                String fmt = style.depthRangeFormat != null ? style.depthRangeFormat : "심도 : %.2f∼%.2fm";
                // Locale.US fixes the decimal point regardless of the default locale.
                outLines.add(String.format(Locale.US, fmt, topDepth, bottomDepth));
            }

            // 토질
            if (notBlank(log.getSoilType())) {
                List<String> lines = splitLongDescriptionValue(log.getSoilType());
                for (int i = 0; i < lines.size(); i++) {
                    String prefix = (i == 0) ? BULLET : CONT;
                    outLines.add(prefix + lines.get(i));
                }
            }

// 성상 구성비 라인 (예: 모래15%/실트20%/점토 65%)
            String breakdownLine = extractBreakdownLine(log.getContentNote());
            if (breakdownLine != null) {
                List<String> lines = splitLongDescriptionValue(breakdownLine);
                for (int i = 0; i < lines.size(); i++) {
                    String prefix = (i == 0) ? BULLET : CONT;
                    outLines.add(prefix + lines.get(i));
                }
            }

// 상대밀도/연경도
            if (notBlank(log.getRelativeDensityConsistency())) {
                outLines.add(BULLET + log.getRelativeDensityConsistency().trim());
            }

// 풍화상태
            if (notBlank(log.getWeatheringState())) {
                outLines.add(BULLET + log.getWeatheringState().trim());
            }

            // 암강도/경도
            if (notBlank(log.getRockStrength())) {
                outLines.add(BULLET + log.getRockStrength().trim());
            }

            // 불연속면 간격
            if (notBlank(log.getDiscontinuitySpacing())) {
                outLines.add(BULLET + log.getDiscontinuitySpacing().trim());
            }

// 건습
            if (notBlank(log.getMoistureStatus())) {
                outLines.add(BULLET + log.getMoistureStatus().trim());
            }

// 색상
            if (notBlank(log.getColor())) {
                outLines.add(BULLET + log.getColor().trim());
            }

            // 입자크기
            if (notBlank(log.getGravelSize())) {
                outLines.add(BULLET + formatGravelSize(log.getGravelSize()));
            }

            // When a breakdown line was pulled out of the note, it is removed here so it is not
            // printed twice.
            String notesForOutput = log.getContentNote();
            if (breakdownLine != null) {
                notesForOutput = removeBreakdownLine(log.getContentNote(), breakdownLine);
            }
            if (notBlank(notesForOutput)) {
                String[] nl = notesForOutput.split("\\r?\\n");
                for (String n : nl) {
                    if (notBlank(n)) {
                        // 기타 구분 출력 시 '#'은 텍스트로 그대로 유지되어야 하므로 추가 치환 금지
                        List<String> lines = splitLongDescriptionValue(n.trim());
                        for (int i = 0; i < lines.size(); i++) {
                            String prefix = (i == 0) ? BULLET : CONT;
                            outLines.add(prefix + lines.get(i));
                        }
                    }
                }
            }

            // Rock-quality intervals are listed only for strata in ROCK_STRATA_FOR_DESC. They are
            // matched against the log's raw from/to values, not the normalized pair.
            if (ROCK_STRATA_FOR_DESC.contains(stratum)
                    && log.getDepthFromM() != null
                    && log.getDepthToM() != null) {
                List<RockQualityRowDTO> rocks = new ArrayList<>();
                if (rockList != null) {
                    for (RockQualityRowDTO r : rockList) {
                        // Rows with a missing depth are dropped here, so the sort below can unbox
                        // getDepthFromM safely.
                        if (r.getDepthFromM() == null || r.getDepthToM() == null) continue;
                        if (depthRangesOverlapStrict(
                                log.getDepthFromM(), log.getDepthToM(),
                                r.getDepthFromM(), r.getDepthToM())) {
                            rocks.add(r);
                        }
                    }
                }
                rocks.sort(Comparator.comparingDouble(RockQualityRowDTO::getDepthFromM));

                for (RockQualityRowDTO r : rocks) {
                    // An empty line separates each rock interval block from the text above it.
                    outLines.add("");
                    outLines.add(BULLET + formatPlainDepth(r.getDepthFromM()) + "~"
                            + formatPlainDepth(r.getDepthToM()) + "m");
                    if (notBlank(r.getJointNote())) {
                        for (String nl : r.getJointNote().split("\\r?\\n")) {
                            if (!notBlank(nl)) continue;
                            outLines.add(CONT + nl.trim());
                        }
                    }
                }
            }

            // Lines are wrapped to the column width between xText and x2, less a 2.0 margin, at
            // the body text height.
            double maxWidthScript = x2 - xText - 2.0;
            outLines = wrapDescLines(outLines, maxWidthScript, textH);

            // -----------------------------
            // 2) (핵심) 페이지 겹침 방지: safeY
            // -----------------------------
            int writePage = startAbs;
            lastUsedPageIndex = Math.max(lastUsedPageIndex, writePage);

            double pageYOffset = getPageOffsetY(writePage);
            double pageBottomY = bodyBottomY() + pageYOffset;

            // 이 페이지에서 이미 쓴 Y가 있으면 그 아래부터 시작 (겹침 방지)
            double safeY = Math.max(yStart + TITLE_DY,
                    lastYByPage.getOrDefault(writePage, Double.NEGATIVE_INFINITY));

            // ✅ title 아래 내용 시작 위치까지 여유가 없으면 다음 페이지로 넘김
            if (safeY + DESC_START_DY > pageBottomY) {
                writePage++;
                lastUsedPageIndex = Math.max(lastUsedPageIndex, writePage);

                double nextPageYOffset = getPageOffsetY(writePage);
                pageBottomY = bodyBottomY() + nextPageYOffset;

                double nextTopY = PAGE_TOP_Y + nextPageYOffset + 3.2;      // 다음 페이지 시작
                safeY = Math.max(nextTopY, lastYByPage.getOrDefault(writePage, nextTopY));
            }

            // -----------------------------
            // 3) title 시작 y (safeY 기반으로 배치)
            // -----------------------------
            double yFirst = safeY;

            String titleText = titleLeaderText + stratum;
            String rangeTitle = "";
            if (style.titleDepthRange) {
                String pattern = style.titleDepthRangeFormat != null ? style.titleDepthRangeFormat : " ( %.1f∼%.1f m )";
                // Locale.US is used here for the same decimal-point reason as the depth line.
                rangeTitle = String.format(Locale.US, pattern, topDepth, bottomDepth);
                titleText = titleText + rangeTitle;
            }

            if (!style.noTitle) {
                w.addTextLeft(xText, yFirst, titleH, titleText, style.titleFont);
            }

            if (style.underlineTitle && !style.noTitle) {
                double extendLen;
                double startOffset;
                if (style.underlineFullTitle) {
                    // The full-title underline scales with the title height and character count.
                    // For example, titleH 26.25 with 10 characters gives 0.565*26.25*10/10 =
                    // 14.83, plus underlineExtra.
                    extendLen = 0.565 * titleH * visualCharCount(titleText) / 10.0 + style.underlineExtra;
                    startOffset = 0.5650000000000001;
                } else {
                    boolean isLongStratum = stratum.replaceAll("\\s+", "").length() >= 3;
                    // Without a range format, strata of three or more non-space characters get the
                    // longer fixed underline.
                    extendLen = isLongStratum ? 14.575 : 11.075;

                    if (style.titleDepthRangeFormat != null) {
                        double f = titleH / 26.25;
                        double countTitleLen = visualCharCount(stratum + rangeTitle);
                        // With a custom range format, the length is scaled from the 26.25
                        // reference height. For example, f = 1 and 10 characters give 4.075 + 17.5
                        // = 21.575.
                        extendLen = 4.075 * f + 1.75 * f * countTitleLen;
                    }
                    startOffset = 0.53125;
                }
                double underlineY = yFirst + startOffset;
                w.addPolyline2(xText, underlineY, xText + extendLen, underlineY);
            }

            // -----------------------------
            // 4) content: y=yFirst 부터 아래로 계속 쌓기 (페이지 하단을 넘으면 다음 페이지로)
            // -----------------------------
            double y = yFirst + DESC_START_DY;

            for (String line : outLines) {
                // Text overflowing the page bottom continues on the next page. The current page is
                // marked as filled to its bottom so later layers written there start below it.
                if (y > pageBottomY) {
                    lastYByPage.put(writePage, pageBottomY + TITLE_DY);
                    writePage++;
                    lastUsedPageIndex = Math.max(lastUsedPageIndex, writePage);

                    double nextPageYOffset = getPageOffsetY(writePage);
                    pageBottomY = bodyBottomY() + nextPageYOffset;

                    double nextTopY = PAGE_TOP_Y + nextPageYOffset + 3.2;
                    y = Math.max(nextTopY, lastYByPage.getOrDefault(writePage, nextTopY));
                }

                w.addTextLeft(xText, y, textH, line);
                y += LINE_GAP;
            }

            // -----------------------------
            // 5) 마감선: 내용이 구간 끝 안에 들어가면 가로선, 넘치면 내용 아래까지 확장선
            // -----------------------------
            double endYContent = y - LINE_GAP;
            // If the content ends inside the layer's own depth range, a plain closing line is
            // drawn at the layer bottom. The next layer on endAbs may then start right after yEnd.
            if (endYContent <= yEnd) {
                if (!style.noClosureLines) {
                    w.addPolyline2(x1, yEnd, x2, yEnd);
                }

                lastYByPage.put(endAbs, yEnd + TITLE_DY);
                lastUsedPageIndex = Math.max(lastUsedPageIndex, endAbs);
                continue;
            }

            // Otherwise the content ran past the layer bottom. The closing line bends down to
            // 0.375 below the last text line, and that point becomes the new floor for the page.
            double extendedBottomY = endYContent + 0.375;

            if (!style.noClosureLines) {
                // ✅ 같은 페이지면: 구간 끝에서 내용 아래로 꺾인 선
                if (writePage == endAbs) {
                    w.addPolyline2(x1, yEnd, midX1, extendedBottomY);
                    w.addPolyline2(midX1, extendedBottomY, midX2, extendedBottomY);
                    w.addPolyline2(midX2, extendedBottomY, x2, yEnd);
                } else {
                    // ✅ 다른 페이지: 페이지 나눔 방식
                    // 기존 페이지는 yEnd에서 가로 마무리
                    drawDescriptionOverflowToPageBottom(w, yEnd, endAbs, x1, x2, midX1, midX2);

                    // 다음 페이지 상단에서 아래로 이어지는 선
                    double nextTopY = PAGE_TOP_Y + getPageOffsetY(writePage); // writePage는 safeY 때문에 이미 다음 페이지일 수 있음
                    w.addPolyline2(x1 + 2.5, nextTopY, midX1, extendedBottomY);
                    w.addPolyline2(midX1, extendedBottomY, midX2, extendedBottomY);
                    w.addPolyline2(midX2, extendedBottomY, x2 - 2.5, nextTopY);
                }
            }

            // 마지막으로 그린 페이지 기록(보통 writePage 또는 endAbs)
            lastYByPage.put(writePage, extendedBottomY + TITLE_DY);
            lastUsedPageIndex = Math.max(lastUsedPageIndex, writePage);
            lastUnderlineY = extendedBottomY;
        }

        return new DescriptionRenderResult(lastUnderlineY, lastUsedPageIndex);
    }

    /* ================= COLUMN SYMBOLS (Paged) ================= */

    private void drawColumnSymbolsByUnifiedCodePaged(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex
    ) {
        // Default symbol column from x 50 to 60.
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, 50.0, 60.0);
    }

    private void drawColumnSymbolsByUnifiedCodePaged(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex,
            double startX,
            double endX
    ) {
        // Uses unit values for the three trailing scale arguments.
        drawColumnSymbolsByUnifiedCodePaged(w, logs, pageStartIndex, startX, endX, 1.0, 1.0, 1.0);
    }

    // ======================================================
    // 통일분류기호 패턴
    // ======================================================
    private void drawColumnSymbolsByUnifiedCodePaged(
            BoreholeRenderWriter w,
            List<BoreholeLogRowDTO> logs,
            int pageStartIndex,
            double startX, double endX, double xScale, double yScale, double rScale) {

        if (logs == null || logs.isEmpty()) return;

        for (BoreholeLogRowDTO d : logs) {
            if (d.getDepthFromM() == null || d.getDepthToM() == null) continue;

            double from = d.getDepthFromM();
            double to = d.getDepthToM();
            // Reversed ranges are swapped so the segment loop always advances downward and
            // terminates.
            if (to < from) { double t = from; from = to; to = t; }

            // A row spanning a 20 m page boundary is drawn in pieces, one per page; segEnd is
            // capped at the page end so each piece uses its own page's offset, e.g. 18–43 m
            // becomes 18–20, 20–40, 40–43.
            for (double seg = from; seg < to; ) {
                // The tiny nudge keeps a segment starting exactly on a boundary (seg = 20.0) on
                // the page below it, since getPageIndex treats a depth of exactly 20 as the last
                // depth of page 0.
                int localIdx = getPageIndex(seg + 1e-9);
                int pageIdx = pageStartIndex + localIdx;

                double pageTop = getPageOffsetY(pageIdx);
                // 한 페이지 20m
                double pageEndDepth = (localIdx + 1) * DEPTH_PER_PAGE;
                double segEnd = Math.min(to, pageEndDepth);

                double localFrom = getLocalDepth(seg, localIdx);
                double localTo = getLocalDepth(segEnd, localIdx);

                double y1 = bodyTopY() + pageTop + localFrom * yPerMeter();
                double y2 = bodyTopY() + pageTop + localTo * yPerMeter();
                // Clamped so rounding at the page end cannot push the pattern past the body bottom
                // into the next page's header.
                y2 = Math.min(y2, bodyBottomY() + pageTop);

                String code = normalizeUnifiedCode(d.getUscs());

                // 아래로 선
                w.addPolyline2(startX, y2, endX, y2);

                // Codes with no case draw only the closing line above; matching needs the
                // upper-cased, space-free form from normalizeUnifiedCode.
                switch (code) {
                    case "CL": w.drawPatternCL(startX, endX, y1, y2, yScale); break;
                    case "GC": w.drawPatternGC(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "GM": w.drawPatternGM(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "GP": w.drawPatternGP(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "GW": w.drawPatternGW(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "HR": w.drawPatternHR(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "MH": w.drawPatternMH(startX, endX, y1, y2, xScale); break;
                    case "ML": w.drawPatternML(startX, endX, y1, y2, xScale); break;
                    case "MR": w.drawPatternMR(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "SC": w.drawPatternSC(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "SM": w.drawPatternSM(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "SP": w.drawPatternSP(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "SR": w.drawPatternSR(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "SW": w.drawPatternSW(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    case "WR": w.drawPatternWR(startX, endX, y1, y2, xScale, yScale, rScale); break;
                    default: break;
                }

                seg = segEnd;
            }
        }
    }

    // ===== generic helpers =====
    private static String nvl(String s) { return s == null ? "" : s; }

    private static String formatLocation(Double x, Double y) {
        // Up to six decimals with trailing zeros removed, e.g. 127.5 prints as "127.5".
        DecimalFormat df = new DecimalFormat("0.######");
        if (x == null && y == null) return "";
        if (x == null) return "Y: " + df.format(y);
        if (y == null) return "X: " + df.format(x);
        return "X: " + df.format(x) + ", Y: " + df.format(y);
    }

    private static String formatNum(Double v) {
        if (v == null) return "";
        // At most three decimals with trailing zeros dropped, e.g. 2.50 prints "2.5" and 3.0
        // prints "3".
        DecimalFormat df = new DecimalFormat("0.###");
        return df.format(v);
    }

    /**
     * Starts at 0, so an empty list or all-negative depths give 0; both ends of each row are
     * checked in case a range is reversed.
     */
    private static double findMaxDepth(List<BoreholeLogRowDTO> data) {
        double max = 0;
        for (BoreholeLogRowDTO d : data) {
            if (d.getDepthToM() != null) max = Math.max(max, d.getDepthToM());
            if (d.getDepthFromM() != null) max = Math.max(max, d.getDepthFromM());
        }
        return max;
    }

    private static String[] buildDescriptionLines(BoreholeLogRowDTO d) {
        List<String> lines = new ArrayList<String>();

        if (notBlank(d.getSoilType()))
            lines.add("\u25B6 토질 : " + d.getSoilType());

        if (notBlank(d.getColor()))
            lines.add("\u25B6 색상 : " + d.getColor());

        if (notBlank(d.getGravelSize()))
            lines.add("\u25B6 자갈 : " + d.getGravelSize());

        if (notBlank(d.getContentNote())) {
            lines.add("\u25B6 특이사항 :");
            String note = d.getContentNote();
            // Splits on both "\n" and "\r\n"; blank note lines are skipped and the rest are
            // indented by two spaces.
            String[] rawLines = note.split("\\r?\\n");
            for (String rawLine : rawLines) {
                if (notBlank(rawLine)) {
                    lines.add("  " + rawLine.trim());
                }
            }
        }

        // Always returns at least one element so callers can index the first line without checking
        // for empty.
        if (lines.isEmpty()) lines.add("");
        return lines.toArray(new String[0]);
    }

    private static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * Most fields have defaults through the chained constructors: false for flags, null for fonts
     * and formats, 0.0 for underlineExtra.
     */
    private static final class DescriptionStyle {
        final String bullet;
        final String continuation;
        final boolean underlineTitle;
        final double titleDy;
        final double contentStartDy;
        final double lineGap;
        final boolean depthRangeLine;
        final boolean titleDepthRange;
        final String titleFont;
        final boolean underlineFullTitle;
        final boolean noClosureLines;
        final String depthRangeFormat;
        final double underlineExtra;
        final boolean noTitle;
        final String titleDepthRangeFormat;

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    false, null, false, false);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, null);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, depthRangeFormat, 0.0);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat, double underlineExtra) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, depthRangeFormat, underlineExtra, false);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat, double underlineExtra, boolean noTitle) {
            this(bullet, continuation, underlineTitle, titleDy, contentStartDy, lineGap, depthRangeLine,
                    titleDepthRange, titleFont, underlineFullTitle, noClosureLines, depthRangeFormat, underlineExtra,
                    noTitle, null);
        }

        DescriptionStyle(String bullet, String continuation, boolean underlineTitle,
                         double titleDy, double contentStartDy, double lineGap, boolean depthRangeLine,
                         boolean titleDepthRange, String titleFont, boolean underlineFullTitle, boolean noClosureLines,
                         String depthRangeFormat, double underlineExtra, boolean noTitle, String titleDepthRangeFormat) {
            this.bullet = bullet;
            this.continuation = continuation;
            this.underlineTitle = underlineTitle;
            this.titleDy = titleDy;
            this.contentStartDy = contentStartDy;
            this.lineGap = lineGap;
            this.depthRangeLine = depthRangeLine;
            this.titleDepthRange = titleDepthRange;
            this.titleFont = titleFont;
            this.underlineFullTitle = underlineFullTitle;
            this.noClosureLines = noClosureLines;
            this.depthRangeFormat = depthRangeFormat;
            this.underlineExtra = underlineExtra;
            this.noTitle = noTitle;
            this.titleDepthRangeFormat = titleDepthRangeFormat;
        }
    }

    private static List<String> splitLongDescriptionValue(String raw) {
        String v = raw.trim();
        List<String> out = new ArrayList<String>();

        // Splits after the last "의 " so the weathered-zone term goes on its own second line; the
        // particle stays on the first line.
        if (v.endsWith("상부풍화대") || v.endsWith("하부풍화대")) {
            int idx = v.lastIndexOf("의 ");
            if (idx >= 0) {
                out.add(v.substring(0, idx + 1));
                out.add(v.substring(idx + 2).trim());
                return out;
            }
        }

        if (v.endsWith("기반암의 연암") || v.endsWith("기반암의 보통암") || v.endsWith("기반암의 경암")) {
            // Splits before " 기반암의 " so the rock class starts the second line; idx + 1 skips the
            // leading space.
            int idx = v.lastIndexOf(" 기반암의 ");
            if (idx >= 0) {
                out.add(v.substring(0, idx));
                out.add(v.substring(idx + 1).trim());
                return out;
            }
        }

        // Same prefix and suffix test as extractBreakdownLine, so a line found there splits here
        // into a fixed first line and the remainder.
        if (v.startsWith("굴진 및 타격시 ") && v.endsWith("로 분해")) {
            out.add("굴진 및 타격시");
            out.add(v.substring("굴진 및 타격시 ".length()).trim());
            return out;
        }

        out.add(v);
        return out;
    }

    /**
     * Returns the first matching line trimmed; removeBreakdownLine compares against trimmed lines,
     * so both must keep the same trimming.
     */
    private static String extractBreakdownLine(String contentNote) {
        if (contentNote == null) return null;
        String[] lines = contentNote.split("\\r?\\n");
        for (String line : lines) {
            String t = line.trim();
            if (t.startsWith("굴진 및 타격시 ") && t.endsWith("로 분해")) {
                return t;
            }
        }
        return null;
    }

    /**
     * Every line equal to the breakdown text is dropped, not just the first, and line endings come
     * back as "\n" only.
     */
    private static String removeBreakdownLine(String contentNote, String breakdownLine) {
        if (contentNote == null || breakdownLine == null) return contentNote;
        StringBuilder sb = new StringBuilder();
        String[] lines = contentNote.split("\\r?\\n");
        for (String line : lines) {
            if (line.trim().equals(breakdownLine)) continue;
            if (sb.length() > 0) sb.append("\n");
            sb.append(line);
        }
        return sb.toString();
    }

    private static String formatPlainDepth(double depth) {
        // Locale.US keeps a dot as the decimal separator whatever the default locale.
        return String.format(Locale.US, "%.1f", depth);
    }

    private static double drillDepthValueX(double finalDepth) {
        double abs = Math.abs(finalDepth);
        // Shifts a one-digit depth right so it lines up with two-digit depths, e.g. 9.5 at 41.85
        // and 12.0 at 41.05.
        return (abs < 10.0) ? 41.85 : 41.05;
    }

    private static String formatDepthLabel(double depth) {
        // Width 5 pads values under 10 with a leading space, e.g. 3.5 becomes " 3.50", so labels
        // stay right-aligned.
        return String.format(Locale.US, "%5.2f", depth);
    }

    // ===== UD/SPT =====
    private int parseBlowsFromNValue(String nValueStr) {
        // Returns -1 for null or unparsable input so callers can tell a missing count from zero.
        // Only the part before "/" is read, e.g. "50/12" gives 50.
        if (nValueStr == null) return -1;
        String s = nValueStr.replaceAll("\\s+", "");
        int idx = s.indexOf("/");
        if (idx >= 0) s = s.substring(0, idx);
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    private String normalizeSampleType(String sampleType) {
        if (sampleType == null) return "";
        String s = sampleType.trim();
        s = s.replaceAll("\\s+", "");
        // Dots, underscores and hyphens are dropped before matching, so "U.D" and "U-D" become
        // "UD"; "U/D" keeps its slash and is matched separately.
        s = s.replaceAll("[._-]", "");
        String u = s.toUpperCase();

        if (u.contains("SPT")) return "SPT";
        // The SPT check runs first, so a value containing both "SPT" and "UD" is treated as SPT.
        if (u.equals("UD") || u.startsWith("UD") || u.contains("U/D") || u.contains("UDS")) return "UD";
        if (s.contains("코어") || u.contains("CORE")) return "CORE";
        return "OTHER";
    }

    private String formatGravelSize(String size) {
        if (size == null) return "";
        String cleaned = size.trim().replaceAll("\\s+", "");
        return "자갈크기(\u03a6:" + cleaned + "cm)";
    }

    private String normalizeUnifiedCode(String code) {
        if (code == null) return "";
        String c = code.trim().replaceAll("\\s+", "");
        return c.toUpperCase();
    }

    /**
     * Depths in (0, 20] map to page 0, (20, 40] to page 1, and so on; the 1e-9 shift puts an exact
     * multiple of 20 on the earlier page, e.g. 40.0 gives page 1, 40.1 gives page 2.
     */
    private int getPageIndex(double depth) {
        if (depth <= 0.0) return 0;
        return (int) Math.floor((depth - 1e-9) / DEPTH_PER_PAGE);
    }

    /**
     * Each page is stacked 297 drawing units below the previous one, so page 2 starts at y = 594.
     */
    private double getPageOffsetY(int pageIndex) {
        return pageIndex * PAGE_Y_OFFSET;
    }

    /**
     * Depth measured from the top of the given page, e.g. 43 m on page 2 gives 3 m.
     */
    private double getLocalDepth(double globalDepth, int pageIndex) {
        return globalDepth - (pageIndex * DEPTH_PER_PAGE);
    }

    private double toPagedY(double globalDepth, int pageIndex) {
        double localDepth = getLocalDepth(globalDepth, pageIndex);
        return bodyTopY() + getPageOffsetY(pageIndex) + localDepth * yPerMeter();
    }

    /**
     * Considers log ranges and SPT depths together so a test below the last log row still gets a
     * page.
     */
    private int getTotalPages(List<BoreholeLogRowDTO> logs, List<BoreholeSptRowDTO> spts) {
        double maxDepth = 0.0;
        if (logs != null) {
            for (BoreholeLogRowDTO d : logs) {
                if (d.getDepthFromM() != null) maxDepth = Math.max(maxDepth, d.getDepthFromM());
                if (d.getDepthToM() != null) maxDepth = Math.max(maxDepth, d.getDepthToM());
            }
        }
        if (spts != null) {
            for (BoreholeSptRowDTO s : spts) {
                if (s.getDepthM() != null) maxDepth = Math.max(maxDepth, s.getDepthM());
            }
        }
        // At least one page even with no depths; 40 m gives 2 pages, 40.1 m gives 3.
        return Math.max(1, (int) Math.ceil(maxDepth / DEPTH_PER_PAGE));
    }

    private void drawSampleTypeMarkAt(BoreholeRenderWriter w, double xC, double y, String sampleType,
                                      double spt_r1, double spt_r2) {
        // Matches on the raw text, not the normalized type, so the checks here are case- and
        // separator-sensitive.
        if (sampleType.contains("SPT")) {
            w.addCircle(xC, y, spt_r1);
            w.addCircle(xC, y, spt_r2);
        } else if (sampleType.contains("U/D") || sampleType.startsWith("UD")) {
            w.addCircle(xC, y, spt_r2);
        } else if (sampleType.contains("코어") || sampleType.contains("CORE")) {
            // Core samples are drawn as ten concentric rings with radii 0.25 to 2.5, independent
            // of spt_r1 and spt_r2.
            for (int ci = 1; ci <= 10; ci++) {
                w.addCircle(xC, y, ci * 2.5 / 10.0);
            }
        } else {
            w.addCircle(xC, y, spt_r2);
            // The cross is inset to 0.72 of the radius so its ends stay inside the circle.
            double rr = spt_r2 * 0.72;
            w.addPolyline2(xC - rr, y - rr, xC + rr, y + rr);
            w.addPolyline2(xC - rr, y + rr, xC + rr, y - rr);
        }
    }

    /**
     * Ranges that only touch at an end, such as 0–5 and 5–10, do not count as overlapping.
     */
    private static boolean depthRangesOverlapStrict(double a1, double a2, double b1, double b2) {
        return a1 < b2 && a2 > b1;
    }

    private void drawDescriptionOverflowToPageBottom(BoreholeRenderWriter w,
                                                    double y2, int pageIndex,
                                                    double x1, double x2,
                                                    double extX1, double extX2) {
        double myPageBottomY = bodyBottomY() + getPageOffsetY(pageIndex);
        // Lines run from the row edges down to the page bottom, marking that the description
        // continues on the next page.
        w.addPolyline2(x1, y2, extX1, myPageBottomY);
        w.addPolyline2(extX2, myPageBottomY, x2, y2);
    }

    private void drawPageLabels(BoreholeRenderWriter w, int totalPages, int dataStartPage) {
        drawPageLabels(w, totalPages, dataStartPage, 166.0);
    }

    private void drawPageLabels(BoreholeRenderWriter w, int totalPages, int dataStartPage, double pageLabelRight) {
        for (int p = 0; p < totalPages; p++) {
            // Offsets start at dataStartPage so labels line up with pages that data was drawn on
            // from pageStartIndex onward.
            double pageY = getPageOffsetY(dataStartPage + p);

            w.addTextLeft(
                    pageLabelRight,
                    pageY + 28.625,
                    22.5,
                    "페이지 : " + totalPages + " 중 " + (p + 1) + " 페이지"
            );
        }
    }

    private void drawDrillEndText(BoreholeRenderWriter w, double lastDescriptionLineY,
                                 List<BoreholeLogRowDTO> logs) {
        drawDrillEndText(w, lastDescriptionLineY, logs, 78.8);
    }

    private void drawDrillEndText(BoreholeRenderWriter w, double lastDescriptionLineY,
                                 List<BoreholeLogRowDTO> logs, double textLeftOverride) {
        if (logs == null || logs.isEmpty()) return;

        // Only depthToM counts here, unlike findMaxDepth, so a row with only a start depth does
        // not move the end depth.
        double maxDepth = 0;
        for (BoreholeLogRowDTO d : logs) {
            if (d.getDepthToM() != null) maxDepth = Math.max(maxDepth, d.getDepthToM());
        }

        String msg = String.format(Locale.US, "* 심도 %.2f M 에서 시추종료", maxDepth);

        // Placed 3.125 units below the last description line.
        double y = lastDescriptionLineY + 3.125;

        w.addTextLeft(textLeftOverride, y, 22.5, msg);
    }
}
