/*
 * Tests the borehole log preview at two levels: the work form's preview button opening the WebView
 * screen with its page JSON, and the renderer and OfflineBoreholePreview called directly. draft
 * builds an OfflineDraft shaped like the form's save, and render copies it into the renderer's
 * DTOs before calling buildPreview. pageCount counts the pages in buildPagesJson's output, and
 * hasText searches the draw commands for an exact text. Only the screen test starts a server.
 */
package com.example.mojaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.dto.BoreholeCreateRequest;
import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.SptRowRequest;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.preview.OfflineBoreholePreview;
import com.example.mojaproject.preview.render.BoreholeLogFormType;
import com.example.mojaproject.preview.render.BoreholeLogPreviewRenderer;
import com.example.mojaproject.preview.render.dto.BoreholeHeaderDTO;
import com.example.mojaproject.preview.render.dto.BoreholeLogRowDTO;
import com.example.mojaproject.preview.render.dto.BoreholeSptRowDTO;
import com.example.mojaproject.preview.render.dto.DrawCommandDTO;
import com.example.mojaproject.preview.render.dto.DrawingPageRenderModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

/** The borehole log preview (renderer rules and the preview screen). */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Only the screen test assigns this, so tearDown has to allow null.
     */
    private StubServer server;

    /**
     * STRATA and USCS are parallel arrays read by layer index 0..4, and the last layer has an
     * empty USCS code.
     */
    private static final String[] STRATA = {"매립층", "퇴적층", "풍화토", "풍화암", "연암"};
    private static final String[] USCS = {"SM", "CL", "SM", "SW", ""};

    /** A draft as the form saves it: strata down to depth in five layers, SPT every 1.5 m. */
    private static OfflineDraft draft(double depth, String note) {
        // For depth 26 the five layers are 5.2 m thick (0–5.2, 5.2–10.4, … 20.8–26), and SPT rows
        // run at 1.5, 3.0 … 25.5 m, which makes 17 rows with N values 11 to 27.
        OfflineDraft d = new OfflineDraft();
        d.header = new BoreholeCreateRequest();
        // The padded lower-case number lets formTypeRoutesToItsTemplate check that buildPagesJson
        // emits it as "BH-1".
        d.header.setBoreholeNo(" bh-1 ");
        d.header.setProjectName("세종시 지반조사 용역");
        d.header.setElevationLevel("35.20");
        d.header.setWorkStartDate("2026-12-14");
        d.rows = new ArrayList<>();
        d.spts = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ContentLogRow r = new ContentLogRow();
            r.depthFromM = depth * i / 5;
            r.depthToM = depth * (i + 1) / 5;
            r.stratum = STRATA[i];
            r.uscs = USCS[i];
            r.contentNote = note;
            d.rows.add(r);
        }
        // The strict less-than leaves out an SPT at the bottom depth itself: for 20 m the last one
        // is at 19.5 m (i = 13).
        for (int i = 1; i * 1.5 < depth; i++) {
            SptRowRequest s = new SptRowRequest();
            s.setDepthM(i * 1.5);
            s.setNValue(String.valueOf(10 + i));
            s.setSampleType("SPT");
            s.setSampleNumber("S-" + i);
            d.spts.add(s);
        }
        return d;
    }

    /**
     * The header is fixed at BH-1 / 35.2 and does not use the draft's header. The form type string
     * is passed unchanged, so parsing and defaulting are left to buildPreview. The fourth list is
     * always empty.
     */
    private static List<DrawingPageRenderModel> render(OfflineDraft d, String formType) {
        BoreholeHeaderDTO h = new BoreholeHeaderDTO();
        h.setBoreholeNo("BH-1");
        h.setElevationLevel(35.2);
        List<BoreholeLogRowDTO> logs = new ArrayList<>();
        for (ContentLogRow r : d.rows) {
            BoreholeLogRowDTO l = new BoreholeLogRowDTO();
            l.setDepthFromM(r.depthFromM);
            l.setDepthToM(r.depthToM);
            l.setStratum(r.stratum);
            l.setUscs(r.uscs);
            l.setContentNote(r.contentNote);
            logs.add(l);
        }
        List<BoreholeSptRowDTO> spts = new ArrayList<>();
        // Only depth, N value and sample type are copied, and the draft's sample numbers are
        // dropped.
        for (SptRowRequest s : d.spts) {
            BoreholeSptRowDTO t = new BoreholeSptRowDTO();
            t.setDepthM(s.getDepthM());
            t.setNValue(s.getNValue());
            t.setSampleType(s.getSampleType());
            spts.add(t);
        }
        return new BoreholeLogPreviewRenderer().buildPreview(h, logs, spts, Collections.emptyList(), formType);
    }

    /**
     * The page count is the number of elements in the top-level JSON array of the app's own
     * preview.
     */
    private static int pageCount(OfflineDraft d) {
        return JsonParser.parseString(OfflineBoreholePreview.buildPagesJson(d)).getAsJsonArray().size();
    }

    /**
     * Checks every page and needs an exact match on the "text" prop of commands whose type is
     * "text".
     */
    private static boolean hasText(List<DrawingPageRenderModel> pages, String text) {
        for (DrawingPageRenderModel p : pages)
            for (DrawCommandDTO c : p.getCommands())
                if ("text".equals(c.getType()) && text.equals(c.getProps().get("text"))) return true;
        return false;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void formPreviewOpensTheScreenWithTheDraftPages() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
        OrderSummaryResponse order = new OrderSummaryResponse();
        order.orderId = 201L;
        order.projectName = "세종시 지반조사 용역";
        // setup() runs the form through create, start and resume, with the order and the GENERAL
        // variant as extras.
        SupplierWorkFormActivity2 form = Robolectric.buildActivity(SupplierWorkFormActivity2.class,
                new Intent(ctx, SupplierWorkFormActivity2.class)
                        .putExtra("extra_order", order).putExtra("extra_form_variant", "GENERAL")).setup().get();
        ((TextView) form.findViewById(R.id.txtBoreholeNo)).setText("bh-7");
        form.findViewById(R.id.btnPreview).performClick();

        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(BoreholePreviewWebViewActivity.class.getName(), open.getComponent().getClassName());
        String pagesJson = open.getStringExtra(BoreholePreviewWebViewActivity.EXTRA_PAGES_JSON);
        // getStringExtra returns null if the extra is missing, so this line would then throw
        // rather than fail cleanly.
        assertTrue(pagesJson.contains("\"BH-7\"") && pagesJson.contains("세종시 지반조사 용역"));

        BoreholePreviewWebViewActivity a = Robolectric.buildActivity(BoreholePreviewWebViewActivity.class, open).setup().get();
        WebView web = a.findViewById(R.id.previewWebView);
        ShadowWebView sw = shadowOf(web);
        // The screen loads a bundled asset page, not remote content.
        assertEquals("file:///android_asset/borehole_preview.html", sw.getLastLoadedUrl());
        // Reads the asset itself to confirm that it defines the renderPages function the activity
        // later calls.
        try (InputStream in = a.getAssets().open("borehole_preview.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function renderPages(pages)"));
        }
        // When the page has loaded, the pages are handed to it and the spinner goes away
        sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
        // The evaluated script is exactly the extra wrapped in renderPages(...), so the JSON is
        // handed over unchanged.
        assertEquals("renderPages(" + pagesJson + ");", sw.getLastEvaluatedJavascript());
        assertEquals(View.GONE, a.findViewById(R.id.previewProgressBar).getVisibility());

        // The close button finishes the preview activity.
        a.findViewById(R.id.btnClosePreview).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyFormRendersTwoFullPagesFor26Metres() {
        OfflineDraft d = draft(26.0, "습윤");
        for (BoreholeLogFormType t : BoreholeLogFormType.values()) {
            List<DrawingPageRenderModel> pages = render(d, t.name());
            // The form name is the assertion message, so a failure shows which template broke.
            assertEquals(t.name(), 2, pages.size());
            for (DrawingPageRenderModel p : pages) {
                assertEquals(210.0, p.getWidth(), 0);
                assertEquals(297.0, p.getHeight(), 0);
                assertTrue(t + " page " + p.getPageNo(), p.getCommands().size() > 50);
            }
        }
    }

    @Test
    public void pageCountFollowsDepthIn20MetreSteps() {
        assertEquals(1, pageCount(new OfflineDraft()));   // nothing entered still gives one page
        assertEquals(1, pageCount(draft(20.0, "습윤")));
        assertEquals(2, pageCount(draft(40.0, "습윤")));
        assertEquals(3, pageCount(draft(40.1, "습윤")));
        // an SPT below the last stratum extends the log too
        OfflineDraft d = draft(18.0, "습윤");
        SptRowRequest deep = new SptRowRequest();
        deep.setDepthM(21.0);
        d.spts.add(deep);
        assertEquals(2, pageCount(d));
    }

    @Test
    public void formTypeRoutesToItsTemplate() {
        assertEquals(BoreholeLogFormType.FIELD_LOG, BoreholeLogFormType.fromString(OfflineBoreholePreview.FORM_TYPE));
        assertEquals(BoreholeLogFormType.LH_HOUSING, BoreholeLogFormType.fromString(" lh_housing "));
        assertEquals(BoreholeLogFormType.GENERAL_SOIL, BoreholeLogFormType.fromString(null));
        assertEquals(BoreholeLogFormType.GENERAL_SOIL, BoreholeLogFormType.fromString("FIELD-LOG"));

        OfflineDraft d = draft(12.0, "습윤");
        Gson gson = new Gson();
        assertTrue(hasText(render(d, "field_log"), "FIELD LOG"));
        assertFalse(hasText(render(d, "GENERAL_SOIL"), "FIELD LOG"));
        // An unknown form name renders the same as GENERAL_SOIL, compared through the Gson JSON of
        // the whole page list.
        assertEquals(gson.toJson(render(d, "GENERAL_SOIL")), gson.toJson(render(d, "no-such-form")));
        // Only some templates set a font family: LH_HOUSING asks for DotumChe, while another form
        // leaves it null.
        assertEquals("DotumChe", render(d, "LH_HOUSING").get(0).getFontFamily());
        assertEquals(null, render(d, "KEPCO").get(0).getFontFamily());
        // the app's own preview is the field log
        JsonArray pages = JsonParser.parseString(OfflineBoreholePreview.buildPagesJson(d)).getAsJsonArray();
        assertTrue(pages.toString().contains("\"FIELD LOG\""));
        assertTrue(pages.toString().contains("\"BH-1\""));
    }

    @Test
    public void longDescriptionsWrapInsideTheColumnWithoutLosingText() {
        String note = "습윤하고 보통 조밀한 상태의 실트질 모래로 구성되며 자갈이 일부 섞여 있고 "
                + "하부로갈수록점토함량이증가하는경향을보이는풍화잔류토층임";
        List<DrawingPageRenderModel> pages = render(draft(10.0, note), "FIELD_LOG");
        StringBuilder joined = new StringBuilder();
        int lines = 0;
        for (DrawCommandDTO c : pages.get(0).getCommands()) {
            Object x = c.getProps().get("x");
            String text = (String) c.getProps().get("text");
            // the first stratum's note lines: "- " then "  " continuation lines at the text column
            if (!"text".equals(c.getType()) || !Double.valueOf(75.0).equals(x)) continue;
            // Scanning stops at the second stratum's heading, so only the first stratum's note
            // lines are counted.
            if (text.startsWith("▶" + STRATA[1])) break;
            if (!text.startsWith("- ") && !text.startsWith("  ")) continue;
            int units = 0;
            // Width units are counted per char: ASCII counts 1, anything else 2.
            for (char ch : text.toCharArray()) units += ch <= 0x7F ? 1 : 2;
            // width rule: 0.78 x height / 10 mm a unit (ASCII 1, others 2) within 131 - 75 - 2 = 54 mm
            assertTrue(text, units * 22.5 * 0.78 / 10.0 <= 54.0);
            // substring(2) strips the "- " or two-space prefix before the pieces are joined.
            joined.append(text.substring(2));
            lines++;
        }
        assertTrue("lines " + lines, lines >= 4);
        // Whitespace is removed on both sides, so spaces dropped or added at wrap points do not
        // count, but every other character must survive in order.
        assertEquals(note.replaceAll("\\s", ""), joined.toString().replaceAll("\\s", ""));
    }
}
