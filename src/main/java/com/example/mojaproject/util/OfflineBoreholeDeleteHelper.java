/*
 * Deletes boreholes of an order on the device and records which of them still need deleting on the
 * server. applyLocalBoreholeDeletes clears each target's cached detail, ID mapping and drafts,
 * then rewrites the cached borehole list without them. It then stores server-known ids as pending
 * and enqueues their server delete. filterPendingDeleted uses that pending set to hide those
 * boreholes from later lists.
 */
package com.example.mojaproject.util;

import android.content.Context;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.BoreholeSummary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 로컬 보링 삭제: 캐시·ID 매핑·드래프트를 함께 지우고, 서버 삭제는 pending + 큐로 남김.
 * {@link #filterPendingDeleted}로 보링 목록에서 계속 제외.
 */
public final class OfflineBoreholeDeleteHelper {

    private OfflineBoreholeDeleteHelper() {}

    public static void applyLocalBoreholeDeletes(Context ctx, long orderId, List<BoreholeSummary> targets)
            throws Exception {
        if (targets == null || targets.isEmpty()) return;

        Set<Long> targetIds = new HashSet<>();
        for (BoreholeSummary b : targets) {
            if (b == null) continue;
            targetIds.add(b.getBoreholeId());
            SecureStore.removeBoreholeDetailJson(ctx, b.getBoreholeId());
            // Only positive ids come from the server and have a mapping to drop; other ids are
            // treated as local only.
            if (b.getBoreholeId() > 0L) {
                OfflineIdMapper.removeMappingForServerId(ctx, b.getBoreholeId());
            }
            OfflineIdMapper.clearOfflineLocalIdEntry(ctx, orderId, b.getBoreholeNo());
            // A nonzero id has its order_<orderId>_work_<id> draft removed, and a non-blank
            // boreholeNo has its number-keyed draft removed too.
            if (b.getBoreholeId() != 0L) {
                OfflineStore.deleteDraftById(ctx, OfflineDraftIds.stableDraftId(orderId, b.getBoreholeId()));
            }
            if (b.getBoreholeNo() != null && !b.getBoreholeNo().trim().isEmpty()) {
                OfflineStore.deleteDraftById(ctx, OfflineOperationStore.stableDraftIdForOrderBorehole(orderId, b.getBoreholeNo()));
            }
        }
        removeFromBoreholesCache(ctx, orderId, targetIds);

        // Targets with ids 15 and -3 both leave the local cache, but only 15 is marked pending and
        // queued for the server.
        List<Long> serverOnly = new ArrayList<>();
        for (BoreholeSummary b : targets) {
            if (b != null && b.getBoreholeId() > 0L) {
                serverOnly.add(b.getBoreholeId());
            }
        }
        if (!serverOnly.isEmpty()) {
            SecureStore.addPendingDeletedBoreholeIds(ctx, orderId, serverOnly);
            OfflineOperationStore.enqueueDeleteBoreholes(ctx, orderId, serverOnly);
        }
    }

    /** 서버 응답/캐시 어디에서 오든, 아직 서버 삭제 대기인 id 는 목록에서 제거 */
    public static List<BoreholeSummary> filterPendingDeleted(Context ctx, long orderId, List<BoreholeSummary> list) {
        if (list == null || list.isEmpty()) return list;
        Set<Long> pending = SecureStore.loadPendingDeletedBoreholeIds(ctx, orderId);
        // With nothing pending, the same list object comes back unfiltered, nulls included;
        // otherwise a new list is built without nulls or pending ids.
        if (pending.isEmpty()) return list;
        List<BoreholeSummary> out = new ArrayList<>();
        for (BoreholeSummary b : list) {
            if (b == null) continue;
            if (pending.contains(b.getBoreholeId())) continue;
            out.add(b);
        }
        return out;
    }

    private static void removeFromBoreholesCache(Context ctx, long orderId, Set<Long> removeIds) throws Exception {
        String json = SecureStore.loadBoreholesJson(ctx, orderId);
        if (json == null || json.trim().isEmpty()) return;
        Type t = new TypeToken<List<BoreholeSummary>>() {}.getType();
        List<BoreholeSummary> list = new Gson().fromJson(json, t);
        if (list == null) return;
        List<BoreholeSummary> next = new ArrayList<>();
        for (BoreholeSummary b : list) {
            if (b == null) continue;
            if (removeIds.contains(b.getBoreholeId())) continue;
            next.add(b);
        }
        SecureStore.saveBoreholesJson(ctx, orderId, new Gson().toJson(next));
    }
}
