/*
 * Shows one ongoing order's header card and its borehole summary list, and lets the user add,
 * edit, soft-delete boreholes and mark the site complete, both online and offline. Orders come
 * from intent extras, cached JSON in SecureStore, or the server, and only the first order drives
 * the header and the borehole load. Borehole lists come from the server, or from a per-order
 * cache, and are filtered by pending offline deletes and remapped from temporary IDs before
 * display. Deletes and site completion go to the server when online, or are recorded locally and
 * handed to DraftUploadWorker when offline or when the call fails. The fields orders, isOffline,
 * boreholesLoaded, loadedOrderId, deleteMode and updatingMaster are shared state that the click
 * handlers and async callbacks read and update.
 */
package com.example.mojaproject;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.BoreholeAdapter;
import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BoreholeSummary;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.SoftDeleteRequest;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.NetworkUtil;
import com.example.mojaproject.util.OfflineBoreholeDeleteHelper;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflineOrderIdMapper;
import com.example.mojaproject.util.OfflinePostUploadHelper;
import com.example.mojaproject.util.OfflineStore;
import com.example.mojaproject.worker.DraftUploadWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierWorkFormActivity extends AppCompatActivity {
    private RecyclerView boreholeRecycler;
    private BoreholeAdapter boreholeAdapter;
    private TextView tvOrderCode, tvProjectName, tvProjectPeriod, tvBoreholePrice, tvOrderingAgency, tvCompanyName;
    private LinearLayout btn_add;
    private ApiService apiService;
    private ImageView btnWorkCompleted;
    private TextView txtOfflineBadge;
    /**
     * Chooses between the cached-only paths and the network paths for orders and boreholes; set
     * from the intent and cleared by syncWithPromotionIfNeeded once a temporary order has a server
     * counterpart.
     */
    private boolean isOffline = false;
    private CheckBox boreholeAllCheckBox;
    private TextView btnBoreholeDelete;
    private TextView btnDeleteCancel;
    private TextView btnClearDrafts;
    /**
     * True between enterDeleteMode and exitDeleteMode; the master checkbox listener and
     * syncMasterCheckBox do nothing while it is false.
     */
    private boolean deleteMode = false;
    private boolean updatingMaster = false; // 마스터 체크박스 상태 변경 중 플래그
    /**
     * May hold several orders, but only index 0 is bound, loaded, passed to the borehole form or
     * used to resolve IDs.
     */
    private ArrayList<OrderSummaryResponse> orders;
    /**
     * Set while the server completion request is in flight, so a second confirm cannot send a
     * duplicate request.
     */
    private boolean isCompletingWork = false;
    /** 현장완료 처리됨 — 읽기전용, 시추공 추가 비활성화 */
    private boolean siteCompleted = false;
    /** 시추공 목록 로드 완료 여부 (초기 로드 전 추가 클릭 차단용) */
    private boolean boreholesLoaded = false;
    /** 시추공이 로드된 시점의 orderId (미완료 DRAFT 확인 기준) */
    private long loadedOrderId = 0L;

    // 편집 결과 수신
    private final ActivityResultLauncher<Intent> editLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> {
                // Only a confirmed edit reloads; loadOrdersAndBind refetches orders (or rereads
                // the cache when offline) before reloading the boreholes.
                if (r.getResultCode() == RESULT_OK) {
                    loadOrdersAndBind();
                }
            });

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_supplier_work_form);
        // Edge-to-edge drawing puts content behind the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 오프라인 전달 플래그
        isOffline = getIntent().getBooleanExtra("extra_offline", false);
        // Intent에서 siteCompleted 확인
        siteCompleted = getIntent().getBooleanExtra("extra_site_completed", false);
        // 로컬 완료 확인 (워커 처리 중이거나 서버 응답 전에도 즉시 숨김 보장)
        if (!siteCompleted) {
            // The orders field is still null at this point, so only the intent extra or the stored
            // ongoing order ID can decide the locally completed check.
            int resolvedOrderId = resolveCompleteOrderId();
            if (resolvedOrderId != 0 && SecureStore.isSiteCompletedLocally(this, resolvedOrderId)) {
                siteCompleted = true;
            }
        }
        // The badge shows only when the intent marks the screen as offline;
        // syncWithPromotionIfNeeded may hide it later.
        txtOfflineBadge = findViewById(R.id.txtOfflineBadge);
        txtOfflineBadge.setVisibility(isOffline ? View.VISIBLE : View.GONE);

        // 상단 카드 뷰 바인딩
        tvOrderCode = findViewById(R.id.tvOrderCode);
        tvProjectName = findViewById(R.id.tvProjectName);
        tvProjectPeriod = findViewById(R.id.tvProjectPeriod);
        tvBoreholePrice = findViewById(R.id.tvBoreholePrice);
        tvOrderingAgency = findViewById(R.id.tvOrderingAgency);
        tvCompanyName = findViewById(R.id.tvCompanyName);

        boreholeAllCheckBox = findViewById(R.id.boreholeAllCheckBox);
        btnBoreholeDelete = findViewById(R.id.btnBoreholeDelete);
        btnDeleteCancel = findViewById(R.id.btnDeleteCancel);
        btnClearDrafts = findViewById(R.id.btnClearDrafts);
        // The master checkbox and the cancel button stay hidden until delete mode is entered.
        boreholeAllCheckBox.setVisibility(View.GONE);
        btnDeleteCancel.setVisibility(View.GONE);

        apiService = ApiClient.create(this);

        // RecyclerView 설정
        boreholeRecycler = findViewById(R.id.boreholeRecycler);
        boreholeRecycler.setLayoutManager(new LinearLayoutManager(this));
        // syncMasterCheckBox is handed to the adapter so that row selection changes can update the
        // master checkbox.
        boreholeAdapter = new BoreholeAdapter(this::syncMasterCheckBox);
        boreholeRecycler.setAdapter(boreholeAdapter);

        // 뒤로가기
        ImageView btnBack = findViewById(R.id.btnBackBidDetail);
        // 현장완료 버튼 초기화
        btnWorkCompleted = findViewById(R.id.btnWorkCompleted);

        // getLongExtra returns the default -1 when the extra is missing or was stored as an int,
        // and then the stored ongoing order ID is used.
        btnBack.setOnClickListener(v -> {
            // BidDetailActivity로 돌아가면서 orderId 전달
            Long orderId = getIntent().getLongExtra("orderId", -1);

            if (orderId == -1) {
                // Intent에 없으면 SecureStore에서 가져오기
                orderId = SecureStore.loadOngoingOrderId(this);
            }

            // A null or zero stored ID means no order can be identified, so the user stays on this
            // screen.
            if (orderId != null && orderId != 0) {
                Intent intent = new Intent(this, BidDetailActivity.class);
                intent.putExtra("orderId", orderId.intValue());
                // CLEAR_TOP with SINGLE_TOP brings back an existing BidDetailActivity in the stack
                // instead of stacking a new one, and this screen finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                // orderId가 없으면 안내만 표시
                Toast.makeText(this, "발주 정보를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        // 현장완료 버튼 클릭 처리
        btnWorkCompleted.setOnClickListener(v -> {
            showWorkCompleteDialog();
        });

        // 삭제 버튼
        btnBoreholeDelete.setOnClickListener(v -> {
            // The same button works in two steps: the first tap enters delete mode, and later taps
            // ask to delete the rows that are checked.
            if (!deleteMode) enterDeleteMode();
            else {
                int count = boreholeAdapter.getCheckedCount();
                if (count == 0) {
                    Toast.makeText(this, "삭제할 항목을 선택하세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checked IDs are read again when the user confirms, so selection changes made
                // while the dialog is open still count.
                new AlertDialog.Builder(this)
                        .setTitle("삭제 확인")
                        .setMessage(String.format(Locale.KOREA, "%d개 항목을 진짜 삭제하시겠습니까?", count))
                        .setNegativeButton("취소", null)
                        .setPositiveButton("확인", (d, w) ->
                                performSoftDelete(boreholeAdapter.getCheckedIds()))
                        .show();
            }
        });

        btnDeleteCancel.setOnClickListener(v -> exitDeleteMode());
        btnClearDrafts.setOnClickListener(v -> confirmAndClearDrafts());

        // updatingMaster keeps programmatic updates from syncMasterCheckBox from reaching
        // selectAll; without it, unchecking one of three checked rows would set the master false
        // and selectAll(false) would clear the other two.
        boreholeAllCheckBox.setOnCheckedChangeListener((b, checked) -> {
            if (!deleteMode) return;
            if (updatingMaster) return;       // 프로그램적 변경 무시
            boreholeAdapter.selectAll(checked);
        });

        btn_add = findViewById(R.id.btn_add);

        btn_add.setOnClickListener(v -> {
            // A new borehole form needs orders.get(0), so adding is refused when no order is
            // known.
            if (orders == null || orders.isEmpty()) {
                Toast.makeText(this, "진행중인 발주가 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // 첫 로드 전 클릭 차단 및 재로드 유도
            if (!boreholesLoaded) {
                // boreholesLoaded stays false after a non-success server response or a failed
                // cache fallback, so each tap here starts another load attempt.
                Toast.makeText(this, "공번 목록을 불러오는 중입니다. 잠시 후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                refreshOrdersAndBoreholes();
                return;
            }
            // Both the shown list and any pending local draft for the loaded order are checked, so
            // an incomplete borehole that exists only as an offline draft also blocks adding.
            boolean hasUnfinished =
                    (boreholeAdapter != null && boreholeAdapter.hasIncompleteBorehole())
                            || OfflineStore.hasPendingIncompleteDraft(getApplicationContext(), loadedOrderId);
            if (hasUnfinished) {
                new AlertDialog.Builder(this)
                        .setMessage("작업중인 시추공을 완료하십시오.")
                        .setPositiveButton("확인", null)
                        .show();
                return;
            }
            // A new borehole opens without a borehole ID and is started without editLauncher, so
            // the list is refreshed by onResume when the user returns.
            Intent intent = new Intent(SupplierWorkFormActivity.this, SupplierWorkFormActivity2.class);
            intent.putExtra("extra_order", orders.get(0));
            intent.putExtra("extra_offline", isOffline);
            // The form variant goes along with the order so the borehole form can pick its rules.
            intent.putExtra("extra_form_variant", orders.get(0).formVariant);
            startActivity(intent);
        });

        // 현장완료된 현장: 시추공 추가 버튼 숨김 및 비활성화
        if (siteCompleted) {
            // A completed site keeps its list viewable, but the complete, add and delete controls
            // are hidden so nothing can be added or removed.
            btnWorkCompleted.setVisibility(View.GONE);  // 완료 버튼 숨김
            btn_add.setVisibility(View.GONE);            // 시추공 추가 버튼 숨김
            btnBoreholeDelete.setVisibility(View.GONE);  // 삭제 버튼 숨김
        }

        // Rows open the same form as adding, through editLauncher, so a confirmed edit triggers a
        // reload.
        boreholeAdapter.setOnItemClickListener(item -> {
            Intent intent = new Intent(SupplierWorkFormActivity.this, SupplierWorkFormActivity2.class);
            Long boreholeId = item.getBoreholeId();
            // Any non-null, nonzero ID opens edit mode, including negative temporary IDs of
            // offline rows.
            if (boreholeId != null && boreholeId != 0L) {
                intent.putExtra("extra_borehole_id", boreholeId); // 수정 모드
            }
            intent.putExtra("extra_offline", isOffline);
            // The order extra is null when no order is loaded.
            intent.putExtra("extra_order", (orders != null && !orders.isEmpty()) ? orders.get(0) : null);
            intent.putExtra("extra_site_completed", siteCompleted); // 현장완료 상태 전달
            editLauncher.launch(intent);
        });

        // The order of these steps matters: orders are first filled from the intent or cache, then
        // a temporary order is swapped for its promoted server order, and only then are the header
        // and list loaded.
        primeOrdersFromIntentOrCache();
        syncWithPromotionIfNeeded();
        refreshOrdersAndBoreholes();
    }

    /**
     * Returning to this screen repeats the load sequence, which picks up boreholes added in the
     * form and any offline promotion done meanwhile.
     */
    @Override protected void onResume() {
        super.onResume();
        primeOrdersFromIntentOrCache();
        syncWithPromotionIfNeeded();
        refreshOrdersAndBoreholes();
    }

    /**
     * 오프라인 승격(promotion) 후 캐시된 orders가 임시 ID(<0)를 갖고 있으면
     * 저장된 진행중 orderId(양수)와 일치하는 오더로 갱신합니다.
     */
    private void syncWithPromotionIfNeeded() {
        // Runs only when the first cached order has a negative (temporary) ID.
        if (orders == null || orders.isEmpty()) return;
        Long cachedId = orders.get(0).getOrderId();
        if (cachedId == null || cachedId >= 0) return; // 이미 양수 — 갱신 불필요
        Long ongoingId = SecureStore.loadOngoingOrderId(this);
        // The stored ID must be positive and differ from the cached temporary one; for example, a
        // cached -5 with a stored 123 goes on to look for order 123 in the cached JSON.
        if (ongoingId == null || ongoingId <= 0 || ongoingId.equals(cachedId)) return;
        String json = SecureStore.loadOngoingOrdersJson(getApplicationContext());
        if (json == null || json.trim().isEmpty()) return;
        // A parse error or a missing match leaves the temporary order in place.
        try {
            List<OrderSummaryResponse> list =
                    new com.google.gson.Gson().fromJson(json,
                            new com.google.gson.reflect.TypeToken<List<OrderSummaryResponse>>() {}.getType());
            if (list == null) return;
            for (OrderSummaryResponse o : list) {
                if (o.getOrderId() != null && o.getOrderId().equals(ongoingId)) {
                    orders = new ArrayList<>();
                    orders.add(o);
                    // Once the server order is found, the screen switches to online mode, so later
                    // loads use the server.
                    isOffline = false;
                    if (txtOfflineBadge != null) txtOfflineBadge.setVisibility(View.GONE);
                    Toast.makeText(this, "오프라인으로 등록한 과업이 서버와 동기화되었습니다.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (Exception ignored) {}
    }

    // ==== 바인딩 / 로딩 ====
    private void refreshOrdersAndBoreholes() {
        // Orders already in memory are bound without refetching; only an empty or null list
        // triggers a fetch or a cache read.
        if (orders != null && !orders.isEmpty()) bindAndLoadIfAvailable();
        else loadOrdersAndBind();
    }

    private void primeOrdersFromIntentOrCache() {
        // An explicit list passed in the intent takes priority over any cached orders, and its
        // first entry becomes the stored ongoing order id unless that is a promoted temporary id.
        List<OrderSummaryResponse> passed = (List<OrderSummaryResponse>) getIntent().getSerializableExtra("extra_orders");
        // An empty passed list is ignored and the later sources are tried.
        if (passed != null && !passed.isEmpty()) {
            orders = (ArrayList<OrderSummaryResponse>) passed;
            Long passedId = passed.get(0).getOrderId();
            // 이미 승격된 임시 id는 저장하지 않음 — 승격된 서버 id를 syncWithPromotionIfNeeded가 읽도록
            if (passedId == null || passedId >= 0
                    || OfflineOrderIdMapper.resolveServerOrderId(this, passedId) <= 0) {
                // This runs unless the passed ID is negative and the mapper resolves it to a
                // positive server ID; for example, -3 mapped to 42 is not saved, so the stored 42
                // stays and syncWithPromotionIfNeeded can swap the order.
                SecureStore.saveOngoingOrderId(this, passedId);
            }
            return;
        }

        // 특정 orderId가 Intent로 들어오면 해당 오더를 우선 사용
        long orderIdFromIntent = getIntent().getLongExtra("orderId", -1);
        // Only a positive ID stored as a long extra reaches this branch; an int extra gives the
        // default -1.
        if (orderIdFromIntent > 0) {
            String json = SecureStore.loadOngoingOrdersJson(getApplicationContext());
            if (json != null && !json.trim().isEmpty()) {
                try {
                    List<OrderSummaryResponse> list = new com.google.gson.Gson()
                            .fromJson(json, new com.google.gson.reflect.TypeToken<List<OrderSummaryResponse>>(){}.getType());
                    if (list != null && !list.isEmpty()) {
                        // orderId와 일치하는 오더 찾기
                        for (OrderSummaryResponse order : list) {
                            if (order.getOrderId() != null && order.getOrderId().longValue() == orderIdFromIntent) {
                                orders = new ArrayList<>();
                                orders.add(order);
                                SecureStore.saveOngoingOrderId(this, orderIdFromIntent);
                                return;
                            }
                        }
                        // 일치하는 오더를 찾지 못하면 첫 번째 오더를 사용하고 그 orderId를 저장
                        orders = new ArrayList<>();
                        // When no cached order matches the intent ID, the first cached order is
                        // used and its ID replaces the stored one.
                        orders.add(list.get(0));
                        SecureStore.saveOngoingOrderId(this, list.get(0).getOrderId());
                        return;
                    }
                } catch (Exception ignored) {}
            }
            // 오더맵이 없더라도 orderId 기반으로 오프라인 조회 지원
            SecureStore.saveOngoingOrderId(this, orderIdFromIntent);
        }

        // After the intent-ID branch, this code runs only when that same JSON was missing, empty
        // or unparseable, so orders stay unset and the intent ID saved above remains the stored
        // one.
        String json = SecureStore.loadOngoingOrdersJson(getApplicationContext());
        if (json != null && !json.trim().isEmpty()) {
            try {
                List<OrderSummaryResponse> list = new com.google.gson.Gson()
                        .fromJson(json, new com.google.gson.reflect.TypeToken<List<OrderSummaryResponse>>(){}.getType());
                if (list != null && !list.isEmpty()) {
                    orders = new ArrayList<>(list);
                    SecureStore.saveOngoingOrderId(this, orders.get(0).getOrderId());
                }
            } catch (Exception ignored) {}
        }
    }

    private void loadOrdersAndBind() {
        // Offline mode reads only the cached orders; a parse error leaves the current orders
        // unchanged before binding.
        if (isOffline) {
            String json = SecureStore.loadOngoingOrdersJson(getApplicationContext());
            if (json != null && !json.trim().isEmpty()) {
                try {
                    List<OrderSummaryResponse> list = new com.google.gson.Gson()
                            .fromJson(json, new com.google.gson.reflect.TypeToken<List<OrderSummaryResponse>>(){}.getType());
                    orders = new ArrayList<>(list);
                } catch (Exception ignored) {}
            }
            bindAndLoadIfAvailable();
            return;
        }

        // Retrofit calls these callbacks on the Android main thread, so they update views and
        // fields directly.
        ApiClient.create(this).getOngoingOrders().enqueue(new Callback<ApiResponse<List<OrderSummaryResponse>>>() {
            @Override public void onResponse(Call<ApiResponse<List<OrderSummaryResponse>>> call,
                                             Response<ApiResponse<List<OrderSummaryResponse>>> res) {
                // Success with at least one order replaces orders and rewrites the cache; an error
                // or an empty list falls back to the cache and does not clear orders.
                if (res.isSuccessful() && res.body() != null && res.body().data != null && !res.body().data.isEmpty()) {
                    orders = new ArrayList<>(res.body().data);
                    try {
                        String json = new com.google.gson.Gson().toJson(orders);
                        SecureStore.saveOngoingOrdersJson(getApplicationContext(), json);
                        // The first order becomes the stored ongoing order, and later back
                        // navigation and ID resolution use it.
                        SecureStore.saveOngoingOrderId(getApplicationContext(), orders.get(0).orderId);
                    } catch (Exception ignored) {}
                    bindAndLoadIfAvailable();
                    return;
                }
                useCacheAsFallback();
            }
            @Override public void onFailure(Call<ApiResponse<List<OrderSummaryResponse>>> call, Throwable t) {
                useCacheAsFallback();
            }
            // Same cache read as the offline path; if nothing can be parsed, the orders already in
            // memory are bound.
            private void useCacheAsFallback() {
                String json = SecureStore.loadOngoingOrdersJson(getApplicationContext());
                if (json != null && !json.trim().isEmpty()) {
                    try {
                        var list = new com.google.gson.Gson()
                                .fromJson(json, new com.google.gson.reflect.TypeToken<List<OrderSummaryResponse>>(){}.getType());
                        orders = new ArrayList<>((List<OrderSummaryResponse>) list);
                    } catch (Exception ignored) {}
                }
                bindAndLoadIfAvailable();
            }
        });
    }

    private void bindAndLoadIfAvailable() {
        // There are three cases: a known order gets a full header; only a stored positive ID gets
        // placeholders plus its list; otherwise the screen shows an empty state.
        if (orders != null && !orders.isEmpty()) {
            var o = orders.get(0);
            bind(o);
            loadBoreholeSummaries(o.getOrderId());
            return;
        }

        Long orderId = SecureStore.loadOngoingOrderId(this);
        // Negative temporary IDs are not loaded here and lead to the empty state.
        if (orderId != null && orderId > 0) {
            tvOrderCode.setText("[" + orderId + "]");
            tvProjectName.setText("-");
            tvProjectPeriod.setText("-");
            tvBoreholePrice.setText("-");
            tvOrderingAgency.setText("-");
            tvCompanyName.setText("-");
            loadBoreholeSummaries(orderId);
            return;
        }

        // boreholesLoaded is not changed here; adding stays blocked anyway because orders is
        // empty.
        bindEmpty();
        boreholeAdapter.submitList(new ArrayList<>());
    }

    private void bind(OrderSummaryResponse o) {
        tvOrderCode.setText(o.orderCode);
        tvProjectName.setText(o.projectName);
        tvProjectPeriod.setText(formatProjectPeriodForDisplay(o.projectPeriod));
        // 금액: 값이 없으면 '-'
        tvBoreholePrice.setText((o.boreholePrice != null && !o.boreholePrice.trim().isEmpty())
                ? o.boreholePrice : "-");

        tvOrderingAgency.setText(o.orderingAgency);
        tvCompanyName.setText(o.companyName);

        // LH 변종이면 어댑터에 LH 규칙 적용
        boreholeAdapter.setLhMode("LH".equals(o.formVariant));
    }

    /** 과업 기간 문자열에서 '~' 주변 공백을 제거한다. 비어 있으면 '-'. */
    private static String formatProjectPeriodForDisplay(String projectPeriod) {
        // A null, empty or blank period shows "-".
        if (projectPeriod == null || projectPeriod.trim().isEmpty()) return "-";
        // " ~ " is replaced first so both spaces go in one step, then one-sided spaces; for
        // example "A ~ B", "A ~B" and "A~ B" all become "A~B".
        return projectPeriod.trim()
                .replace(" ~ ", "~")
                .replace(" ~", "~")
                .replace("~ ", "~");
    }

    private void bindEmpty() {
        tvOrderCode.setText("진행중인 발주 없음");
        tvProjectName.setText("-");
        tvProjectPeriod.setText("-");
        tvBoreholePrice.setText("-");
        tvOrderingAgency.setText("-");
        tvCompanyName.setText("-");
    }

    private void loadBoreholeSummaries(long orderId) {
        // The flag is cleared and the order ID recorded before any async work, so the add and
        // complete checks use this order while the load is pending.
        boreholesLoaded = false;
        loadedOrderId = orderId;
        // Offline mode uses only the per-order cache; both a parse error and a missing cache count
        // as loaded with an empty list, so adding is not blocked forever.
        if (isOffline) {
            String json = SecureStore.loadBoreholesJson(getApplicationContext(), orderId);
            if (json != null && !json.trim().isEmpty()) {
                try {
                    List<BoreholeSummary> cached = new com.google.gson.Gson()
                            .fromJson(json, new com.google.gson.reflect.TypeToken<List<BoreholeSummary>>(){}.getType());
                    // 오프라인 삭제된 항목 필터링 + 임시 ID → 서버 ID 매핑
                    cached = OfflineBoreholeDeleteHelper.filterPendingDeleted(
                            getApplicationContext(), orderId, cached);
                    cached = OfflinePostUploadHelper.applyMappingsToList(
                            getApplicationContext(), orderId, cached);
                    boreholeAdapter.submitList(cached);
                    boreholesLoaded = true;
                } catch (Exception e) {
                    Toast.makeText(this, "오프라인 데이터 로드 실패", Toast.LENGTH_SHORT).show();
                    boreholeAdapter.submitList(new ArrayList<>());
                    boreholesLoaded = true; // 파싱 오류: 빈 목록이지만 로드 완료 처리
                }
            } else {
                boreholeAdapter.submitList(new ArrayList<>());
                boreholesLoaded = true; // 캐시 없음: 로드 완료(빈 목록) 처리
            }
            return;
        }
        // Each path applies the same steps: drop rows with pending offline deletes, then map
        // temporary IDs to server IDs, before submitting.
        apiService.getBoreholeSummaries(orderId).enqueue(new Callback<>() {
            @Override public void onResponse(Call<List<BoreholeSummary>> call, Response<List<BoreholeSummary>> res) {
                if (res.isSuccessful() && res.body() != null) {
                    List<BoreholeSummary> items = res.body();
                    // 오프라인 삭제된 항목 필터링 + 임시 ID → 서버 ID 매핑
                    items = OfflineBoreholeDeleteHelper.filterPendingDeleted(
                            getApplicationContext(), orderId, items);
                    items = OfflinePostUploadHelper.applyMappingsToList(
                            getApplicationContext(), orderId, items);
                    boreholeAdapter.submitList(items);
                    boreholesLoaded = true;
                    try {
                        // The cached copy is the filtered, remapped list, so offline reads show
                        // the same rows as the last online load.
                        String json = new com.google.gson.Gson().toJson(items);
                        SecureStore.saveBoreholesJson(getApplicationContext(), orderId, json);
                    } catch (Exception ignored) {}
                } else {
                    // On an unsuccessful response the current list and the cache stay as they
                    // were, and boreholesLoaded stays false.
                    Toast.makeText(SupplierWorkFormActivity.this, "공번 요약 조회 실패", Toast.LENGTH_SHORT).show();
                }
            }
            @Override public void onFailure(Call<List<BoreholeSummary>> call, Throwable t) {
                // A network failure falls back to the cached list; if that is missing or
                // unparseable, only the error toast is shown and boreholesLoaded stays false.
                String json = SecureStore.loadBoreholesJson(getApplicationContext(), orderId);
                if (json != null && !json.trim().isEmpty()) {
                    try {
                        List<BoreholeSummary> cached = new com.google.gson.Gson()
                                .fromJson(json, new com.google.gson.reflect.TypeToken<List<BoreholeSummary>>(){}.getType());
                        // 오프라인 삭제된 항목 필터링 + 임시 ID → 서버 ID 매핑
                        cached = OfflineBoreholeDeleteHelper.filterPendingDeleted(
                                getApplicationContext(), orderId, cached);
                        cached = OfflinePostUploadHelper.applyMappingsToList(
                                getApplicationContext(), orderId, cached);
                        boreholeAdapter.submitList(cached);
                        boreholesLoaded = true; // 오프라인 폴백: 로드 완료 처리
                        Toast.makeText(SupplierWorkFormActivity.this, "네트워크 오류 — 저장된 목록을 표시합니다.", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception ignored) {}
                }
                Toast.makeText(SupplierWorkFormActivity.this, "네트워크 오류: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ===== 선택삭제 유틸 =====
    private void enterDeleteMode() {
        // deleteMode must be true before setChecked(false) below, so the listener runs
        // selectAll(false) and clears any selection left from before.
        deleteMode = true;
        boreholeAllCheckBox.setVisibility(View.VISIBLE);
        btnDeleteCancel.setVisibility(View.VISIBLE);
        btn_add.setVisibility(View.GONE);          // 삭제 중 추가 버튼 숨김
        btnBoreholeDelete.setText("선택 삭제");
        boreholeAdapter.setSelectionMode(true);
        // This call goes through the master listener and unchecks every row.
        boreholeAllCheckBox.setChecked(false);
    }

    private void exitDeleteMode() {
        // The master listener already returns while deleteMode is false, so resetting the checkbox
        // here does not touch the adapter's selection.
        deleteMode = false;
        // 삭제 취소 시 전체 선택 체크박스 원위치 (다음 삭제 시 이전 상태 보이지 않도록)
        updatingMaster = true;
        boreholeAllCheckBox.setChecked(false);
        updatingMaster = false;
        boreholeAllCheckBox.setVisibility(View.GONE);
        btnDeleteCancel.setVisibility(View.GONE);
        btn_add.setVisibility(View.VISIBLE);
        btnBoreholeDelete.setText("삭 제");
        boreholeAdapter.setSelectionMode(false);
    }

    /**
     * The master checkbox is checked only when the list is non-empty and every row is checked; for
     * example, 3 of 3 gives checked, 2 of 3 or 0 of 0 gives unchecked.
     */
    private void syncMasterCheckBox() {
        if (!deleteMode) return;
        int total = boreholeAdapter.getItemCount();
        int checked = boreholeAdapter.getCheckedCount();
        updatingMaster = true;
        boreholeAllCheckBox.setChecked(total > 0 && checked == total);
        updatingMaster = false;
    }

    private void performSoftDelete(java.util.List<Long> ids) {
        // An empty ID list does nothing and leaves delete mode on.
        if (ids == null || ids.isEmpty()) return;

        // 삭제 대상 항목 확보 (어댑터 초기화 전에 캡처)
        java.util.List<BoreholeSummary> checkedSnapshot = boreholeAdapter.getCheckedItems();
        // The snapshot keeps full rows, not just IDs, because the offline path needs each row and
        // exitDeleteMode later resets the adapter's selection.
        if (checkedSnapshot.isEmpty()) return;

        // Uses the first order's ID, or else the stored ongoing ID.
        long orderId = resolveOrderId();
        // resolveOrderId returns 0 when nothing is found.
        if (orderId == 0L) {
            Toast.makeText(this, "발주 정보를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Offline mode or a lost connection skips the server and records the deletes locally.
        if (isOffline || !NetworkUtil.isOnline(this)) {
            performSoftDeleteOffline(orderId, checkedSnapshot);
            return;
        }

        // 온라인: 서버 ID(>0)만 추출해 서버 요청, 서버 ID가 하나도 없으면 로컬에서만 처리
        java.util.List<Long> serverIds = new ArrayList<>();
        // Only positive IDs exist on the server; rows with temporary IDs are not sent in the
        // request.
        for (BoreholeSummary bs : checkedSnapshot) {
            if (bs.getBoreholeId() > 0) serverIds.add(bs.getBoreholeId());
        }

        // When every checked row is temporary, there is nothing for the server to delete, so the
        // local path handles it.
        if (serverIds.isEmpty()) {
            performSoftDeleteOffline(orderId, checkedSnapshot);
            return;
        }

        apiService.softDeleteBoreholes(new SoftDeleteRequest(serverIds)).enqueue(new Callback<>() {
            @Override public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> res) {
                // Success requires both an HTTP success and a body message of "OK"; anything else
                // keeps delete mode and the selection so the user can retry.
                if (res.isSuccessful() && res.body() != null && "OK".equals(res.body().message)) {
                    // 캐시에서도 삭제된 공번 제거 (오프라인 폴백 시 최신 데이터 기준 유지)
                    OfflinePostUploadHelper.purgeDeletedBoreholesFromCache(
                            getApplicationContext(), serverIds);
                    Toast.makeText(SupplierWorkFormActivity.this, "삭제 완료", Toast.LENGTH_SHORT).show();
                    exitDeleteMode();
                    // The list is reloaded from the server so the deleted rows disappear; this is
                    // skipped when orders is empty.
                    if (orders != null && !orders.isEmpty()) loadBoreholeSummaries(orders.get(0).getOrderId());
                } else {
                    Toast.makeText(SupplierWorkFormActivity.this, "삭제 실패: " + res.code(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                // A failed call falls back to recording the same snapshot locally and queuing it
                // for upload.
                performSoftDeleteOffline(orderId, checkedSnapshot);
            }
        });
    }

    private long resolveOrderId() {
        // The first order's ID takes priority over the stored one.
        if (orders != null && !orders.isEmpty() && orders.get(0).getOrderId() != null) {
            return orders.get(0).getOrderId();
        }
        Long fromSecure = SecureStore.loadOngoingOrderId(this);
        return fromSecure != null ? fromSecure : 0L;
    }

    private void performSoftDeleteOffline(long orderId, List<BoreholeSummary> checkedSnapshot) {
        try {
            // The deletes are recorded first, so the reload below already filters them out through
            // filterPendingDeleted.
            OfflineBoreholeDeleteHelper.applyLocalBoreholeDeletes(
                    getApplicationContext(), orderId, checkedSnapshot);

            // If recording the deletes throws, these steps are skipped and delete mode stays on
            // with the selection intact.
            exitDeleteMode();
            loadBoreholeSummaries(orderId);

            // 백그라운드 업로드 워커 등록 — 네트워크 연결 시 서버 반영
            DraftUploadWorker.enqueue(this);

            Toast.makeText(this, "삭제했습니다. 네트워크 연결 시 서버에 반영됩니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "오프라인 삭제 처리 실패: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** 확인 후 업로드 대기/실패 DRAFT 전체 정리 */
    private void confirmAndClearDrafts() {
        // Removal cannot be undone, so it needs confirmation.
        new AlertDialog.Builder(this)
                .setTitle("DRAFT 정리")
                .setMessage("업로드 대기/실패 DRAFT를 모두 삭제할까요?\n(삭제 후 복구 불가)")
                .setNegativeButton("취소", null)
                .setPositiveButton("삭제", (d, w) -> {
                    // Queued uploads are cancelled before the draft files are removed, then
                    // draft-only rows are purged from the cache.
                    DraftUploadWorker.cancelQueuedWork(this);
                    int removed = DraftUploadWorker.clearAllDraftFiles(this);
                    OfflinePostUploadHelper.purgeDraftOnlyBoreholesFromCache(getApplicationContext());
                    // The list is reloaded only when one has been loaded before; 0 means none was
                    // loaded.
                    if (loadedOrderId != 0L) loadBoreholeSummaries(loadedOrderId);
                    Toast.makeText(this, "정리 완료: " + removed + "건 삭제", Toast.LENGTH_SHORT).show();
                }).show();
    }

    // ==== 현장완료(Complete Work) 기능 ====
    private void showWorkCompleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle("현장완료")
                .setMessage("해당 현장을 완료 처리하시겠습니까?")
                .setNegativeButton("취소", null)
                .setPositiveButton("확인", (d, w) -> completeWork())
                .show();
    }

    private void completeWork() {
        // Ignores repeated confirms while a server completion is pending.
        if (isCompletingWork) return;

        // orderId 확보 (조회 우선순위: Intent 전달값 → 로컬 저장 ID → 목록 첫 번째)
        int orderId = resolveCompleteOrderId();

        // 0 means no source gave an order ID.
        if (orderId == 0) {
            Toast.makeText(this, "발주 정보를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // 작업중인 시추공이 있으면 완료 불가
        boolean hasUnfinished =
                (boreholeAdapter != null && boreholeAdapter.hasIncompleteBorehole())
                        || OfflineStore.hasPendingIncompleteDraft(getApplicationContext(), loadedOrderId);
        // Completion is refused while any borehole is unfinished, counting both listed rows and
        // offline drafts, with the same rule as adding.
        if (hasUnfinished) {
            new AlertDialog.Builder(this)
                    .setMessage("작업중인 시추공을 완료하십시오.")
                    .setPositiveButton("확인", null)
                    .show();
            return;
        }

        // 오프라인 또는 네트워크 미연결 시: 큐에 적재 후 목록 이동
        if (isOffline || !NetworkUtil.isOnline(this)) {
            // Offline completion queues the operation, marks the site complete locally and leaves
            // for the list.
            completeWorkOffline(orderId);
            return;
        }

        // 임시(오프라인) orderId(<=0): 로컬 처리
        if (orderId <= 0) {
            // 0 returned earlier, so only negative temporary IDs reach this line; they are
            // completed locally because the server does not know them.
            completeWorkOffline(orderId);
            return;
        }

        // 온라인: 서버에서 완료 처리
        isCompletingWork = true;
        // The button stays disabled until either callback runs, and both callbacks enable it
        // again.
        btnWorkCompleted.setEnabled(false);

        apiService.completeMyBidWork(orderId).enqueue(new Callback<>() {
            @Override public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> resp) {
                isCompletingWork = false;
                btnWorkCompleted.setEnabled(true);

                // Success requires both an HTTP success and a body message of "OK".
                if (resp.isSuccessful() && resp.body() != null && "OK".equals(resp.body().message)) {
                    Toast.makeText(SupplierWorkFormActivity.this,
                            "현장완료 처리되었습니다.", Toast.LENGTH_SHORT).show();

                    // 로컬 저장본도 정리 + 목록 화면으로 이동
                    SecureStore.removeOngoingOrder(getApplicationContext(), orderId);
                    // The order is removed from local storage before leaving, so it is no longer
                    // offered as ongoing.
                    goToBidList();
                } else {
                    Toast.makeText(SupplierWorkFormActivity.this,
                            "현장완료 처리에 실패했습니다.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                // A network failure leaves the site not completed and allows a retry; no offline
                // fallback is used here.
                isCompletingWork = false;
                btnWorkCompleted.setEnabled(true);
                Toast.makeText(SupplierWorkFormActivity.this,
                        "네트워크 오류: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 현장완료를 처리할 orderId를 확정한다.
     * extra orderId → 로컬 저장 orderId → 활성 오더 목록 첫 번째 순으로 fallback.
     */
    private int resolveCompleteOrderId() {
        // 1) Intent extra (long / int 타입 모두 대응)
        long id = getIntent().getLongExtra("orderId", 0L);
        // Bundle returns the default when an extra has another type, so an int extra such as 57
        // gives 0 from getLongExtra and is read again with getIntExtra.
        if (id == 0L) {
            int intId = getIntent().getIntExtra("orderId", 0);
            if (intId != 0) id = intId;
        }
        // Longs are narrowed to int here and below; the sign is kept, so a negative temporary ID
        // is returned as negative.
        if (id != 0L) return (int) id;

        // 2) 로컬 저장 orderId
        Long localOrderId = SecureStore.loadOngoingOrderId(this);
        // A stored negative temporary ID is returned as well, which completeWork sends down the
        // local path.
        if (localOrderId != null && localOrderId != 0L) return (int) (long) localOrderId;

        // 3) orders 목록 첫 번째
        if (orders != null && !orders.isEmpty() && orders.get(0).getOrderId() != null) {
            // Used only when neither the intent nor SecureStore gives a nonzero ID.
            return (int) (long) orders.get(0).getOrderId();
        }

        return 0;
    }

    /**
     * 현장완료 오프라인 처리:
     * - 큐에 SITE_COMPLETE 항목 적재 (네트워크 복구 시 자동 동기화)
     * - SecureStore에 완료 orderId 저장 → 이후 목록에서 숨김
     */
    private void completeWorkOffline(int orderId) {
        // The int ID is widened back to long for the offline stores; a negative temporary ID is
        // queued as it is.
        long oid = orderId;
        try {
            // 1) 큐에 완료 항목 적재 — 네트워크 복구 시 서버 반영
            OfflineOperationStore.enqueueCompleteSite(this, oid);

            // 2) 완료 orderId 저장 → 이후 목록에서 숨김
            SecureStore.addLocalSiteCompletedOrderId(this, oid);

            // 3) 백그라운드 업로드 워커 등록 — 네트워크 연결 시 즉시 드레인
            DraftUploadWorker.enqueue(this);
        } catch (Exception e) {
            // If any of the three steps throws, the screen stays editable and does not leave, so
            // the user can try again.
            Toast.makeText(this, "현장완료 저장 오류: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        // 4) 즉시 읽기 전용 모드로 전환 (네트워크 복구 전에도 수정 불가)
        siteCompleted = true;

        // The dialog cannot be dismissed, so the only way out is to the bid list.
        new AlertDialog.Builder(this)
                .setTitle("현장완료")
                .setMessage("현장완료 처리되었습니다.\n네트워크 연결 시 자동 반영됩니다.")
                .setCancelable(false)
                .setPositiveButton("확인", (d, w) -> goToBidList())
                .show();
    }

    // 목록 화면으로 이동 (winnersOnly 플래그 포함)
    private void goToBidList() {
        Intent intent = new Intent(SupplierWorkFormActivity.this, BidListActivity.class);
        // The list opens filtered to won bids.
        intent.putExtra("winnersOnly", true);
        // CLEAR_TASK with NEW_TASK replaces the whole task, so Back from the list cannot return to
        // this completed screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
