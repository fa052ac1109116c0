package com.example.mojaproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import com.example.mojaproject.adapter.BidsAdapter;
import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.dto.FeatureFlagResponse;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.LinkRequestBadge;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflinePrefetcher;
import com.example.mojaproject.util.OfflineUploadStatus;
import com.example.mojaproject.util.SiteProgressGuard;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidListActivity extends AppCompatActivity {
    private static final String FEATURE_FLAG_SP = "worker_order_feature";
    private static final String FEATURE_FLAG_KEY = "enabled";
    /**
     * The TypeToken keeps the generic element type, so Gson builds BidOrderItem objects rather
     * than plain maps.
     */
    private static final java.lang.reflect.Type BID_LIST_TYPE = new com.google.gson.reflect.TypeToken<List<BidOrderItem>>() {}.getType();

    private BidsAdapter adapter;
    private RecyclerView recycler;
    private TextView tvEmptyBids;
    private boolean winnersOnly;
    private TextView tvPendingUploadNotice;
    private Button btnAddWorkerOrder;

    // 🔥 1. '과업 추가' 화면이 성공(-1)적으로 닫히면 목록을 다시 불러옴
    private final ActivityResultLauncher<Intent> addOrderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Reloads with the winnersOnly field read in onCreate, so the list keeps the same
                // filter after a new order is added.
                if (result.getResultCode() == RESULT_OK) {
                    loadMyBids(winnersOnly);
                }
            }
    );

    // ================== 🔥 0. 목록 정렬 기준 ==================
    private static final java.util.Comparator<BidOrderItem> BID_LIST_COMPARATOR = (a, b) -> {
        // In-progress rows always come first. Within each group, period keys are compared as
        // strings, newest first. This matches date order only when all keys share one zero-padded
        // year-month-day layout. Rows without a key go last, and two such rows compare equal.
        boolean aProg = isSiteInProgress(a), bProg = isSiteInProgress(b);
        if (aProg != bProg) return aProg ? -1 : 1;   // 현장진행 항상 상단
        String aP = periodSortKey(a), bP = periodSortKey(b);
        if (aP == null && bP == null) return 0;
        if (aP == null) return 1;                    // 기간 없음 → 맨 뒤
        if (bP == null) return -1;
        return bP.compareTo(aP);                     // 기간 최신순 (내림)
    };

    // ================== ⚙️ 1. Lifecycle ==================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bid_list);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

// --- 하단바 (사업자 버전) ---
        LinearLayout orderPage = findViewById(R.id.orderPage);
        LinearLayout btnInfo = findViewById(R.id.btnInfo);
        LinearLayout btnSchedule = findViewById(R.id.btnSchedule); // 🔥 개별 배정 과업 버튼 연결

        if (btnSchedule != null) {
            btnSchedule.setOnClickListener(v -> {
                startActivity(new Intent(BidListActivity.this, SupplierScheduleActivity.class));
            });
        }

        // 🔥 '과업 게시판' 버튼: 다시 입찰 메인(OrderActivity)으로 이동
        if (orderPage != null) {
            orderPage.setOnClickListener(v -> {
                startActivity(new Intent(BidListActivity.this, OrderActivity.class));
                finish();
            });
        }

        if (btnInfo != null) {
            btnInfo.setOnClickListener(v -> {
                startActivity(new Intent(BidListActivity.this, SupplierInfoActivity.class));
            });
        }
        LinkRequestBadge.bind(this,
                findViewById(R.id.btnLinkRequests),
                findViewById(R.id.tvLinkRequestBadge));

        recycler = findViewById(R.id.bidsRecycler);
        tvEmptyBids = findViewById(R.id.tvEmptyBids);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // 🔥 리스트에서 항목 클릭 시 상세 화면으로 이동
        adapter = new BidsAdapter(item -> {
            // A row with a null or zero orderId cannot open the detail screen; the user sees a
            // toast instead.
            if (item.orderId == null || item.orderId == 0) {
                Toast.makeText(this, "잘못된 발주 ID", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(this, BidDetailActivity.class);
            i.putExtra("orderId", item.orderId);
            i.putExtra("winnersOnly", winnersOnly);
            startActivity(i);
        });
        recycler.setAdapter(adapter);

        // Read before the first load and kept in a field, so every later reload uses the same
        // filter.
        winnersOnly = getIntent().getBooleanExtra("winnersOnly", false);
        loadMyBids(winnersOnly);

        // Assigned after the first loadMyBids. A cached render that runs earlier skips the notice
        // through the null check, and onResume sets it afterwards.
        tvPendingUploadNotice = findViewById(R.id.tvPendingUploadNotice);

        // 과업 추가 버튼 (노출 여부는 feature flag 에 따름)
        btnAddWorkerOrder = findViewById(R.id.btnAddWorkerOrder);
        if (btnAddWorkerOrder != null) {
            btnAddWorkerOrder.setOnClickListener(v -> {
                // 🔥 진행 중인 현장이 있으면 새 과업 추가 차단
                if (SiteProgressGuard.hasInProgressSite(this)) {
                    android.widget.Toast.makeText(this,
                            "진행중인 현장이 있어 과업을 추가할 수 없습니다.\n현장완료 후 이용해 주세요.",
                            android.widget.Toast.LENGTH_LONG).show();
                    return;
                }
                addOrderLauncher.launch(new Intent(this, WorkerOrderAddActivity.class));
            });
            // feature flag 체크 (캐시 우선 표시)
            checkWorkerOrderFeature(btnAddWorkerOrder);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 🔥 진행 중 현장 여부에 따라 추가 버튼 표시 상태 반영
        refreshOfflineIndicators();
        // 가벼운 오프라인 인디케이터/미업로드 상태만 다시 계산합니다.
        adapter.setPendingUploadOrderIds(OfflineUploadStatus.pendingOrderIds(this));
    }

    /** 온라인/미업로드 안내 표시. */
    private void refreshOfflineIndicators() {
        // 🔥 진행 중인 현장이 있으면 '과업 추가'를 흐리게(비활성) — 클릭은 onCreate의 가드에서 차단
        if (btnAddWorkerOrder != null) {
            boolean hasProgress = SiteProgressGuard.hasInProgressSite(this);
            // The alpha change only dims the button. Clicks still reach the listener, which
            // repeats this check and blocks the action.
            btnAddWorkerOrder.setAlpha(hasProgress ? 0.4f : 1.0f);
        }

        if (tvPendingUploadNotice != null) {
            boolean anyPending = OfflineUploadStatus.hasAnyPending(this);
            tvPendingUploadNotice.setVisibility(anyPending ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * 업무자 직접 과업 기능 feature flag 체크.
     * - 캐시된 결과를 즉시 적용하고, 백그라운드에서 서버값으로 갱신.
     * - false 면 버튼 숨김.
     */
    private void checkWorkerOrderFeature(Button btnAddWorkerOrder) {
        // 캐시 즉시 반영 — 기본값 true
        btnAddWorkerOrder.setVisibility(loadCachedFeatureFlag() ? android.view.View.VISIBLE : android.view.View.GONE);

        ApiClient.create(this).getWorkerOrderFeatureEnabled().enqueue(new Callback<ApiResponse<FeatureFlagResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<FeatureFlagResponse>> call, Response<ApiResponse<FeatureFlagResponse>> res) {
                // An unsuccessful response or a missing data field counts as disabled and is
                // cached as false. A network failure leaves the cached value as it was.
                boolean enabled = false;
                if (res.isSuccessful() && res.body() != null && res.body().data != null) {
                    enabled = res.body().data.isEnabled();
                }
                saveCachedFeatureFlag(enabled);
                btnAddWorkerOrder.setVisibility(enabled ? android.view.View.VISIBLE : android.view.View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse<FeatureFlagResponse>> call, Throwable t) {
                // 네트워크 실패 시 캐시 유지 (이미 setVisibility 한 상태)
                android.util.Log.e("API", "worker-order feature flag check fail", t);
            }
        });
    }

    private boolean loadCachedFeatureFlag() {
        android.content.SharedPreferences sp = getSharedPreferences(FEATURE_FLAG_SP, MODE_PRIVATE);
        return sp.getBoolean(FEATURE_FLAG_KEY, true);
    }

    private void saveCachedFeatureFlag(boolean enabled) {
        getSharedPreferences(FEATURE_FLAG_SP, MODE_PRIVATE)
                .edit().putBoolean(FEATURE_FLAG_KEY, enabled).apply();
    }

    // ================== 🌐 2. API call ==================
    private void loadMyBids(boolean winnersOnly) {
        // 업무자가 생성한 과업(로컬 임시저장 포함)을 목록에 함께 노출.
        // 1) 로컬 캐시 즉시 표시
        List<BidOrderItem> merged = mergeWithOfflineDrafts(loadCachedBids(winnersOnly));
        // When both the cache and the drafts are empty, nothing is drawn until the server answers,
        // so the empty-state text does not show early.
        if (!merged.isEmpty()) {
            showRows(merged, winnersOnly);
        }
        // 2) 서버 최신값 fetch — 응답 도착 시 캐시 갱신 + 머지
        ApiClient.create(this).getMyBids(winnersOnly).enqueue(new Callback<ApiResponse<List<BidOrderItem>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<BidOrderItem>>> call,
                                   Response<ApiResponse<List<BidOrderItem>>> res) {
                if (!res.isSuccessful() || res.body() == null) {
                    Toast.makeText(BidListActivity.this,
                            "조회 실패 (status: " + res.code() + ")", Toast.LENGTH_SHORT).show();
                    // 서버 실패 시에도 로컬 드래프트는 유지 노출
                    showRows(mergeWithOfflineDrafts(loadCachedBids(winnersOnly)), winnersOnly);
                    return;
                }
                List<BidOrderItem> serverRows = res.body().data;
                // Runs before showRows so that markLocallySiteCompleted reads the already-cleaned
                // set of locally completed IDs.
                reconcileLocalSiteCompleted(serverRows); // 서버 응답 기준으로 로컬 현장완료 플래그 정리
                saveCachedBids(winnersOnly, serverRows);
                showRows(mergeWithOfflineDrafts(serverRows), winnersOnly);
                // The changed-bids prefetch runs only when the cache is older than 60_000 ms (60
                // seconds).
                if (!OfflinePrefetcher.isMyBidsCacheFresh(BidListActivity.this, 60_000L)) {
                    OfflinePrefetcher.prefetchChangedMyBids(getApplicationContext(), ApiClient.create(BidListActivity.this));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<BidOrderItem>>> call, Throwable t) {
                android.util.Log.e("API", "my-bids load fail", t);
                // 서버 실패 시 로컬 캐시 + 드래프트 표시
                showRows(mergeWithOfflineDrafts(loadCachedBids(winnersOnly)), winnersOnly);
            }
        });
    }

    /** SecureStore 에 캐시 저장 */
    private void saveCachedBids(boolean winnersOnly, List<BidOrderItem> rows) {
        try {
            List<BidOrderItem> safeRows = rows != null ? rows : new ArrayList<>();
            // A null server list is stored as "[]", so a later load returns an empty list rather
            // than null.
            String json = Jsons.GSON.toJson(safeRows, BID_LIST_TYPE);
            SecureStore.saveMyBidsJson(this, winnersOnly, json);
        } catch (Exception e) {
            android.util.Log.w("API", "cache my-bids fail", e);
        }
    }

    /** SecureStore 에서 캐시 로드. 없거나 파싱 실패 시 null. */
    private List<BidOrderItem> loadCachedBids(boolean winnersOnly) {
        String json = SecureStore.loadMyBidsJson(this, winnersOnly);
        if (json == null || json.isEmpty()) return null;
        try {
            return Jsons.GSON.fromJson(json, BID_LIST_TYPE);
        } catch (Exception e) {
            android.util.Log.w("API", "parse cached my-bids fail", e);
            return null;
        }
    }

    /**
     * 서버/캐시 결과에 로컬 작업자 과업 드래프트를 함께 merge.
     */
    private List<BidOrderItem> mergeWithOfflineDrafts(List<BidOrderItem> serverRows) {
        // Drafts are added first. Collections.sort is stable, so drafts stay ahead of server rows
        // whenever the comparator finds them equal.
        List<BidOrderItem> merged = new ArrayList<>();
        // 로컬 드래프트 우선 노출
        for (com.example.mojaproject.model.offline.OfflineWorkerOrderDraft d
                : com.example.mojaproject.util.WorkerOrderOfflineStore.listDrafts(this)) {
            merged.add(com.example.mojaproject.util.WorkerOrderMapper.toBidOrderItem(d));
        }
        if (serverRows != null) merged.addAll(serverRows);
        return merged;
    }

    private void showRows(List<BidOrderItem> rows, boolean winnersOnly) {
        // This overwrites bidStatusLabel on the row objects passed in, before sorting, so the sort
        // already sees the corrected label.
        markLocallySiteCompleted(rows); // 업로드 전(오프라인) 현장완료분을 화면에 즉시 '현장완료'로 보정
        List<BidOrderItem> sorted = sortForDisplay(rows); // 🔥 현장진행 상단 + 기간 내림차순
        boolean empty = (sorted == null || sorted.isEmpty());
        tvEmptyBids.setText(winnersOnly
                ? "현재 낙찰 내역이 없습니다."
                : "현재 입찰 내역이 없습니다.");
        tvEmptyBids.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.submitList(sorted);
        adapter.setPendingUploadOrderIds(OfflineUploadStatus.pendingOrderIds(this));
        refreshOfflineIndicators();
    }

    /** 🔥 리스트 표시 정렬: 현장진행 항상 상단 → 그 안에서 기간 내림차순(최신 기간 먼저). */
    private List<BidOrderItem> sortForDisplay(List<BidOrderItem> rows) {
        if (rows == null) return null;
        // Sorts a copy, so the caller's list keeps its order.
        java.util.ArrayList<BidOrderItem> list = new java.util.ArrayList<>(rows);
        java.util.Collections.sort(list, BID_LIST_COMPARATOR);
        return list;
    }

    /** 현장진행(현 장) 여부 — 위로 끌어올릴 대상. */
    private static boolean isSiteInProgress(BidOrderItem it) {
        if (it == null) return false;
        // Either the numeric status 3 or one of the two label spellings counts as in progress.
        if (it.bidStatus != null && it.bidStatus == 3) return true;  // 3 = 현 장
        String label = it.bidStatusLabel == null ? "" : it.bidStatusLabel.trim();
        return "현 장".equals(label) || "현장진행중".equals(label);
    }

    /** 기간 정렬 키(문자열 비교). 내림차순 정렬용. 없으면 null. */
    private static String periodSortKey(BidOrderItem it) {
        if (it == null) return null;
        if (it.projectStartDate != null && !it.projectStartDate.trim().isEmpty()) return it.projectStartDate.trim();
        if (it.projectStartDateStr != null && !it.projectStartDateStr.trim().isEmpty()) return it.projectStartDateStr.trim();
        return null;
    }

    /**
     * 서버 목록 응답이 도착했을 때, 로컬에 '현장완료' 플래그가 있는 건을 보정한다.
     * - 서버가 이미 '현장완료'로 처리한 건 → 플래그 해제
     * - 서버가 아직 완료가 아니고 업로드 대기 중인 건 → 플래그 유지
     * - 업로드 대기가 없는 건 → 플래그 해제
     */
    private void reconcileLocalSiteCompleted(List<BidOrderItem> serverRows) {
        if (serverRows == null) return;
        for (BidOrderItem row : serverRows) {
            // Rows with a missing or non-positive orderId are never reconciled.
            if (row == null || row.orderId == null || row.orderId <= 0) continue;
            long orderId = row.orderId;
            if (!SecureStore.isSiteCompletedLocally(this, orderId)) continue;

            // Only an exact label match counts as completed on the server.
            boolean serverCompleted = "현장완료".equals(row.bidStatusLabel);
            boolean stillPending = OfflineOperationStore.hasPendingCompleteSite(this, orderId);
            // 업로드 대기 중이고 서버가 아직 완료가 아닌 경우만 플래그 유지(정상 오프라인 상태)
            if (!serverCompleted && stillPending) continue;
            // 서버가 완료로 처리했거나, 업로드 대기가 없는 경우 → 플래그 제거
            SecureStore.removeLocalSiteCompletedOrderId(this, orderId);
        }
    }

    /**
     * 아직 업로드되지 않은(오프라인 대기) 현장완료분을 화면 행에 반영한다.
     * 해당 행의 상태 라벨을 '현장완료'로 덮어쓴다.
     */
    private void markLocallySiteCompleted(List<BidOrderItem> rows) {
        if (rows == null || rows.isEmpty()) return;
        java.util.Set<Long> completed = SecureStore.loadLocalSiteCompletedOrderIds(this);
        if (completed.isEmpty()) return;
        for (BidOrderItem row : rows) {
            if (row == null || row.orderId == null) continue;
            // The unboxed value is looked up in the Set<Long>, so the match is made by value.
            if (completed.contains(row.orderId.longValue())) {
                row.bidStatusLabel = "현장완료";
            }
        }
    }

}
