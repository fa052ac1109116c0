/*
 * Collects the order ids that still have offline data on the device by scanning three sources in
 * turn: draft JSON files, operation files from OfflineOperationStore and worker order drafts from
 * WorkerOrderOfflineStore. Each source and each file has its own try, so an unreadable file or
 * failing store only drops that entry while the rest are still counted. Results go into one
 * HashSet, so an order found in several sources appears once.
 */
package com.example.mojaproject.util;

import android.content.Context;
import android.util.Log;

import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.model.offline.OfflineOperation;
import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** 아직 서버에 전송되지 않은 오프라인 항목이 속한 orderId 목록 (드래프트 + op + 작업자 발주 드래프트) */
public final class OfflineUploadStatus {

    private static final String TAG = "OfflineUploadStatus";

    private OfflineUploadStatus() {}

    public static Set<Long> pendingOrderIds(Context ctx) {
        Set<Long> out = new HashSet<>();

        try {
            File[] files = OfflineStore.draftsDir(ctx)
                    .listFiles((dir, name) -> name.endsWith(".json"));
            if (files != null) {
                for (File f : files) {
                    try {
                        OfflineDraft d = Jsons.GSON.fromJson(readText(f), OfflineDraft.class);
                        if (d == null || d.header == null || d.header.getOrderId() == null) {
                            continue;
                        }
                        // Every draft with an order id counts here whatever its completed or
                        // incomingBoreholeId values; those fields only appear in the log.
                        out.add(d.header.getOrderId());
                        Log.d(TAG, "pending draft file=" + f.getName()
                                + " orderId=" + d.header.getOrderId()
                                + " incomingBoreholeId=" + d.incomingBoreholeId
                                + " completed=" + d.completed);
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }

        try {
            for (File f : OfflineOperationStore.listOpFiles(ctx)) {
                try {
                    OfflineOperation op = OfflineOperationStore.read(f);
                    // Operations with orderId 0 carry no order and are skipped.
                    if (op == null || op.orderId == 0L) continue;
                    out.add(op.orderId);
                    Log.d(TAG, "pending op file=" + f.getName() + " type=" + op.type
                            + " orderId=" + op.orderId);
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }

        try {
            for (OfflineWorkerOrderDraft d : WorkerOrderOfflineStore.listDrafts(ctx)) {
                if (d != null) {
                    // Every non-null worker draft counts, keyed by its localOrderId widened to
                    // long.
                    out.add((long) d.localOrderId);
                    Log.d(TAG, "pending worker-order localOrderId=" + d.localOrderId
                            + " siteStarted=" + d.siteStarted);
                }
            }
        } catch (Exception ignore) {
        }

        if (!out.isEmpty()) {
            Log.d(TAG, "pendingOrderIds = " + out);
        }
        return out;
    }

    /**
     * True when any source yields at least one order id; each call repeats the full scan of all
     * three sources.
     */
    public static boolean hasAnyPending(Context ctx) {
        return !pendingOrderIds(ctx).isEmpty();
    }

    /**
     * Reads the whole file as UTF-8 in 4096-char chunks.
     */
    private static String readText(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            int n;
            while ((n = r.read(buf)) != -1) sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
