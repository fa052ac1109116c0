package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.DrawingPageRenderModel;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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
}
