/*
 * Server stand-in (stubs/): routes of the stand-in server for boreholes (ApiService
 * getBoreholeSummaries, getBoreholeDetail, saveFull, softDeleteBoreholes, uploadBoreholePhotos,
 * deleteBoreholePhotos) and the open download route of their photos (GET /files/boreholes/...).
 * A row of the "boreholes" table holds id, orderId, supplierId, deleted, completed, workStatus
 * (2 = finished, 1 = in progress), header (BoreholeCreateRequest fields), rows, spts, photos
 * ([{photoId, photoType, sortOrder, takenAt, fileUrl}]) and updatedAt. The summary flags the
 * borehole list shows are derived from the stored photo types (see FLAG_BY_TYPE).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class BoreholeRoutes {
    private BoreholeRoutes() {
    }

    /** Refusal texts; DraftUploadWorker reads the first as "blocked, retry later", the second as permanent. */
    static final String INCOMPLETE_CONFLICT = "작업중인 시추공을 완료하십시오.";
    static final String DUPLICATE_KEY = "uq_borehole_active_only";

    /**
     * photoType (upper-cased, a trailing "_<n>" dropped) → the BoreholeSummary flag it sets. Both
     * the code and the Korean title of each photo kind are accepted.
     */
    static final Map<String, String> FLAG_BY_TYPE = new HashMap<>();

    static {
        String[][] kinds = {
                {"hasDistant", "DISTANT", "원경"},
                {"hasNear", "NEAR", "근경", "전경"},
                {"hasSpt", "SPT"},
                {"hasSample", "SAMPLE", "시료"},
                {"hasCore", "CORE", "코어"},
                {"hasBox", "CORE_BOX", "BOX", "상자"},
                {"hasSampler", "SAMPLER", "슈"},
                {"hasHammerFront", "HAMMER_FRONT", "해머1"},
                {"hasHammerBottom", "HAMMER_BOTTOM", "해머2"},
                {"hasKnockingFront", "KNOCKING_FRONT", "노킹1"},
                {"hasKnockingTop", "KNOCKING_TOP", "노킹2"},
        };
        for (String[] k : kinds) {
            for (int i = 1; i < k.length; i++) FLAG_BY_TYPE.put(k[i], k[0]);
        }
    }

    static void register(StubServer s) {
        State st = s.state;

        s.on("GET", "/api/orders/(-?\\d+)/boreholes", req -> {
            long orderId = req.longGroup(1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject h : active(st, orderId, req.supplierId)) out.add(summary(h));
            // The summaries travel unwrapped (Call<List<BoreholeSummary>>).
            return StubServer.json(200, out);
        });

        s.on("GET", "/api/boreholes/(-?\\d+)", req -> {
            JsonObject h = mine(st, req.longGroup(1), req.supplierId);
            if (h == null) return StubServer.fail(404, "시추공을 찾을 수 없습니다.");
            return StubServer.ok(detail(h));
        });

        s.on("POST", "/api/boreholes/save-full", req -> {
            JsonObject body = req.json();
            if (body == null || !body.has("header") || !body.get("header").isJsonObject()) {
                return StubServer.fail(400, "시추공 정보가 없습니다.");
            }
            JsonObject header = body.getAsJsonObject("header");
            Long boreholeId = body.has("boreholeId") && !body.get("boreholeId").isJsonNull()
                    ? body.get("boreholeId").getAsLong() : null;
            boolean completed = State.flag(body, "completed");

            JsonObject row = null;
            long orderId;
            if (boreholeId != null && boreholeId > 0) {
                row = mine(st, boreholeId, req.supplierId);
                if (row == null) return StubServer.fail(404, "시추공을 찾을 수 없습니다.");
                orderId = State.num(row, "orderId");
            } else {
                orderId = State.num(header, "orderId");
            }
            String no = State.str(header, "boreholeNo");
            if (orderId <= 0) return StubServer.fail(400, "발주 정보가 없습니다.");
            if (no == null || no.trim().isEmpty()) return StubServer.fail(400, "공번을 입력하세요.");

            JsonObject bid = st.find("bids", b -> State.num(b, "orderId") == orderId
                    && State.num(b, "supplierId") == req.supplierId && State.num(b, "isWinner") == 1);
            if (bid == null) return StubServer.fail(403, "낙찰된 발주가 아닙니다.");
            String site = State.str(bid, "siteStatus");
            if ("COMPLETED".equals(site) || "SETTLED".equals(site)) {
                return StubServer.fail(409, "현장완료된 발주입니다.");
            }

            // One active borehole per number and order (the unique key of the real table).
            final JsonObject self = row;
            String key = no.trim().toUpperCase(Locale.KOREA);
            for (JsonObject other : active(st, orderId, null)) {
                if (other == self) continue;
                String otherNo = State.str(other.getAsJsonObject("header"), "boreholeNo");
                if (otherNo != null && otherNo.trim().toUpperCase(Locale.KOREA).equals(key)) {
                    return StubServer.fail(409, "이미 같은 공번이 있습니다. (Duplicate entry '"
                            + orderId + "-" + key + "' for key '" + DUPLICATE_KEY + "')");
                }
            }
            // A new borehole waits until the supplier's unfinished one in this order is completed.
            if (row == null) {
                for (JsonObject other : active(st, orderId, req.supplierId)) {
                    if (!State.flag(other, "completed")) return StubServer.fail(409, INCOMPLETE_CONFLICT);
                }
                row = new JsonObject();
                row.addProperty("orderId", orderId);
                row.addProperty("supplierId", req.supplierId);
                row.addProperty("deleted", false);
                row.add("photos", new JsonArray());
                st.insert("boreholes", row);
            }
            header.addProperty("orderId", orderId);
            header.addProperty("boreholeNo", no.trim());
            row.add("header", header);
            row.add("rows", body.has("rows") && body.get("rows").isJsonArray() ? body.get("rows") : new JsonArray());
            row.add("spts", body.has("spts") && body.get("spts").isJsonArray() ? body.get("spts") : new JsonArray());
            row.addProperty("completed", completed);
            row.addProperty("workStatus", completed ? 2 : 1);
            if (completed && State.str(row, "workEndDate") == null) {
                row.addProperty("workEndDate", LocalDate.now().toString());
            }
            touch(row);

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("boreholeId", State.num(row, "id"));
            return StubServer.ok(data);
        });

        s.on("POST", "/api/boreholes/soft-delete", req -> {
            JsonObject body = req.json();
            if (body == null || !body.has("boreholeIds") || !body.get("boreholeIds").isJsonArray()) {
                return StubServer.fail(400, "삭제할 시추공이 없습니다.");
            }
            // Ids that are unknown or already deleted are passed over, so a replayed delete succeeds.
            for (JsonElement e : body.getAsJsonArray("boreholeIds")) {
                if (e.isJsonNull()) continue;
                JsonObject h = mine(st, e.getAsLong(), req.supplierId);
                if (h == null) continue;
                h.addProperty("deleted", true);
                touch(h);
            }
            return StubServer.ok(null);
        });

        s.on("POST", "/api/boreholes/(-?\\d+)/photos", req -> {
            JsonObject h = mine(st, req.longGroup(1), req.supplierId);
            if (h == null) return StubServer.fail(404, "시추공을 찾을 수 없습니다.");
            List<Multipart.Part> files = new ArrayList<>();
            JsonArray meta = null;
            for (Multipart.Part p : req.parts()) {
                if ("files".equals(p.name)) files.add(p);
                else if ("photos".equals(p.name)) meta = StubServer.GSON.fromJson(p.text(), JsonArray.class);
            }
            if (files.isEmpty()) return StubServer.fail(400, "사진 파일이 없습니다.");
            if (meta == null || meta.size() != files.size()) {
                return StubServer.fail(400, "사진 정보가 파일 수와 맞지 않습니다.");
            }
            JsonArray photos = photos(h);
            long nextPhotoId = maxPhotoId(st) + 1;
            for (int i = 0; i < files.size(); i++) {
                Multipart.Part f = files.get(i);
                JsonObject m = meta.get(i).getAsJsonObject();
                String type = State.str(m, "photoType");
                if (type == null || type.trim().isEmpty()) return StubServer.fail(400, "사진 종류가 없습니다.");
                Long sort = m.has("sortOrder") && !m.get("sortOrder").isJsonNull() ? m.get("sortOrder").getAsLong() : null;
                // A photo of the same kind and order replaces the earlier one (a resent upload adds nothing).
                for (int j = photos.size() - 1; j >= 0; j--) {
                    JsonObject old = photos.get(j).getAsJsonObject();
                    Long oldSort = old.has("sortOrder") && !old.get("sortOrder").isJsonNull() ? old.get("sortOrder").getAsLong() : null;
                    if (type.equals(State.str(old, "photoType")) && java.util.Objects.equals(sort, oldSort)) {
                        dropFile(st, old);
                        photos.remove(j);
                    }
                }
                long photoId = nextPhotoId++;
                String ext = extension(f.filename, f.contentType);
                String path = "boreholes/" + State.num(h, "id") + "/" + photoId + ext;
                st.files.put(path, f.data);
                st.fileTypes.put(path, ".png".equals(ext) ? "image/png" : "image/jpeg");
                JsonObject p = new JsonObject();
                p.addProperty("photoId", photoId);
                p.addProperty("photoType", type);
                if (sort != null) p.addProperty("sortOrder", sort);
                p.addProperty("takenAt", State.str(m, "takenAt"));
                p.addProperty("fileUrl", "/files/" + path);
                photos.add(p);
            }
            touch(h);
            return StubServer.ok(null);
        });

        s.on("POST", "/api/boreholes/(-?\\d+)/photos/delete", req -> {
            JsonObject h = mine(st, req.longGroup(1), req.supplierId);
            if (h == null) return StubServer.fail(404, "시추공을 찾을 수 없습니다.");
            JsonObject body = req.json();
            Set<String> types = new HashSet<>();
            if (body != null && body.has("photoTypes") && body.get("photoTypes").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("photoTypes")) if (!e.isJsonNull()) types.add(e.getAsString());
            }
            if (types.isEmpty()) return StubServer.fail(400, "삭제할 사진 종류가 없습니다.");
            JsonArray photos = photos(h);
            for (int j = photos.size() - 1; j >= 0; j--) {
                JsonObject p = photos.get(j).getAsJsonObject();
                if (types.contains(State.str(p, "photoType"))) {
                    dropFile(st, p);
                    photos.remove(j);
                }
            }
            touch(h);
            return StubServer.ok(null);
        });

        // Photo files, open like any image link (the app downloads them without a session).
        s.open("GET", "/files/(boreholes/.+)", req -> {
            String path = req.group(1);
            byte[] data = st.files.get(path);
            if (data == null) return StubServer.fail(404, "파일이 없습니다.");
            return new StubServer.Resp(200, st.fileTypes.getOrDefault(path, "application/octet-stream"), data);
        });
    }

    /** Not-deleted boreholes of an order (of one supplier, or of all when supplierId is null), by id. */
    static List<JsonObject> active(State st, long orderId, Integer supplierId) {
        List<JsonObject> out = st.filter("boreholes", h -> State.num(h, "orderId") == orderId
                && !State.flag(h, "deleted")
                && (supplierId == null || State.num(h, "supplierId") == supplierId));
        out.sort((a, b) -> Long.compare(State.num(a, "id"), State.num(b, "id")));
        return out;
    }

    private static JsonObject mine(State st, long id, Integer supplierId) {
        JsonObject h = st.byId("boreholes", id);
        if (h == null || State.flag(h, "deleted") || State.num(h, "supplierId") != supplierId) return null;
        return h;
    }

    private static JsonArray photos(JsonObject h) {
        if (!h.has("photos") || !h.get("photos").isJsonArray()) h.add("photos", new JsonArray());
        return h.getAsJsonArray("photos");
    }

    private static Map<String, Object> summary(JsonObject h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("boreholeId", State.num(h, "id"));
        m.put("boreholeNo", State.str(h.getAsJsonObject("header"), "boreholeNo"));
        m.put("workStatus", h.has("workStatus") && !h.get("workStatus").isJsonNull() ? h.get("workStatus").getAsInt() : null);
        for (String flag : new HashSet<>(FLAG_BY_TYPE.values())) m.put(flag, false);
        for (JsonElement e : photos(h)) {
            String flag = flagOf(State.str(e.getAsJsonObject(), "photoType"));
            if (flag != null) m.put(flag, true);
        }
        Double last = null;
        if (h.has("rows") && h.get("rows").isJsonArray()) {
            for (JsonElement e : h.getAsJsonArray("rows")) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("depthToM") && !r.get("depthToM").isJsonNull()) {
                    double d = r.get("depthToM").getAsDouble();
                    if (last == null || d > last) last = d;
                }
            }
        }
        m.put("lastDepth", last);
        return m;
    }

    static String flagOf(String photoType) {
        if (photoType == null) return null;
        String t = photoType.trim().toUpperCase(Locale.KOREA).replaceAll("_\\d+$", "");
        return FLAG_BY_TYPE.get(t);
    }

    private static Map<String, Object> detail(JsonObject h) {
        JsonObject hd = h.getAsJsonObject("header");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("boreholeId", State.num(h, "id"));
        m.put("orderId", State.num(h, "orderId"));
        for (String k : new String[]{"boreholeNo", "projectName", "coordX", "coordY", "elevationLevel",
                "workStartDate", "equipmentCode", "boreholeDiameter", "formVariant"}) {
            m.put(k, hd != null && hd.has(k) ? hd.get(k) : null);
        }
        m.put("workEndDate", State.str(h, "workEndDate"));
        m.put("note", State.str(h, "note"));
        m.put("workStatus", h.has("workStatus") && !h.get("workStatus").isJsonNull() ? h.get("workStatus").getAsInt() : null);
        m.put("rows", h.has("rows") ? h.get("rows") : new JsonArray());
        m.put("spts", h.has("spts") ? h.get("spts") : new JsonArray());
        JsonArray photos = new JsonArray();
        for (JsonElement e : photos(h)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("boreholeId", State.num(h, "id"));
            p.addProperty("completed", State.flag(h, "completed"));
            photos.add(p);
        }
        m.put("photos", photos);
        return m;
    }

    private static long maxPhotoId(State st) {
        long max = 0;
        for (JsonObject h : st.table("boreholes")) {
            for (JsonElement e : photos(h)) max = Math.max(max, State.num(e.getAsJsonObject(), "photoId"));
        }
        return max;
    }

    private static void dropFile(State st, JsonObject photo) {
        String url = State.str(photo, "fileUrl");
        if (url != null && url.startsWith("/files/")) {
            st.files.remove(url.substring(7));
            st.fileTypes.remove(url.substring(7));
        }
    }

    private static String extension(String filename, String contentType) {
        if (filename != null) {
            String f = filename.toLowerCase(Locale.ROOT);
            if (f.endsWith(".png")) return ".png";
            if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return ".jpg";
        }
        return contentType != null && contentType.contains("png") ? ".png" : ".jpg";
    }

    private static void touch(JsonObject h) {
        h.addProperty("updatedAt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }
}
