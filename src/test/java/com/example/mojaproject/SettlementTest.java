/*
 * Tests the settlement screen for completed order 202. The screen is opened with the order id and
 * the order summary as extras, and the test waits for the two boreholes from the server. It then
 * checks each row's depths and amounts, the count and total, and that the offline badge is hidden.
 * Finally it triggers the CSV export and reads the file it writes under the cache directory.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.dto.OrderSummaryResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.StubServer;

/** The settlement of the completed site 202 (two seeded boreholes), and its export. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void completedSiteListsBothBoreholesWithTotalsAndExports() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");

        // The constructor takes the id, the code and the display strings. Only the order code is
        // checked on screen.
        OrderSummaryResponse order = new OrderSummaryResponse(202L, "ORD-2026-202", "충남 천안시 교량 시추조사",
                "2026-12-01~2026-12-10", "토사 30만원", "국가철도공단", "한국지반건설 / consumer1", "GENERAL");
        Intent i = new Intent(ctx, Settlement.class).putExtra("orderId", 202L).putExtra("extra_order", order);
        Settlement a = Robolectric.buildActivity(Settlement.class, i).setup().get();

        RecyclerView rv = a.findViewById(R.id.boreholeRecycler);
        // The list fills once the server answers, so the test waits for both rows.
        until(() -> rv.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out at a fixed size because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1200);
        assertEquals("ORD-2026-202", text(a, R.id.tvOrderCode));
        // BH-1: 토사 8.0 m + 연암 2.0 m; BH-2: 토사 6.0 m + 경암 6.5 m (토사 300,000 / 암반 120,000 per m)
        assertRow(rv, 0, "BH-1", "8.0", "2.0", "10.0", "2,640,000");
        assertRow(rv, 1, "BH-2", "6.0", "6.5", "12.5", "2,580,000");
        assertEquals("총 2공", text(a, R.id.tvSettlementCount));
        assertEquals("5,220,000원", text(a, R.id.tvSettlementTotalAmount));
        assertEquals(View.GONE, a.findViewById(R.id.txtOfflineBadge).getVisibility());

        a.findViewById(R.id.btnExportExcel).performClick();
        // Sharing goes through a chooser, and the actual send intent is nested in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is a FileProvider content URI, not a file path.
        assertEquals("com.example.mojaproject.fileprovider", uri.getAuthority());
        // Exactly one export file is expected in cache/exports after this one press.
        File[] files = new File(ctx.getCacheDir(), "exports").listFiles();
        assertEquals(1, files.length);
        String csv = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // The file begins with the byte-order mark U+FEFF.
        assertTrue(csv.startsWith("\uFEFF"));
        // Rows hold plain numbers without thousands separators and end in CRLF. The columns are
        // number, soil, rock, total, soil amount, rock amount and total amount.
        assertTrue(csv.contains("BH-1,8.0,2.0,10.0,2400000,240000,2640000\r\n"));
        assertTrue(csv.contains("BH-2,6.0,6.5,12.5,1800000,780000,2580000\r\n"));
        // The sum row adds the depths (8 + 6 = 14.0, 2 + 6.5 = 8.5, 22.5), leaves both per-type
        // amount columns empty, and gives the grand total.
        assertTrue(csv.contains("합계 (2공),14.0,8.5,22.5,,,5220000\r\n"));
    }

    /**
     * pos must already be laid out, or findViewHolderForAdapterPosition returns null and this line
     * throws.
     */
    private static void assertRow(RecyclerView rv, int pos, String no, String soil, String rock, String total, String amount) {
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(no, ((TextView) v.findViewById(R.id.txtBoreholeNo)).getText().toString());
        assertEquals(soil, ((TextView) v.findViewById(R.id.txtSoilDepth)).getText().toString());
        assertEquals(rock, ((TextView) v.findViewById(R.id.txtRockDepth)).getText().toString());
        assertEquals(total, ((TextView) v.findViewById(R.id.txtTotalDepth)).getText().toString());
        assertEquals(amount, ((TextView) v.findViewById(R.id.txtTotalAmount)).getText().toString());
    }

    private static String text(Settlement a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
