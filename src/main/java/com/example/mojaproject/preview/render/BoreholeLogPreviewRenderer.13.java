package com.example.mojaproject.preview.render;

import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BoreholeLogPreviewRenderer {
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

			double xLabel = xStart;
			double y = bodyTopY() + pageOffset + localDepth * yPerMeter();

			w.addPolyline2(xStart, y, xEnd, y);
			w.addTextLeft(xLabel + 1.05, y - 0.375, 22.5, formatDepthLabel(depthTo));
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

			double xLabel = xStart;
			double y = bodyTopY() + pageOffset + localDepth * yPerMeter();

			w.addPolyline2(xStart, y, xEnd, y);
			w.addTextLeft(xLabel + 1.05, y - 0.375, 22.5, formatDepthLabel(thickness));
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
				double pageDepthStart = localPage * 20.0;
				double pageDepthEnd = pageDepthStart + 20.0;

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


			double xLabel = xStart;
			w.addPolyline2(xStart, y, xEnd, y);
			w.addTextLeft(xLabel + 0.25, y - 0.375, 22.5, label);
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

}
