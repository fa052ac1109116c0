package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.RockQualityRowDTO;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Draws the borehole log columns page by page. Each page covers a fixed depth span (20 m in the
 * USCS segmenting). Depths go through getPageIndex, getLocalDepth and getPageOffsetY, and every
 * method adds pageStartIndex to get an absolute page.
 */
public class BoreholeLogPreviewRenderer {
    private static final DescriptionStyle DEFAULT_DESC_STYLE;
    private static final Set<String> ROCK_STRATA_FOR_DESC;

    /**
     * Returned by drawDescription so the caller knows how far down and onto which absolute page
     * the description column reached.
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

    /* ================== N-VALUE GRAPH ================== */

    private void drawNblowGraphPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex,
            double PILL_MID,
            double xPerBlow,
            double CURVE_X_MAX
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
            // PILL_MID 100 with xPerBlow 2 and 60 blows would give 220, but it is cut to
            // CURVE_X_MAX.
            double x = Math.min(PILL_MID + xPerBlow * blow, CURVE_X_MAX);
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
            double yOffsetLen3
    ) {
        if (spts == null || spts.isEmpty()) return;

        final double NBSP_H = 22.5;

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
                double backY = bodyBottomY() + pageYOffset - 0.375 + yOffsetLen3;
                w.addTextLeft(x, backY, NBSP_H, text);

                int nextPage = absPage + 1;
                double nextPageYOffset = getPageOffsetY(nextPage);
                double frontY = bodyTopY() + nextPageYOffset + 2.625 + yOffsetLen3;
                w.addTextLeft(x, frontY, NBSP_H, text);
            } else {
                double y = (bodyTopY() + pageYOffset) + local * yPerMeter() + 1.125 + yOffsetLen3;
                w.addTextLeft(x, y, NBSP_H, text);
            }
        }
    }

    private void drawSampleBoxMarkPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex,
            double LEFT_REF,
            double PILL_MID
    ) {
        if (spts == null || spts.isEmpty()) return;

        final double H = 3.0;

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
                drawSampleBoxAt(w, LEFT_REF, PILL_MID, backY, H);

                // 뒤(다음 페이지 시작): +2.625
                int nextPage = absPage + 1;
                double nextPageYOffset = getPageOffsetY(nextPage);
                double frontY = bodyTopY() + nextPageYOffset + 2.625;
                drawSampleBoxAt(w, LEFT_REF, PILL_MID, frontY, H);
            } else {
                double baseY = bodyTopY() + pageYOffset;
                double y = local * yPerMeter() + baseY;
                drawSampleBoxAt(w, LEFT_REF, PILL_MID, y, H);
            }
        }
    }

    private void drawSampleBoxAt(
            BoreholeRenderWriter w,
            double LEFT_REF,
            double PILL_MID,
            double y,
            double H
    ) {
        // The box is H tall below y, spanning LEFT_REF to PIL_MID, with both diagonals drawn as
        // separate segments.
        double yTop = y;
        double yBot = y + H;

        // 위/아래 가로선 + X 대각선 → polyline
        w.addPolyline2(LEFT_REF, yTop, PILL_MID, yTop);
        w.addPolyline2(LEFT_REF, yBot, PILL_MID, yBot);
        w.addPolyline2(LEFT_REF, yTop, PILL_MID, yBot);
        w.addPolyline2(LEFT_REF, yBot, PILL_MID, yTop);
    }

    private void drawSampleTypeMarksPaged(
            BoreholeRenderWriter w,
            List<BoreholeSptRowDTO> spts,
            int pageStartIndex
    ) {
        if (spts == null || spts.isEmpty()) return;

        // SAMPLE TYPE 마크 중앙 X
        final double X_CENTER = 153.0;
        final double HALF_W = 1.5;
        final double HALF_H = 2.5;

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
                drawSampleTypeMarkAt(w, X_CENTER, baseBackY, st, HALF_W, HALF_H);

                // 2) 다음 페이지 상단(위)
                int nextPage = absPage + 1;
                double nextPageYOffset = getPageOffsetY(nextPage);
                double baseFrontY = bodyTopY() + nextPageYOffset + 1.5;
                drawSampleTypeMarkAt(w, X_CENTER, baseFrontY, st, HALF_W, HALF_H);
            } else {
                // 일반 깊이: 현재 페이지에만
                double y = (bodyTopY() + pageYOffset) + local * yPerMeter();
                drawSampleTypeMarkAt(w, X_CENTER, y, st, HALF_W, HALF_H);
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
                double pageBoundary = (page + 1) * 20.0;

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

            double depthFromDxf = log.getDepthFromM();
            double depthToDxf = log.getDepthToM();
            double depthF_user = Math.min(depthFromDxf, depthToDxf);
            double depthT_user = Math.max(depthFromDxf, depthToDxf);

            int pageStart = getPageIndex(depthF_user);
            int pageEnd = getPageIndex(depthT_user);

            int startAbs = pageStartIndex + pageStart;
            int endAbs = pageStartIndex + pageEnd;

            double startYOffset = getPageOffsetY(startAbs);
            double endYOffset = getPageOffsetY(endAbs);

            double startLocal = getLocalDepth(depthF_user, pageStart);
            double endLocal = getLocalDepth(depthT_user, pageEnd);

            double yStart = (PAGE_TOP_Y + startYOffset) + startLocal * YPM;
            double yEnd = (PAGE_TOP_Y + endYOffset) + endLocal * YPM;

            // Holds the layer bottom unless the content overflows, in which case it is replaced by
            // the extended line's y further below.
            lastUnderlineY = yEnd;

            getLocalDepth(Math.min(depthT_user, (pageStart + 1) * 20.0), pageStart);

            // -----------------------------
            // 1) 텍스트 라인 구성
            // -----------------------------
            String stratum = nvl(log.getStratum()).trim();
            List<String> outLines = new ArrayList<>();

            if (style.depthRangeLine) {
                String fmt = style.depthRangeFormat != null ? style.depthRangeFormat : "심도 : %.2f∼%.2fm";
                // Locale.US fixes the decimal point regardless of the default locale.
                outLines.add(String.format(Locale.US, fmt, depthF_user, depthT_user));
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
                rangeTitle = String.format(Locale.US, pattern, depthF_user, depthT_user);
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

}
