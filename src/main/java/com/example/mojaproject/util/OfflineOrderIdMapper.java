/*
 * Moves every locally stored reference to an order from its local id to its server id once the
 * server assigns one. promote first records the local-to-server pair in "moja_order_id_map", which
 * resolveServerOrderId later reads for queued completions. It then updates the ongoing-orders list
 * and active order id in SecureStore, the borehole cache keys, the local borehole id entry in
 * OfflineIdMapper's preferences, the order id in each draft file, and the locally-completed
 * marker. Most steps catch and ignore their own exceptions, and drafts are handled one file at a
 * time, so a failure in one place does not stop the later updates.
 */
package com.example.mojaproject.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class OfflineOrderIdMapper {

    private static final String CACHE_SP = "moja_cache";
    /** API 응답 없이도 로컬 orderId → 서버 orderId 역참조(재시작 후에도 유지) */
    private static final String ORDER_ID_MAP_SP = "moja_order_id_map";

    private OfflineOrderIdMapper() {}

    /**
     * The int ids are widened to long to match the keys and fields written below.
     */
    public static void promote(Context ctx, int localOrderId, int serverOrderId) {
        long local = localOrderId;
        long server = serverOrderId;

        saveLocalToServerMapping(ctx, local, server);
        promoteOngoingOrdersEntry(ctx, local, server);
        promoteActiveOrderId(ctx, local, server);
        promoteCacheKeys(ctx, local, server);
        promoteLocalBoreholeIdKey(ctx, local, server);
        promoteBoreholeDrafts(ctx, local, server);
        promoteLocalSiteCompleted(ctx, local, server);
    }

    private static void saveLocalToServerMapping(Context ctx, long local, long server) {
        try {
            ctx.getSharedPreferences(ORDER_ID_MAP_SP, Context.MODE_PRIVATE)
                    .edit()
                    .putLong("map_" + local, server)
                    .apply();
        } catch (Exception ignore) {}
    }

    /** maybeLocalId가 0 이하이면 매핑된 서버 orderId 반환, 없으면 0 */
    public static long resolveServerOrderId(Context ctx, long maybeLocalId) {
        // Positive ids pass through unchanged; e.g. -3 with "map_-3" = 120 gives 120, and an
        // unmapped -3 gives 0.
        if (maybeLocalId > 0L) return maybeLocalId;
        try {
            return ctx.getSharedPreferences(ORDER_ID_MAP_SP, Context.MODE_PRIVATE)
                    .getLong("map_" + maybeLocalId, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    private static void promoteLocalSiteCompleted(Context ctx, long local, long server) {
        try {
            // The marker moves only if the local id was marked completed.
            if (SecureStore.isSiteCompletedLocally(ctx, local)) {
                SecureStore.removeLocalSiteCompletedOrderId(ctx, local);
                SecureStore.addLocalSiteCompletedOrderId(ctx, server);
            }
        } catch (Exception ignore) {}
    }

    private static void promoteOngoingOrdersEntry(Context ctx, long local, long server) {
        try {
            String json = SecureStore.loadOngoingOrdersJson(ctx);
            if (json == null || json.trim().isEmpty()) return;
            // The TypeToken keeps the list's element type for Gson.
            Type listType = new TypeToken<List<OrderSummaryResponse>>() {}.getType();
            List<OrderSummaryResponse> list = GsonUtil.get().fromJson(json, listType);
            if (list == null) return;
            boolean changed = false;
            for (OrderSummaryResponse o : list) {
                // Entries with a null orderId are skipped; every entry matching the local id is
                // rewritten, and the list is saved only if one changed.
                if (o.orderId != null && o.orderId == local) {
                    o.orderId = server;
                    changed = true;
                }
            }
            if (changed) {
                SecureStore.saveOngoingOrdersJson(ctx, GsonUtil.get().toJson(list));
            }
        } catch (Exception ignore) {}
    }

    private static void promoteActiveOrderId(Context ctx, long local, long server) {
        try {
            Long active = SecureStore.loadOngoingOrderId(ctx);
            if (active != null && active == local) {
                SecureStore.saveOngoingOrderId(ctx, server);
            }
        } catch (Exception ignore) {}
    }

    private static void promoteCacheKeys(Context ctx, long local, long server) {
        try {
            SharedPreferences cache = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = cache.edit();

            // Each cache entry is copied under the server key and its local key removed in the
            // same editor; an entry already under the server key is overwritten.
            String boreholesKey = "boreholes_" + local;
            String boreholesJson = cache.getString(boreholesKey, null);
            if (boreholesJson != null) {
                e.putString("boreholes_" + server, boreholesJson);
                e.remove(boreholesKey);
            }

            String pendingKey = "pending_deleted_boreholes_" + local;
            String pendingJson = cache.getString(pendingKey, null);
            if (pendingJson != null) {
                e.putString("pending_deleted_boreholes_" + server, pendingJson);
                e.remove(pendingKey);
            }

            e.apply();
        } catch (Exception ignore) {}
    }

    private static void promoteLocalBoreholeIdKey(Context ctx, long local, long server) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(OfflineIdMapper.LOCAL_IDS_SP, Context.MODE_PRIVATE);
            String key = "local_id_order_" + local;
            // The entry moves only if present, and a stored 0 is dropped instead of being copied.
            if (sp.contains(key)) {
                long localId = sp.getLong(key, 0L);
                SharedPreferences.Editor e = sp.edit().remove(key);
                if (localId != 0L) {
                    e.putLong("local_id_order_" + server, localId);
                }
                e.apply();
            }
        } catch (Exception ignore) {}
    }

    private static void promoteBoreholeDrafts(Context ctx, long local, long server) {
        File draftsDir = OfflineStore.draftsDir(ctx);
        // A missing drafts directory makes listFiles return null, and the method then does
        // nothing.
        File[] files = draftsDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        for (File f : files) {
            try {
                String json = readText(f);
                OfflineDraft d = Jsons.GSON.fromJson(json, OfflineDraft.class);
                // Drafts with no header or order id, or one for another order, are left as they
                // are.
                if (d == null || d.header == null || d.header.getOrderId() == null) continue;
                if (d.header.getOrderId() != local) continue;
                d.header.setOrderId(server);
                // The draft is written back through OfflineStore with the server order id in its
                // header.
                OfflineStore.overwriteDraft(ctx, d);
            } catch (Exception ignore) {}
        }
    }

    private static String readText(File f) throws Exception {
        StringWriter sw = new StringWriter();
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) != -1) sw.write(buf, 0, n);
        }
        return sw.toString();
    }
}
