/*
 * Shows orders fetched from the API as a paged list, nine per page, with a row of numbered page
 * buttons and previous/next arrows; tapping an order opens OrderDetail with its id. onCreate wires
 * the bottom navigation and the link-request badge, loads page 1 and, when online, starts
 * background catch-up work. Each page load is an asynchronous Retrofit call whose callback
 * overwrites currentPage and totalPage from the server's answer and then rebuilds the page
 * buttons, so the pager reflects the last response rather than the page that was requested.
 */
package com.example.mojaproject;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.OrdersAdapter;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.OrderResponse;
import com.example.mojaproject.dto.PageResponse;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.LinkRequestBadge;
import com.example.mojaproject.util.NetworkUtil;
import com.example.mojaproject.util.OfflinePrefetcher;
import com.example.mojaproject.util.OfflineUploadStatus;
import com.example.mojaproject.worker.DraftUploadWorker;
import com.example.mojaproject.worker.WorkerOrderUploadWorker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderActivity extends AppCompatActivity {
    /**
     * Freshness window in milliseconds passed to the bid-cache check; if the check reports the
     * cache fresh within this minute, opening this screen skips the prefetch.
     */
    private static final long SYNC_THROTTLE_MS = 60_000L;

    RecyclerView recycler;
    TextView tvEmptyOrders;
    OrdersAdapter adapter;

    LinearLayout llPageNumbers;
    ImageView btnPagePrev;
    ImageView btnPageNext;

    TextView tvLinkRequestBadge;
    View btnLinkRequests;

    /**
     * 1-based page index, set from the server response rather than from the button tapped, so it
     * keeps its old value when a load fails.
     */
    int currentPage = 1;
    /**
     * Total pages reported by the server; the next arrow and the page numbers are bounded by it,
     * and starting at 1 offers nothing past page 1 before the first response.
     */
    int totalPage = 1;
    static final int PAGE_SIZE = 9;

    /**
     * Number of page buttons shown at once; half of it (2, by integer division) is how many pages
     * are placed before the current one when there is room.
     */
    private static final int PAGE_WINDOW_SIZE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_order);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        LinearLayout bidPageLayout = findViewById(R.id.bidPage);
        LinearLayout btnSchedule = findViewById(R.id.btnSchedule);
        LinearLayout btnInfo = findViewById(R.id.btnInfo);

        if (bidPageLayout != null) {
            bidPageLayout.setOnClickListener(view -> {
                Intent intent = new Intent(OrderActivity.this, BidListActivity.class);
                intent.putExtra("winnersOnly", true);
                startActivity(intent);
            });
        }
        if (btnSchedule != null) btnSchedule.setOnClickListener(view -> startActivity(new Intent(OrderActivity.this, SupplierScheduleActivity.class)));
        if (btnInfo != null) btnInfo.setOnClickListener(view -> startActivity(new Intent(OrderActivity.this, SupplierInfoActivity.class)));

        recycler = findViewById(R.id.ordersRecycler);
        tvEmptyOrders = findViewById(R.id.tvEmptyOrders);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrdersAdapter(o -> {
            Intent i = new Intent(OrderActivity.this, OrderDetail.class);
            i.putExtra(OrderDetail.EXTRA_ORDER_ID, o.getOrderId());
            startActivity(i);
        });

        recycler.setAdapter(adapter);
        btnLinkRequests = findViewById(R.id.btnLinkRequests);
        tvLinkRequestBadge = findViewById(R.id.tvLinkRequestBadge);
        // The badge is bound only after both its button and its text view are looked up; onResume
        // re-reads the count later.
        LinkRequestBadge.bind(this, btnLinkRequests, tvLinkRequestBadge);

        llPageNumbers = findViewById(R.id.llPageNumbers);
        btnPagePrev = findViewById(R.id.btnPagePrev);
        btnPageNext = findViewById(R.id.btnPageNext);

        //이전/다음 버튼 클릭 이벤트
        btnPagePrev.setOnClickListener(v -> {
            // Both arrows check bounds against the values from the latest response, since
            // currentPage only changes when a load succeeds.
            if (currentPage > 1) loadOrders(currentPage - 1);
        });

        btnPageNext.setOnClickListener(v -> {
            if (currentPage < totalPage) loadOrders(currentPage + 1);
        });

        // Always starts at page 1 on creation; the page number is not kept across recreation.
        loadOrders(1);
        // Runs right after the first load is queued; both are asynchronous, so neither waits for
        // the other.
        startBackgroundSyncIfNeeded();
    }

    private void startBackgroundSyncIfNeeded() {
        // When offline, no prefetch or upload work is queued from this screen.
        if (!NetworkUtil.isOnline(this)) return;

        // 1) 내 입찰 결과 캐시
        if (!OfflinePrefetcher.isMyBidsCacheFresh(this, SYNC_THROTTLE_MS)) {
            OfflinePrefetcher.prefetchChangedMyBids(getApplicationContext(), ApiClient.create(this));
        }

        // 2) 오프라인 임시저장 업로드 재시도
        if (OfflineUploadStatus.hasAnyPending(this)) {
            // Both upload workers are queued whenever any pending upload exists, whichever kind it
            // is.
            DraftUploadWorker.enqueueNow(getApplicationContext());
            WorkerOrderUploadWorker.enqueue(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the count is refreshed each time the screen returns to the
        // foreground.
        LinkRequestBadge.refresh(this, tvLinkRequestBadge);
    }

    /**
     * Fetches one page of orders; Retrofit on Android delivers the callback on the main thread, so
     * views are updated directly inside it.
     */
    private void loadOrders(int page) {
        ApiClient.create(this).listOrders(page, PAGE_SIZE, true)
                .enqueue(new Callback<ApiResponse<PageResponse<OrderResponse>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<PageResponse<OrderResponse>>> call,
                                           Response<ApiResponse<PageResponse<OrderResponse>>> res) {
                        // HTTP errors and empty bodies are dropped quietly: the list, page numbers
                        // and page counters keep their previous values.
                        if (!res.isSuccessful() || res.body() == null) return;

                        PageResponse<OrderResponse> p = res.body().data;
                        List<OrderResponse> items = p.getItems();
                        // Page state comes from the response; for example, asking for page 4 when
                        // the server answers page 3 of 3 leaves currentPage at 3.
                        currentPage = p.getPage();
                        totalPage = p.getTotalPage();

                        adapter.submitList(items);

                        // A null or empty list shows the empty-orders message; any items hide it.
                        tvEmptyOrders.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);

                        // Returns to the top so a new page does not open at the previous page's
                        // scroll offset.
                        recycler.scrollToPosition(0);
                        renderPagination();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<PageResponse<OrderResponse>>> call, Throwable t) {
                        // Network failures are only logged; the screen keeps showing the previous
                        // page.
                        Log.e("API", "통신 실패", t);
                    }
                });
    }

    /**
     * Rebuilds the numbered buttons from scratch on each call, centring a window of
     * PAGE_WINDOW_SIZE pages on currentPage where possible.
     */
    private void renderPagination() {
        llPageNumbers.removeAllViews();

        int half = PAGE_WINDOW_SIZE / 2;
        int start = Math.max(1, currentPage - half);
        int end   = Math.min(totalPage, start + PAGE_WINDOW_SIZE - 1);
        // Start is recomputed after end is clamped, so the window still holds five pages near the
        // last page. Example: page 7 of 8 gives start 5, end 8, then start 4, showing 4 to 8; page
        // 1 of 3 shows 1 to 3; totalPage 0 gives end 0 and no buttons.
        start     = Math.max(1, end - PAGE_WINDOW_SIZE + 1);

        for (int i = start; i <= end; i++) {
            TextView tv = new TextView(this);
            tv.setText(String.valueOf(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.page_number_text));
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            tv.setGravity(Gravity.CENTER);
            tv.setMinWidth(dp(48));
            tv.setMinHeight(dp(48));
            tv.setPadding(dp(8), dp(4), dp(8), dp(4));

            // The current page is highlighted and gets no click listener, so tapping it does not
            // reload.
            if (i == currentPage) {
                tv.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_page_number_selected));
                tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.main));
                // The loop index is copied because the lambda needs an effectively final value.
                int pageNum = i;
                tv.setOnClickListener(v -> loadOrders(pageNum));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(dp(4), 0, dp(4), 0);
            tv.setLayoutParams(params);

            llPageNumbers.addView(tv);
        }
        // INVISIBLE rather than GONE keeps each arrow's space in the layout when it is hidden.
        btnPagePrev.setVisibility(currentPage > 1 ? View.VISIBLE : View.INVISIBLE);
        btnPageNext.setVisibility(currentPage < totalPage ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Converts dp to pixels by screen density and truncates; at density 2.75, dp(48) is 132 and
     * dp(3) is 8 (8.25 cut down).
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
