package com.example.mojaproject.worker;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.WorkerOrderCreateRequest;
import com.example.mojaproject.dto.WorkerOrderCreateResponse;
import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflineOrderIdMapper;
import com.example.mojaproject.util.WorkerOrderOfflineStore;

import java.io.IOException;

import retrofit2.Response;

/**
 * 오프라인에서 등록한 작업자 과업 드래프트를 서버에 등록한다.
 * 등록되면 로컬 음수 orderId 를 서버 orderId 로 승격하고(OfflineOrderIdMapper.promote),
 * 로컬에서 현장 진입한 건은 서버에서도 현장을 시작한 뒤 드래프트를 지운다.
 * 승격 후에는 orderId 를 기다리던 시추공 드래프트를 DraftUploadWorker 가 올린다.
 */
public class WorkerOrderUploadWorker extends Worker {

    private static final String TAG = "WorkerOrderUpload";
    private static final String UNIQUE_NAME = "worker_order_upload_worker";

    public WorkerOrderUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Each draft is handled on its own, so one failure does not stop the rest. The run asks for a
     * retry if any draft hit a network error or a retriable HTTP code.
     */
    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        ApiService api = ApiClient.create(ctx);

        boolean retry = false;
        boolean promoted = false;

        for (OfflineWorkerOrderDraft d : WorkerOrderOfflineStore.listDrafts(ctx)) {
            // 드래프트의 과업 필드는 요청 DTO 와 이름이 같아 그대로 옮긴다 (localOrderId 등은 버려짐)
            WorkerOrderCreateRequest req = Jsons.GSON.fromJson(Jsons.GSON.toJsonTree(d), WorkerOrderCreateRequest.class);
            int serverOrderId;
            try {
                Response<ApiResponse<WorkerOrderCreateResponse>> resp = api.createWorkerOrder(req).execute();
                ApiResponse<WorkerOrderCreateResponse> body = resp.body();
                // Success needs all of these: HTTP 2xx, a body, message "OK", and a non-null
                // orderId. Anything else keeps the draft.
                if (!resp.isSuccessful() || body == null || !"OK".equals(body.message)
                        || body.data == null || body.data.getOrderId() == null) {
                    // 거절된 드래프트는 남겨 두고(목록에 업로드 대기로 표시) 다음 실행에서 다시 시도
                    Log.w(TAG, "create refused localOrderId=" + d.localOrderId + " code=" + resp.code());
                    // Only timeouts, rate limiting and 5xx ask WorkManager to retry. Other
                    // refusals wait until the worker is enqueued again.
                    if (resp.code() == 408 || resp.code() == 429 || resp.code() >= 500) retry = true;
                    continue;
                }
                serverOrderId = body.data.getOrderId();
            } catch (IOException e) {
                Log.w(TAG, "create network error localOrderId=" + d.localOrderId, e);
                retry = true;
                continue;
            }

            // 로컬 orderId 를 참조하던 캐시/드래프트/진행중 현장을 서버 orderId 로 이동
            OfflineOrderIdMapper.promote(ctx, d.localOrderId, serverOrderId);
            promoted = true;

            if (d.siteStarted) {
                // Any value other than "LH", including null, is sent as "GENERAL".
                String formVariant = "LH".equals(d.formVariant) ? "LH" : "GENERAL";
                try {
                    Response<ApiResponse<Void>> start = api.startMyBidWork(serverOrderId, formVariant).execute();
                    // A non-2xx reply is queued rather than retried here.
                    if (!start.isSuccessful()) {
                        OfflineOperationStore.enqueueStartSite(ctx, serverOrderId, formVariant);
                    }
                } catch (Exception e) {
                    // 서버 등록은 끝났으므로 현장 시작만 오프라인 큐로 넘긴다
                    Log.w(TAG, "startMyBidWork fail order=" + serverOrderId, e);
                    // A failure to queue is swallowed, so the registered draft is still deleted
                    // below.
                    try {
                        OfflineOperationStore.enqueueStartSite(ctx, serverOrderId, formVariant);
                    } catch (Exception ignore) {}
                }
            }

            // Only drafts that the server accepted reach this point. Refused ones were skipped by
            // continue.
            WorkerOrderOfflineStore.delete(ctx, d.localOrderId);
        }

        // orderId 를 기다리던 시추공 드래프트/작업 큐 업로드
        if (promoted) {
            DraftUploadWorker.enqueueNow(ctx);
        }
        return retry ? Result.retry() : Result.success();
    }

    public static void enqueue(Context ctx) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The work runs only with a connected network. Under the unique name, APPEND_OR_REPLACE
        // queues this request after pending work with the same name, and replaces that work if it
        // has failed or been cancelled.
        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(WorkerOrderUploadWorker.class)
                .setConstraints(constraints)
                .build();

        // A running upload is never replaced mid-way, so a created order is always promoted.
        WorkManager.getInstance(ctx).enqueueUniqueWork(
                UNIQUE_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                req
        );
    }
}
