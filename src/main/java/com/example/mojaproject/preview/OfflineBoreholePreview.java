/*
 * Turns a staged offline draft into the pages JSON that BoreholeLogPreviewRenderer produces. The
 * draft's header, log rows and SPT rows are mapped to renderer DTOs, passed to buildPreview with
 * an empty fourth list and a fixed form type, and the returned page models are serialized with
 * Gson. Mapping accepts missing data: a null header gives an empty header DTO, null lists give
 * empty lists, and rows without depths are dropped. The parse helpers return null instead of
 * throwing on malformed text.
 */
package com.example.mojaproject.preview;

import com.example.mojaproject.dto.BoreholeCreateRequest;
import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.SptRowRequest;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.preview.render.BoreholeLogPreviewRenderer;
import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.DrawingPageRenderModel;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Build pagesJson for a staged offline BORE draft by reusing
 * BoreholeLogPreviewRenderer.
 *
 * The draft's fields (BoreholeCreateRequest, log rows, SPT rows) are mapped
 * into the DTOs the renderer expects (BoreholeHeaderDTO, BoreholeLogRowDTO,
 * BoreholeSptRowDTO).
 */
public final class OfflineBoreholePreview {

    /**
     * This string matches the name of the FIELD_LOG constant in BoreholeLogFormType.
     */
    public static final String FORM_TYPE = "FIELD_LOG";

    private OfflineBoreholePreview() {}

    public static String buildPagesJson(OfflineDraft draft) {
        // Each call builds its own renderer and Gson instance.
        BoreholeLogPreviewRenderer renderer = new BoreholeLogPreviewRenderer();
        List<DrawingPageRenderModel> pages = renderer.buildPreview(
                toHeader(draft.header),
                toLogs(draft.rows),
                toSpts(draft.spts),
                Collections.emptyList(),
                FORM_TYPE);
        return new Gson().toJson(pages);
    }

    private static BoreholeHeaderDTO toHeader(BoreholeCreateRequest r) {
        BoreholeHeaderDTO h = new BoreholeHeaderDTO();
        if (r == null) return h;
        h.setOrderId(r.getOrderId());
        // Trimmed and uppercased with Locale.ROOT so the default locale cannot change the letters:
        // " bh-1 " becomes "BH-1", and null becomes an empty string.
        h.setBoreholeNo(r.getBoreholeNo() == null ? "" : r.getBoreholeNo().trim().toUpperCase(Locale.ROOT));
        h.setProjectName(r.getProjectName());
        h.setCoordX(r.getCoordX());
        h.setCoordY(r.getCoordY());
        // Elevation arrives as text. "1,234.5" becomes 1234.5, and blank or unparseable text
        // becomes null.
        h.setElevationLevel(parseDouble(r.getElevationLevel()));
        h.setWorkStartDate(parseDate(r.getWorkStartDate()));
        h.setEquipmentCode(r.getEquipmentCode());
        h.setBoreholeDiameter(r.getBoreholeDiameter());
        return h;
    }

    private static List<BoreholeLogRowDTO> toLogs(List<ContentLogRow> rows) {
        List<BoreholeLogRowDTO> out = new ArrayList<>();
        if (rows == null) return out;
        int idx = 1;
        for (ContentLogRow r : rows) {
            // Rows missing either depth are skipped without advancing idx.
            if (r == null || r.getDepthFromM() == null || r.getDepthToM() == null) continue;
            BoreholeLogRowDTO d = new BoreholeLogRowDTO();
            // The fallback sort order is the 1-based position among kept rows. If the second input
            // row is skipped, the third row gets 2.
            d.setSortOrder(r.getSortOrder() != null ? r.getSortOrder() : idx);
            d.setDepthFromM(r.getDepthFromM());
            d.setDepthToM(r.getDepthToM());
            d.setStratum(r.getStratum());
            d.setUscs(r.getUscs());
            d.setSoilType(r.getSoilType());
            d.setColor(r.getColor());
            d.setGravelSize(r.getGravelSize());
            d.setContentNote(r.getContentNote());
            // Every mapped row gets status 1.
            d.setStatus(1);
            out.add(d);
            idx++;
        }
        // The sort is by starting depth, which the filter above guarantees was set. List.sort is
        // stable, so rows with equal depths keep their input order.
        out.sort(Comparator.comparingDouble(BoreholeLogRowDTO::getDepthFromM));
        return out;
    }

    private static List<BoreholeSptRowDTO> toSpts(List<SptRowRequest> rows) {
        List<BoreholeSptRowDTO> out = new ArrayList<>();
        if (rows == null) return out;
        for (SptRowRequest r : rows) {
            // A row needs only a depth to be kept. Null N values and blow counts are copied as
            // they are.
            if (r == null || r.getDepthM() == null) continue;
            BoreholeSptRowDTO d = new BoreholeSptRowDTO();
            d.setDepthM(r.getDepthM());
            d.setNValue(r.getNValue());
            d.setSampleNumber(r.getSampleNumber());
            d.setSampleType(r.getSampleType());
            d.setMain110cm(r.getMain110cm());
            d.setMain210cm(r.getMain210cm());
            d.setMain310cm(r.getMain310cm());
            out.add(d);
        }
        out.sort(Comparator.comparingDouble(BoreholeSptRowDTO::getDepthM));
        return out;
    }

    private static Double parseDouble(String s) {
        if (s == null) return null;
        // Every comma is removed as a thousands separator, so "12,5" parses as 125, not 12.5.
        String t = s.trim().replace(",", "");
        if (t.isEmpty()) return null;
        try { return Double.parseDouble(t); } catch (NumberFormatException e) { return null; }
    }

    private static LocalDate parseDate(String s) {
        if (s == null) return null;
        String t = s.trim();
        // Strings shorter than 10 characters are rejected. Longer ones have only their first 10
        // characters parsed, so a timestamp with a time suffix yields just its date part.
        if (t.length() < 10) return null;
        try {
            // ISO yyyy-MM-dd prefix.
            return LocalDate.parse(t.substring(0, 10));
        } catch (Exception e) {
            // Any parse failure gives null instead of propagating.
            return null;
        }
    }
}
