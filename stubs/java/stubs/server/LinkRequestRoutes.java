/*
 * Server stand-in (stubs/): routes of the stand-in server for link requests (ApiService
 * getLinkRequests, getLinkRequestPendingCount, approveLinkRequest, rejectLinkRequest). A consumer
 * asks to be linked to one of the supplier's orders: members in "linkRequests", guests in
 * "guestLinkRequests" (stubs/seed/links.json). Each table numbers its own ids, so a member and a
 * guest request can share an id and the calls name the table by kind (MEMBER | GUEST).
 * status: 0 pending, 1 approved, 2 rejected.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LinkRequestRoutes {
    private LinkRequestRoutes() {
    }

    private static final String[] STATUS_LABELS = {"대기", "승인", "거절"};

    static void register(StubServer s) {
        // 대기중인 요청 (회원 + 비회원, 요청 시각 최신순)
        s.on("GET", "/api/link-requests", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String kind : new String[]{"MEMBER", "GUEST"}) {
                for (JsonObject r : pending(s, req.supplierId, kind)) out.add(item(s, r, kind));
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("requestedAt"))).reversed());
            return StubServer.ok(out);
        });

        s.on("GET", "/api/link-requests/pending-count", req -> {
            int count = pending(s, req.supplierId, "MEMBER").size() + pending(s, req.supplierId, "GUEST").size();
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("count", count);
            return StubServer.ok(m);
        });

        s.on("POST", "/api/link-requests/(\\d+)/approve", req -> decide(s, req, 1));
        s.on("POST", "/api/link-requests/(\\d+)/reject", req -> decide(s, req, 2));
    }

    private static StubServer.Resp decide(StubServer s, StubServer.Req req, int status) {
        String kind = req.q("kind") == null || req.q("kind").isEmpty() ? "MEMBER" : req.q("kind");
        if (!"MEMBER".equals(kind) && !"GUEST".equals(kind)) return StubServer.fail(400, "잘못된 요청 구분입니다.");
        long id = req.longGroup(1);
        JsonObject r = s.state.find(table(kind), x -> State.num(x, "id") == id
                && State.num(x, "supplierId") == req.supplierId);
        if (r == null) return StubServer.fail(404, "연동 요청을 찾을 수 없습니다.");
        if (State.num(r, "status") != 0) return StubServer.fail(409, "이미 처리된 요청입니다.");
        r.addProperty("status", status);
        r.addProperty("decidedAt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return StubServer.ok(null);
    }

    private static String table(String kind) {
        return "GUEST".equals(kind) ? "guestLinkRequests" : "linkRequests";
    }

    private static List<JsonObject> pending(StubServer s, Integer supplierId, String kind) {
        return s.state.filter(table(kind), r -> State.num(r, "supplierId") == supplierId && State.num(r, "status") == 0);
    }

    /** LinkRequestItem: the request, its order, and (members) the consumer's company. */
    private static Map<String, Object> item(StubServer s, JsonObject r, String kind) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestId", State.num(r, "id"));
        m.put("kind", kind);
        JsonObject o = s.state.byId("orders", State.num(r, "orderId"));
        m.put("orderId", State.num(r, "orderId"));
        if (o != null) {
            for (String k : new String[]{"orderCode", "projectName", "projectStartDate", "projectEndDate",
                    "companyName", "siteManagerName", "siteManagerContact"}) {
                m.put(k, State.str(o, k));
            }
        }
        String consumerId = State.str(r, "consumerId");
        m.put("consumerId", consumerId);
        String company = State.str(r, "consumerCompanyName");
        if (consumerId != null) {
            JsonObject c = s.state.find("consumers", x -> consumerId.equals(State.str(x, "consumerId")));
            if (c != null) company = State.str(c, "companyName");
        }
        m.put("consumerCompanyName", company);
        m.put("consumerName", State.str(r, "consumerName"));
        m.put("consumerPhone", State.str(r, "consumerPhone"));
        m.put("requestedAt", State.str(r, "requestedAt"));
        m.put("decidedAt", State.str(r, "decidedAt"));
        m.put("supplierId", State.num(r, "supplierId"));
        int status = (int) State.num(r, "status");
        m.put("status", status);
        m.put("statusLabel", STATUS_LABELS[status]);
        return m;
    }
}
