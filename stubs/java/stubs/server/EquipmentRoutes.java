/*
 * Server stand-in (stubs/): supplier profile and equipment. GET api/suppliers/{id} (the seeded
 * supplier of stubs/seed/accounts.json as SupplierInfoDTO), GET api/equipment/default and
 * api/equipment/info (one piece of the supplier's equipment with the codes before and after it and
 * its place in the list, ordered by id), GET api/equipment/preview (the page images of one
 * attachment: an uploaded image is its own page, any other attachment is drawn as plain placeholder
 * PNG pages), POST api/equipment (multipart registration: part "equipment" JSON plus files named by
 * preview type). Files are served from GET /files/equipment/... out of state.files.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EquipmentRoutes {
    /** Preview type (file part name) -> path field of EquipmentResponse. */
    static final Map<String, String> PATH_FIELDS = new LinkedHashMap<>();

    static {
        PATH_FIELDS.put("photo", "equipmentPhotoPath");
        PATH_FIELDS.put("spec", "specificationPath");
        PATH_FIELDS.put("registration", "registrationPath");
        PATH_FIELDS.put("insurance", "insurancePath");
        PATH_FIELDS.put("efficiency", "efficiencyTestPath");
        PATH_FIELDS.put("license", "licensePath");
        PATH_FIELDS.put("safety", "safetyEducationPath");
    }

    /** Fields of EquipmentResponse the client may set on registration. */
    private static final String[] INPUT_FIELDS = {"drillerName", "birthDate", "phone", "equipmentName",
            "hammerType", "transportEquipment", "transportEquipmentNumber", "transportMaterial",
            "transportMaterialNumber", "selfTransportCar", "drillingType", "barge"};

    private EquipmentRoutes() {
    }

    static void register(StubServer s) {
        State st = s.state;

        s.on("GET", "/api/suppliers/(\\d+)", req -> {
            long id = req.longGroup(1);
            if (req.supplierId != id) return StubServer.fail(403, "다른 공급사의 정보는 조회할 수 없습니다.");
            JsonObject sup = st.byId("suppliers", id);
            if (sup == null) return StubServer.fail(404, "공급사 정보가 없습니다.");
            JsonObject r = new JsonObject();
            r.addProperty("id", State.str(sup, "userId"));
            for (String k : new String[]{"name", "birthday", "phoneNo", "company_name", "business_number",
                    "ceo_name", "work_experience", "business_address", "ceo_phone_number",
                    "business_phone_number", "business_email"}) {
                r.addProperty(k, State.str(sup, k));
            }
            return StubServer.json(200, r);
        });

        s.on("GET", "/api/equipment/default", req -> {
            Long supplierId = ownSupplier(req);
            if (supplierId == null) return StubServer.fail(403, "다른 공급사의 장비는 조회할 수 없습니다.");
            List<JsonObject> list = equipmentOf(st, supplierId);
            return StubServer.json(200, info(list, list.isEmpty() ? -1 : 0));
        });

        s.on("GET", "/api/equipment/info", req -> {
            Long supplierId = ownSupplier(req);
            if (supplierId == null) return StubServer.fail(403, "다른 공급사의 장비는 조회할 수 없습니다.");
            List<JsonObject> list = equipmentOf(st, supplierId);
            int at = indexOf(list, req.q("equipmentCode"));
            if (at < 0) return StubServer.fail(404, "장비 정보가 없습니다.");
            return StubServer.json(200, info(list, at));
        });

        s.on("GET", "/api/equipment/preview", req -> {
            Long supplierId = ownSupplier(req);
            if (supplierId == null) return StubServer.fail(403, "다른 공급사의 장비는 조회할 수 없습니다.");
            String type = req.q("type");
            String field = PATH_FIELDS.get(type);
            if (field == null) return StubServer.fail(400, "알 수 없는 첨부파일 종류입니다.");
            List<JsonObject> list = equipmentOf(st, supplierId);
            int at = indexOf(list, req.q("equipmentCode"));
            if (at < 0) return StubServer.fail(404, "장비 정보가 없습니다.");
            JsonObject eq = list.get(at);
            String path = State.str(eq, field);
            if (path == null || path.trim().isEmpty()) return StubServer.fail(404, "첨부파일이 없습니다.");

            List<String> images = new ArrayList<>();
            String ct = st.fileTypes.get(path);
            if (st.files.containsKey(path) && ct != null && ct.startsWith("image/")) {
                // 업로드된 이미지는 그 자체가 한 페이지
                images.add("/files/" + path);
            } else {
                // 그 밖의 첨부(PDF 등)는 페이지 수만큼 자리표시 이미지로 보여준다
                int pages = pageCount(eq, type);
                for (int p = 1; p <= pages; p++) {
                    String pagePath = "equipment/" + State.str(eq, "equipmentCode") + "/" + type + "/page" + p + ".png";
                    if (!st.files.containsKey(pagePath)) {
                        st.files.put(pagePath, placeholderPage(type, p));
                        st.fileTypes.put(pagePath, "image/png");
                    }
                    images.add("/files/" + pagePath);
                }
            }
            JsonObject r = new JsonObject();
            JsonArray a = new JsonArray();
            images.forEach(a::add);
            r.add("images", a);
            return StubServer.json(200, r);
        });

        s.on("POST", "/api/equipment", req -> {
            JsonObject in = null;
            List<Multipart.Part> files = new ArrayList<>();
            for (Multipart.Part p : req.parts()) {
                if ("equipment".equals(p.name)) in = StubServer.GSON.fromJson(p.text(), JsonObject.class);
                else if (p.filename != null) files.add(p);
            }
            if (in == null) return StubServer.fail(400, "장비 정보가 없습니다.");
            String name = State.str(in, "equipmentName");
            if (name == null || name.trim().isEmpty()) return StubServer.fail(400, "장비명을 입력해 주세요.");
            for (Multipart.Part p : files) {
                if (!PATH_FIELDS.containsKey(p.name)) return StubServer.fail(400, "알 수 없는 첨부파일 종류입니다: " + p.name);
            }

            long id = st.nextId("equipment");
            String code = String.format("EQ-%d-%03d", req.supplierId, id);
            JsonObject eq = new JsonObject();
            eq.addProperty("id", id);
            eq.addProperty("equipmentId", id);
            eq.addProperty("equipmentCode", code);
            eq.addProperty("supplierId", req.supplierId);
            for (String k : INPUT_FIELDS) {
                JsonElement v = in.get(k);
                eq.add(k, v == null ? JsonNull.INSTANCE : v);
            }
            for (String f : PATH_FIELDS.values()) eq.add(f, JsonNull.INSTANCE);
            for (Multipart.Part p : files) {
                String fileName = p.filename.isEmpty() ? p.name : p.filename.replaceAll("[/\\\\]", "_");
                String path = "equipment/" + code + "/" + p.name + "/" + fileName;
                st.files.put(path, p.data);
                st.fileTypes.put(path, contentType(p, fileName));
                eq.addProperty(PATH_FIELDS.get(p.name), path);
            }
            st.insert("equipment", eq);
            return StubServer.ok(response(eq));
        });

        s.open("GET", "/files/(equipment/.+)", req -> {
            String path = req.group(1);
            byte[] data = st.files.get(path);
            if (data == null) return StubServer.fail(404, "파일이 없습니다.");
            String ct = st.fileTypes.getOrDefault(path, "application/octet-stream");
            return new StubServer.Resp(200, ct, data);
        });
    }

    /** The query's supplierId when it is the session's own supplier, else null. */
    private static Long ownSupplier(StubServer.Req req) {
        String q = req.q("supplierId");
        if (q == null || !q.equals(String.valueOf(req.supplierId))) return null;
        return (long) req.supplierId;
    }

    private static List<JsonObject> equipmentOf(State st, long supplierId) {
        List<JsonObject> list = st.filter("equipment", o -> State.num(o, "supplierId") == supplierId);
        list.sort((a, b) -> Long.compare(State.num(a, "id"), State.num(b, "id")));
        return list;
    }

    private static int indexOf(List<JsonObject> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (code != null && code.equals(State.str(list.get(i), "equipmentCode"))) return i;
        }
        return -1;
    }

    /** EquipmentInfoResponse for list[at] (at = -1: no equipment). */
    private static JsonObject info(List<JsonObject> list, int at) {
        JsonObject r = new JsonObject();
        if (at < 0) {
            r.add("equipment", JsonNull.INSTANCE);
        } else {
            r.add("equipment", response(list.get(at)));
        }
        r.addProperty("prevCode", at > 0 ? State.str(list.get(at - 1), "equipmentCode") : null);
        r.addProperty("nextCode", at >= 0 && at < list.size() - 1 ? State.str(list.get(at + 1), "equipmentCode") : null);
        r.addProperty("currentIndex", at + 1);
        r.addProperty("totalCount", list.size());
        return r;
    }

    /** The row as EquipmentResponse (without the table's own keys). */
    private static JsonObject response(JsonObject row) {
        JsonObject eq = row.deepCopy();
        eq.remove("id");
        eq.remove("previewPages");
        return eq;
    }

    /** Seeded attachments may say how many pages they have ("previewPages": {"spec": 2}); else one. */
    private static int pageCount(JsonObject eq, String type) {
        if (eq.has("previewPages") && eq.get("previewPages").isJsonObject()) {
            JsonObject pp = eq.getAsJsonObject("previewPages");
            if (pp.has(type)) return Math.max(1, pp.get(type).getAsInt());
        }
        return 1;
    }

    private static String contentType(Multipart.Part p, String fileName) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return p.contentType != null ? p.contentType : "application/octet-stream";
    }

    /**
     * A plain A4-shaped page image: a frame, grey lines standing for text, and one dark box per
     * page number (drawn without fonts, so it works on a headless JVM).
     */
    static byte[] placeholderPage(String type, int page) throws IOException {
        BufferedImage img = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 210, 297);
        g.setColor(Color.GRAY);
        g.drawRect(4, 4, 201, 288);
        g.setColor(new Color(0x1F4E79));
        g.fillRect(16, 16, 40 + 10 * PATH_FIELDS.keySet().stream().toList().indexOf(type), 10);
        g.setColor(Color.LIGHT_GRAY);
        for (int y = 44; y < 250; y += 14) g.fillRect(16, y, 178, 4);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < page; i++) g.fillRect(16 + i * 12, 268, 8, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
