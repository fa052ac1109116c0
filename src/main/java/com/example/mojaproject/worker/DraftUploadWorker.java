/*
 * Uploads locally saved borehole drafts as a WorkManager job. Each run first drains the offline
 * operation queue and returns retry if that asks for it. It then reads every .json draft, keeps
 * one draft per key and deletes the older ones, and sends the survivors completed-first, then
 * oldest-first, through saveFull. After a successful save it uploads photos, refreshes caches and
 * deletes the local files. Unparseable drafts and permanently rejected ones are moved into
 * offline/drafts_failed. Deferred operations run only when no draft was held back. enqueue,
 * enqueueNow and cancelQueuedWork all act on the unique work name "draft_upload_worker", so at
 * most one chain of this work exists at a time.
 */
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
import com.example.mojaproject.dto.BoreholeCreateResponse;
import com.example.mojaproject.dto.BoreholeFullSaveRequest;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.model.offline.OfflinePhoto;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.OfflineDraftIds;
import com.example.mojaproject.util.OfflineOperationProcessor;
import com.example.mojaproject.util.OfflinePostUploadHelper;
import com.example.mojaproject.util.OfflineStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class DraftUploadWorker extends Worker {

    private static final String TAG = "DraftUploadWorker";
    /**
     * Matched as a substring of the raw saveFull error body to recognise the lock case, which is
     * retried later rather than failed.
     */
    private static final String INCOMPLETE_BOREHOLE_CONFLICT = "\uC791\uC5C5\uC911\uC778 \uC2DC\uCD94\uACF5\uC744 \uC644\uB8CC\uD558\uC2ED\uC2DC\uC624";

    public DraftUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        ApiService api = ApiClient.create(ctx);

        Log.i(TAG, "doWork start (runAttempt=" + getRunAttemptCount() + ")");

        // save-full 업로드 전에 오프라인 작업 큐부터 처리한다.
        // 큐 처리 중 실패하면 즉시 재시도 Result를 반환해 WorkManager가 정책에 따라 다시 실행한다.
        OfflineOperationProcessor.ProcessResult opResult =
                OfflineOperationProcessor.process(ctx, api);

        // Returning here leaves every draft file untouched, so queued operations are always
        // processed before any save-full request of this run.
        if (opResult == OfflineOperationProcessor.ProcessResult.RETRY) {
            return Result.retry();
        }

        // listFiles returns null when the directory is missing or cannot be read, which the check
        // below treats as no drafts.
        File[] files = OfflineStore.draftsDir(ctx).listFiles((dir, name) -> name.endsWith(".json"));

        // 임시저장 파일이 없어도 지연된 오프라인 작업은 처리한다.
        boolean hasDrafts = files != null && files.length > 0;

        boolean pending = false;
        boolean blockedByIncompleteBorehole = false;

        if (hasDrafts) {
            // 업로드 대기 중인 draft 파일들을 순회하면서 같은 borehole의 최신 draft만 남긴다.
            Map<String, DraftEntry> latestPerBorehole = new HashMap<>();

            for (File f : files) {
                try {
                    OfflineDraft draft = Jsons.GSON.fromJson(readTextCompat(f), OfflineDraft.class);

                    // A null parse result is quarantined like a parse exception, only with a
                    // different logged reason.
                    if (draft == null) {
                        moveCorruptedDraftToFailed(ctx, f, "draft json parse null");
                        continue;
                    }

                    // Falls back to the file's modification time when createdAtMillis is zero or
                    // negative.
                    long ts = draft.createdAtMillis > 0 ? draft.createdAtMillis : f.lastModified();
                    String key = buildDraftKey(draft, f);

                    DraftEntry prev = latestPerBorehole.get(key);

                    // 같은 borehole 의 이전 draft 는 더 최신 draft 가 생기면 삭제한다.
                    if (prev != null) {
                        // Newer wins and ties go to the file listed later; e.g. A (ts 100) then B
                        // (ts 200) with the same key deletes A from disk and keeps B. This
                        // deletion happens during the scan, before anything is sent.
                        if (ts >= prev.ts) {
                            safeDelete(prev.file);
                            latestPerBorehole.put(key, new DraftEntry(f, draft, ts));
                        } else {
                            safeDelete(f);
                        }
                    } else {
                        latestPerBorehole.put(key, new DraftEntry(f, draft, ts));
                    }

                } catch (Exception e) {
                    moveCorruptedDraftToFailed(ctx, f, e.getMessage());
                }
            }

            // 완료 처리된 draft를 먼저, 그다음 오래된 순으로 업로드한다.
            List<DraftEntry> sorted = new ArrayList<>(latestPerBorehole.values());
            // Sorting on !completed puts false first, so completed drafts come first; e.g.
            // {incomplete 50, completed 90, completed 10} is sent as completed 10, completed 90,
            // incomplete 50.
            sorted.sort(Comparator
                    .comparing((DraftEntry e) -> !e.draft.completed)
                    .thenComparingLong(e -> e.ts));

            for (DraftEntry e : sorted) {
                // A run cancelled by enqueueNow's REPLACE stops here; its replacement takes over.
                if (isStopped()) return Result.retry();

                File f = e.file;
                OfflineDraft draft = e.draft;

                // orderId가 아직 확정되지 않은 draft는 업로드를 보류한다.
                if (draft.header != null
                        && draft.header.getOrderId() != null
                        && draft.header.getOrderId() <= 0) {
                    pending = true;
                    continue;
                }

                try {
                    // draft 내용을 save-full 요청으로 전송한다.
                    BoreholeFullSaveRequest req = new BoreholeFullSaveRequest(
                            draft.incomingBoreholeId,
                            draft.header,
                            draft.rows,
                            draft.spts
                    );
                    req.setCompleted(draft.completed);

                    retrofit2.Response<ApiResponse<BoreholeCreateResponse>> resp =
                            api.saveFull(req).execute();

                    // Any non-2xx code, an empty body or a message other than "OK" counts as a
                    // failed save.
                    if (!resp.isSuccessful()
                            || resp.body() == null
                            || !"OK".equals(resp.body().message)) {

                        String errBody = readErrorBody(resp);

                        // 미완료 다른 borehole 이 잠금 중인 경우에는 이번 draft를 보류하고 다음 순회에서 다시 시도한다.
                        if (errBody.contains(INCOMPLETE_BOREHOLE_CONFLICT)) {
                            Log.w(TAG, "Draft blocked by another incomplete borehole, keep for retry: " + f.getName());
                            blockedByIncompleteBorehole = true;
                            continue;
                        }

                        // 영구 실패(예: 409)는 실패 폴더로 격리해 무한 재시도 루프를 차단한다.
                        if (isPermanentSaveFullError(resp, errBody)) {
                            moveDraftToFailed(ctx, f, resp);
                            continue;
                        }

                        // Any other failure stops the whole run, so later drafts in the sorted
                        // list wait for WorkManager's next attempt.
                        return Result.retry();
                    }

                    // 성공 응답에서 최신 boreholeId를 확보해 draft 메타를 보정한다.
                    long serverId;
                    // A success without a positive borehole id would get the same answer on every
                    // resend, so the draft is moved to the failed folder instead of retried.
                    if (resp.body() != null && resp.body().data != null && resp.body().data.getBoreholeId() != null
                            && resp.body().data.getBoreholeId() > 0) {
                        serverId = resp.body().data.getBoreholeId();
                        draft.incomingBoreholeId = serverId;
                        // The server id is stored in the draft before photos are sent, and the
                        // photo upload targets this same id.
                        OfflineStore.overwriteDraft(ctx, draft);
                    } else {
                        moveDraftToFailed(ctx, f, resp);
                        continue;
                    }

                    Long orderId = (draft.header != null && draft.header.getOrderId() != null)
                            ? draft.header.getOrderId()
                            : 0L;

                    String boreholeNo = (draft.header != null) ? draft.header.getBoreholeNo() : null;

                    // A non-zero local id wins; otherwise incomingBoreholeId, which was just set
                    // to serverId and is therefore positive.
                    Long boreholeId = (draft.localBoreholeId != null && draft.localBoreholeId != 0)
                            ? draft.localBoreholeId
                            : (draft.incomingBoreholeId != null && draft.incomingBoreholeId > 0
                            ? draft.incomingBoreholeId
                            : 0L);

                    // 저장 성공 이후 사진을 업로드하고 캐시를 갱신한다.
                    if (draft.photos != null && !draft.photos.isEmpty()) {
                        boolean uploadedPhotos = uploadPhotos(api, serverId, draft.photos);

                        // The draft file and its photos stay on disk, so the next run sends
                        // save-full again before retrying the photos.
                        if (!uploadedPhotos) {
                            return Result.retry();
                        }
                    }

                    try {
                        OfflinePostUploadHelper.apply(
                                ctx,
                                api,
                                orderId,
                                boreholeNo,
                                boreholeId,
                                serverId
                        );
                    } catch (Exception refreshEx) {
                        // A failed cache refresh is only logged and does not stop the local files
                        // from being deleted below.
                        Log.w(TAG, "Post-upload cache refresh failed", refreshEx);
                    }

                    try {
                        if (draft.photos != null) {
                            // Local photo files are removed only after a successful save and photo
                            // upload; delete failures are ignored.
                            for (OfflinePhoto p : draft.photos) {
                                File lf = new File(p.localPath);

                                if (lf.exists()) {
                                    lf.delete();
                                }
                            }
                        }
                    } catch (Throwable ignore) {
                    }

                    // 업로드가 끝난 draft는 다시 처리하지 않도록 즉시 제거한다.
                    safeDelete(f);

                } catch (Exception ex) {
                    // Network and parse exceptions from any step above land here and end the run
                    // with retry, leaving the current and remaining drafts in place.
                    Log.e(TAG, "Draft upload failed", ex);
                    return Result.retry();
                }
            }
        }

        // 보류된 draft가 없으면 지연된 오프라인 작업을 처리한 뒤 success 로 처리한다.
        if (!pending && !blockedByIncompleteBorehole) {
            OfflineOperationProcessor.ProcessResult deferredResult =
                    OfflineOperationProcessor.processDeferred(ctx, api);

            if (deferredResult == OfflineOperationProcessor.ProcessResult.RETRY) {
                return Result.retry();
            }

            return Result.success();
        }
        return Result.retry();
    }

    private static boolean uploadPhotos(
            ApiService api,
            long serverBoreholeId,
            List<OfflinePhoto> photos
    ) throws Exception {

        // 로컬에 남아 있는 사진 파일을 다시 업로드 가능한 multipart 요청으로 복원한다.
        List<MultipartBody.Part> parts = new ArrayList<>();
        JSONArray metaArr = new JSONArray();

        // Missing files are skipped for both the part and its metadata, so the i-th metadata
        // object always describes the i-th file part.
        for (OfflinePhoto p : photos) {
            File lf = new File(p.localPath);

            if (!lf.exists()) {
                continue;
            }

            RequestBody file = RequestBody.create(lf, MediaType.parse("image/*"));

            parts.add(
                    MultipartBody.Part.createFormData(
                            "files",
                            lf.getName(),
                            file
                    )
            );

            JSONObject o = new JSONObject();
            o.put("photoType", p.photoType);

            if (p.sortOrder != null) {
                o.put("sortOrder", p.sortOrder);
            }

            if (p.takenAt != null) {
                o.put("takenAt", p.takenAt);
            }

            metaArr.put(o);
        }

        // If none of the photo files exist any more, there is nothing to send and the step counts
        // as done.
        if (parts.isEmpty()) {
            return true;
        }

        RequestBody photosJson = RequestBody.create(
                metaArr.toString(),
                MediaType.parse("application/json; charset=utf-8")
        );

        Response<ApiResponse<Void>> resp = api
                .uploadBoreholePhotos(serverBoreholeId, parts, photosJson)
                .execute();

        // Success needs a 2xx code, a body and the message "OK"; anything else sends the caller to
        // retry.
        if (resp.isSuccessful() && resp.body() != null && "OK".equals(resp.body().message)) {
            return true;
        }

        return false;
    }

    private static String readErrorBody(Response<?> resp) {
        try {
            if (resp.errorBody() != null) {
                // string() consumes the error body, so the caller reads it once and reuses the
                // text. An empty string stands for no body or a read error, which keeps contains()
                // calls null-free.
                return resp.errorBody().string();
            }
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * 반복 재전송해도 성공할 수 없는 오류는 영구 실패로 판단한다.
     * 중복 키 오류와 401/408/429를 제외한 4xx 응답이 해당한다.
     */
    private static boolean isPermanentSaveFullError(
            Response<ApiResponse<BoreholeCreateResponse>> resp,
            String errBody
    ) {
        try {
            // Retrofit leaves body() null for non-2xx responses, so apiMessage is filled only for
            // a 2xx reply whose message is not "OK". Such a reply is permanent only through the
            // duplicate-key texts.
            int code = resp.code();

            String apiMessage = "";
            if (resp.body() != null && resp.body().message != null) {
                apiMessage = resp.body().message;
            }

            String merged = (apiMessage + " " + errBody).toLowerCase();

            // Texts are lowercased before matching, so a duplicate-key message makes even a 500
            // permanent.
            if (merged.contains("duplicate entry")
                    || merged.contains("uq_borehole_active_only")
                    || merged.contains("sqlintegrityconstraintviolationexception")) {
                return true;
            }

            // 401 (expired session), 408 and 429 (timeout, rate limiting) stay retryable.
            return code >= 400 && code < 500 && code != 401 && code != 408 && code != 429;

        } catch (Exception e) {
            // A failure while classifying is treated as retryable.
            return false;
        }
    }

    private static void moveDraftToFailed(
            Context ctx,
            File src,
            Response<ApiResponse<BoreholeCreateResponse>> resp
    ) {
        try {
            File dir = new File(ctx.getFilesDir(), "offline/drafts_failed");

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // replace removes every ".json" occurrence, and the millisecond suffix keeps repeated
            // failures of the same name from colliding.
            String name = src.getName().replace(".json", "");
            File dst = new File(
                    dir,
                    name + "_failed_" + System.currentTimeMillis() + ".json"
            );

            // If the rename fails, the source is deleted anyway so a permanently failing draft is
            // never sent again.
            if (!src.renameTo(dst)) {
                src.delete();
            }

            Log.w(TAG, "Permanent draft failure moved to failed folder. HTTP=" + resp.code());

        } catch (Exception e) {
            Log.e(TAG, "Failed to move permanent-failed draft", e);
            try {
                src.delete();
            } catch (Exception ignore) {
            }
        }
    }

    private static String readTextCompat(File f) throws Exception {
        StringBuilder sb = new StringBuilder();

        try (InputStreamReader r = new InputStreamReader(
                new FileInputStream(f),
                StandardCharsets.UTF_8
        )) {
            // Reads the whole file as UTF-8 in 4096-char chunks; try-with-resources closes the
            // stream even when Gson later fails on the text.
            char[] buf = new char[4096];
            int n;

            while ((n = r.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        }

        return sb.toString();
    }

    private static void moveCorruptedDraftToFailed(
            Context ctx,
            File src,
            String reason
    ) {
        try {
            File dir = new File(ctx.getFilesDir(), "offline/drafts_failed");

            if (!dir.exists()) {
                dir.mkdirs();
            }

            String name = src.getName().replace(".json", "");
            File dst = new File(
                    dir,
                    name + "_corrupted_" + System.currentTimeMillis() + ".json"
            );

            // Same move as moveDraftToFailed with a "_corrupted_" suffix; a failed rename or any
            // exception deletes the source so the scan never parses it again.
            if (!src.renameTo(dst)) {
                safeDelete(src);
            }

            Log.w(TAG, "Corrupted draft moved to failed folder: " + reason);

        } catch (Exception e) {
            safeDelete(src);
        }
    }

    /**
     * Chooses the dedupe key in priority order: the local work id, then the server id, then the
     * borehole number, then the file name. With orderId 12 and localBoreholeId 3 it returns
     * stableDraftId(12, 3). With no orderId and localBoreholeId 3 it returns
     * "order_unknown_work_3".
     */
    private static String buildDraftKey(OfflineDraft draft, File f) {
        String orderKey = "order_unknown";

        try {
            if (draft.header != null && draft.header.getOrderId() != null) {
                orderKey = "order_" + draft.header.getOrderId();
            }

            // 로컬 작업 ID가 있으면 이를 기준으로 key를 만든다.
            if (draft.localBoreholeId != null && draft.localBoreholeId != 0) {
                long draftOrderId = draft.header != null && draft.header.getOrderId() != null
                        ? draft.header.getOrderId()
                        : 0L;

                if (draftOrderId > 0) {
                    return OfflineDraftIds.stableDraftId(draftOrderId, draft.localBoreholeId);
                }

                return orderKey + "_work_" + draft.localBoreholeId;
            }

            // 서버 boreholeId 가 이미 확정된 draft 는 서버 기준 key 를 쓴다.
            if (draft.incomingBoreholeId != null && draft.incomingBoreholeId > 0) {
                // e.g. orderId 12 and incomingBoreholeId 77 give "order_12_server_77".
                return orderKey + "_server_" + draft.incomingBoreholeId;
            }

            if (draft.header != null
                    && draft.header.getBoreholeNo() != null
                    && !draft.header.getBoreholeNo().trim().isEmpty()) {

                // Trims, uppercases and replaces anything outside A-Z, 0-9, '_' and '-' with '_',
                // so " bh 1a " becomes "BH_1A".
                String no = draft.header
                        .getBoreholeNo()
                        .trim()
                        .toUpperCase(Locale.KOREA)
                        .replaceAll("[^A-Z0-9_-]", "_");

                return orderKey + "_borehole_" + no;
            }

        } catch (Exception ignore) {
        }

        // The file-name key is unique per file, so drafts reaching this fallback are never merged
        // with others.
        return orderKey + "_file_" + f.getName();
    }

    private static void safeDelete(File f) {
        try {
            if (f != null && f.exists()) {
                f.delete();
            }
        } catch (Exception ignore) {
        }
    }

    public static void enqueue(Context ctx) {
        // Runs only with a connected network, since every step calls the API.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(DraftUploadWorker.class)
                .setConstraints(constraints)
                .build();

        // APPEND_OR_REPLACE chains this run after an existing one with the same name, or replaces
        // that chain if it has failed or been cancelled.
        WorkManager.getInstance(ctx).enqueueUniqueWork(
                "draft_upload_worker",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                req
        );
    }

    public static void cancelQueuedWork(Context ctx) {
        WorkManager.getInstance(ctx).cancelUniqueWork("draft_upload_worker");
    }

    public static void enqueueNow(Context ctx) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(DraftUploadWorker.class)
                .setConstraints(constraints)
                .build();

        // REPLACE cancels any running instance; the isStopped check in the upload loop lets that
        // run stop between drafts.
        WorkManager.getInstance(ctx).enqueueUniqueWork(
                "draft_upload_worker",
                ExistingWorkPolicy.REPLACE,
                req
        );
    }

    /**
     * Returns the number of .json files actually deleted from both the pending and the failed
     * directories.
     */
    public static int clearAllDraftFiles(Context ctx) {
        File draftsDir = OfflineStore.draftsDir(ctx);
        int draftCount = deleteJsonFilesInDir(draftsDir);

        File failedDir = new File(ctx.getFilesDir(), "offline/drafts_failed");
        int failedCount = deleteJsonFilesInDir(failedDir);

        return draftCount + failedCount;
    }

    private static int deleteJsonFilesInDir(File dir) {
        // A missing directory or an unreadable listing counts as zero deletions rather than an
        // error.
        if (dir == null || !dir.exists()) {
            return 0;
        }

        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));

        if (files == null || files.length == 0) {
            return 0;
        }

        int count = 0;

        for (File f : files) {
            try {
                if (f.delete()) {
                    count++;
                }
            } catch (Exception ignore) {
            }
        }

        return count;
    }

    /**
     * One deduplicated draft with its source file and the timestamp used for both the tie-break
     * and the upload order.
     */
    private static class DraftEntry {
        final File file;
        final OfflineDraft draft;
        final long ts;

        DraftEntry(File file, OfflineDraft draft, long ts) {
            this.file = file;
            this.draft = draft;
            this.ts = ts;
        }
    }
}
