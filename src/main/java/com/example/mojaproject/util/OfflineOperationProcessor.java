/*
 * Replays queued offline operations from OfflineOperationStore against ApiService in two passes.
 * process handles START_SITE, DELETE_BOREHOLES and DELETE_PHOTOS and leaves COMPLETE_SITE files in
 * place. processDeferred handles only COMPLETE_SITE, and only after OfflineOrderIdMapper can turn
 * the op's order id into a positive server id. Both passes walk the op files in listing order,
 * delete a file once its call succeeds, and delete unreadable ones. At the first retryable failure
 * they return RETRY, leaving that file and every later one queued. A site completion that ends,
 * with success or a final failure, also clears the order's completed and ongoing markers in
 * SecureStore.
 */
package com.example.mojaproject.util;

import android.content.Context;
import android.util.Log;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.PhotoDeleteRequest;
import com.example.mojaproject.dto.SoftDeleteRequest;
import com.example.mojaproject.model.offline.OfflineOperation;
import com.example.mojaproject.net.ApiService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class OfflineOperationProcessor {

    private static final String TAG = "OfflineOpProcessor";

    private OfflineOperationProcessor() {}

    /**
     * EMPTY means the queue held nothing to do, SUCCESS that the pass reached its end, and RETRY
     * that it stopped early with files still queued.
     */
    public enum ProcessResult {
        EMPTY,
        SUCCESS,
        RETRY
    }

    public static ProcessResult process(Context ctx, ApiService api) {
        List<File> files = OfflineOperationStore.listOpFiles(ctx);
        // EMPTY only when there are no op files at all; a queue holding only COMPLETE_SITE ops
        // still returns SUCCESS from this pass.
        if (files.isEmpty()) return ProcessResult.EMPTY;
        for (File f : files) {
            OfflineOperation op;
            try {
                op = OfflineOperationStore.read(f);
            } catch (Exception e) {
                Log.w(TAG, "Corrupted op file removed: " + f.getName(), e);
                OfflineOperationStore.delete(f);
                continue;
            }
            // An op with no type can never be dispatched, so its file is dropped instead of
            // blocking the queue.
            if (op == null || op.type == null) {
                OfflineOperationStore.delete(f);
                continue;
            }
            // Skipped without deleting so that processDeferred can send it once the order id is
            // promoted.
            if ("COMPLETE_SITE".equals(op.type)) {
                continue;
            }
            try {
                boolean ok;
                switch (op.type) {
                    case "START_SITE":
                        ok = processStartSite(api, op);
                        break;
                    case "DELETE_BOREHOLES":
                        ok = processDeleteBoreholes(ctx, api, op);
                        break;
                    case "DELETE_PHOTOS":
                        ok = processDeletePhotos(api, op);
                        break;
                    // Unknown types are deleted without any call; the continue moves to the next
                    // file.
                    default:
                        OfflineOperationStore.delete(f);
                        continue;
                }
                // A false result keeps the file and stops the pass, so the remaining ops are not
                // sent out of order.
                if (!ok) {
                    return ProcessResult.RETRY;
                }
                OfflineOperationStore.delete(f);
            } catch (Exception e) {
                Log.e(TAG, "Op failed, will retry: " + op.type, e);
                return ProcessResult.RETRY;
            }
        }
        return ProcessResult.SUCCESS;
    }

    public static ProcessResult processDeferred(Context ctx, ApiService api) {
        List<File> files = OfflineOperationStore.listOpFiles(ctx);
        if (files.isEmpty()) return ProcessResult.EMPTY;

        // Set when a COMPLETE_SITE file is consumed by success or by moving it to ops_failed, and
        // chooses SUCCESS over EMPTY at the end.
        boolean hadCompleteSite = false;
        for (File f : files) {
            OfflineOperation op;
            try {
                op = OfflineOperationStore.read(f);
            } catch (Exception e) {
                Log.w(TAG, "Corrupted deferred op removed: " + f.getName(), e);
                OfflineOperationStore.delete(f);
                continue;
            }
            // Ops of other types belong to process and are left untouched here.
            if (op == null || !"COMPLETE_SITE".equals(op.type)) continue;

            // A negative local order id resolves only after promote has saved its mapping; until
            // then 0 comes back and the whole pass stops, holding back later completions too.
            long serverOrderId = OfflineOrderIdMapper.resolveServerOrderId(ctx, op.orderId);
            if (serverOrderId <= 0L) {
                Log.i(TAG, "completeSite waiting for order promotion: local=" + op.orderId);
                return ProcessResult.RETRY;
            }

            try {
                // The resolved server id is narrowed to int for the API call.
                Response<ApiResponse<Void>> resp = api.completeMyBidWork((int) serverOrderId).execute();
                if (resp.isSuccessful()) {
                    clearLocalSiteCompletedMarkers(ctx, op.orderId, serverOrderId);
                    OfflineOperationStore.delete(f);
                    hadCompleteSite = true;
                    continue;
                }
                int code = resp.code();
                // Timeout, rate-limit, expired-session and server-error codes are retried; any
                // other non-2xx response is final.
                if (code == 408 || code == 429 || code == 401 || code >= 500) {
                    Log.w(TAG, "completeSite retry, code=" + code);
                    return ProcessResult.RETRY;
                }
                // 재시도 대상이 아닌 실패: 마커를 정리하고 op를 ops_failed로 옮긴다.
                String serverMsg = "";
                // The error body is read only for the log line, and a failure to read it is
                // ignored.
                try {
                    if (resp.errorBody() != null) serverMsg = resp.errorBody().string();
                } catch (Exception ignore) {}
                Log.w(TAG, "completeSite non-retryable code=" + code + " order=" + serverOrderId
                        + " body=" + serverMsg + " -> ops_failed 이동, 마커 정리");
                clearLocalSiteCompletedMarkers(ctx, op.orderId, serverOrderId);
                OfflineOperationStore.moveToFailed(ctx, f);
                hadCompleteSite = true;
            } catch (IOException e) {
                Log.w(TAG, "completeSite network error, will retry", e);
                return ProcessResult.RETRY;
            } catch (Exception e) {
                Log.e(TAG, "completeSite failed, will retry", e);
                return ProcessResult.RETRY;
            }
        }
        return hadCompleteSite ? ProcessResult.SUCCESS : ProcessResult.EMPTY;
    }

    /**
     * Both the local and the server id are cleared because promotion may have left markers under
     * either; each group has its own try so a failure in the first does not skip the second.
     */
    private static void clearLocalSiteCompletedMarkers(Context ctx, long localOrderId, long serverOrderId) {
        try {
            SecureStore.removeLocalSiteCompletedOrderId(ctx, localOrderId);
            SecureStore.removeLocalSiteCompletedOrderId(ctx, serverOrderId);
        } catch (Exception ignore) {}
        try {
            SecureStore.removeOngoingOrder(ctx, localOrderId);
            SecureStore.removeOngoingOrder(ctx, serverOrderId);
        } catch (Exception ignore) {}
    }

    /**
     * 오프라인 "현장 진입"을 재생.
     * 서버의 상태 전환 결과와 관계없이 성공으로 간주해 START_SITE 큐를 지운다.
     */
    private static boolean processStartSite(ApiService api, OfflineOperation op) throws Exception {
        // An op with no positive order id is reported as done, so its file is deleted without a
        // call.
        if (op.orderId <= 0L) return true;
        // Any variant other than "LH", null included, is sent as "GENERAL".
        String formVariant = "LH".equals(op.formVariant) ? "LH" : "GENERAL";
        Response<?> startResp = api.startMyBidWork((int) op.orderId, formVariant).execute();
        if (!startResp.isSuccessful()) {
            Log.w(TAG, "startSite non-2xx code=" + startResp.code() + " order=" + op.orderId
                    + " — 상태 전환 스킵(공번 업로드/현장완료는 계속 진행)");
        }
        return true;
    }

    private static boolean processDeleteBoreholes(Context ctx, ApiService api, OfflineOperation op) throws Exception {
        // An op with no borehole ids counts as done and is deleted.
        if (op.boreholeIds == null || op.boreholeIds.isEmpty()) return true;
        Response<?> resp = api.softDeleteBoreholes(new SoftDeleteRequest(op.boreholeIds)).execute();
        // Success needs a 2xx status, a body, and the message "OK"; anything else returns false
        // and the pass stops with RETRY.
        if (!resp.isSuccessful() || resp.body() == null || !"OK".equals(((ApiResponse<?>) resp.body()).message)) {
            Log.w(TAG, "softDelete failed code=" + resp.code());
            return false;
        }
        // Local cleanup runs only after the server confirms; pending-delete ids are cleared only
        // for a positive order id, and cached detail JSON for each positive borehole id.
        if (op.orderId > 0L) {
            SecureStore.removePendingDeletedBoreholeIds(ctx, op.orderId, op.boreholeIds);
        }
        for (Long id : op.boreholeIds) {
            if (id != null && id > 0L) {
                SecureStore.removeBoreholeDetailJson(ctx, id);
            }
        }
        return true;
    }

    private static boolean processDeletePhotos(ApiService api, OfflineOperation op) throws Exception {
        // An op missing a positive borehole id or any photo types is treated as done.
        if (op.boreholeId == null || op.boreholeId <= 0L || op.photoTypes == null || op.photoTypes.isEmpty()) {
            return true;
        }
        Response<?> resp = api.deleteBoreholePhotos(
                op.boreholeId,
                new PhotoDeleteRequest(new ArrayList<>(op.photoTypes))
        ).execute();
        if (!resp.isSuccessful() || resp.body() == null || !"OK".equals(((ApiResponse<?>) resp.body()).message)) {
            Log.w(TAG, "deletePhotos failed code=" + resp.code());
            return false;
        }
        return true;
    }
}
