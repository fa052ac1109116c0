/*
 * Robolectric tests for uploading offline work: OfflineDraft files in OfflineStore, queued site
 * operations in OfflineOperationStore, and SecureStore caches that let screens open without the
 * stub server. Each test seeds local state, then calls runUploadWorker. That helper enqueues
 * DraftUploadWorker, marks every queued entry's constraints met so the WorkManager test driver
 * runs it, and reports the first state that is not SUCCEEDED. Results are checked both in the stub
 * server's JSON rows and in the local stores, including how negative local borehole ids map to
 * server ids. The screen tests drive SupplierWorkFormActivity and SupplierWorkFormActivity2
 * offline, then online.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.layOut;
import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.mojaproject.adapter.BoreholeAdapter;
import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.BoreholeCreateRequest;
import com.example.mojaproject.dto.BoreholeDetailResponse;
import com.example.mojaproject.dto.BoreholeSummary;
import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.SptRowRequest;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.model.offline.OfflinePhoto;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.OfflineBoreholeDeleteHelper;
import com.example.mojaproject.util.OfflineDraftIds;
import com.example.mojaproject.util.OfflineIdMapper;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflineStore;
import com.example.mojaproject.worker.DraftUploadWorker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubs.server.StubServer;

/** Draft upload, the offline operation queue, offline prefetch. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    /**
     * These fixed bytes are written as the local photo and later compared byte for byte with the
     * copy the caches downloaded, proving the content survives the round trip.
     */
    private final byte[] photoBytes = "near-photo".getBytes(StandardCharsets.UTF_8);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
        // Network state is set through SiteListTest's static helper, the same one the screen tests
        // below use.
        SiteListTest.setOnline(ctx, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void draftIsUploadedWithItsPhotoMappedToTheServerIdAndRemoved() throws Exception {
        File photo = new File(OfflineStore.photoDir(ctx), "near.jpg");
        Files.write(photo.toPath(), photoBytes);
        // Local borehole ids are negative, -5 here; after upload, resolveServerId(-5) must give
        // the server's id.
        OfflineDraft d = draft("BH-7", -5L);
        // The photo is tagged NEAR, which the refreshed cached list must then report as hasNear
        // true.
        d.photos = Collections.singletonList(photo(photo, "NEAR"));
        OfflineStore.saveDraft(ctx, d);

        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker());

        JsonObject h = server.state.find("boreholes", b -> "BH-7".equals(b.getAsJsonObject("header").get("boreholeNo").getAsString()));
        long id = h.get("id").getAsLong();
        assertEquals("매립층", h.getAsJsonArray("rows").get(0).getAsJsonObject().get("stratum").getAsString());
        assertEquals("10/30", h.getAsJsonArray("spts").get(0).getAsJsonObject().get("nValue").getAsString());
        // After success the mapping is recorded, the draft file is gone and the local photo file
        // is deleted.
        assertEquals(Long.valueOf(id), OfflineIdMapper.resolveServerId(ctx, -5L));
        assertEquals(0, OfflineStore.draftsDir(ctx).list().length);
        assertFalse(photo.exists());

        // the caches now hold the server's borehole, its photo downloaded for offline use
        assertTrue(SecureStore.loadBoreholesJson(ctx, 201).contains("\"hasNear\":true"));
        BoreholeDetailResponse cached = Jsons.GSON.fromJson(SecureStore.loadBoreholeDetailJson(ctx, id), BoreholeDetailResponse.class);
        // The cached detail's first photo points at a downloaded copy whose bytes must equal
        // photoBytes.
        assertArrayEquals(photoBytes, Files.readAllBytes(new File(cached.getPhotos().get(0).getLocalPath()).toPath()));
    }

    @Test
    public void draftTheServerRefusesForGoodMovesToDraftsFailed() throws Exception {
        // A server borehole BH-1 already exists, so a draft reusing that number is refused by the
        // server.
        SiteListTest.saveBorehole(ctx, 201, "BH-1", true);
        OfflineStore.saveDraft(ctx, draft("BH-1", -6L));   // the same number again

        // The refusal does not fail the run: the worker still succeeds, the draft moves from
        // drafts to drafts_failed, and the server keeps only the first BH-1.
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker());
        assertEquals(0, OfflineStore.draftsDir(ctx).list().length);
        assertEquals(1, new File(ctx.getFilesDir(), "offline/drafts_failed").list().length);
        assertEquals(1, server.state.filter("boreholes", b -> b.get("orderId").getAsLong() == 201).size());
    }

    @Test
    public void aRunCancelledByEnqueueNowLeavesTheDraftsToItsReplacement() throws Exception {
        OfflineStore.saveDraft(ctx, draft("BH-7", -5L));
        // Built directly with an inline executor, outside WorkManager, so stop can be called
        // before doWork runs.
        DraftUploadWorker run = TestWorkerBuilder.from(ctx, DraftUploadWorker.class, Runnable::run).build();
        run.stop(WorkInfo.STOP_REASON_CANCELLED_BY_APP);   // what REPLACE does to a running upload

        // A run already stopped must send nothing and leave the draft file in place for the
        // replacing run.
        run.doWork();
        assertEquals(1, OfflineStore.draftsDir(ctx).list().length);
        assertEquals(0, server.state.filter("boreholes", b -> b.get("orderId").getAsLong() == 201).size());
    }

    @Test
    public void queuedStartDeleteAndCompletionAreReplayedByTheWorker() throws Exception {
        long bh = SiteListTest.saveBorehole(ctx, 201, "BH-1", true);
        // The queue gets start (variant LH), then a local delete of BH-1, then completion, in that
        // order.
        OfflineOperationStore.enqueueStartSite(ctx, 201, "LH");
        BoreholeSummary s = new BoreholeSummary();
        s.setBoreholeId(bh);
        s.setBoreholeNo("BH-1");
        // Passing the BH-1 summary records a pending delete for order 201, which must be empty
        // again after the replay.
        OfflineBoreholeDeleteHelper.applyLocalBoreholeDeletes(ctx, 201, Collections.singletonList(s));
        OfflineOperationStore.enqueueCompleteSite(ctx, 201);

        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker());
        JsonObject bid = server.state.find("bids", b -> b.get("orderId").getAsLong() == 201
                && b.get("supplierId").getAsLong() == 1);
        // Completed with variant LH shows that the start replayed before the completion and its
        // variant was kept.
        assertEquals("COMPLETED", bid.get("siteStatus").getAsString());
        assertEquals("LH", bid.get("formVariant").getAsString());
        assertTrue(server.state.byId("boreholes", bh).get("deleted").getAsBoolean());
        assertTrue(OfflineOperationStore.listOpFiles(ctx).isEmpty());
        assertTrue(SecureStore.loadPendingDeletedBoreholeIds(ctx, 201).isEmpty());
    }

    @Test
    public void aCompletionAndADraftReplayedAfterTheSessionRanOutWaitForTheNextLogin() throws Exception {
        OfflineOperationStore.enqueueCompleteSite(ctx, 201);
        TestSupport.expireSession();
        // With the session expired, the run's state is not asserted; the completion op must simply
        // stay queued.
        runUploadWorker();
        assertEquals(1, OfflineOperationStore.listOpFiles(ctx).size());
        OfflineStore.saveDraft(ctx, draft("BH-7", -5L));
        // A draft saved while the session is out is likewise left in drafts.
        runUploadWorker();
        assertEquals(1, OfflineStore.draftsDir(ctx).list().length);

        TestSupport.login(ctx, "driller1", "pass1234");
        // After a fresh login the same worker replays both: the op queue empties, the bid
        // completes and -5 maps to a positive server id.
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker());
        assertTrue(OfflineOperationStore.listOpFiles(ctx).isEmpty());
        assertEquals("COMPLETED", server.state.find("bids", b -> b.get("orderId").getAsLong() == 201
                && b.get("supplierId").getAsLong() == 1).get("siteStatus").getAsString());
        assertTrue(OfflineIdMapper.resolveServerId(ctx, -5L) > 0);
    }

    @Test
    public void prefetchFillsTheCachesSoTheSiteAndABoreholeOpenOffline() throws Exception {
        // Server state is built through ApiClient directly: start 201 as GENERAL, save one
        // borehole, then upload a NEAR photo as a multipart part with a JSON list of photo types.
        ApiClient.create(ctx).startMyBidWork(201, "GENERAL").execute();
        long bh = SiteListTest.saveBorehole(ctx, 201, "BH-1", true);
        ApiClient.create(ctx).uploadBoreholePhotos(bh,
                Collections.singletonList(MultipartBody.Part.createFormData("files", "near.jpg",
                        RequestBody.create(photoBytes, MediaType.parse("image/*")))),
                RequestBody.create("[{\"photoType\":\"NEAR\"}]", MediaType.parse("application/json"))).execute();

        // the awarded list prefetches what changed: lists, bid details, boreholes, details, photos
        Robolectric.buildActivity(BidListActivity.class,
                new Intent(ctx, BidListActivity.class).putExtra("winnersOnly", true)).setup();
        // A non-zero prefetch timestamp is the signal that the list's prefetch has finished.
        until(() -> SecureStore.loadMyBidsPrefetchAt(ctx) > 0);

        // From here the server is stopped and the network is off, so every screen below must read
        // caches only.
        server.stop();
        SiteListTest.setOnline(ctx, false);
        BidDetailActivity detail = Robolectric.buildActivity(BidDetailActivity.class,
                new Intent(ctx, BidDetailActivity.class).putExtra("orderId", 201).putExtra("winnersOnly", true)).setup().get();
        until(() -> "ORD-2026-201".contentEquals(((TextView) detail.findViewById(R.id.txtOrderCode)).getText()));

        SupplierWorkFormActivity site = Robolectric.buildActivity(SupplierWorkFormActivity.class,
                new Intent(ctx, SupplierWorkFormActivity.class).putExtra("orderId", 201L).putExtra("extra_offline", true)).setup().get();
        RecyclerView list = site.findViewById(R.id.boreholeRecycler);
        // The site list shows exactly one row, the borehole from the prefetched list.
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent started by the row click is fed to the form, which must show BH-1 from the
        // cached detail.
        SupplierWorkFormActivity2 form = Robolectric.buildActivity(SupplierWorkFormActivity2.class,
                shadowOf(site).getNextStartedActivity()).setup().get();
        assertEquals("BH-1", ((TextView) form.findViewById(R.id.txtBoreholeNo)).getText().toString());

        BoreholeDetailResponse cached = Jsons.GSON.fromJson(SecureStore.loadBoreholeDetailJson(ctx, bh), BoreholeDetailResponse.class);
        assertArrayEquals(photoBytes, Files.readAllBytes(new File(cached.getPhotos().get(0).getLocalPath()).toPath()));
    }

    @Test
    public void boreholeSavedOfflineIsListedBlocksTheSiteCompletionAndComesBackUnderItsServerId() throws Exception {
        ActivityController<SupplierWorkFormActivity> c = siteWithOfflineDraft("[]");   // prefetched: no boreholes yet
        SupplierWorkFormActivity site = c.get();
        RecyclerView list = site.findViewById(R.id.boreholeRecycler);
        BoreholeAdapter rows = (BoreholeAdapter) list.getAdapter();
        // The offline-saved draft is merged into the empty cached list as its only row, under a
        // negative local id.
        assertEquals(1, rows.getItemCount());
        assertEquals("BH-C2", rows.getItem(0).getBoreholeNo());
        assertTrue(rows.getItem(0).getBoreholeId() < 0);
        // Completing the site while that draft is listed is refused with a dialog asking to finish
        // the borehole in progress.
        site.findViewById(R.id.btnWorkCompleted).performClick();
        SiteListTest.confirm();
        assertEquals("작업중인 시추공을 완료하십시오.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        SiteListTest.setOnline(ctx, true);
        // Back online, the worker uploads the draft so that the server gets a BH-C2 borehole.
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker());
        long id = server.state.find("boreholes", b -> "BH-C2".equals(b.getAsJsonObject("header").get("boreholeNo").getAsString()))
                .get("id").getAsLong();
        // After pause and resume, the same adapter must show one row under the server id, not the
        // local row beside the uploaded one.
        c.pause().resume();
        assertEquals(1, rows.getItemCount());
        assertEquals(id, rows.getItem(0).getBoreholeId());
    }

    @Test
    public void clearingDraftsOfflineTakesTheirRowsOffTheSiteListAndFreesTheAddButton() throws Exception {
        // The cached list holds one server borehole, id 7, in addition to the draft this helper
        // saves.
        SupplierWorkFormActivity site = siteWithOfflineDraft(
                "[{\"boreholeId\":7,\"boreholeNo\":\"BH-S1\",\"workStatus\":2}]").get();
        // Clearing drafts needs a confirm; only the draft row must go.
        site.findViewById(R.id.btnClearDrafts).performClick();
        SiteListTest.confirm();
        BoreholeAdapter rows = (BoreholeAdapter) ((RecyclerView) site.findViewById(R.id.boreholeRecycler)).getAdapter();
        assertEquals(1, rows.getItemCount());   // the server's borehole stays
        assertEquals("BH-S1", rows.getItem(0).getBoreholeNo());
        // Once the draft is cleared, btn_add launches SupplierWorkFormActivity2 again.
        site.findViewById(R.id.btn_add).performClick();
        assertEquals(SupplierWorkFormActivity2.class.getName(),
                shadowOf(site).getNextStartedActivity().getComponent().getClassName());
    }

    /** Order 201 started; offline, 시추공 추가 → 공번 BH-C2 → 임시저장, back on the site screen. */
    private ActivityController<SupplierWorkFormActivity> siteWithOfflineDraft(String cachedList) throws Exception {
        // The site is started on the server while still online; only then is the cached list
        // written and the network switched off.
        ApiClient.create(ctx).startMyBidWork(201, "GENERAL").execute();
        SecureStore.saveBoreholesJson(ctx, 201, cachedList);
        SiteListTest.setOnline(ctx, false);
        OrderSummaryResponse order = new OrderSummaryResponse();
        order.orderId = 201L;
        order.formVariant = "GENERAL";
        // The orders extra is an ArrayList so it can travel as a Serializable, holding one order
        // 201 in GENERAL, with orderId passed as a long.
        ActivityController<SupplierWorkFormActivity> c = Robolectric.buildActivity(SupplierWorkFormActivity.class,
                new Intent(ctx, SupplierWorkFormActivity.class).putExtra("orderId", 201L).putExtra("extra_offline", true)
                        .putExtra("extra_orders", new ArrayList<>(Collections.singletonList(order)))).setup();
        SupplierWorkFormActivity site = c.get();
        site.findViewById(R.id.btn_add).performClick();
        SupplierWorkFormActivity2 form = Robolectric.buildActivity(SupplierWorkFormActivity2.class,
                shadowOf(site).getNextStartedActivity()).setup().get();
        ((TextView) form.findViewById(R.id.txtBoreholeNo)).setText("BH-C2");
        // Temporary save in the form is what writes the offline draft.
        form.findViewById(R.id.tempSave).performClick();
        // The controller comes back after pause and resume, as when the user returns from the
        // form, so the list includes the draft.
        return c.pause().resume();
    }

    /** Runs the upload worker as WorkManager does once the network is back. */
    private WorkInfo.State runUploadWorker() throws Exception {
        DraftUploadWorker.enqueue(ctx);
        WorkManager wm = WorkManager.getInstance(ctx);
        List<WorkInfo> queued = wm.getWorkInfosForUniqueWork("draft_upload_worker").get();   // a chain: one per save
        // The test driver runs queued work only once its constraints are marked met, so every
        // entry is marked first.
        for (WorkInfo w : queued) WorkManagerTestInitHelper.getTestDriver(ctx).setAllConstraintsMet(w.getId());
        // States are then read in queue order and the first one not SUCCEEDED is returned; an
        // empty or fully succeeded queue yields SUCCEEDED.
        for (WorkInfo w : queued) {
            WorkInfo.State state = wm.getWorkInfoById(w.getId()).get().getState();
            if (state != WorkInfo.State.SUCCEEDED) return state;
        }
        return WorkInfo.State.SUCCEEDED;
    }

    /** A completed borehole of order 201 saved offline by the form, under its local id. */
    private static OfflineDraft draft(String no, long localId) {
        OfflineDraft d = new OfflineDraft();
        // The draft id comes from order 201 and the local id together.
        d.draftId = OfflineDraftIds.stableDraftId(201, localId);
        d.localBoreholeId = localId;
        d.completed = true;
        d.header = new BoreholeCreateRequest();
        d.header.setOrderId(201L);
        d.header.setBoreholeNo(no);
        d.header.setFormVariant("GENERAL");
        // One layer row from 0.0 to 4.5 m and one SPT at 1.5 m; the first test looks for both
        // values in the server's borehole.
        ContentLogRow row = new ContentLogRow();
        row.depthFromM = 0.0;
        row.depthToM = 4.5;
        row.stratum = "매립층";
        d.rows = Collections.singletonList(row);
        SptRowRequest spt = new SptRowRequest();
        spt.setDepthM(1.5);
        spt.setNValue("10/30");
        d.spts = Collections.singletonList(spt);
        return d;
    }

    /**
     * Stores the photo's absolute path with its type; draftIsUploaded... tags it NEAR.
     */
    private static OfflinePhoto photo(File f, String type) {
        OfflinePhoto p = new OfflinePhoto();
        p.localPath = f.getAbsolutePath();
        p.photoType = type;
        return p;
    }
}
