/*
 * Downloads server data for offline use and writes it as JSON through SecureStore: ongoing orders,
 * borehole summaries and details per order, photos via OfflinePhotoCache, and the user's bid lists
 * and bid details. Every public entry point queues its work on the single-thread EXEC, so runs
 * never overlap and execute in submission order, and the Retrofit calls inside run synchronously
 * with execute(). Progress, success and error callbacks are posted through MAIN, so Listener
 * methods run on the main thread. cacheBoreholesForOrder is the shared worker: the ongoing and
 * single-order flows let its PrefetchException reach the listener, while the bid flows catch it
 * per order and pass NOOP_LISTENER.
 */
package com.example.mojaproject.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.dto.BidSyncStateItem;
import com.example.mojaproject.dto.BoreholeDetailResponse;
import com.example.mojaproject.dto.BoreholeSummary;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.net.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/** API 캐시 프리페치 유틸. fetchOngoing + 상세 + 사진을 내부 저장소에 저장 */
public final class OfflinePrefetcher {

    private static final String TAG = "OfflinePrefetcher";

    /**
     * One worker thread serializes every prefetch; a call queued while another runs waits until
     * the first finishes, so two prefetch runs never write the same cache entries at the same
     * time.
     */
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor();
    /**
     * Every listener callback is posted through this main-looper handler, so listener code may
     * touch views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Callbacks for the foreground prefetch flows, all invoked on the main thread; done and total
     * are 0/0 while a step has no count yet and 1/1 at list fetch and completion.
     */
    public interface Listener {
        void onProgress(String msg, int done, int total);
        void onSuccess(List<OrderSummaryResponse> orders);
        void onError(String message);
    }

    private OfflinePrefetcher() {}

    /**
     * Fetches the ongoing order list, stores it with the first order's id, then caches boreholes
     * for each valid order before marking the prefetch completed. A borehole failure for any order
     * escapes to the outer catch, so later orders are not cached, savePrefetchCompleted is not
     * reached and onError gets the message.
     */
    public static void prefetchAllOngoing(
            Context context,
            ApiService api,
            Listener listener
    ) {
        // The application context is kept so the queued task does not hold on to an Activity that
        // may finish before the task runs.
        final Context app = context.getApplicationContext();

        EXEC.execute(() -> {
            try {
                notifyProgress(listener, "진행중인 현장 목록 받는 중…", 1, 1);
                Response<ApiResponse<List<OrderSummaryResponse>>> response =
                        api.getOngoingOrders().execute();

                // HTTP errors and missing bodies become PrefetchException, so the listener
                // receives this text unchanged instead of the generic prefix used below.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new PrefetchException("발주 조회 오류: HTTP " + response.code());
                }

                ApiResponse<List<OrderSummaryResponse>> body = response.body();
                // A message other than OK, a null list and an empty list are all reported as no
                // ongoing site, before anything has been written.
                if (!"OK".equals(body.message) || body.data == null || body.data.isEmpty()) {
                    throw new PrefetchException(
                            "현재 진행중인 현장이 없습니다.\n웹에서 입찰 진행 후 다시 시도해 주세요."
                    );
                }

                List<OrderSummaryResponse> orders = body.data;
                SecureStore.saveOngoingOrdersJson(
                        app,
                        GsonUtil.get().toJson(orders)
                );
                // The first order in server order becomes the stored current order id.
                SecureStore.saveOngoingOrderId(app, orders.get(0).orderId);

                for (OrderSummaryResponse order : orders) {
                    // Null entries and non-positive ids are skipped rather than failing the whole
                    // run.
                    if (order == null || order.orderId == null || order.orderId <= 0) {
                        continue;
                    }
                    cacheBoreholesForOrder(app, api, order.orderId, listener);
                }

                // Completion is recorded only after every order's boreholes were cached without an
                // exception escaping.
                SecureStore.savePrefetchCompleted(app);
                notifyProgress(listener, "저장 완료", 1, 1);
                MAIN.post(() -> listener.onSuccess(orders));

            } catch (PrefetchException e) {
                // Expected failures already carry user-facing text and are passed through as is.
                Log.e(TAG, "prefetch failed", e);
                MAIN.post(() -> listener.onError(e.getMessage()));

            } catch (Exception e) {
                // Any other exception, such as an IO error from execute(), gets a generic prefix;
                // a null message becomes unknown.
                Log.e(TAG, "prefetch unexpected error", e);
                MAIN.post(() -> listener.onError(
                        "작업 자료 저장 중 오류: " +
                                (e.getMessage() != null ? e.getMessage() : "unknown")
                ));
            }
        });
    }

    /** 선택한 발주만 캐시 저장 */
    public static void prefetchForOrder(
            Context context,
            ApiService api,
            OrderSummaryResponse order,
            Listener listener
    ) {
        // The check runs on the caller's thread, but the error is still posted to MAIN, so onError
        // arrives asynchronously just like background errors.
        if (order.orderId == null || order.orderId <= 0) {
            MAIN.post(() -> listener.onError("발주 정보가 유효하지 않습니다."));
            return;
        }
        final Context app = context.getApplicationContext();
        EXEC.execute(() -> {
            try {
                // The chosen order replaces the stored ongoing list as a one-element list; this
                // write happens before any network call, so it remains even if the borehole fetch
                // then fails.
                List<OrderSummaryResponse> single = new ArrayList<>();
                single.add(order);
                SecureStore.saveOngoingOrdersJson(
                        app,
                        GsonUtil.get().toJson(single)
                );
                SecureStore.saveOngoingOrderId(app, order.orderId);

                // 0/0 marks an indeterminate step before the borehole count is known.
                notifyProgress(listener, "작업 자료를 태블릿에 저장하는 중…", 0, 0);
                cacheBoreholesForOrder(app, api, order.orderId, listener);

                SecureStore.savePrefetchCompleted(app);
                notifyProgress(listener, "저장 완료", 1, 1);
                MAIN.post(() -> listener.onSuccess(single));
            } catch (PrefetchException e) {
                Log.e(TAG, "prefetchForOrder failed", e);
                MAIN.post(() -> listener.onError(e.getMessage()));
            } catch (Exception e) {
                Log.e(TAG, "prefetchForOrder unexpected error", e);
                MAIN.post(() -> listener.onError(
                        "작업 자료 저장 중 오류: " +
                                (e.getMessage() != null ? e.getMessage() : "unknown")
                ));
            }
        });
    }

    /** 내 입찰 목록·상세를 백그라운드 캐시 */
    public static void prefetchMyBidsForOffline(
            Context context,
            ApiService api
    ) {
        // Runs with no listener: both bid lists are saved first, then details for the union of won
        // and all bid order ids, then boreholes for won orders only. Each step logs and continues
        // on failure, so a partial cache is still marked completed and timestamped.
        final Context app = context.getApplicationContext();
        EXEC.execute(() -> {
            try {
                List<BidOrderItem> mine = saveMyBidsList(app, api, false);
                List<BidOrderItem> won = saveMyBidsList(app, api, true);

                // LinkedHashSet drops ids present in both lists and keeps won orders first, so
                // each detail is fetched once. Example: won [7] and mine [3, 7] give targets 7, 3.
                Set<Long> orderIds = new LinkedHashSet<>();
                collectOrderIds(won, orderIds);
                // 낙찰 목록 호출이 실패해도 상세 캐시는 채워지도록 mine 입찰 id도 합산
                collectOrderIds(mine, orderIds);
                Log.d(TAG, "prefetchMyBids: detail targets=" + orderIds.size());

                for (Long orderId : orderIds) {
                    cacheMyBidDetail(app, api, orderId);
                }
                // won is null when that list call failed; then no boreholes are cached, though
                // details from mine were still fetched.
                if (won != null) {
                    for (BidOrderItem item : won) {
                        if (item == null || item.orderId == null || item.orderId <= 0) continue;
                        try {
                            // NOOP_LISTENER absorbs the progress posts, and the try keeps one
                            // order's PrefetchException from stopping the remaining orders.
                            cacheBoreholesForOrder(app, api, item.orderId, NOOP_LISTENER);
                        } catch (Exception e) {
                            Log.w(TAG, "prefetchMyBids borehole fail orderId=" + item.orderId, e);
                        }
                    }
                }
                SecureStore.savePrefetchCompleted(app);
                // isMyBidsCacheFresh compares against this timestamp.
                SecureStore.saveMyBidsPrefetchAt(app);
                Log.d(TAG, "prefetchMyBidsForOffline done");
            } catch (Exception e) {
                Log.w(TAG, "prefetchMyBidsForOffline error", e);
            }
        });
    }

    /** 마지막 내 입찰 프리페치가 maxAgeMs 이내인지 */
    public static boolean isMyBidsCacheFresh(Context ctx, long maxAgeMs) {
        long at = SecureStore.loadMyBidsPrefetchAt(ctx);
        // A stored value of 0 or less counts as stale. Example: maxAgeMs 600000 with the last run
        // 300000 ms ago returns true; at exactly 600000 ms it returns false because the comparison
        // is strict.
        return at > 0 && System.currentTimeMillis() - at < maxAgeMs;
    }

    /** syncState signature가 바뀐 발주만 상세+공번+사진 재다운로드 (백그라운드) */
    public static void prefetchChangedMyBids(
            Context context,
            ApiService api
    ) {
        // Compares each order's server signature with the map saved by the last run and refetches
        // detail and boreholes only for orders whose signature differs.
        final Context app = context.getApplicationContext();
        EXEC.execute(() -> {
            try {
                Response<ApiResponse<List<BidSyncStateItem>>> syncResp =
                        api.getMyBidsSyncState().execute();
                // When sync state cannot be read, nothing is refreshed and the saved signatures
                // and timestamp stay as they were, so the next run compares against the same
                // baseline.
                if (!syncResp.isSuccessful() || syncResp.body() == null || syncResp.body().data == null) {
                    Log.w(TAG, "syncState skip code=" + syncResp.code());
                    return;
                }
                List<BidSyncStateItem> serverRows = syncResp.body().data;
                Map<String, String> saved = SecureStore.loadMyBidsSyncSignatures(app);
                // nextSigs holds only the current server rows, so orders the server no longer
                // returns drop out of the stored map when it is saved.
                Map<String, String> nextSigs = new HashMap<>();
                List<Long> changed = new ArrayList<>();

                for (BidSyncStateItem row : serverRows) {
                    if (row == null || row.orderId == null || row.orderId <= 0) continue;
                    String key = String.valueOf(row.orderId);
                    String sig = row.signature();
                    nextSigs.put(key, sig);
                    String prev = saved.get(key);
                    // A missing saved entry leaves prev null, which never equals sig, so
                    // first-seen orders count as changed. Example: saved {5: a} with server rows
                    // 5:a and 9:b gives changed [9].
                    if (!sig.equals(prev)) {
                        changed.add((long) row.orderId);
                    }
                }

                // 목록 JSON은 한 번에 갱신
                saveMyBidsList(app, api, false);
                // Both lists are refreshed on every run however many orders changed; failures
                // inside saveMyBidsList are logged and ignored.
                saveMyBidsList(app, api, true);

                Log.d(TAG, "syncState: total=" + serverRows.size() + " changed=" + changed.size());

                for (Long orderId : changed) {
                    cacheMyBidDetail(app, api, orderId);
                    try {
                        cacheBoreholesForOrder(app, api, orderId, NOOP_LISTENER);
                    } catch (Exception e) {
                        Log.w(TAG, "changed borehole prefetch fail orderId=" + orderId, e);
                    }
                }

                // Signatures are saved even for orders whose refetch failed, because each failure
                // is caught per order; such an order is fetched again only once its server
                // signature changes.
                SecureStore.saveMyBidsSyncSignatures(app, nextSigs);
                SecureStore.saveMyBidsPrefetchAt(app);
                Log.d(TAG, "prefetchChangedMyBids done");
            } catch (Exception e) {
                Log.w(TAG, "prefetchChangedMyBids error", e);
            }
        });
    }

    /**
     * Ignores every callback; notifyProgress still posts each progress step to MAIN for the
     * background flows that use it.
     */
    private static final Listener NOOP_LISTENER = new Listener() {
        @Override public void onProgress(String msg, int done, int total) {}
        @Override public void onSuccess(List<OrderSummaryResponse> orders) {}
        @Override public void onError(String message) {}
    };

    /**
     * Adds positive order ids to out; a null list adds nothing.
     */
    private static void collectOrderIds(List<BidOrderItem> rows, Set<Long> out) {
        if (rows == null) return;
        for (BidOrderItem item : rows) {
            if (item != null && item.orderId != null && item.orderId > 0) {
                out.add((long) item.orderId);
            }
        }
    }

    /**
     * Fetches all bids or, when winnersOnly, won bids, and stores the JSON under that flag.
     * Returns null on HTTP error, missing data or any exception, which callers read as the list
     * being unavailable; an empty list is still saved and returned.
     */
    private static List<BidOrderItem> saveMyBidsList(Context app, ApiService api, boolean winnersOnly) {
        try {
            Response<ApiResponse<List<BidOrderItem>>> resp = api.getMyBids(winnersOnly).execute();
            if (!resp.isSuccessful() || resp.body() == null || resp.body().data == null) {
                Log.w(TAG, "saveMyBidsList skip winnersOnly=" + winnersOnly + " code=" + resp.code());
                return null;
            }
            List<BidOrderItem> data = resp.body().data;
            SecureStore.saveMyBidsJson(app, winnersOnly, GsonUtil.get().toJson(data));
            Log.d(TAG, "saveMyBidsList ok winnersOnly=" + winnersOnly + " count=" + data.size());
            return data;
        } catch (Exception e) {
            Log.w(TAG, "saveMyBidsList fail winnersOnly=" + winnersOnly, e);
            return null;
        }
    }

    /**
     * Stores one order's bid detail keyed by orderId, with the id narrowed to int for the request;
     * errors are logged and swallowed so loops over many orders continue.
     */
    private static void cacheMyBidDetail(Context app, ApiService api, long orderId) {
        try {
            Response<? extends ApiResponse<?>> resp =
                    api.getMyBidDetail((int) orderId, false).execute();
            if (!resp.isSuccessful() || resp.body() == null || resp.body().data == null) {
                Log.w(TAG, "cacheMyBidDetail skip orderId=" + orderId
                        + " code=" + resp.code()
                        + " body=" + (resp.body() == null ? "null" : "data=" + resp.body().data));
                return;
            }
            SecureStore.saveMyBidDetailJson(
                    app, orderId, GsonUtil.get().toJson(resp.body().data));
            Log.d(TAG, "cacheMyBidDetail ok orderId=" + orderId);
        } catch (Exception e) {
            Log.w(TAG, "cacheMyBidDetail fail orderId=" + orderId, e);
        }
    }

    /**
     * Fetches one order's borehole summaries, stores the list, then for each valid borehole
     * fetches its detail, caches its photos and stores the detail JSON. Only the summary request
     * throws PrefetchException; a failed detail request skips that borehole, while other
     * exceptions from network calls, photo caching or storage propagate and stop the remaining
     * boreholes.
     */
    private static void cacheBoreholesForOrder(
            Context ctx,
            ApiService api,
            long orderId,
            Listener listener
    ) throws Exception {
        notifyProgress(
                listener,
                String.format(Locale.KOREA, "공번 목록 받는 중… (발주 %d)", orderId),
                0,
                0
        );
        Response<List<BoreholeSummary>> resp =
                api.getBoreholeSummaries(orderId).execute();

        if (!resp.isSuccessful() || resp.body() == null) {
            Log.w(TAG, "borehole summaries failed orderId=" + orderId + " code=" + resp.code());
            // On an HTTP failure any earlier list for this order is kept and the failure is
            // reported to the caller.
            throw new PrefetchException("공번 목록 조회 오류: HTTP " + resp.code());
        }

        List<BoreholeSummary> list = resp.body();
        // The summary list is stored before any detail is fetched, so it is present even if a
        // later borehole step throws.
        SecureStore.saveBoreholesJson(ctx, orderId, GsonUtil.get().toJson(list));

        // total is the list size but at least 1, so progress never shows a zero denominator.
        // Example: 5 summaries show 1/5 through 5/5; skipped null or non-positive entries still
        // count in total, so i may end below it.
        int total = Math.max(1, list != null ? list.size() : 1);

        if (list == null) {
            return;
        }

        // i counts only boreholes that pass the id check, giving the position shown in progress.
        int i = 0;
        for (BoreholeSummary borehole : list) {
            if (borehole == null || borehole.getBoreholeId() <= 0) {
                continue;
            }

            long boreholeId = borehole.getBoreholeId();
            i++;

            notifyProgress(
                    listener,
                    String.format(Locale.KOREA, "상세 저장 중… 공번 %d/%d", i, total),
                    i,
                    total
            );

            Response<ApiResponse<BoreholeDetailResponse>> detailResp =
                    api.getBoreholeDetail(boreholeId).execute();

            // A detail that fails HTTP, lacks a body, has a message other than OK or has no data
            // is logged and skipped without writing anything for that borehole.
            if (!detailResp.isSuccessful() ||
                    detailResp.body() == null ||
                    !"OK".equals(detailResp.body().message) ||
                    detailResp.body().data == null) {
                Log.w(TAG, "detail failed boreholeId=" + boreholeId
                        + " code=" + detailResp.code());
                continue;
            }

            BoreholeDetailResponse detail = detailResp.body().data;

            // When the server leaves orderId empty, the stored detail is tagged with the order it
            // was fetched for.
            if (detail.getOrderId() == null) {
                detail.setOrderId(orderId);
            }

            // Photo progress is posted only when there are photos; for example 3 photos on
            // borehole 2 of 5 shows 2/5 with 3 photos.
            int photoCount = detail.getPhotos() != null ? detail.getPhotos().size() : 0;

            if (photoCount > 0) {
                notifyProgress(
                        listener,
                        String.format(
                                Locale.KOREA,
                                "사진 저장 중… (%d/%d, 사진 %d장)",
                                i,
                                total,
                                photoCount
                        ),
                        i,
                        total
                );
            }

            // Photos are cached before the detail JSON is written, so if photo caching throws,
            // this detail is not stored and the remaining boreholes of the order are not
            // processed.
            OfflinePhotoCache.cachePhotosForDetail(ctx, detail);

            SecureStore.saveBoreholeDetailJson(
                    ctx,
                    boreholeId,
                    GsonUtil.get().toJson(detail)
            );
        }
    }

    /**
     * Posts to MAIN even when already on the main thread, so onProgress always runs later rather
     * than inline.
     */
    private static void notifyProgress(Listener listener, String msg, int done, int total) {
        MAIN.post(() -> listener.onProgress(msg, done, total));
    }

    /**
     * Marks failures whose message is meant for the user; the catch blocks pass it through
     * unchanged, unlike other exceptions.
     */
    private static class PrefetchException extends Exception {
        PrefetchException(String message) {
            super(message);
        }
    }
}
