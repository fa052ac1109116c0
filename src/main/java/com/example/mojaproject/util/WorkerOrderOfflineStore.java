package com.example.mojaproject.util;

import android.content.Context;
import android.util.Log;

import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 오프라인 작업자 과업 드래프트 저장소. 드래프트 = JSON 파일 1개 (offline/worker_orders/{localOrderId}.json).
 * 읽기/쓰기 실패는 로그만 남기고 예외를 던지지 않는다.
 */
public final class WorkerOrderOfflineStore {

    private static final String TAG = "WorkerOrderOfflineStore";

    private WorkerOrderOfflineStore() {}

    private static File dir(Context ctx) {
        File d = new File(ctx.getFilesDir(), "offline/worker_orders");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    private static File file(Context ctx, int localOrderId) {
        // The id is the file name, e.g. -3 → "-3.json", so saving the same id overwrites.
        return new File(dir(ctx), localOrderId + ".json");
    }

    /** 저장된 드래프트 전체 (먼저 만든 것부터: -1, -2, …). 읽을 수 없는 파일은 건너뛴다. */
    public static List<OfflineWorkerOrderDraft> listDrafts(Context ctx) {
        List<OfflineWorkerOrderDraft> out = new ArrayList<>();
        // The directory is created if missing. A null from listFiles gives an empty list.
        File[] files = dir(ctx).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return out;
        for (File f : files) {
            OfflineWorkerOrderDraft d = read(f);
            if (d != null) out.add(d);
        }
        // Descending by id: -1, -2, -3.
        out.sort((a, b) -> Integer.compare(b.localOrderId, a.localOrderId));
        return out;
    }

    /** 로컬 음수 orderId 로 드래프트 조회. 없으면 null. */
    public static OfflineWorkerOrderDraft findByLocalOrderId(Context ctx, int localOrderId) {
        File f = file(ctx, localOrderId);
        return f.exists() ? read(f) : null;
    }

    /** 같은 localOrderId 면 덮어쓴다. 성공 여부 반환. */
    public static boolean saveDraft(Context ctx, OfflineWorkerOrderDraft d) {
        try {
            OfflineStore.writeText(file(ctx, d.localOrderId), Jsons.toJson(d));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveDraft fail localOrderId=" + d.localOrderId, e);
            return false;
        }
    }

    /** 서버 등록이 끝난 드래프트 삭제 */
    public static void delete(Context ctx, int localOrderId) {
        File f = file(ctx, localOrderId);
        // A missing file is a no-op. A failed delete is only logged, so the draft shows up again
        // in listDrafts.
        if (f.exists() && !f.delete()) Log.w(TAG, "delete fail " + f);
    }

    private static OfflineWorkerOrderDraft read(File f) {
        try {
            // Parse errors return null. Gson also returns null for empty text, and listDrafts
            // skips it.
            return Jsons.GSON.fromJson(OfflineStore.readText(f), OfflineWorkerOrderDraft.class);
        } catch (Exception e) {
            Log.w(TAG, "read fail " + f.getName(), e);
            return null;
        }
    }
}
