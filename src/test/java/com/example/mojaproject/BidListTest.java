/*
 * Robolectric tests for the supplier's awarded-bid screens, run against a stub server that is
 * started fresh for each test, with one driller logged in and the network reported online. Each
 * test builds the list or detail activity from an intent carrying winnersOnly. It then polls with
 * until, because loads land in views or in SecureStore asynchronously. Starting a site runs from
 * an imgStart click to a picker item, then a server update, a borehole prefetch into SecureStore,
 * and an intent to SupplierWorkFormActivity. Offline cases stop the server and clear the active
 * network, so only cached JSON can fill the screens.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.layOut;
import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.BidOrderDetailResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.util.Jsons;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.AndroidHost;
import stubs.server.StubServer;

/** The awarded list (server, cache), a bid's detail, starting a site. */
@RunWith(RobolectricTestRunner.class)
public class BidListTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    private StubServer server;

    /**
     * Runs before every test, so each one gets its own stub server, a logged-in session and an
     * online network state, in that order.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
        setOnline(true);
    }

    /**
     * A test may already have stopped the server itself, as the offline checks do; tearDown stops
     * it again regardless.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void awardedListComesFromTheServerAndFromTheCacheOffline() throws Exception {
        // openAwardedList returns only after the my-bids cache was written, which the offline half
        // of this test depends on.
        RecyclerView list = openAwardedList().findViewById(R.id.bidsRecycler);
        assertEquals(3, list.getAdapter().getItemCount());   // 201, 202 and 203 were awarded to supplier 1

        server.stop();
        setOnline(false);
        // With the server stopped and no active network, this second list activity has only the
        // cache from the first opening to read.
        BidListActivity offline = Robolectric.buildActivity(BidListActivity.class, awarded()).setup().get();
        RecyclerView cached = offline.findViewById(R.id.bidsRecycler);
        // The cached rows may arrive after setup returns, so the count is polled rather than
        // asserted at once; three rows must come back and the empty-list text must stay hidden.
        until(() -> cached.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, offline.findViewById(R.id.tvEmptyBids).getVisibility());
    }

    @Test
    public void bidOpensItsDetail() throws Exception {
        BidListActivity a = openAwardedList();
        RecyclerView list = a.findViewById(R.id.bidsRecycler);
        // The list is laid out first so that a view holder exists at position 0 to click.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BidDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent has to carry the winnersOnly flag on from the awarded list.
        assertTrue(next.getBooleanExtra("winnersOnly", false));

        BidDetailActivity d = Robolectric.buildActivity(BidDetailActivity.class, next).setup().get();
        TextView code = d.findViewById(R.id.txtOrderCode);
        // The detail builds its order code from the orderId extra that the click put in the
        // intent; for example, orderId 201 must show ORD-2026-201.
        until(() -> ("ORD-2026-" + next.getIntExtra("orderId", 0)).contentEquals(code.getText()));
    }

    @Test
    public void startAsksTheFormVariantStartsOnTheServerPrefetchesAndOpensTheSite() throws Exception {
        BidDetailActivity d = openDetail(201);
        // The start icon opens a picker dialog, and item 1 is the choice that the asserts below
        // expect to surface as LH.
        d.findViewById(R.id.imgStart).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // LH양식

        // The site screen is launched only after the server answers and the prefetch ends, so the
        // test peeks until something has started and only then consumes that intent.
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent site = shadowOf(d).getNextStartedActivity();
        assertEquals(SupplierWorkFormActivity.class.getName(), site.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<OrderSummaryResponse> orders = (List<OrderSummaryResponse>) site.getSerializableExtra("extra_orders");
        assertEquals("LH", orders.get(0).formVariant);
        // The server's bid row must move to IN_PROGRESS and keep the chosen variant, matching the
        // orders extra passed to the site screen.
        assertEquals("IN_PROGRESS", bid(201).get("siteStatus").getAsString());
        assertEquals("LH", bid(201).get("formVariant").getAsString());
        assertNotNull(SecureStore.loadBoreholesJson(ctx, 201));   // prefetched for offline use
    }

    @Test
    public void screenClosedBeforeTheStartAnswersOpensNothing() throws Exception {
        BidDetailActivity d = openDetail(201);
        d.findViewById(R.id.imgStart).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        d.finish();   // closed before the start's answer is handled

        assertTrue(AndroidHost.settleCalls());
        // The start request still reaches the server after the screen is gone; the check is that
        // the finished activity gets no follow-up UI.
        assertEquals("IN_PROGRESS", bid(201).get("siteStatus").getAsString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // no prefetch dialog on the closed screen
    }

    @Test
    public void startWhileTheSessionHasRunOutKeepsTheCachedBoreholeList() throws Exception {
        String cached = "[{\"boreholeId\":7,\"boreholeNo\":\"BH-1\",\"workStatus\":2}]";
        // The cached borehole list is seeded before the detail opens, so the test can show that a
        // failed refresh leaves it untouched.
        SecureStore.saveBoreholesJson(ctx, 201, cached);
        BidDetailActivity d = openDetail(201);
        // The session runs out only after the detail has loaded, so just the start flow meets the
        // 401.
        TestSupport.expireSession();
        d.findViewById(R.id.imgStart).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // Waiting for either a toast or a launched activity keeps the test from hanging if the
        // flow takes the other branch; the asserts then require the toast branch.
        until(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(cached, SecureStore.loadBoreholesJson(ctx, 201));
        assertEquals("공번 목록 조회 오류: HTTP 401", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondSiteCannotStartWhileOneIsInProgress() throws Exception {
        BidDetailActivity first = openDetail(201);
        first.findViewById(R.id.imgStart).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        shadowOf(first).getNextStartedActivity();   // the site screen
        until(() -> {   // the cached detail says started, in the chosen form, for offline use
            String json = SecureStore.loadMyBidDetailJson(ctx, 201);
            BidOrderItem row = json == null ? null : Jsons.GSON.fromJson(json, BidOrderDetailResponse.class).row;
            // A bidStatus of 3 with the GENERAL variant is what the cached detail row must show
            // after picker item 0 was chosen.
            return row != null && Integer.valueOf(3).equals(row.bidStatus) && "GENERAL".equals(row.formVariant);
        });

        BidDetailActivity second = openDetail(203);
        // The latest dialog is remembered before the click, so assertSame can prove that the click
        // opened no new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        second.findViewById(R.id.imgStart).performClick();
        assertEquals("이미 진행중인 현장이 있습니다.\n현장완료 후 다른 발주를 시작할 수 있습니다.",
                ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());   // no form-variant picker
        assertNull(shadowOf(second).getNextStartedActivity());
        // The refusal leaves bid 203's server row at NONE.
        assertEquals("NONE", bid(203).get("siteStatus").getAsString());
    }

    /**
     * Waits for both the awarded my-bids cache (the true argument) and a non-empty adapter, so
     * callers can rely on both.
     */
    private BidListActivity openAwardedList() throws Exception {
        BidListActivity a = Robolectric.buildActivity(BidListActivity.class, awarded()).setup().get();
        until(() -> SecureStore.loadMyBidsJson(ctx, true) != null
                && ((RecyclerView) a.findViewById(R.id.bidsRecycler)).getAdapter().getItemCount() > 0);
        return a;
    }

    /**
     * Opens the detail the same way the list does, with orderId plus winnersOnly, and returns once
     * the code shows ORD-2026-<orderId>.
     */
    private BidDetailActivity openDetail(int orderId) throws Exception {
        Intent i = new Intent(ctx, BidDetailActivity.class).putExtra("orderId", orderId).putExtra("winnersOnly", true);
        BidDetailActivity d = Robolectric.buildActivity(BidDetailActivity.class, i).setup().get();
        TextView code = d.findViewById(R.id.txtOrderCode);
        until(() -> ("ORD-2026-" + orderId).contentEquals(code.getText()));
        return d;
    }

    private Intent awarded() {
        return new Intent(ctx, BidListActivity.class).putExtra("winnersOnly", true);
    }

    /**
     * Matches on both orderId and supplierId 1, the supplier whose awards the list count above
     * refers to.
     */
    private JsonObject bid(int orderId) {
        return server.state.find("bids", b -> b.get("orderId").getAsLong() == orderId
                && b.get("supplierId").getAsLong() == 1);
    }

    /** NetworkUtil reads the active network's transports: Wi-Fi for online, no network for offline. */
    private void setOnline(boolean online) {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        // Offline clears the active network info; online instead adds a Wi-Fi transport to the
        // active network's capabilities.
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
