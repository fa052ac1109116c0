/*
 * Shows one bid order's details and starts site work or settlement for it. The order is identified
 * by the intent's orderId: a positive id is a server order, and a negative id is a local draft.
 * loadDetail binds the cached JSON first and then rebinds from the server response, which it also
 * caches. bind fills currentOrder, priceSummary, siteCompleted and biddingInProgress, and these
 * gate both image buttons. The start tap runs guard checks and, for a first start, a form-variant
 * picker. proceedStartSiteWork then takes one of four routes: local draft, completed order,
 * offline from cache, or an online start call followed by a prefetch.
 */
package com.example.mojaproject;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BidOrderDetailResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.LinkRequestBadge;
import com.example.mojaproject.util.NetworkUtil;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflinePrefetcher;
import com.example.mojaproject.util.SiteProgressGuard;
import com.example.mojaproject.util.WorkerOrderMapper;
import com.example.mojaproject.util.WorkerOrderOfflineStore;
import com.example.mojaproject.worker.DraftUploadWorker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidDetailActivity extends AppCompatActivity {

    private static final String TAG = "BidDetail";

    private TextView txtOrderCode;
    private TextView txtProjectName;
    private TextView txtProjectDuration;
    private TextView txtProjectLocation;
    private TextView txtDesignCategory;
    private TextView txtDrillingCount;
    private TextView txtEquipmentCount;
    private TextView txtBoreholePrice;
    private TextView txtOrderingAgency;
    private TextView txtCompanyName;
    private TextView txtBidDeadline;

    private TextView btnCancel;

    private ImageView imgStart;
    private ImageView imgSettlement;

    private ApiService api;

    /** 로컬 임시 음수 ID 가능 */
    private int orderId;

    /**
     * Stays null until the first bind, so every tap handler checks it before calling
     * buildOrderSummary, which dereferences it.
     */
    private BidOrderItem currentOrder;
    /**
     * Copied from the detail response in bind and forwarded as boreholePrice; buildOrderSummary
     * substitutes an empty string when it is null.
     */
    private String priceSummary;

    /**
     * Non-null only while a prefetch is running; dismissPrefetchDialog resets it to null so late
     * progress callbacks skip it.
     */
    private ProgressDialog prefetchDialog;

    /** 현장완료된 건인지 (서버 "현장완료" 라벨 또는 로컬 오프라인 완료 플래그) */
    private boolean siteCompleted = false;

    /** 입찰 진행중이면 현장 시작 불가 */
    private boolean biddingInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bid_detail);

        // With edge-to-edge enabled, the root view is padded by the system bar insets so content
        // doesn't sit under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Created before any listener can fire, because loadDetail and the online start path both
        // use it.
        api = ApiClient.create(this);

        txtOrderCode = findViewById(R.id.txtOrderCode);
        txtProjectName = findViewById(R.id.txtProjectName);
        txtProjectDuration = findViewById(R.id.txtProjectDuration);
        txtProjectLocation = findViewById(R.id.txtProjectLocation);
        txtDesignCategory = findViewById(R.id.txtDesignCategory);
        txtDrillingCount = findViewById(R.id.txtDrillingCount);
        txtEquipmentCount = findViewById(R.id.txtEquipmentCount);
        txtBoreholePrice = findViewById(R.id.txtBoreholePrice);
        txtOrderingAgency = findViewById(R.id.txtOrderingAgency);
        txtCompanyName = findViewById(R.id.txtCompanyName);
        txtBidDeadline = findViewById(R.id.txtBidDeadline);
        btnCancel = findViewById(R.id.btnCancel);

        imgStart = findViewById(R.id.imgStart);
        imgSettlement = findViewById(R.id.imgSettlement);

        // 하단 탭바
        LinearLayout btnOrder = findViewById(R.id.btnOrderList);
        LinearLayout btnInfo = findViewById(R.id.btnInfo);
        LinearLayout btnSchedule = findViewById(R.id.btnSchedule);

        // Schedule and info open on top of this screen, while the order list button below also
        // finishes it.
        if (btnSchedule != null) btnSchedule.setOnClickListener(v -> {
            Intent i = new Intent(this, SupplierScheduleActivity.class);
            startActivity(i);
        });

        if (btnOrder != null) btnOrder.setOnClickListener(v -> {
            Intent i = new Intent(this, OrderActivity.class);
            startActivity(i);
            finish();
        });

        if (btnInfo != null) btnInfo.setOnClickListener(v -> {
            Intent i = new Intent(this, SupplierInfoActivity.class);
            startActivity(i);
        });

        // 연동 요청함 + 미확인 뱃지 (공통)
        LinkRequestBadge.bind(this,
                findViewById(R.id.btnLinkRequests),
                findViewById(R.id.tvLinkRequestBadge));

        // 닫기
        btnCancel.setOnClickListener(v -> finish());

        // 인텐트로 넘어온 orderId
        orderId = getIntent().getIntExtra("orderId", Integer.MIN_VALUE);
        // Passed through unchanged to getMyBidDetail.
        boolean winnersOnly = getIntent().getBooleanExtra("winnersOnly", false);

        // MIN_VALUE is the default when the extra is missing, and zero is rejected because the
        // sign of the id is what separates local drafts from server orders.
        if (orderId == Integer.MIN_VALUE || orderId == 0) {
            Toast.makeText(this, "orderId가 유효하지 않습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 시작하기 → 최초 시작이면 서식(GENERAL/LH) 선택 → 온라인이면 프리페치, 오프라인이면 캐시로 진입
        // 이미 시작/완료된 건은 서식 선택 없이 곧바로 작업폼으로 진입
        imgStart.setOnClickListener(v -> startSiteWorkWithPrefetch());

        // 정산 → 현장완료된 건에서만 노출.
        // 탭 시 산출내역서 입력 화면(Settlement)으로 이동.
        imgSettlement.setOnClickListener(v -> openSettlement());

        // Runs after all listeners are set; until a bind completes, taps only show the not-loaded
        // toast.
        loadDetail(orderId, winnersOnly);
    }

    /** 산출내역서 입력(Settlement) 화면으로 이동 */
    private void openSettlement() {
        if (currentOrder == null) {
            Toast.makeText(this, "상세 정보가 아직 로드되지 않았습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(this, Settlement.class);
        // The orderId extra is sent as a long, so the receiving screen must read it with
        // getLongExtra.
        i.putExtra("orderId", (long) orderId);
        // Passes currentOrder.formVariant through; buildOrderSummary maps any value other than
        // exactly "LH", including null, to GENERAL.
        i.putExtra("extra_order", buildOrderSummary(currentOrder.formVariant));
        startActivity(i);
    }

    // ================= 현장 시작 =================

    private void startSiteWorkWithPrefetch() {
        if (currentOrder == null) {
            Toast.makeText(this, "상세 정보가 아직 로드되지 않았습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Set in bind; it is never true for completed orders or local drafts.
        if (biddingInProgress) {
            Toast.makeText(this, "입찰 진행중인 발주는 현장을 시작할 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // 다른 주문으로 '현장 진행중'이면 현장시작 차단.
        // 현장완료 화면(siteCompleted) 재진입은 차단하지 않는다.
        if (!siteCompleted) {
            // A non-null result is another order that is still in progress. Completed orders skip
            // this check, so their work log can still be reopened.
            Long blocking = SiteProgressGuard.blockingOrderId(this, orderId);
            if (blocking != null) {
                Toast.makeText(this,
                        "이미 진행중인 현장이 있습니다.\n현장완료 후 다른 발주를 시작할 수 있습니다.",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        // 이미 시작/완료된 건 → 서식 선택 없이 즉시 폼 진입
        // 그 외 최초 시작 건만 서식 선택 다이얼로그를 거친다
        if (!siteCompleted && !isAlreadyStarted()) {
            // Only a first start on an order that is not complete gets the picker, because once
            // chosen the variant is fixed.
            showFormVariantPickerForSiteStart();
            return;
        }
        // Disabling the icon blocks a double tap. The launch methods and the prefetch callbacks
        // turn it back on.
        imgStart.setEnabled(false);
        proceedStartSiteWork(knownFormVariantForAlreadyStarted());
    }

    private boolean isAlreadyStarted() {
        // A draft counts as started from its own siteStarted flag. A server order counts as
        // started at bidStatus 3 or higher, which is the value set locally after a successful
        // start call.
        if (orderId < 0) {
            OfflineWorkerOrderDraft d = WorkerOrderOfflineStore.findByLocalOrderId(this, orderId);
            return d != null && d.siteStarted;
        }
        return currentOrder.bidStatus != null && currentOrder.bidStatus >= 3;
    }

    private String knownFormVariantForAlreadyStarted() {
        if (orderId < 0) {
            OfflineWorkerOrderDraft d = WorkerOrderOfflineStore.findByLocalOrderId(this, orderId);
            // A missing draft or any variant other than "LH" falls back to GENERAL.
            return (d != null && "LH".equals(d.formVariant)) ? "LH" : "GENERAL";
        }
        return "LH".equals(currentOrder.formVariant) ? "LH" : "GENERAL";
    }

    /**
     * 커스텀 타이틀 + setAdapter 리스트로 서식(GENERAL/LH)을 선택하는 다이얼로그.
     */
    private void showFormVariantPickerForSiteStart() {
        final String[] labels = {
                "일반양식(SPT타수 15cm, 15cm)",
                "LH양식(SPT타수 10cm, 10cm, 10cm)"
        };
        // The label order matters: the click handler maps index 1 to LH and every other index to
        // GENERAL.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_item, labels);

        // 커스텀 타이틀 (굵은 글씨, dp 패딩)
        TextView customTitle = new TextView(this);
        customTitle.setText("서식 선택 (선택 후 변경 불가)");
        customTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_title_text));
        customTitle.setTypeface(customTitle.getTypeface(), Typeface.BOLD);
        // Padding is given in dp and converted to pixels, for example dp(15) at density 2.0 gives
        // 30 px.
        customTitle.setPadding(dp(10), dp(15), dp(24), dp(0));

        AlertDialog d = new AlertDialog.Builder(this)
                .setCustomTitle(customTitle)
                .setAdapter(adapter, (dialog, which) -> {
                    String variant = (which == 1) ? "LH" : "GENERAL";
                    imgStart.setEnabled(false);
                    proceedStartSiteWork(variant);
                })
                .setNegativeButton("취소", null)
                .create();
        // getButton returns the button only after the dialog has been shown, so the cancel text
        // size is set after show().
        d.show();

        // 취소 버튼 폰트 크게
        TextView cancelBtn = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (cancelBtn != null) {
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.dialog_cancel_text_large));
        }
    }

    private int dp(int d) {
        // Rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 15 px.
        return Math.round(d * getResources().getDisplayMetrics().density);
    }

    private void proceedStartSiteWork(String formVariant) {
        // Normalizes the variant again, because this method is reached from both the picker and
        // knownFormVariantForAlreadyStarted.
        final String variant = "LH".equals(formVariant) ? "LH" : "GENERAL";

        // 로컬 초안(임시 음수 ID): 서버 호출/프리페치 없이 바로 입력 폼으로
        if (orderId < 0) {
            // Local drafts have no server record to start or prefetch, so they go straight to the
            // offline form.
            launchWorkFormOffline(variant);
            return;
        }

        // Connectivity is checked once, here. A later network failure is handled by onFailure,
        // which still prefetches.
        boolean online = NetworkUtil.isOnline(this);

        // 완료된 건: 서버 호출 없이 바로 폼 진입 (오프라인 여부만 전달)
        if (siteCompleted) {
            // Completed orders never call the start API; only the offline flag changes with
            // connectivity.
            openCompletedWorkView(!online);
            return;
        }

        if (!online) {
            launchWorkFormFromCacheOffline(variant);
            return;
        }

        api.startMyBidWork(orderId, variant).enqueue(new Callback<ApiResponse<Void>>() {
            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> resp) {
                // Success needs an HTTP success, a body, and a message exactly equal to "OK".
                // Updating currentOrder makes isAlreadyStarted true, so a later tap skips the
                // picker and reuses this variant.
                if (resp.isSuccessful() && resp.body() != null && "OK".equals(resp.body().message)) {
                    // 시작됨: 화면의 상세는 바로, 캐시된 입찰 목록·상세는 서버 기준으로 갱신
                    currentOrder.bidStatus = 3;
                    currentOrder.formVariant = variant;
                    OfflinePrefetcher.prefetchChangedMyBids(getApplicationContext(), api);
                }
                // 응답과 관계없이 프리페치 후 폼 진입
                beginPrefetch(variant);
            }

            @Override
            public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                Log.e(TAG, "startMyBidWork fail", t);
                // A failed start call still goes on to prefetch, so the form can open even when
                // the start was not recorded.
                beginPrefetch(variant);
            }
        });
    }

    // ================= 로컬 초안(임시 음수 ID) 진입 =================

    private void launchWorkFormOffline(String formVariant) {
        // 초안 자체에 siteStarted + 선택한 formVariant(GENERAL/LH)를 저장
        markOfflineDraftSiteStarted(formVariant);
        List<OrderSummaryResponse> list = new ArrayList<>();
        // The work form receives a single-entry list built from the draft-bound currentOrder.
        list.add(buildOrderSummary(formVariant));
        // 진행중 발주로 저장: 업로드로 서버 id 가 나오면 현장 화면이 그 발주로 넘어간다
        SecureStore.saveOngoingOrdersJson(getApplicationContext(), new Gson().toJson(list));

        Intent i = new Intent(this, SupplierWorkFormActivity.class);
        i.putExtra("orderId", (long) orderId);
        i.putExtra("extra_offline", true);
        i.putExtra("extra_orders", new ArrayList<>(list));
        startActivity(i);
        // Re-enabled right after the form is launched, so the icon works again when the user comes
        // back.
        imgStart.setEnabled(true);
    }

    /** 로컬 초안에 siteStarted=true와 서식을 기록 */
    private void markOfflineDraftSiteStarted(String formVariant) {
        try {
            OfflineWorkerOrderDraft d = WorkerOrderOfflineStore.findByLocalOrderId(this, orderId);
            // Writes only on the first start, so the variant stored by the first start is never
            // overwritten.
            if (d != null && !d.siteStarted) {
                d.siteStarted = true;
                d.formVariant = formVariant;
                WorkerOrderOfflineStore.saveDraft(this, d);
            }
        } catch (Exception e) {
            // A failure to save the draft is only logged; the form still opens.
            Log.e(TAG, "markOfflineDraftSiteStarted fail", e);
        }
    }

    // ================= 완료 수행서 진입 =================

    /**
     * 이미 현장완료된 발주의 작업폼을 연다.
     * @param offline true=오프라인, false=온라인
     */
    private void openCompletedWorkView(boolean offline) {
        List<OrderSummaryResponse> list = new ArrayList<>();
        // Uses the stored variant of the completed order instead of asking the user again.
        list.add(buildOrderSummary(currentOrder.formVariant));

        Intent i = new Intent(this, SupplierWorkFormActivity.class);
        i.putExtra("orderId", (long) orderId);
        i.putExtra("extra_offline", offline);
        i.putExtra("extra_orders", new ArrayList<>(list));
        // Tells the work form that this order is already complete.
        i.putExtra("extra_site_completed", true);
        startActivity(i);
        imgStart.setEnabled(true);
    }

    private void launchWorkFormFromCacheOffline(String formVariant) {
        // Without cached borehole data the form has nothing to work with offline, so the user gets
        // a toast and the icon is re-enabled.
        String json = SecureStore.loadBoreholesJson(getApplicationContext(), orderId);
        if (json == null || json.trim().isEmpty()) {
            Toast.makeText(this,
                    "오프라인용 현장 자료가 저장돼 있지 않습니다.\n온라인 상태에서 한 번 접속한 뒤 다시 시도해 주세요.",
                    Toast.LENGTH_LONG).show();
            imgStart.setEnabled(true);
            return;
        }

        // '현장 시작'을 오프라인 업로드 큐에 등록하고 업로드 작업을 예약
        try {
            // The start is queued for later upload. If queuing throws, it is only logged and the
            // form still opens offline.
            OfflineOperationStore.enqueueStartSite(getApplicationContext(), orderId, formVariant);
            DraftUploadWorker.enqueue(getApplicationContext());
        } catch (Exception e) {
            Log.w(TAG, "enqueueStartSite fail orderId=" + orderId, e);
        }

        List<OrderSummaryResponse> list = new ArrayList<>();
        list.add(buildOrderSummary(formVariant));

        Intent i = new Intent(this, SupplierWorkFormActivity.class);
        i.putExtra("orderId", (long) orderId);
        i.putExtra("extra_offline", true);
        i.putExtra("extra_orders", new ArrayList<>(list));
        startActivity(i);
        imgStart.setEnabled(true);
    }

    // ================= 프리페치 =================

    private void beginPrefetch(String formVariant) {
        // A screen closed before the start request answered gets no dialog and opens no form.
        if (isFinishing() || isDestroyed()) return;
        // Built before the dialog appears; currentOrder must already be bound at this point.
        OrderSummaryResponse order = buildOrderSummary(formVariant);

        prefetchDialog = new ProgressDialog(this);
        prefetchDialog.setTitle("현장 시작");
        prefetchDialog.setMessage("작업 자료를 태블릿에 저장하는 중…");
        // A non-cancelable dialog keeps the user on this screen until the prefetcher reports
        // success or error.
        prefetchDialog.setCancelable(false);
        prefetchDialog.show();

        OfflinePrefetcher.prefetchForOrder(getApplicationContext(), api, order, new OfflinePrefetcher.Listener() {
            @Override
            public void onProgress(String stage, int done, int total) {
                // Progress that arrives after dismissal or teardown is ignored.
                if (prefetchDialog == null || !prefetchDialog.isShowing()) return;
                // A total of zero shows only the stage text. For example, stage S with done 3 and
                // total 10 becomes "S\n(3/10)".
                if (total > 0) {
                    prefetchDialog.setMessage(stage + "\n(" + done + "/" + total + ")");
                } else {
                    prefetchDialog.setMessage(stage);
                }
            }

            @Override
            public void onSuccess(List<OrderSummaryResponse> prefetchedAsOriginal) {
                dismissPrefetchDialog();
                imgStart.setEnabled(true);

                Intent i = new Intent(BidDetailActivity.this, SupplierWorkFormActivity.class);
                i.putExtra("orderId", (long) orderId);
                i.putExtra("extra_offline", false);
                // Passes the prefetcher's returned list, not the locally built summary, with the
                // offline flag false.
                i.putExtra("extra_orders", new ArrayList<>(prefetchedAsOriginal));
                startActivity(i);
            }

            @Override
            public void onError(String message) {
                dismissPrefetchDialog();
                imgStart.setEnabled(true);
                // On error no form opens; the message from the prefetcher is shown and the icon is
                // usable again.
                Toast.makeText(BidDetailActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 작업폼/정산 화면에 넘길 주문 요약을 구성.
     * orderingAgency는 "기타"면 etc, companyName은 "회사 / 소비자ID".
     */
    private OrderSummaryResponse buildOrderSummary(String formVariant) {
        OrderSummaryResponse summary = new OrderSummaryResponse();
        summary.orderId = (long) orderId;
        summary.orderCode = currentOrder.orderCode;
        summary.projectName = currentOrder.projectName;
        // Here the raw date is preferred over the Str field, the reverse of bind's display order,
        // and the two are joined by formatProjectPeriod.
        summary.projectPeriod = formatProjectPeriod(
                firstNonEmpty(currentOrder.projectStartDate, currentOrder.projectStartDateStr),
                firstNonEmpty(currentOrder.projectEndDate, currentOrder.projectEndDateStr)
        );
        summary.orderingAgency = pickEtc(currentOrder.orderingAgency, currentOrder.orderingAgencyEtc);
        // Missing parts become empty strings; for example, a null consumerId gives "Company / ".
        summary.companyName = safe(currentOrder.companyName) + " / " + safe(currentOrder.consumerId);
        // priceSummary comes from the latest bind, so it matches the response that set
        // currentOrder.
        summary.boreholePrice = (priceSummary == null) ? "" : priceSummary;
        summary.formVariant = "LH".equals(formVariant) ? "LH" : "GENERAL";
        return summary;
    }

    private void dismissPrefetchDialog() {
        // Repeat calls do nothing further, because the field is nulled after the first dismissal.
        if (prefetchDialog != null) {
            if (prefetchDialog.isShowing()) prefetchDialog.dismiss();
        }
        prefetchDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a shown dialog from outliving the destroyed activity's window.
        dismissPrefetchDialog();
        super.onDestroy();
    }

    // ================= 상세 조회 =================

    private void loadDetail(int orderId, boolean winnersOnly) {
        // 로컬 초안(임시 음수 ID)은 서버 호출 없이 로컬 초안에서 바로 바인딩
        if (orderId < 0) {
            // Drafts are never sent to the server; the mapper turns the stored draft into the same
            // response shape bind expects.
            OfflineWorkerOrderDraft d = WorkerOrderOfflineStore.findByLocalOrderId(this, orderId);
            if (d == null) {
                Toast.makeText(this, "로컬에 저장된 과업 정보를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            bind(WorkerOrderMapper.toBidOrderDetailResponse(d));
            return;
        }

        // Binding the cache first shows data at once, and the server response then overwrites it
        // through a second bind.
        bindFromCache();

        api.getMyBidDetail(orderId, winnersOnly).enqueue(new Callback<ApiResponse<BidOrderDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<BidOrderDetailResponse>> call,
                                   Response<ApiResponse<BidOrderDetailResponse>> resp) {
                Log.d(TAG, "detail status=" + resp.code());

                // A non-null data payload is the only case treated as a usable response.
                if (resp.isSuccessful() && resp.body() != null && resp.body().data != null) {
                    BidOrderDetailResponse data = resp.body().data;

                    // 서버 상태에 맞춰 로컬 오프라인 완료 플래그 정리
                    reconcileLocalSiteCompleted(data);

                    try {
                        String json = new Gson().toJson(data);
                        // The server copy replaces the cache, which bindFromCache and later
                        // offline visits read.
                        SecureStore.saveMyBidDetailJson(getApplicationContext(), orderId, json);
                    } catch (Exception e) {
                        Log.w(TAG, "cache bid detail fail", e);
                    }

                    bind(data);
                } else {
                    // The cache is retried only when nothing is bound yet, so an already shown
                    // cached copy is never replaced by an error toast.
                    if (currentOrder == null) {
                        boolean bound = bindFromCache();
                        if (!bound) {
                            Toast.makeText(BidDetailActivity.this,
                                    "조회 실패(" + resp.code() + ")", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<BidOrderDetailResponse>> call, Throwable t) {
                Log.e(TAG, "detail fail", t);
                // Same fallback as a failed response, but the toast shows the exception message.
                if (currentOrder == null) {
                    boolean bound = bindFromCache();
                    if (!bound) {
                        Toast.makeText(BidDetailActivity.this,
                                "네트워크 오류: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /** 서버가 "현장완료"로 확정했거나 완료 동기화 대기가 없으면 로컬 오프라인 완료 플래그를 정리 */
    private void reconcileLocalSiteCompleted(BidOrderDetailResponse data) {
        // Local drafts and ids of zero or less are skipped, so only server orders are reconciled.
        if (data == null || data.row == null || data.row.orderId == null) return;
        long oid = data.row.orderId;
        if (oid <= 0) return;
        // Nothing changes unless a local completion flag exists for this order.
        if (!SecureStore.isSiteCompletedLocally(this, oid)) return;

        // Once the server reports the label 현장완료, the local flag is redundant and is removed.
        boolean serverCompleted = "현장완료".equals(data.row.bidStatusLabel);
        if (serverCompleted) {
            SecureStore.removeLocalSiteCompletedOrderId(this, oid);
            return;
        }

        // 완료 동기화가 아직 큐에 남아있으면 유지
        if (OfflineOperationStore.hasPendingCompleteSite(this, oid)) return;

        // 서버는 미완료이고 큐도 비었음 → 오프라인 완료 플래그 해제
        SecureStore.removeLocalSiteCompletedOrderId(this, oid);
    }

    private boolean bindFromCache() {
        // Reads the same per-order key that loadDetail writes after a successful fetch.
        String json = SecureStore.loadMyBidDetailJson(getApplicationContext(), orderId);
        if (json == null || json.trim().isEmpty()) return false;

        try {
            BidOrderDetailResponse cached = new Gson().fromJson(json, BidOrderDetailResponse.class);
            // A cached object without a row is treated as a miss, because bind dereferences row.
            if (cached != null && cached.row != null) {
                bind(cached);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "bindFromCache fail", e);
        }
        return false;
    }

    private void bind(BidOrderDetailResponse resp) {
        // Every bind replaces currentOrder and priceSummary, so later taps use the most recent
        // source, either cache or server.
        currentOrder = resp.row;
        priceSummary = resp.priceSummary;
        BidOrderItem o = resp.row;

        // 현장완료 여부: 서버 "현장완료" 라벨 OR 로컬 오프라인 완료 플래그.
        siteCompleted = "현장완료".equals(o.bidStatusLabel)
                || SecureStore.isSiteCompletedLocally(this, orderId);

        // 아이콘: 완료 전이면 시작 아이콘, 완료 후면 작업일지 아이콘
        // 정산 버튼은 완료 후에만 노출
        imgStart.setImageResource(siteCompleted ? R.drawable.ic_worklog : R.drawable.ic_start);
        // Settlement is shown only for completed orders, which matches openSettlement's reliance
        // on a bound order.
        imgSettlement.setVisibility(siteCompleted ? View.VISIBLE : View.GONE);

        // Local drafts and completed orders are never blocked by bidding status.
        biddingInProgress = !siteCompleted && orderId > 0 && isBiddingInProgress(o);
        // The icon is only dimmed and stays clickable; a tap then shows the bidding toast instead
        // of starting.
        imgStart.setAlpha(biddingInProgress ? 0.4f : 1.0f);

        txtOrderCode.setText(safe(o.orderCode));
        txtProjectName.setText(safe(o.projectName));

        String start = firstNonEmpty(o.projectStartDateStr, o.projectStartDate);
        String end = firstNonEmpty(o.projectEndDateStr, o.projectEndDate);
        txtProjectDuration.setText(safe(start) + " ~ " + safe(end));

        txtProjectLocation.setText(safe(o.projectLocation));

        String design = pickEtc(o.designCategory, o.designCategoryEtc);
        String phase = pickEtc(o.designPhase, o.designPhaseEtc);
        txtDesignCategory.setText(joinSlash(design, phase));

        txtDrillingCount.setText(safe(resp.boreholeSummary));
        txtEquipmentCount.setText(safe(resp.equipmentSummary));
        txtBoreholePrice.setText(safe(resp.priceSummary));

        String orderingAgency = pickEtc(o.orderingAgency, o.orderingAgencyEtc);
        txtOrderingAgency.setText(safe(orderingAgency));

        txtCompanyName.setText(safe(o.companyName) + " / " + safe(o.consumerId));

        // "Str" 값 우선, 없으면 raw 표시
        String deadline = firstNonEmpty(o.bidDeadlineStr, o.bidDeadline);
        // No safe() call is needed here, because firstNonEmpty never returns null.
        txtBidDeadline.setText(deadline);
    }

    private static boolean isBiddingInProgress(BidOrderItem o) {
        if (o == null) {
            return false;
        }

        // Removing spaces lets labels typed with spaces still match the keywords below.
        String statusLabel = o.bidStatusLabel == null ? "" : o.bidStatusLabel.replace(" ", "");

        if (!statusLabel.isEmpty()) {
            // This check runs first, so a label containing 낙찰, 현장 or 정산 returns false even if it
            // also contains 입찰.
            if (statusLabel.contains("낙찰") || statusLabel.contains("현장") || statusLabel.contains("정산")) {
                return false;
            }

            if (statusLabel.contains("입찰") || statusLabel.contains("유찰") || statusLabel.contains("패찰")) {
                return true;
            }
        }

        // The numeric status is used only when no keyword matched. bidStatus 0 or 1 counts as
        // bidding, and a null status does not.
        return o.bidStatus != null && o.bidStatus < 2;
    }

    // ================= 유틸 =================

    private static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty.
        return s == null || s.trim().isEmpty();
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    private static String firstNonEmpty(String a, String b) {
        // Falls back to b even when b is blank; for example, ("", null) gives "".
        if (!isEmpty(a)) return a;
        return safe(b);
    }

    private static String pickEtc(String v, String etc) {
        // Only the exact value 기타 switches to the free-text field, whose null becomes "".
        if ("기타".equals(v)) return safe(etc);
        return safe(v);
    }

    private static String joinSlash(String a, String b) {
        boolean aBlank = isEmpty(a);
        boolean bBlank = isEmpty(b);
        // For example, ("A", "") gives "A", ("", "B") gives "B", and ("A", "B") gives "A / B".
        if (aBlank && bBlank) return "";
        if (aBlank) return b;
        if (bBlank) return a;
        return a + " / " + b;
    }

    /** ProjectPeriod 포맷 통일: "START~END" (구분자 ~ 1개) */
    private static String formatProjectPeriod(String start, String end) {
        boolean startBlank = isEmpty(start);
        boolean endBlank = isEmpty(end);
        // For example, start A with a blank end gives "A", and both present give "A~B" with no
        // spaces, unlike the " ~ " used for display in bind.
        if (startBlank && endBlank) return "";
        if (startBlank) return safe(end);
        if (endBlank) return safe(start);
        return safe(start) + "~" + safe(end);
    }
}
