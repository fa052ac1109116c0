/*
 * Stores offline operations as one JSON file per op under files/offline/ops, named by the op id,
 * and moves abandoned ones to offline/ops_failed. Each enqueue method builds an OfflineOperation
 * with a time-plus-UUID id and writes it with save. OfflineOperationProcessor uses listOpFiles,
 * read, delete and moveToFailed to replay and retire them. The has-pending and
 * pendingOrderIdsByType queries read every op file to find ops by type and order id. Also builds
 * stable draft ids from an order id and a borehole number.
 */
package com.example.mojaproject.util;

import android.content.Context;

import com.example.mojaproject.model.offline.OfflineOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class OfflineOperationStore {

    private OfflineOperationStore() {}

    /**
     * Creates the directory on first use so that callers can list or write into it directly.
     */
    public static File opsDir(Context ctx) {
        File d = new File(ctx.getFilesDir(), "offline/ops");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    /** 재시도하지 않을 op JSON 보관 디렉터리 */
    public static File opsFailedDir(Context ctx) {
        File d = new File(ctx.getFilesDir(), "offline/ops_failed");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    public static void enqueueCompleteSite(Context ctx, long orderId) throws Exception {
        // Only zero is rejected, so a negative local order id can be queued; processDeferred
        // resolves it later, unlike START_SITE, which needs a positive id.
        if (orderId == 0L) return;
        OfflineOperation op = new OfflineOperation();
        // A millisecond timestamp plus a random UUID gives each op a distinct file name.
        op.opId = System.currentTimeMillis() + "_" + UUID.randomUUID();
        op.type = "COMPLETE_SITE";
        op.orderId = orderId;
        op.createdAtMillis = System.currentTimeMillis();
        save(ctx, op);
    }

    /**
     * Reads every op file on each call; files that fail to parse are skipped instead of failing
     * the check.
     */
    public static boolean hasPendingCompleteSite(Context ctx, long orderId) {
        for (File f : listOpFiles(ctx)) {
            try {
                OfflineOperation op = read(f);
                if (op != null && "COMPLETE_SITE".equals(op.type) && op.orderId == orderId) return true;
            } catch (Exception ignore) {}
        }
        return false;
    }

    public static void enqueueStartSite(Context ctx, long orderId, String formVariant) throws Exception {
        if (orderId <= 0L) return;
        // Keeps at most one START_SITE op per order in the queue.
        if (hasPendingStartSite(ctx, orderId)) return;
        OfflineOperation op = new OfflineOperation();
        op.opId = System.currentTimeMillis() + "_" + UUID.randomUUID();
        op.type = "START_SITE";
        op.orderId = orderId;
        op.formVariant = formVariant;
        op.createdAtMillis = System.currentTimeMillis();
        save(ctx, op);
    }

    public static boolean hasPendingStartSite(Context ctx, long orderId) {
        for (File f : listOpFiles(ctx)) {
            try {
                OfflineOperation op = read(f);
                if (op != null && "START_SITE".equals(op.type) && op.orderId == orderId) return true;
            } catch (Exception ignore) {}
        }
        return false;
    }

    /** 재시도 포기한 op를 ops_failed로 이동 (이동 실패 시 삭제) */
    public static void moveToFailed(Context ctx, File opFile) {
        if (opFile == null || !opFile.exists()) return;
        try {
            // e.g. "123_abc.json" becomes "123_abc_failed_<current millis>.json" in ops_failed.
            File dest = new File(opsFailedDir(ctx), opFile.getName().replace(".json", "") + "_failed_" + System.currentTimeMillis() + ".json");
            // When the rename fails, the file is deleted, so in both cases it leaves the replay
            // queue.
            if (!opFile.renameTo(dest)) {
                opFile.delete();
            }
        } catch (Exception ignore) {
            opFile.delete();
        }
    }

    public static void enqueueDeleteBoreholes(Context ctx, long orderId, List<Long> serverBoreholeIds) throws Exception {
        // The order id is not checked; the processor uses it only for cleanup when it is positive.
        if (serverBoreholeIds == null || serverBoreholeIds.isEmpty()) return;
        OfflineOperation op = new OfflineOperation();
        op.opId = System.currentTimeMillis() + "_" + UUID.randomUUID();
        op.type = "DELETE_BOREHOLES";
        op.orderId = orderId;
        op.createdAtMillis = System.currentTimeMillis();
        op.boreholeIds = new ArrayList<>(serverBoreholeIds);
        save(ctx, op);
    }

    public static void enqueueDeletePhotos(Context ctx, long boreholeId, List<String> photoTypes) throws Exception {
        if (boreholeId <= 0L || photoTypes == null || photoTypes.isEmpty()) return;
        OfflineOperation op = new OfflineOperation();
        op.opId = System.currentTimeMillis() + "_" + UUID.randomUUID();
        op.type = "DELETE_PHOTOS";
        op.createdAtMillis = System.currentTimeMillis();
        op.boreholeId = boreholeId;
        op.photoTypes = new ArrayList<>(photoTypes);
        save(ctx, op);
    }

    /**
     * type must be non-null because it is the receiver of equals; the set drops duplicate order
     * ids.
     */
    public static Set<Long> pendingOrderIdsByType(Context ctx, String type) {
        Set<Long> ids = new HashSet<>();
        for (File f : listOpFiles(ctx)) {
            try {
                OfflineOperation op = read(f);
                if (op != null && type.equals(op.type)) {
                    ids.add(op.orderId);
                }
            } catch (Exception ignore) {
            }
        }
        return ids;
    }

    public static List<File> listOpFiles(Context ctx) {
        // Only ".json" names count, and a null result from listFiles becomes an empty list.
        File[] files = opsDir(ctx).listFiles((d, n) -> n.endsWith(".json"));
        List<File> out = new ArrayList<>();
        if (files != null) for (File f : files) out.add(f);
        return out;
    }

    public static OfflineOperation read(File f) throws Exception {
        String json = readText(f);
        // Gson returns null for an empty file, which the processor treats as an invalid op and
        // deletes.
        return Jsons.GSON.fromJson(json, OfflineOperation.class);
    }

    public static void delete(File f) {
        if (f != null && f.exists()) f.delete();
    }

    private static void save(Context ctx, OfflineOperation op) throws Exception {
        // The file name comes from opId, so saving an op with an existing id overwrites that file.
        File f = new File(opsDir(ctx), op.opId + ".json");
        String json = Jsons.toJson(op);
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            w.write(json);
        }
    }

    private static String readText(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            int n;
            while ((n = r.read(buf)) != -1) sb.append(buf, 0, n);
        }
        return sb.toString();
    }

    /** 동일 공번 오프라인 저장 시 draftId 안정화용 */
    public static String stableDraftIdForOrderBorehole(long orderId, String boreholeNo) {
        // e.g. order 7 with " b 2 " gives "order_7_borehole_B_2", and a null or blank number gives
        // "order_7_borehole_UNKNOWN"; any character other than A–Z, 0–9, _ and - becomes _.
        String bn = boreholeNo == null ? "" : boreholeNo.trim().toUpperCase(Locale.KOREA);
        if (bn.isEmpty()) bn = "UNKNOWN";
        return "order_" + orderId + "_borehole_" + bn.replaceAll("[^A-Z0-9_-]", "_");
    }
}
