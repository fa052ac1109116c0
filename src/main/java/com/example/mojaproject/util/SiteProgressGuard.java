package com.example.mojaproject.util;

import android.content.Context;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 현장은 한 번에 하나만 진행한다.
 * 앱이 가진 정보(캐시된 입찰 목록, 대기 중인 현장 시작 작업, 현장 진입한 로컬 과업 초안, 진행중 발주)로
 * 진행중인 현장을 찾고, 로컬에서 현장완료 처리한 건은 제외한다. 서버 호출 없음(오프라인에서도 동작).
 */
public final class SiteProgressGuard {

    private SiteProgressGuard() {}

    /** 진행중인 현장이 하나라도 있는지 */
    public static boolean hasInProgressSite(Context ctx) {
        return !inProgressOrderIds(ctx).isEmpty();
    }

    /** orderId 외에 진행중인 현장의 발주 id (없으면 null) */
    public static Long blockingOrderId(Context ctx, int orderId) {
        // Returns the first other id in collection order: bid caches, then pending starts, drafts
        // and ongoing orders. The int orderId is compared with the unboxed long.
        for (Long id : inProgressOrderIds(ctx)) {
            if (id != orderId) return id;
        }
        return null;
    }

    private static Set<Long> inProgressOrderIds(Context ctx) {
        // LinkedHashSet keeps the insertion order that blockingOrderId relies on, and it merges
        // ids found by more than one source.
        Set<Long> ids = new LinkedHashSet<>();

        // 1) 캐시된 내 입찰 목록(낙찰/전체)에서 '현 장' 상태
        for (boolean winnersOnly : new boolean[]{true, false}) {
            // Each source has its own try, so one unreadable cache does not hide the others.
            try {
                String json = SecureStore.loadMyBidsJson(ctx, winnersOnly);
                if (json == null || json.trim().isEmpty()) continue;
                List<BidOrderItem> rows = Jsons.GSON.fromJson(json, new TypeToken<List<BidOrderItem>>() {}.getType());
                if (rows == null) continue;
                for (BidOrderItem it : rows) {
                    if (it == null || it.orderId == null) continue;
                    String label = it.bidStatusLabel == null ? "" : it.bidStatusLabel.trim();
                    // bidStatus 3 or either label counts. This matches what WorkerOrderMapper sets
                    // for a started draft.
                    if ((it.bidStatus != null && it.bidStatus == 3) || "현 장".equals(label) || "현장진행중".equals(label)) {
                        ids.add(it.orderId.longValue());
                    }
                }
            } catch (Exception ignore) {
            }
        }

        // 2) 오프라인에서 시작해 아직 서버에 올라가지 않은 현장 시작
        try {
            ids.addAll(OfflineOperationStore.pendingOrderIdsByType(ctx, "START_SITE"));
        } catch (Exception ignore) {
        }

        // 3) 현장 진입한 로컬 과업 초안 (음수 id)
        try {
            for (OfflineWorkerOrderDraft d : WorkerOrderOfflineStore.listDrafts(ctx)) {
                // Draft ids are local negative ids, widened to long to share the set.
                if (d != null && d.siteStarted) ids.add((long) d.localOrderId);
            }
        } catch (Exception ignore) {
        }

        // 4) 현장 시작으로 저장된 진행중 발주 (현장완료 시 SecureStore.removeOngoingOrder 로 빠진다)
        try {
            String json = SecureStore.loadOngoingOrdersJson(ctx);
            List<OrderSummaryResponse> ongoing = json == null ? null
                    : Jsons.GSON.fromJson(json, new TypeToken<List<OrderSummaryResponse>>() {}.getType());
            if (ongoing != null) {
                for (OrderSummaryResponse o : ongoing) {
                    if (o != null && o.orderId != null) ids.add(o.orderId);
                }
            }
        } catch (Exception ignore) {
        }

        // 업로드 전이라도 로컬에서 현장완료한 건은 진행중이 아니다
        ids.removeIf(id -> SecureStore.isSiteCompletedLocally(ctx, id));
        return ids;
    }
}
