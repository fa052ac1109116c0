/*
 * Shows the supplier's awarded jobs on three month grids side by side: the month before baseMonth,
 * baseMonth itself, and the month after. onCreate first draws from the bid list cached in
 * SecureStore, then asks the server for the list; a usable response replaces the cache and the
 * grids are drawn again. applyBids turns each job's start–end period into entries in the shared
 * dotsByDate map, keyed by "yyyy-MM-dd" and keeping the higher-priority dot type per day.
 * renderCalendars and renderMonth read that map for the three months. The arrow buttons move
 * baseMonth by one month, and the bottom bar and link-request badge open other screens.
 */
package com.example.mojaproject;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.CalendarAdapter;
import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.model.CalendarDayCell;
import com.example.mojaproject.model.ScheduleDotType;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.LinkRequestBadge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 공급사 일정: 이전/이번/다음 달 달력 3개에 낙찰 과업 기간을 점(예정/진행/완료)으로 표시한다.
 */
public class SupplierScheduleActivity extends AppCompatActivity {
    /**
     * Gson needs this token because the element type of List<BidOrderItem> is erased at runtime.
     * The same token writes the list into the cache and parses it back, so both directions use one
     * JSON shape.
     */
    private static final java.lang.reflect.Type BID_LIST_TYPE = new com.google.gson.reflect.TypeToken<List<BidOrderItem>>() {}.getType();

    /**
     * There is one adapter per grid, and each one receives a fresh cell list from renderMonth on
     * every redraw.
     */
    private final CalendarAdapter prevAdapter = new CalendarAdapter();
    private final CalendarAdapter currentAdapter = new CalendarAdapter();
    private final CalendarAdapter nextAdapter = new CalendarAdapter();

    /**
     * The three month titles are rewritten by renderMonth with the year and month of the grid
     * below each one.
     */
    private TextView txtCalendarMonthPrev, txtCalendarMonthCurrent, txtCalendarMonthNext;
    /**
     * The badge view is kept in a field so that onResume can refresh its count whenever the screen
     * comes back to the front.
     */
    private TextView tvLinkRequestBadge;

    /** 가운데(이번 달) 달력의 1일 */
    private final Calendar baseMonth = Calendar.getInstance();

    /** "yyyy-MM-dd" → 그 날의 점 종류 (우선순위 높은 것만 남김) */
    private final Map<String, ScheduleDotType> dotsByDate = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_supplier_schedule);
        // Edge-to-edge drawing lets content run under the status and navigation bars, so the root
        // view is padded by the system-bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // --- 하단바 ---
        LinearLayout orderPage = findViewById(R.id.orderPage);
        LinearLayout bidPage = findViewById(R.id.bidPage);
        LinearLayout btnInfo = findViewById(R.id.btnInfo);
        if (orderPage != null) orderPage.setOnClickListener(v -> startActivity(new Intent(this, OrderActivity.class)));
        // The bid page opens BidListActivity with the "winnersOnly" extra set to true.
        if (bidPage != null) bidPage.setOnClickListener(v -> {
            Intent intent = new Intent(this, BidListActivity.class);
            intent.putExtra("winnersOnly", true);
            startActivity(intent);
        });
        if (btnInfo != null) btnInfo.setOnClickListener(v -> startActivity(new Intent(this, SupplierInfoActivity.class)));

        FrameLayout btnLinkRequests = findViewById(R.id.btnLinkRequests);
        tvLinkRequestBadge = findViewById(R.id.tvLinkRequestBadge);
        // LinkRequestBadge.bind hooks up the button and the badge once here; onResume only
        // refreshes the badge.
        LinkRequestBadge.bind(this, btnLinkRequests, tvLinkRequestBadge);

        txtCalendarMonthPrev = findViewById(R.id.txtCalendarMonthPrev);
        txtCalendarMonthCurrent = findViewById(R.id.txtCalendarMonthCurrent);
        txtCalendarMonthNext = findViewById(R.id.txtCalendarMonthNext);
        setupCalendar(findViewById(R.id.calendarRecyclerViewPrev), prevAdapter);
        setupCalendar(findViewById(R.id.calendarRecyclerViewCurrent), currentAdapter);
        setupCalendar(findViewById(R.id.calendarRecyclerViewNext), nextAdapter);

        // Pinning baseMonth to day 1 keeps the month arrows from drifting. Calendar.add clamps the
        // day into a shorter month, so starting from the 31st would leave later shifts landing on
        // the 28th or 30th.
        baseMonth.set(Calendar.DAY_OF_MONTH, 1);
        ImageView btnPrevMonth = findViewById(R.id.btnPrevMonth);
        ImageView btnNextMonth = findViewById(R.id.btnNextMonth);
        // The arrows only move baseMonth and redraw. dotsByDate already holds every date from the
        // bid list, so it is not rebuilt.
        btnPrevMonth.setOnClickListener(v -> {
            baseMonth.add(Calendar.MONTH, -1);
            renderCalendars();
        });
        btnNextMonth.setOnClickListener(v -> {
            baseMonth.add(Calendar.MONTH, 1);
            renderCalendars();
        });

        // 캐시로 먼저 그리고, 서버 응답이 오면 다시 그림
        applyBids(loadCachedBids());
        // The first render has to come after applyBids so the cached dots are present.
        // loadAwardedBids answers asynchronously and triggers its own redraw.
        renderCalendars();
        loadAwardedBids();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinkRequestBadge.refresh(this, tvLinkRequestBadge);
    }

    /**
     * The seven columns line up with weekdays starting on Sunday, which matches the leading blank
     * cells made in renderMonth. Nested scrolling is turned off so the grid does not scroll on its
     * own inside the page.
     */
    private void setupCalendar(RecyclerView rv, CalendarAdapter adapter) {
        rv.setLayoutManager(new GridLayoutManager(this, 7));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /** 낙찰 과업 조회 (서버 → 캐시 갱신). 실패하면 캐시로 그린 화면 유지 */
    private void loadAwardedBids() {
        // Retrofit's enqueue delivers these callbacks on the Android main thread, so they can
        // update the adapters directly.
        ApiClient.create(this).getMyBids(true).enqueue(new Callback<ApiResponse<List<BidOrderItem>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<BidOrderItem>>> call,
                                   Response<ApiResponse<List<BidOrderItem>>> res) {
                // A non-2xx status, a missing body or null data returns early and leaves both the
                // cache and the screen as they were.
                if (!res.isSuccessful() || res.body() == null || res.body().data == null) return;
                List<BidOrderItem> rows = res.body().data;
                // The fresh list goes into the cache with the same flag and type token that
                // loadCachedBids uses, so the next launch starts from it.
                SecureStore.saveMyBidsJson(SupplierScheduleActivity.this, true, Jsons.GSON.toJson(rows, BID_LIST_TYPE));
                applyBids(rows);
                renderCalendars();
            }

            @Override
            public void onFailure(Call<ApiResponse<List<BidOrderItem>>> call, Throwable t) {
                // A network failure is only logged, and whatever was drawn from the cache stays on
                // screen.
                Log.e("API", "schedule my-bids load fail", t);
            }
        });
    }

    /**
     * Returns null when nothing is cached or the JSON cannot be parsed; applyBids treats null as
     * an empty list.
     */
    private List<BidOrderItem> loadCachedBids() {
        String json = SecureStore.loadMyBidsJson(this, true);
        if (json == null || json.isEmpty()) return null;
        try {
            return Jsons.GSON.fromJson(json, BID_LIST_TYPE);
        } catch (Exception e) {
            Log.w("API", "parse cached my-bids fail", e);
            return null;
        }
    }

    /** 과업 기간의 날짜마다 점 종류를 기록 (같은 날 여러 건이면 우선순위 높은 것) */
    private void applyBids(List<BidOrderItem> rows) {
        // The map is cleared first, so each call rebuilds it from the given list alone, and jobs
        // missing from a newer list lose their dots.
        dotsByDate.clear();
        if (rows == null) return;
        for (BidOrderItem it : rows) {
            // Null entries are skipped, as are entries whose isWinner is explicitly 0. An item
            // with a null isWinner is still drawn.
            if (it == null || (it.isWinner != null && it.isWinner == 0)) continue;
            // The date field is used when present, with its string variant as the fallback; an
            // unparsable or missing start skips the job.
            Calendar start = parseDate(it.projectStartDate != null ? it.projectStartDate : it.projectStartDateStr);
            Calendar end = parseDate(it.projectEndDate != null ? it.projectEndDate : it.projectEndDateStr);
            if (start == null) continue;
            // A missing end, or one earlier than the start, collapses the job to its start day.
            // For example, a start on the 10th and an end on the 8th marks only the 10th.
            if (end == null || end.before(start)) end = (Calendar) start.clone();
            ScheduleDotType type = dotTypeOf(it);
            // d is the same object as start and is advanced in place. The end day is included
            // because parseDate sets both ends to midnight.
            for (Calendar d = start; !d.after(end); d.add(Calendar.DAY_OF_MONTH, 1)) {
                String key = key(d);
                ScheduleDotType old = dotsByDate.get(key);
                // When jobs overlap on a day, the type with the larger priority value replaces the
                // stored one. On equal priority the first one stored stays.
                if (old == null || type.priority > old.priority) dotsByDate.put(key, type);
            }
        }
    }

    /** 현장완료/정산완료 → 완료, 현장진행 → 진행, 그 외 낙찰 → 예정 */
    private ScheduleDotType dotTypeOf(BidOrderItem it) {
        // Spaces are removed so that labels written with or without spaces match the same
        // constants.
        String label = it.bidStatusLabel == null ? "" : it.bidStatusLabel.replace(" ", "");
        // A site-completion flag saved on this device for the order counts as completed even when
        // the server status has not caught up.
        boolean locallyCompleted = it.orderId != null && SecureStore.isSiteCompletedLocally(this, it.orderId);
        // Completion is tested first, so a bidStatus of 4 or more, or either completion label,
        // always wins over the in-progress rule below.
        if (locallyCompleted || (it.bidStatus != null && it.bidStatus >= 4)
                || "현장완료".equals(label) || "정산완료".equals(label)) return ScheduleDotType.COMPLETED;
        // A status of exactly 3, or one of the two site labels, means in progress. Anything else
        // that reaches here is upcoming.
        if ((it.bidStatus != null && it.bidStatus == 3) || "현장".equals(label) || "현장진행중".equals(label)) {
            return ScheduleDotType.IN_PROGRESS;
        }
        return ScheduleDotType.UPCOMING;
    }

    /**
     * The neighbours are clones, so shifting them by a month leaves baseMonth untouched.
     */
    private void renderCalendars() {
        Calendar prev = (Calendar) baseMonth.clone();
        prev.add(Calendar.MONTH, -1);
        Calendar next = (Calendar) baseMonth.clone();
        next.add(Calendar.MONTH, 1);
        renderMonth(prev, txtCalendarMonthPrev, prevAdapter);
        renderMonth(baseMonth, txtCalendarMonthCurrent, currentAdapter);
        renderMonth(next, txtCalendarMonthNext, nextAdapter);
    }

    /** 한 달 달력: 1일 앞은 빈 칸(일요일 시작), 날짜마다 점 종류 */
    private void renderMonth(Calendar month, TextView title, CalendarAdapter adapter) {
        // The Calendar is cloned so the caller's object is not changed, and it is set to the 1st
        // to read the weekday the month starts on.
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        title.setText(String.format(Locale.KOREA, "%d년 %d월", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));

        List<CalendarDayCell> cells = new ArrayList<>();
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0 to 6 blanks. A month
        // that starts on a Wednesday (4) gets 3 blank cells first.
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < leading; i++) cells.add(CalendarDayCell.blank());
        // getActualMaximum returns the real length of this month, 28 to 31, with leap years taken
        // into account.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            c.set(Calendar.DAY_OF_MONTH, day);
            // The key is built with the same key() helper that applyBids uses, so lookups hit the
            // stored entries; days with no entry get NONE.
            ScheduleDotType type = dotsByDate.get(key(c));
            cells.add(new CalendarDayCell(String.valueOf(day), type == null ? ScheduleDotType.NONE : type));
        }
        adapter.setDayList(cells);
    }

    private static String key(Calendar c) {
        // Locale.US keeps the digits ASCII, and the zero padding gives each date exactly one key
        // string.
        return String.format(Locale.US, "%04d-%02d-%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** "yyyy-MM-dd"(뒤에 시간이 붙어도 됨) → 그 날 0시. 형식이 다르면 null */
    private static Calendar parseDate(String s) {
        if (s == null) return null;
        String t = s.trim();
        // Only the first ten characters are read: year from 0–3, month from 5–6 and day from 8–9.
        // Anything after them, such as a time part, is ignored.
        if (t.length() < 10) return null;
        try {
            Calendar c = Calendar.getInstance();
            // clear() zeroes the time fields, so every parsed day sits at midnight and the
            // day-by-day loop in applyBids can compare the ends exactly.
            c.clear();
            // Calendar months are zero-based, so the parsed month number is lowered by one.
            c.set(Integer.parseInt(t.substring(0, 4)),
                    Integer.parseInt(t.substring(5, 7)) - 1,
                    Integer.parseInt(t.substring(8, 10)));
            return c;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
