/*
 * Shows one order's settlement: per-borehole rows from one call and order totals from a second,
 * chained so the summary is requested only after the rows arrive. A successful pair is cached in
 * SharedPreferences under the order id and shown; any failure along the way falls back to that
 * cache with the offline badge, or to a toast when nothing usable is cached. What is on screen is
 * kept in shownRows and shownSummary, which the CSV export writes out, so an export always
 * reflects the last shown data, fresh or cached. The CSV goes to the app cache and is shared
 * through FileProvider.
 */
package com.example.mojaproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.SettlementAdapter;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.OrderSettlementSummaryResponse;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.SettlementRow;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.Jsons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 산출내역서(정산): 공번별 토사/암반 심도와 금액, 발주 합계. 엑셀(CSV)로 내보내기.
 */
public class Settlement extends AppCompatActivity {
    /**
     * Gson needs the full generic type to rebuild List<SettlementRow>; the same type is used for
     * writing and reading the cached rows.
     */
    private static final java.lang.reflect.Type ROW_LIST_TYPE = new com.google.gson.reflect.TypeToken<List<SettlementRow>>() {}.getType();
    /** 마지막으로 받은 정산 결과 (오프라인 표시용): 다른 캐시와 같은 파일이라 로그아웃 때 함께 지워진다 */
    private static final String CACHE_SP = "moja_cache";

    /**
     * Keys both API calls and the cache entries for this screen.
     */
    private long orderId;
    private OrderSummaryResponse order;

    /**
     * Receives shownRows itself in show, so the table and the export work from one list.
     */
    private SettlementAdapter adapter;
    private TextView tvSettlementCount, tvSettlementTotalAmount, txtOfflineBadge;

    private final List<SettlementRow> shownRows = new ArrayList<>();
    /**
     * Kept for the CSV totals row; null when the shown data had no summary.
     */
    private OrderSettlementSummaryResponse shownSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_settlement);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        orderId = getIntent().getLongExtra("orderId", -1L);
        order = (OrderSummaryResponse) getIntent().getSerializableExtra("extra_order");
        // Falls back to the summary's own id when the extra is absent (-1) or not positive; if
        // neither source gives one, orderId stays -1 and the calls are made with it.
        if (orderId <= 0 && order != null && order.orderId != null) orderId = order.orderId;

        ImageView btnBackBidDetail = findViewById(R.id.btnBackBidDetail);
        btnBackBidDetail.setOnClickListener(v -> finish());

        bindHeader();

        tvSettlementCount = findViewById(R.id.tvSettlementCount);
        tvSettlementTotalAmount = findViewById(R.id.tvSettlementTotalAmount);
        txtOfflineBadge = findViewById(R.id.txtOfflineBadge);
        txtOfflineBadge.setVisibility(View.GONE);

        RecyclerView boreholeRecycler = findViewById(R.id.boreholeRecycler);
        boreholeRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettlementAdapter();
        boreholeRecycler.setAdapter(adapter);

        Button btnExportExcel = findViewById(R.id.btnExportExcel);
        btnExportExcel.setOnClickListener(v -> exportExcel());

        loadSettlement();
    }

    /** 상단 발주 정보 (BidDetail 에서 넘겨받은 요약) */
    private void bindHeader() {
        // Without a passed summary the header views keep their layout text.
        if (order == null) return;
        ((TextView) findViewById(R.id.tvOrderCode)).setText(safe(order.orderCode));
        ((TextView) findViewById(R.id.tvProjectName)).setText(safe(order.projectName));
        ((TextView) findViewById(R.id.tvProjectPeriod)).setText(safe(order.projectPeriod));
        ((TextView) findViewById(R.id.tvBoreholePrice)).setText(safe(order.boreholePrice));
        ((TextView) findViewById(R.id.tvOrderingAgency)).setText(safe(order.orderingAgency));
        ((TextView) findViewById(R.id.tvCompanyName)).setText(safe(order.companyName));
    }

    // ================== 조회 (공번별 행 → 합계) ==================
    private void loadSettlement() {
        // A non-2xx status, an empty body or a message other than "OK" goes to the cache fallback,
        // passing the server's message when the body has one.
        ApiClient.create(this).getSettlementRows(orderId).enqueue(new Callback<ApiResponse<List<SettlementRow>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<SettlementRow>>> call,
                                   Response<ApiResponse<List<SettlementRow>>> res) {
                if (!res.isSuccessful() || res.body() == null || !"OK".equals(res.body().message)) {
                    showCachedOrFail(res.body() != null ? res.body().message : null);
                    return;
                }
                // A null data list becomes an empty list, so an order with no rows still has its
                // summary fetched and shows zero rows.
                List<SettlementRow> rows = res.body().data != null ? res.body().data : new ArrayList<>();
                loadSummary(rows);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<SettlementRow>>> call, Throwable t) {
                Log.e("API", "settlement rows load fail", t);
                showCachedOrFail(null);
            }
        });
    }

    private void loadSummary(List<SettlementRow> rows) {
        ApiClient.create(this).getSettlementSummary(orderId).enqueue(new Callback<ApiResponse<OrderSettlementSummaryResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<OrderSettlementSummaryResponse>> call,
                                   Response<ApiResponse<OrderSettlementSummaryResponse>> res) {
                if (!res.isSuccessful() || res.body() == null || !"OK".equals(res.body().message)) {
                    showCachedOrFail(res.body() != null ? res.body().message : null);
                    return;
                }
                OrderSettlementSummaryResponse summary = res.body().data;
                // The cache is written only after both calls succeed, in one edit, so the stored
                // rows and summary come from the same load.
                saveCache(rows, summary);
                show(rows, summary, false);
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderSettlementSummaryResponse>> call, Throwable t) {
                Log.e("API", "settlement summary load fail", t);
                showCachedOrFail(null);
            }
        });
    }

    private void show(List<SettlementRow> rows, OrderSettlementSummaryResponse summary, boolean cached) {
        shownRows.clear();
        // shownRows is cleared before refilling, so null rows show an empty table rather than the
        // previous data.
        if (rows != null) shownRows.addAll(rows);
        shownSummary = summary;
        adapter.submitList(shownRows);

        // The count prefers the server's borehole count and falls back to the row count, e.g. no
        // summary and 3 rows shows "총 3공".
        int count = summary != null && summary.getBoreholeCount() != null ? summary.getBoreholeCount() : shownRows.size();
        tvSettlementCount.setText("총 " + count + "공");
        BigDecimal total = summary != null ? summary.getTotalAmount() : null;
        // A missing total prints as "0원"; otherwise digits are grouped, so 1234567 shows as
        // "1,234,567원".
        tvSettlementTotalAmount.setText(formatAmount(total) + "원");
        txtOfflineBadge.setVisibility(cached ? View.VISIBLE : View.GONE);
    }

    // ================== 오프라인 캐시 ==================
    private void saveCache(List<SettlementRow> rows, OrderSettlementSummaryResponse summary) {
        // Keys carry the order id, e.g. settlement_rows_42 and settlement_summary_42, so each
        // order keeps its own cached result.
        getSharedPreferences(CACHE_SP, MODE_PRIVATE).edit()
                .putString("settlement_rows_" + orderId, Jsons.GSON.toJson(rows, ROW_LIST_TYPE))
                .putString("settlement_summary_" + orderId, Jsons.toJson(summary))
                .apply();
    }

    /** 서버 조회 실패 시 마지막 조회 결과를 오프라인 표시와 함께 보여준다. 캐시도 없으면 안내만. */
    private void showCachedOrFail(String serverMessage) {
        SharedPreferences sp = getSharedPreferences(CACHE_SP, MODE_PRIVATE);
        String rowsJson = sp.getString("settlement_rows_" + orderId, null);
        String summaryJson = sp.getString("settlement_summary_" + orderId, null);
        // Only the rows decide whether a cache exists; a missing summary is allowed and shown as
        // null, so the count falls back to the row count and the total shows 0.
        if (rowsJson != null) {
            try {
                List<SettlementRow> rows = Jsons.GSON.fromJson(rowsJson, ROW_LIST_TYPE);
                OrderSettlementSummaryResponse summary = summaryJson == null ? null
                        : Jsons.GSON.fromJson(summaryJson, OrderSettlementSummaryResponse.class);
                show(rows, summary, true);
                return;
            } catch (Exception e) {
                // An unreadable cache is logged and treated as absent, so control falls through to
                // the failure toast.
                Log.w("API", "parse cached settlement fail", e);
            }
        }
        Toast.makeText(this, serverMessage != null ? serverMessage : "정산 내역 조회 실패", Toast.LENGTH_SHORT).show();
    }

    // ================== 엑셀(CSV) 내보내기 ==================
    private void exportExcel() {
        // Exports only what show last placed on screen; with no rows there is nothing to write.
        if (shownRows.isEmpty()) {
            Toast.makeText(this, "내보낼 정산 내역이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File dir = new File(getCacheDir(), "exports");
            // A failed mkdirs is turned into an exception so the catch below reports it in a
            // toast.
            if (!dir.exists() && !dir.mkdirs()) throw new IllegalStateException("mkdirs " + dir);
            String code = order != null && order.orderCode != null ? order.orderCode : String.valueOf(orderId);
            // Characters not allowed in file names are replaced, e.g. order code A/1 gives
            // 산출내역서_A_1.csv; without an order code the numeric id is used.
            File file = new File(dir, "산출내역서_" + code.replaceAll("[\\\\/:*?\"<>|]", "_") + ".csv");
            writeCsv(file);

            // getUriForFile throws when no provider with this authority is configured, which the
            // catch below reports; the read grant lets the chosen app open the cached file.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/csv");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "산출내역서 내보내기"));
        } catch (Exception e) {
            Log.e("Settlement", "export fail", e);
            Toast.makeText(this, "내보내기 실패: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** 화면의 표 그대로: 발주 정보, 공번별 행, 합계 (엑셀이 한글을 읽도록 UTF-8 BOM) */
    private void writeCsv(File file) throws Exception {
        // try-with-resources closes the writer even when a write fails, and the exception still
        // reaches exportExcel.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write('\uFEFF');
            if (order != null) {
                line(w, "발주번호", safe(order.orderCode));
                line(w, "과업명", safe(order.projectName));
                line(w, "과업기간", safe(order.projectPeriod));
                line(w, "발주처", safe(order.orderingAgency));
                line(w, "업체명", safe(order.companyName));
                // With no cells this writes only the line break, leaving a blank row between the
                // order block and the table.
                line(w);
            }
            line(w, "공번", "토사(m)", "암반(m)", "합계(m)", "토사 금액", "암반 금액", "합계 금액");
            for (SettlementRow r : shownRows) {
                line(w, safe(r.getBoreholeNo()), depth(r.getSoilM()), depth(r.getRockM()), depth(r.getTotalM()),
                        plain(r.getSoilAmount()), plain(r.getRockAmount()), plain(r.getAmount()));
            }
            // The totals row is written only when a summary was shown; the soil and rock amount
            // columns stay blank and only the grand total amount is filled.
            if (shownSummary != null) {
                line(w, "합계 (" + (shownSummary.getBoreholeCount() != null ? shownSummary.getBoreholeCount() : shownRows.size()) + "공)",
                        depth(shownSummary.getSoilM()), depth(shownSummary.getRockM()), depth(shownSummary.getTotalM()),
                        "", "", plain(shownSummary.getTotalAmount()));
            }
        }
    }

    /**
     * Joins cells with commas and ends each record with CRLF; a cell holding a comma, quote or
     * newline is quoted with inner quotes doubled, e.g. a"b,c becomes "a""b,c".
     */
    private static void line(Writer w, String... cells) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            if (i > 0) sb.append(',');
            String c = cells[i];
            // 쉼표/따옴표/줄바꿈이 있으면 따옴표로 감싼다
            if (c.contains(",") || c.contains("\"") || c.contains("\n")) c = "\"" + c.replace("\"", "\"\"") + "\"";
            sb.append(c);
        }
        w.write(sb.append("\r\n").toString());
    }

    /**
     * One decimal place with null printed as 0.0, e.g. 3 becomes "3.0" and 12.34 becomes "12.3".
     */
    private static String depth(BigDecimal v) {
        return new DecimalFormat("0.0").format(v == null ? BigDecimal.ZERO : v);
    }

    /**
     * Whole numbers without grouping, so 1234567 stays "1234567" and needs no quoting in the CSV;
     * null becomes "0".
     */
    private static String plain(BigDecimal v) {
        return new DecimalFormat("0").format(v == null ? BigDecimal.ZERO : v);
    }

    /**
     * Screen-only format with thousands separators; the CSV uses plain instead so its numbers
     * contain no commas.
     */
    private static String formatAmount(BigDecimal v) {
        return new DecimalFormat("#,##0").format(v == null ? BigDecimal.ZERO : v);
    }

    /**
     * Turns null into an empty string so header views and CSV cells never show "null".
     */
    private static String safe(String s) {
        return s == null ? "" : s;
    }
}
