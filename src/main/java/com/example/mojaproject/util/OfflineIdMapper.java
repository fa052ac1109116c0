/*
 * Keeps a lasting map, in the "offline_id_map" preferences, from non-positive local ids and from
 * (order id, borehole number) pairs to positive server ids. saveMapping writes both kinds of key
 * and then clears the matching entries in the separate "offline_local_ids" preferences. The
 * resolve methods read the map back, and removeMappingForServerId drops every key pointing at one
 * server id. Ids above zero are taken as server ids and returned unchanged without a lookup.
 */
package com.example.mojaproject.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class OfflineIdMapper {

    private static final String SP = "offline_id_map";
    public static final String LOCAL_IDS_SP = "offline_local_ids";

    private OfflineIdMapper() {}

    public static void saveMapping(Context ctx, long orderId, String boreholeNo, long localId, long serverId) {
        // A non-positive server id is never stored, so the readers can treat any stored value
        // above zero as a real mapping.
        if (serverId <= 0L) return;
        SharedPreferences p = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();

        // A local id of 0, or one equal to the server id, gets no key; e.g. localId -5 with
        // serverId 42 writes "local_-5" = 42.
        if (localId != 0L && localId != serverId) {
            e.putLong(localKey(localId), serverId);
        }
        if (orderId > 0L && boreholeNo != null && !boreholeNo.trim().isEmpty()) {
            e.putLong(boreholeNoKey(orderId, boreholeNo), serverId);
        }
        e.apply();

        // Runs after the map is written and removes the order-level and borehole-level local id
        // entries from the other preferences file.
        clearOfflineLocalIdEntry(ctx, orderId, boreholeNo);
    }

    public static long resolveEffectiveId(Context ctx, long anyId) {
        // Only zero or negative ids are looked up: -5 mapped to 42 gives 42, an unmapped -5 comes
        // back as -5, and 17 comes back as 17.
        if (anyId <= 0L) {
            Long s = resolveServerId(ctx, anyId);
            if (s != null && s > 0L) return s;
        }
        return anyId;
    }

    public static Long resolveServerId(Context ctx, long localId) {
        if (localId > 0L) return localId;
        SharedPreferences p = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String k = localKey(localId);
        // A missing key or a stored value of 0 or less yields null rather than 0.
        if (!p.contains(k)) return null;
        long v = p.getLong(k, 0L);
        return v > 0L ? v : null;
    }

    public static Long resolveServerIdByBoreholeNo(Context ctx, long orderId, String boreholeNo) {
        if (orderId <= 0L || boreholeNo == null || boreholeNo.trim().isEmpty()) return null;
        SharedPreferences p = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String k = boreholeNoKey(orderId, boreholeNo);
        if (!p.contains(k)) return null;
        long v = p.getLong(k, 0L);
        return v > 0L ? v : null;
    }

    /**
     * Scans every key in the map and removes each one whose value equals serverId, so local-id and
     * borehole-number keys for it both go.
     */
    public static void removeMappingForServerId(Context ctx, long serverId) {
        if (serverId <= 0L) return;
        SharedPreferences p = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        for (String k : p.getAll().keySet()) {
            Object v = p.getAll().get(k);
            if (v instanceof Long && ((Long) v) == serverId) {
                e.remove(k);
            }
        }
        e.apply();
    }

    /**
     * The two removals are independent: a non-positive order id or blank borehole number only
     * skips its own key, and that key is trimmed but not upper-cased.
     */
    public static void clearOfflineLocalIdEntry(Context ctx, long orderId, String boreholeNo) {
        SharedPreferences p = ctx.getSharedPreferences(LOCAL_IDS_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        if (orderId > 0L) {
            e.remove("local_id_order_" + orderId);
        }
        if (boreholeNo != null && !boreholeNo.trim().isEmpty()) {
            e.remove("local_id_" + boreholeNo.trim());
        }
        e.apply();
    }

    public static void clearActiveOrderLocalId(Context ctx, long orderId) {
        if (orderId <= 0L) return;
        ctx.getSharedPreferences(LOCAL_IDS_SP, Context.MODE_PRIVATE)
                .edit()
                .remove("local_id_order_" + orderId)
                .apply();
    }

    private static String localKey(long localId) {
        return "local_" + localId;
    }

    private static String boreholeNoKey(long orderId, String boreholeNo) {
        // Trims and upper-cases the borehole number with the Korean locale, so " a-1" and "A-1"
        // under order 7 both become "no_7_A-1".
        return "no_" + orderId + "_" + boreholeNo.trim().toUpperCase(Locale.KOREA);
    }
}
