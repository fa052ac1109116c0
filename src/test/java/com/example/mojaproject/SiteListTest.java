/*
 * Tests the borehole list of a started site in SupplierWorkFormActivity. setUp logs in, reports
 * Wi-Fi, starts work on order 201 through ApiClient, and saves two completed boreholes on the
 * server, keeping their ids. Each test then checks either the server's stored state or the local
 * stores: the operation queue, the drafts and the SecureStore flags. The static helpers wait for
 * calls, confirm dialogs, save boreholes and switch connectivity.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.layOut;
import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.BoreholeCreateRequest;
import com.example.mojaproject.dto.BoreholeFullSaveRequest;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.model.offline.OfflineOperation;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflineOrderIdMapper;
import com.example.mojaproject.util.OfflineStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.AndroidHost;
import stubs.server.StubServer;

/** The started site's borehole list — delete (online / queued), clear drafts, complete the site. */
@RunWith(RobolectricTestRunner.class)
public class SiteListTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    private StubServer server;
    /**
     * These are the server-assigned ids. bh2 is saved second, so it is the newest.
     */
    private long bh1, bh2;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
        setOnline(ctx, true);
        // The start call runs synchronously with execute, so the site is started before any
        // borehole is saved.
        ApiClient.create(ctx).startMyBidWork(201, "GENERAL").execute();
        bh1 = saveBorehole(ctx, 201, "BH-1", true);
        bh2 = saveBorehole(ctx, 201, "BH-2", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheSitesBoreholesDeletesOnTheServerAndCompletesTheSite() throws Exception {
        SupplierWorkFormActivity a = openSite();
        RecyclerView list = a.findViewById(R.id.boreholeRecycler);
        deleteFirstRow(a, list);   // BH-2 (newest first)
        until(() -> list.getAdapter().getItemCount() == 1);
        // A server delete sets the borehole's "deleted" flag and does not remove the record.
        assertTrue(borehole(bh2).get("deleted").getAsBoolean());
        assertFalse(borehole(bh1).get("deleted").getAsBoolean());

        a.findViewById(R.id.btnWorkCompleted).performClick();
        confirm();
        // The completion call answers asynchronously, so the test waits for the navigation it
        // triggers.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BidListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Reads the bid for order 201 and supplier 1 straight from the server's state.
        assertEquals("COMPLETED", server.state.find("bids", b -> b.get("orderId").getAsLong() == 201
                && b.get("supplierId").getAsLong() == 1).get("siteStatus").getAsString());
    }

    @Test
    public void offlineTheDeleteIsHiddenAndQueuedAndTheCompletionQueued() throws Exception {
        SupplierWorkFormActivity a = openSite();
        RecyclerView list = a.findViewById(R.id.boreholeRecycler);
        // The site goes offline only after the list has loaded online.
        setOnline(ctx, false);
        deleteFirstRow(a, list);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(borehole(bh2).get("deleted").getAsBoolean());   // not sent yet

        a.findViewById(R.id.btnWorkCompleted).performClick();
        confirm();
        assertEquals("현장완료 처리되었습니다.\n네트워크 연결 시 자동 반영됩니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The completion is also recorded locally for order 201.
        assertTrue(SecureStore.isSiteCompletedLocally(ctx, 201));

        List<String> queued = new ArrayList<>();
        for (File f : OfflineOperationStore.listOpFiles(ctx)) {
            OfflineOperation op = OfflineOperationStore.read(f);
            assertEquals(201L, op.orderId);
            // Each queued operation is keyed by its type plus its borehole id list, if it has one.
            queued.add(op.type + (op.boreholeIds != null ? op.boreholeIds : ""));
        }
        // File.listFiles gives no defined order, so the keys are sorted before the comparison.
        queued.sort(null);
        assertEquals("[COMPLETE_SITE, DELETE_BOREHOLES[" + bh2 + "]]", queued.toString());
    }

    @Test
    public void clearDraftsRemovesTheLocalDraftsAndSaysHowMany() throws Exception {
        // Two local drafts for order 201 are saved before the site opens.
        for (String no : new String[]{"BH-3", "BH-4"}) {
            OfflineDraft d = new OfflineDraft();
            d.header = new BoreholeCreateRequest();
            d.header.setOrderId(201L);
            d.header.setBoreholeNo(no);
            OfflineStore.saveDraft(ctx, d);
        }
        SupplierWorkFormActivity a = openSite();
        a.findViewById(R.id.btnClearDrafts).performClick();
        confirm();
        assertEquals("정리 완료: 2건 삭제", ShadowToast.getTextOfLatestToast());
        // The drafts directory is left empty.
        assertEquals(0, OfflineStore.draftsDir(ctx).list().length);
    }

    @Test
    public void backOpensTheBidDetailWithTheOrderIdItReads() throws Exception {
        SupplierWorkFormActivity a = openSite();
        a.findViewById(R.id.btnBackBidDetail).performClick();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(BidDetailActivity.class.getName(), back.getComponent().getClassName());
        // The back intent carries orderId as an int. getIntExtra returns the MIN_VALUE default if
        // the extra is missing or of another type.
        assertEquals(201, back.getIntExtra("orderId", Integer.MIN_VALUE));
    }

    @Test
    public void aSiteOpenedUnderALocalOrderIdSwitchesToTheServerOrderOncePromoted() throws Exception {
        // A negative order id stands for an order created offline. It is saved among the ongoing
        // orders the screen reads.
        OrderSummaryResponse local = new OrderSummaryResponse();
        local.orderId = -5L;
        local.orderCode = "LOCAL";
        ArrayList<OrderSummaryResponse> orders = new ArrayList<>(Collections.singletonList(local));
        SecureStore.saveOngoingOrdersJson(ctx, Jsons.toJson(orders));
        Intent i = new Intent(ctx, SupplierWorkFormActivity.class).putExtra("orderId", -5L)
                .putExtra("extra_offline", true).putExtra("extra_orders", orders);
        ActivityController<SupplierWorkFormActivity> c = Robolectric.buildActivity(SupplierWorkFormActivity.class, i).setup();

        // Maps local order −5 to server order 201.
        OfflineOrderIdMapper.promote(ctx, -5, 201);   // the worker order was created on the server
        // Pausing and resuming runs the resume path, which picks up the promotion and reloads
        // under 201.
        c.pause().resume();
        assertEquals("오프라인으로 등록한 과업이 서버와 동기화되었습니다.", ShadowToast.getTextOfLatestToast());
        RecyclerView list = c.get().findViewById(R.id.boreholeRecycler);
        until(() -> list.getAdapter().getItemCount() == 2);   // 201's boreholes, from the server
    }

    /** Opens the site as BidDetailActivity does after the start, and waits for both boreholes. */
    private SupplierWorkFormActivity openSite() throws Exception {
        // Both extras are set as BidDetailActivity does after the start: the order id as a long,
        // and online mode.
        Intent i = new Intent(ctx, SupplierWorkFormActivity.class)
                .putExtra("orderId", 201L).putExtra("extra_offline", false);
        SupplierWorkFormActivity a = Robolectric.buildActivity(SupplierWorkFormActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.boreholeRecycler);
        until(() -> list.getAdapter().getItemCount() == 2);
        settle();   // onCreate and onResume both load the list; the later answer resets a selection
        return a;
    }

    /**
     * Waits until the app's HTTP calls are answered and runs their callbacks, again while those
     * callbacks send further calls (the orders answer sends the borehole list call).
     */
    static void settle() throws Exception {
        // settleCalls returns false on timeout, and the test then fails with "timed out".
        assertTrue("timed out", AndroidHost.settleCalls());
    }

    private static void deleteFirstRow(SupplierWorkFormActivity a, RecyclerView list) throws Exception {
        // The first press enters delete mode. The layout pass then creates the row views so the
        // first row can be clicked and selected. The second press asks to delete the selection.
        a.findViewById(R.id.btnBoreholeDelete).performClick();   // delete mode
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        a.findViewById(R.id.btnBoreholeDelete).performClick();
        confirm();
    }

    /** Presses the positive button of the dialog on screen and lets its click run. */
    static void confirm() {
        // Clicking the button posts its work, and idling the main looper runs it before the method
        // returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject borehole(long id) {
        // Returns the server's stored record for the id.
        return server.state.byId("boreholes", id);
    }

    /** Saves a borehole on the server as the form's upload does; returns its id. */
    static long saveBorehole(Context ctx, long orderId, String no, boolean completed) throws Exception {
        // Only the order id and the number are set, and the log and SPT lists are empty.
        BoreholeCreateRequest h = new BoreholeCreateRequest();
        h.setOrderId(orderId);
        h.setBoreholeNo(no);
        BoreholeFullSaveRequest req = new BoreholeFullSaveRequest(null, h, new ArrayList<>(), new ArrayList<>());
        req.setCompleted(completed);
        // The id comes from the response body's data. A call that returns no body throws here.
        return ApiClient.create(ctx).saveFull(req).execute().body().data.getBoreholeId();
    }

    /** NetworkUtil reads the active network's transports: Wi-Fi for online, no network for offline. */
    static void setOnline(Context ctx, boolean online) {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        if (!online) {
            // Offline means no active network at all, so no capabilities are set.
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        // Online means the active network reports the Wi-Fi transport.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
