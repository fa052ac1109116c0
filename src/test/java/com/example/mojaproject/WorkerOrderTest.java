package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.layOut;
import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.util.OfflineOrderIdMapper;
import com.example.mojaproject.util.WorkerOrderOfflineStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Adding a worker order, online and as an offline draft. */
@RunWith(RobolectricTestRunner.class)
public class WorkerOrderTest {

    private final Context ctx = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(ctx);
        // Stores the token in SecureStore and ApiClient, so every screen built below calls with
        // driller1's session.
        TestSupport.login(ctx, "driller1", "pass1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onlineOrderWithManualAddressAndSearchedCompanyIsListedAsAwarded() throws Exception {
        WorkerOrderAddActivity add = Robolectric.buildActivity(WorkerOrderAddActivity.class).setup().get();
        fill(add, "동탄 물류센터 지반조사");

        // 과업 지역 → 주소 검색 화면: 위젯을 못 불러오면 직접 입력
        add.findViewById(R.id.edtProjectLocation).performClick();
        // The click only records an intent. The search screen is built from it here, and its
        // result is handed back by hand below.
        Intent toSearch = shadowOf(add).getNextStartedActivity();
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, toSearch).setup().get();
        WebView web = search.findViewById(R.id.addressWebView);
        // Robolectric runs no page script, so the test checks the loaded HTML and calls the
        // JavaScript bridge directly.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("daum.Postcode"));
        Object bridge = shadowOf(web).getJavascriptInterface("AddressBridge");
        // Called through reflection, because only the bridge's method name is known here. The
        // "offline" error leads to the manual-entry dialog read just below.
        bridge.getClass().getMethod("onLoadError", String.class).invoke(bridge, "offline");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        find(dlg.getWindow().getDecorView(), EditText.class).setText("경기도 화성시 동탄대로 1");
        ((androidx.appcompat.app.AlertDialog) dlg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the search screen's result code and intent to the add screen, as
        // onActivityResult would on a device.
        shadowOf(add).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("경기도 화성시 동탄대로 1", text(add, R.id.edtProjectLocation));

        // 회사명 검색 → 결과를 고르면 사업자번호가 채워짐
        AutoCompleteTextView company = add.findViewById(R.id.edtCompanyName);
        company.setText("지반기");
        // The adapter fills only after the server's search answer is handled on the main looper.
        // The seeded data gives exactly one match for this query.
        until(() -> company.getAdapter() != null && company.getAdapter().getCount() == 1);
        company.setListSelection(0);
        // Applies the selected suggestion the way a tap would; the business number is filled in
        // with it.
        company.performCompletion();
        assertEquals("한국지반기술", company.getText().toString());
        assertEquals("305-81-67890", text(add, R.id.edtBusinessNumber));

        add.findViewById(R.id.btnSubmit).performClick();
        // The submit waits for the server's answer, and isFinishing turns true only after that
        // answer is handled.
        until(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // 낙찰 목록 맨 위(가장 늦은 과업기간)에 서버 id 로
        RecyclerView list = openAwardedList().findViewById(R.id.bidsRecycler);
        String row = rowText(list, 0);
        assertTrue(row, row.contains("동탄 물류센터 지반조사") && row.contains("경기도 화성시 동탄대로 1")
                && row.contains("한국지반기술 / consumer3") && row.contains("낙 찰"));
    }

    @Test
    public void offlineDraftListsFirstStartsLocallyAndIsPromotedWhenTheWorkerCreatesIt() throws Exception {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The original NetworkInfo is kept so that the same object can be restored later; a null
        // active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        WorkerOrderAddActivity add = Robolectric.buildActivity(WorkerOrderAddActivity.class).setup().get();
        fill(add, "오프라인 과업");
        add.findViewById(R.id.btnSubmit).performClick();
        // Checked at once, without until: with no network, submitting finishes without a server
        // call.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // 목록 맨 위에 음수 id 의 드래프트, 상세에서 현장 시작(로컬)
        BidListActivity bids = openAwardedList();
        RecyclerView list = bids.findViewById(R.id.bidsRecycler);
        assertTrue(rowText(list, 0).contains("오프라인 과업"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(bids).getNextStartedActivity();
        // Drafts carry negative local ids, and this one is -1. The default of 0 would show the
        // extra was missing.
        assertEquals(-1, toDetail.getIntExtra("orderId", 0));
        BidDetailActivity detail = Robolectric.buildActivity(BidDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.imgStart).performClick();
        // Item 0 picks the general form. The draft is marked site-started in the local store
        // before the server knows the order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 일반양식
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(SupplierWorkFormActivity.class.getName(), site.getComponent().getClassName());
        assertTrue(WorkerOrderOfflineStore.findByLocalOrderId(ctx, -1).siteStarted);
        // The controller is kept so the test can drive this screen's lifecycle after the
        // promotion.
        ActivityController<SupplierWorkFormActivity> open = Robolectric.buildActivity(SupplierWorkFormActivity.class, site).setup();

        // 네트워크 복귀 → 등록 때 예약된 업로드 워커 실행
        shadowOf(cm).setActiveNetworkInfo(network);
        // Restoring the network does not run work under the test WorkManager. The test driver
        // marks the constraints met, and the SynchronousExecutor runs the worker on this thread,
        // so the checks below see a finished upload.
        WorkInfo work = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("worker_order_upload_worker").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(ctx).setAllConstraintsMet(work.getId());

        assertTrue(WorkerOrderOfflineStore.listDrafts(ctx).isEmpty());
        // After the upload the draft list is empty, and the mapper resolves local id -1 to the id
        // the server assigned.
        long serverId = OfflineOrderIdMapper.resolveServerOrderId(ctx, -1);
        JsonObject order = server.state.byId("orders", serverId);
        assertEquals("오프라인 과업", order.get("projectName").getAsString());
        JsonObject bid = server.state.find("bids", b -> b.get("orderId").getAsLong() == serverId);
        // IN_PROGRESS and GENERAL show that the local site start reached the server as well.
        assertEquals("IN_PROGRESS", bid.get("siteStatus").getAsString());
        assertEquals("GENERAL", bid.get("formVariant").getAsString());
        // The borehole cache has moved from key -1 to the server id: "[]" under the new key, null
        // under the old.
        assertEquals("[]", SecureStore.loadBoreholesJson(ctx, serverId));
        assertNull(SecureStore.loadBoreholesJson(ctx, -1));
        // Pausing and resuming runs the screen's onResume again, where it picks up the promotion
        // and shows the toast checked next.
        open.pause().resume();   // the site screen left open follows the promotion
        assertEquals("오프라인으로 등록한 과업이 서버와 동기화되었습니다.", ShadowToast.getTextOfLatestToast());
        SiteListTest.settle();   // its borehole list, now asked of the server
    }

    // ---- helpers ----

    private BidListActivity openAwardedList() throws Exception {
        Intent i = new Intent(ctx, BidListActivity.class).putExtra("winnersOnly", true);
        BidListActivity a = Robolectric.buildActivity(BidListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.bidsRecycler);
        // Waits until the awarded list JSON is cached and the adapter holds rows, so a row 0
        // exists for rowText.
        until(() -> SecureStore.loadMyBidsJson(ctx, true) != null && list.getAdapter().getItemCount() > 0);
        return a;
    }

    private static void fill(Activity a, String projectName) {
        ((EditText) a.findViewById(R.id.edtProjectName)).setText(projectName);
        ((EditText) a.findViewById(R.id.edtStartDate)).setText("2027-03-02");
        ((EditText) a.findViewById(R.id.edtEndDate)).setText("2027-03-20");
        ((EditText) a.findViewById(R.id.edtBoreholeLand)).setText("3");
        ((EditText) a.findViewById(R.id.edtPriceGeneral)).setText("120000");
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Every text shown on one row of the list. */
    private static String rowText(RecyclerView list, int position) {
        // The measure and layout passes make the RecyclerView bind its rows; without them,
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        StringBuilder sb = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Every TextView, buttons included, adds its text followed by '|', so two labels A and B
        // give "A|B|".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            // Walks the tree depth first in child order, so texts appear in the order of the row's
            // layout.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // The root itself counts, and the first match in depth-first order wins; null is returned
        // when no view matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
