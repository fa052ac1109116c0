/*
 * Keeps login data and offline caches on the device in two SharedPreferences files. The token,
 * user ID, supplier ID and ongoing order ID live in an EncryptedSharedPreferences file opened
 * through prefs(). Cached JSON lists and details, timestamps, sync signatures and ID sets for
 * pending borehole deletions and locally completed orders live in a plain private file named by
 * CACHE_SP. Most methods catch every exception and fall back to null, zero or an empty collection,
 * so callers must treat those results as nothing stored. Set-valued entries are read, changed and
 * written back whole as JSON, and a set that becomes empty removes its key.
 */
package com.example.mojaproject.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.util.Jsons;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SecureStore {
    /**
     * Name of the encrypted file, used only through prefs().
     */
    private static final String FILE = "secure_auth";
    private static final String KEY_TOKEN = "jwt_token";
    private static final String KEY_USER  = "user_id";
    private static final String KEY_SUPPLIER_ID = "supplier_id";
    private static final String KEY_ORDER_ID = "ongoing_order_id";
    /**
     * Name of the plain cache file; clearAll empties it together with the encrypted file.
     */
    private static final String CACHE_SP = "moja_cache";
    private static final String KEY_ORDERS_JSON = "ongoing_orders_json";
    private static final String KEY_ORDERS_SAVED_AT = "ongoing_orders_saved_at";
    private static final String KEY_PREFETCH_AT = "offline_prefetch_completed_at";
    private static final String KEY_MY_BIDS_PREFETCH_AT = "my_bids_prefetch_at";
    private static final String KEY_MY_BIDS_SYNC_SIG = "my_bids_sync_signatures";
    private static final String KEY_LOCAL_SITE_COMPLETED = "local_site_completed_order_ids";

    /**
     * Builds an AES-256-GCM master key and reopens the encrypted file on every call, with keys
     * encrypted by AES256_SIV and values by AES256_GCM. Any keystore or file error is thrown to
     * the caller, and every public method that uses this catches it.
     */
    private static SharedPreferences prefs(Context ctx) throws Exception {
        MasterKey masterKey = new MasterKey.Builder(ctx)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();
        return EncryptedSharedPreferences.create(
                ctx,
                FILE,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    /**
     * Writes all three values in one edit; apply() saves in the background, and if the store
     * cannot be opened the write is silently dropped.
     */
    public static void saveToken(Context ctx, String token, String userId, int supplierId) {
        try {
            prefs(ctx).edit()
                    .putString(KEY_TOKEN, token)
                    .putString(KEY_USER, userId)
                    .putInt(KEY_SUPPLIER_ID, supplierId)
                    .apply();
        } catch (Exception ignored) {}
    }

    public static String loadToken(Context ctx) {
        try { return prefs(ctx).getString(KEY_TOKEN, null); } catch (Exception e) { return null; }
    }
    /**
     * Removes only the token, so the user ID and supplier ID stay until clearAll.
     */
    public static void clearToken(Context ctx) {
        try { prefs(ctx).edit().remove(KEY_TOKEN).apply(); } catch (Exception ignored) {}
    }
    public static String loadUserId(Context ctx) {
        try { return prefs(ctx).getString(KEY_USER, null); } catch (Exception e) { return null; }
    }

    /**
     * The contains check lets a missing ID come back as null instead of the -1 default.
     */
    public static Integer loadSupplierId(Context ctx) {
        try {
            if (!prefs(ctx).contains(KEY_SUPPLIER_ID)) return null;
            return prefs(ctx).getInt(KEY_SUPPLIER_ID, -1);
        } catch (Exception e) {
            return null;
        }
    }

    /** 진행중 공고 ID 저장 (null이면 삭제) */
    public static void saveOngoingOrderId(Context ctx, Long id) {
        // A null ID removes the key, so loadOngoingOrderId then returns null rather than an old
        // ID.
        try {
            if (id == null) {
                prefs(ctx).edit().remove(KEY_ORDER_ID).apply();
                return;
            }
            prefs(ctx).edit().putLong(KEY_ORDER_ID, id).apply();
        } catch (Exception ignored) {}
    }

    public static Long loadOngoingOrderId(Context ctx) {
        try {
            // The contains check separates "no order" (null) from a stored value, so the -1
            // default is never returned for a missing key.
            if (!prefs(ctx).contains(KEY_ORDER_ID)) return null;
            return prefs(ctx).getLong(KEY_ORDER_ID, -1L);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Stores the JSON and the current time in one edit, so loadOngoingOrdersSavedAt reports the
     * last write of this cache, including rewrites made by removeOngoingOrder.
     */
    public static void saveOngoingOrdersJson(Context ctx, String json) {
        try {
            ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_ORDERS_JSON, json)
                    .putLong(KEY_ORDERS_SAVED_AT, System.currentTimeMillis())
                    .apply();
        } catch (Exception ignored) {}
    }

    public static String loadOngoingOrdersJson(Context ctx) {
        // Returns null both when nothing is cached and when reading fails.
        try { return ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE).getString(KEY_ORDERS_JSON, null); }
        catch (Exception e) { return null; }
    }

    /**
     * 진행공고 캐시에서 특정 공고만 제거한다.
     */
    public static void removeOngoingOrder(Context ctx, long orderId) {
        // Parses the cached list, drops each entry with a matching orderId and writes back only if
        // something was removed; the rewrite also refreshes the saved-at time. For example, a
        // cache of orders [5, 7, 5] with orderId 5 becomes [7]. A parse error leaves the cache
        // untouched.
        try {
            String json = loadOngoingOrdersJson(ctx);
            if (json != null && !json.trim().isEmpty()) {
                Type type = new TypeToken<List<OrderSummaryResponse>>() {}.getType();
                List<OrderSummaryResponse> rows = Jsons.GSON.fromJson(json, type);
                if (rows != null) {
                    boolean removed = rows.removeIf(item ->
                            item != null && item.orderId != null && item.orderId == orderId);
                    if (removed) {
                        saveOngoingOrdersJson(ctx, Jsons.GSON.toJson(rows));
                    }
                }
            }
        } catch (Exception ignored) {}

        // Kept in its own try so the ongoing order ID is still cleared when it matches, even if
        // the cache step above failed.
        try {
            Long currentOngoingOrderId = loadOngoingOrderId(ctx);
            if (currentOngoingOrderId != null && currentOngoingOrderId == orderId) {
                prefs(ctx).edit().remove(KEY_ORDER_ID).apply();
            }
        } catch (Exception ignored) {}
    }

    /**
     * A result of 0 means the list was never saved or could not be read.
     */
    public static long loadOngoingOrdersSavedAt(Context ctx) {
        try { return ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE).getLong(KEY_ORDERS_SAVED_AT, 0L); }
        catch (Exception e) { return 0L; }
    }

    /**
     * Records the completion time; hasPrefetchCompleted treats any positive value as done.
     */
    public static void savePrefetchCompleted(Context ctx) {
        try {
            ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(KEY_PREFETCH_AT, System.currentTimeMillis())
                    .apply();
        } catch (Exception ignored) {}
    }

    public static long loadPrefetchCompletedAt(Context ctx) {
        try {
            return ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE).getLong(KEY_PREFETCH_AT, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void saveMyBidsPrefetchAt(Context ctx) {
        try {
            ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(KEY_MY_BIDS_PREFETCH_AT, System.currentTimeMillis())
                    .apply();
        } catch (Exception ignored) {}
    }

    public static long loadMyBidsPrefetchAt(Context ctx) {
        try {
            return ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE).getLong(KEY_MY_BIDS_PREFETCH_AT, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * A null map is stored as an empty map, so later loads parse to a map instead of finding
     * nothing.
     */
    public static void saveMyBidsSyncSignatures(Context ctx, Map<String, String> signatures) {
        try {
            ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_MY_BIDS_SYNC_SIG, Jsons.toJson(signatures == null ? new HashMap<>() : signatures))
                    .apply();
        } catch (Exception ignored) {}
    }

    /**
     * Never returns null: a missing, blank or unparsable entry, or JSON that parses to null, all
     * give a new empty HashMap.
     */
    public static Map<String, String> loadMyBidsSyncSignatures(Context ctx) {
        try {
            String json = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE).getString(KEY_MY_BIDS_SYNC_SIG, null);
            if (json == null || json.trim().isEmpty()) {
                return new HashMap<>();
            }
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> map = Jsons.GSON.fromJson(json, type);
            return map == null ? new HashMap<>() : map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * Stays true after savePrefetchCompleted has run, until clearAll empties the cache file.
     */
    public static boolean hasPrefetchCompleted(Context ctx) {
        return loadPrefetchCompletedAt(ctx) > 0L;
    }

    // ------------------------------
    // 전체 세션값을 초기화한다.
    // ------------------------------
    public static void clearAll(Context ctx) {
        // Empties the encrypted file first; if that fails, the cache file below is still cleared.
        try {
            prefs(ctx).edit().clear().apply();
        } catch (Exception ignored) {}
        ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE).edit().clear().apply();
    }

    // ------------------------------
    // 내 입찰 목록 JSON 캐시를 관리한다.
    // ------------------------------
    private static String myBidsKey(boolean winnersOnly) {
        // Winner-only and full lists use separate keys, so saving one never overwrites the other.
        return winnersOnly ? "my_bids_winners_json" : "my_bids_all_json";
    }

    public static void saveMyBidsJson(Context ctx, boolean winnersOnly, String json) {
        try {
            ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                .edit()
                .putString(myBidsKey(winnersOnly), json)
                .apply();
        } catch (Exception ignored) {}
    }

    public static String loadMyBidsJson(Context ctx, boolean winnersOnly) {
        try {
            return ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                .getString(myBidsKey(winnersOnly), null);
        } catch (Exception e) {
            return null;
        }
    }

    /** 입찰 상세 JSON 캐시 저장 */
    public static void saveMyBidDetailJson(Context ctx, long orderId, String json) {
        // Uses one key per order; for example, order 42 is stored under my_bid_detail_42.
        try {
            ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                    .edit()
                    .putString("my_bid_detail_" + orderId, json)
                    .apply();
        } catch (Exception ignored) {}
    }

    /** 입찰 상세 JSON 캐시 조회 */
    public static String loadMyBidDetailJson(Context ctx, long orderId) {
        try {
            return ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE)
                    .getString("my_bid_detail_" + orderId, null);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------
    // 시추공 목록/상세 JSON 캐시를 관리한다.
    // ------------------------------
    public static void saveBoreholesJson(Context ctx, long orderId, String json) {
        // Stored per order as boreholes_ plus the order ID. These borehole methods have no catch,
        // so any exception reaches the caller.
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        sp.edit().putString("boreholes_" + orderId, json).apply();
    }

    public static String loadBoreholesJson(Context ctx, long orderId) {
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        return sp.getString("boreholes_" + orderId, null);
    }

    /**
     * Stored per borehole as borehole_detail_ plus the ID; load and remove build the same key.
     */
    public static void saveBoreholeDetailJson(Context ctx, long boreholeId, String json) {
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        sp.edit().putString("borehole_detail_" + boreholeId, json).apply();
    }

    public static String loadBoreholeDetailJson(Context ctx, long boreholeId) {
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        return sp.getString("borehole_detail_" + boreholeId, null);
    }

    public static void removeBoreholeDetailJson(Context ctx, long boreholeId) {
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        sp.edit().remove("borehole_detail_" + boreholeId).apply();
    }

    /**
     * Builds a key per order; for example, order 42 maps to pending_deleted_boreholes_42.
     */
    private static String pendingDeletedKey(long orderId) {
        return "pending_deleted_boreholes_" + orderId;
    }

    /**
     * Never returns null: a missing, blank or unparsable entry gives a new empty set, so callers
     * can add to the result directly.
     */
    public static Set<Long> loadPendingDeletedBoreholeIds(Context ctx, long orderId) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
            String json = sp.getString(pendingDeletedKey(orderId), null);
            if (json == null || json.trim().isEmpty()) return new HashSet<>();
            Type type = new TypeToken<Set<Long>>() {}.getType();
            Set<Long> ids = Jsons.GSON.fromJson(json, type);
            return ids == null ? new HashSet<>() : ids;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    public static void addPendingDeletedBoreholeIds(Context ctx, long orderId, Collection<Long> boreholeIds) {
        // A null or empty collection returns at once without reading or writing storage.
        if (boreholeIds == null || boreholeIds.isEmpty()) return;
        Set<Long> current = loadPendingDeletedBoreholeIds(ctx, orderId);
        for (Long id : boreholeIds) {
            // Keeps only positive IDs and lets the set merge duplicates. For example, a stored {3}
            // plus [3, 0, 8] is saved as {3, 8}.
            if (id != null && id > 0) current.add(id);
        }
        savePendingDeletedSet(ctx, orderId, current);
    }

    public static void removePendingDeletedBoreholeIds(Context ctx, long orderId, Collection<Long> boreholeIds) {
        if (boreholeIds == null || boreholeIds.isEmpty()) return;
        Set<Long> current = loadPendingDeletedBoreholeIds(ctx, orderId);
        for (Long id : boreholeIds) {
            // No positivity check is needed here, because removing an ID that is not in the set
            // changes nothing.
            if (id != null) current.remove(id);
        }
        savePendingDeletedSet(ctx, orderId, current);
    }

    /**
     * Removes the key instead of storing an empty JSON set, so an absent key and an empty set both
     * load as an empty set.
     */
    private static void savePendingDeletedSet(Context ctx, long orderId, Set<Long> ids) {
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        if (ids == null || ids.isEmpty()) {
            sp.edit().remove(pendingDeletedKey(orderId)).apply();
            return;
        }
        String json = Jsons.toJson(ids);
        sp.edit().putString(pendingDeletedKey(orderId), json).apply();
    }

    // ------------------------------
    // 로컬 현장완료 주문 목록을 관리한다.
    // ------------------------------
    public static Set<Long> loadLocalSiteCompletedOrderIds(Context ctx) {
        // Like loadPendingDeletedBoreholeIds, this never returns null and falls back to a new
        // empty set on missing, blank or unreadable JSON.
        try {
            SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
            String json = sp.getString(KEY_LOCAL_SITE_COMPLETED, null);
            if (json == null || json.trim().isEmpty()) return new HashSet<>();
            Type type = new TypeToken<Set<Long>>() {}.getType();
            Set<Long> ids = Jsons.GSON.fromJson(json, type);
            return ids == null ? new HashSet<>() : ids;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    public static boolean isSiteCompletedLocally(Context ctx, long orderId) {
        // The orderId is boxed to a Long, which matches the Long elements parsed through the
        // Set<Long> type token.
        return loadLocalSiteCompletedOrderIds(ctx).contains(orderId);
    }

    public static void addLocalSiteCompletedOrderId(Context ctx, long orderId) {
        Set<Long> current = loadLocalSiteCompletedOrderIds(ctx);
        // add returns false for an ID already present, so storage is written only when the set
        // actually grows.
        if (current.add(orderId)) {
            saveLocalSiteCompletedSet(ctx, current);
        }
    }

    public static void removeLocalSiteCompletedOrderId(Context ctx, long orderId) {
        Set<Long> current = loadLocalSiteCompletedOrderIds(ctx);
        // remove returns false for an absent ID, so storage is written only when the set actually
        // shrinks; an emptied set removes the key.
        if (current.remove(orderId)) {
            saveLocalSiteCompletedSet(ctx, current);
        }
    }

    /**
     * An empty or null set removes the key instead of saving an empty JSON array.
     */
    private static void saveLocalSiteCompletedSet(Context ctx, Set<Long> ids) {
        SharedPreferences sp = ctx.getSharedPreferences(CACHE_SP, Context.MODE_PRIVATE);
        if (ids == null || ids.isEmpty()) {
            sp.edit().remove(KEY_LOCAL_SITE_COMPLETED).apply();
            return;
        }
        sp.edit().putString(KEY_LOCAL_SITE_COMPLETED, Jsons.toJson(ids)).apply();
    }
}
