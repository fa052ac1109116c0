/*
 * Keeps offline work as files under the app's internal files directory: each draft is one UTF-8
 * JSON file named by its draftId in offline/drafts, and photos go to offline/photos. The directory
 * helpers create their folder on demand, so callers can use the returned File directly.
 * hasPendingIncompleteDraft reads every draft back with Jsons.GSON and asks OfflineIdMapper
 * whether a local borehole already has a server id.
 */
package com.example.mojaproject.util;

import android.content.Context;

import com.example.mojaproject.model.offline.OfflineDraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** 오프라인 저장 디렉토리/유틸. draft = JSON 파일 1개 */
public final class OfflineStore {
    private OfflineStore() {}

    /**
     * Called on every draft lookup, so the folder is created before any listing or write.
     */
    public static File draftsDir(Context ctx) {
        File d = new File(ctx.getFilesDir(), "offline/drafts");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    public static File photoDir(Context ctx) {
        File d = new File(ctx.getFilesDir(), "offline/photos");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    /**
     * Millisecond time followed by a random UUID: the prefix orders ids by creation and the UUID
     * keeps ids from the same millisecond distinct.
     */
    public static String newDraftId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID();
    }

    public static File draftFile(Context ctx, String draftId) {
        return new File(draftsDir(ctx), draftId + ".json");
    }

    /**
     * Writes the text as UTF-8 bytes, replacing any existing content; try-with-resources closes
     * the stream even if the write fails.
     */
    public static void writeText(File f, String text) throws Exception {
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Assigns a fresh id when the draft has none, setting it on the passed object so the caller
     * learns the file name used; an existing id replaces that draft's file.
     */
    public static File saveDraft(Context ctx, OfflineDraft draft) throws Exception {
        File dir = draftsDir(ctx);
        if (!dir.exists()) dir.mkdirs();

        if (draft.draftId == null || draft.draftId.isEmpty()) {
            draft.draftId = newDraftId();
        }

        File out = new File(dir, draft.draftId + ".json");
        String json = Jsons.toJson(draft);

        try (OutputStreamWriter w = new OutputStreamWriter(
                new FileOutputStream(out),
                StandardCharsets.UTF_8
        )) {
            w.write(json);
        }
        return out;
    }
    /** 같은 공번(boreholeId)이면 항상 같은 draftId */
    public static String fixedDraftIdForBorehole(long boreholeId) {
        // A fixed id makes saves for the same borehole target one file, for example borehole 42
        // maps to borehole_42.json.
        return "borehole_" + boreholeId;
    }

    /** 임시 드래프트 파일 삭제 */
    public static boolean deleteDraftById(Context ctx, String draftId) {
        // Null or blank ids return false without touching disk; otherwise the result is true only
        // if the file existed and was deleted.
        if (draftId == null || draftId.trim().isEmpty()) return false;
        File f = draftFile(ctx, draftId);
        return f.exists() && f.delete();
    }

    /** 기존 draftId 파일을 내용으로 덮어쓰기 */
    public static void overwriteDraft(Context ctx, OfflineDraft draft) throws Exception {
        if (draft == null || draft.draftId == null || draft.draftId.isEmpty()) return;
        // Unlike saveDraft, this refreshes createdAtMillis on every write and returns without
        // writing when the draft has no id, so it never creates a new id.
        draft.createdAtMillis = System.currentTimeMillis();
        File out = draftFile(ctx, draft.draftId);
        String json = Jsons.toJson(draft);
        writeText(out, json);
    }

    /**
     * 해당 발주(orderId)에 대해 아직 서버에 전달되지 않은 오프라인 입력(draft)이 존재하는지 검사.
     * - draft.header.orderId == orderId
     * - completed == false
     * - incomingBoreholeId(서버에 이미 생성된 boreholeId)가 없으면 "미전달/미업로드"로 간주
     */
    public static boolean hasPendingIncompleteDraft(Context ctx, long orderId) {
        // Order id 0 returns false without scanning.
        if (orderId == 0) return false;

        File dir = draftsDir(ctx);
        // Only .json files are read; a null listing is treated as no drafts.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return false;

        for (File f : files) {
            try {
                String json = readText(f);
                OfflineDraft d = Jsons.GSON.fromJson(json, OfflineDraft.class);
                if (d == null) continue;

                // A draft is pending only if it is not completed, belongs to this order, has no
                // positive incomingBoreholeId, and its negative localBoreholeId, if set, has no
                // positive server id yet; the first such file returns true.
                if (d.completed) continue;
                if (d.header == null || d.header.getOrderId() == null) continue;
                if (d.header.getOrderId().longValue() != orderId) continue;

                // 서버에 이미 전달되어 boreholeId가 존재하면 대기 항목 아님
                if (d.incomingBoreholeId != null && d.incomingBoreholeId > 0) continue;

                // 로컬 공번이 이미 서버 id로 매핑됐으면 대기 항목 아님
                if (d.localBoreholeId != null && d.localBoreholeId < 0) {
                    // Only negative local ids are looked up; a positive result means the borehole
                    // already exists on the server.
                    Long serverId = OfflineIdMapper.resolveServerId(ctx, d.localBoreholeId);
                    if (serverId != null && serverId > 0) {
                        continue;
                    }
                }

                return true;
            } catch (Exception ignore) {
                // 파일 파싱 실패는 "대기항목 존재"로 단정하지 않고 넘어감
            }
        }
        return false;
    }

    /**
     * Reads the whole file as UTF-8 in 4096-char chunks.
     */
    static String readText(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            int n;
            while ((n = r.read(buf)) != -1) sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
