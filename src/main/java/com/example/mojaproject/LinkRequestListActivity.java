/*
 * Lists pending link requests, lets the user approve or reject each, and keeps the screen's badge
 * in step. onCreate wires the bottom navigation, binds the badge and builds the RecyclerView whose
 * adapter reports taps back to decide, then loadRequests fills it once. decide sends the matching
 * call with the item's requestId and kind, and only an "OK" reply removes the card and refreshes
 * the badge. showEmptyIfNeeded runs after every load outcome and every confirmed removal, so the
 * empty-state text follows the adapter's item count.
 */
package com.example.mojaproject;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.LinkRequestAdapter;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.LinkRequestItem;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.LinkRequestBadge;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 연동 요청 목록: 대기중인 회원/비회원 요청을 카드로 보여주고 승인/거절한다.
 */
public class LinkRequestListActivity extends AppCompatActivity {

    private LinkRequestAdapter adapter;
    private TextView tvEmpty;
    private TextView tvLinkRequestBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_link_request_list);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // --- 하단바 ---
        LinearLayout orderPage = findViewById(R.id.orderPage);
        LinearLayout bidPage = findViewById(R.id.bidPage);
        LinearLayout btnSchedule = findViewById(R.id.btnSchedule);
        LinearLayout btnInfo = findViewById(R.id.btnInfo);

        // Each navigation view is null-checked, so a layout lacking one still opens; the bid tab
        // opens BidListActivity with winnersOnly set to true.
        if (orderPage != null) orderPage.setOnClickListener(v -> startActivity(new Intent(this, OrderActivity.class)));
        if (bidPage != null) bidPage.setOnClickListener(v -> {
            Intent intent = new Intent(this, BidListActivity.class);
            intent.putExtra("winnersOnly", true);
            startActivity(intent);
        });
        if (btnSchedule != null) btnSchedule.setOnClickListener(v -> startActivity(new Intent(this, SupplierScheduleActivity.class)));
        if (btnInfo != null) btnInfo.setOnClickListener(v -> startActivity(new Intent(this, SupplierInfoActivity.class)));

        // 이 화면에는 연동 요청 버튼이 없으므로 뱃지만 갱신
        tvLinkRequestBadge = findViewById(R.id.tvLinkRequestBadge);
        LinkRequestBadge.bind(this, null, tvLinkRequestBadge);

        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView recycler = findViewById(R.id.requestsRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter owns the cards; these callbacks only route a tap to decide, with true for
        // approve and false for reject.
        adapter = new LinkRequestAdapter(new LinkRequestAdapter.OnDecision() {
            @Override
            public void onApprove(@NonNull LinkRequestItem item) {
                decide(item, true);
            }

            @Override
            public void onReject(@NonNull LinkRequestItem item) {
                decide(item, false);
            }
        });
        recycler.setAdapter(adapter);

        loadRequests();
    }

    /** 대기중인 요청 목록 조회 */
    private void loadRequests() {
        // A new client is created for this call. A non-2xx status, an empty body or a message
        // other than "OK" counts as failure; the adapter is then left as it was and only the
        // empty-state text is updated.
        ApiClient.create(this).getLinkRequests()
                .enqueue(new Callback<ApiResponse<List<LinkRequestItem>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<LinkRequestItem>>> call,
                                           Response<ApiResponse<List<LinkRequestItem>>> res) {
                        if (!res.isSuccessful() || res.body() == null || !"OK".equals(res.body().message)) {
                            Toast.makeText(LinkRequestListActivity.this, "연동 요청 조회 실패", Toast.LENGTH_SHORT).show();
                            showEmptyIfNeeded();
                            return;
                        }
                        // showEmptyIfNeeded runs after submitList so the empty text reflects the
                        // new item count.
                        adapter.submitList(res.body().data);
                        showEmptyIfNeeded();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<LinkRequestItem>>> call, Throwable t) {
                        Log.e("API", "연동 요청 조회 실패", t);
                        Toast.makeText(LinkRequestListActivity.this, "네트워크 오류로 연동 요청을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                        showEmptyIfNeeded();
                    }
                });
    }

    /** 승인/거절: 서버 처리 후 카드 제거 + 뱃지 갱신 (kind 로 회원/비회원 구분) */
    private void decide(LinkRequestItem item, boolean approve) {
        // Items without a requestId are skipped without any message, since both calls take the
        // requestId.
        if (item.requestId == null) return;
        Call<ApiResponse<Void>> call = approve
                ? ApiClient.create(this).approveLinkRequest(item.requestId, item.kind)
                : ApiClient.create(this).rejectLinkRequest(item.requestId, item.kind);
        call.enqueue(new Callback<ApiResponse<Void>>() {
            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> res) {
                // The card is removed only after the server answers "OK", so a failed call leaves
                // it on screen for another try.
                if (res.isSuccessful() && res.body() != null && "OK".equals(res.body().message)) {
                    adapter.removeItem(item);
                    showEmptyIfNeeded();
                    LinkRequestBadge.refresh(LinkRequestListActivity.this, tvLinkRequestBadge);
                    Toast.makeText(LinkRequestListActivity.this,
                            approve ? "승인되었습니다." : "거절되었습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // The server's message is shown when the body has one; for a non-2xx reply
                    // Retrofit's body() is null, so the generic "처리 실패" appears instead.
                    String msg = res.body() != null && res.body().message != null ? res.body().message : "처리 실패";
                    Toast.makeText(LinkRequestListActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                Log.e("API", "연동 요청 처리 실패", t);
                Toast.makeText(LinkRequestListActivity.this, "네트워크 오류로 처리하지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showEmptyIfNeeded() {
        // Shows the empty-state text when the adapter holds no items and hides it otherwise.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
