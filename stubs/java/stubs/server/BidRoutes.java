/*
 * Server stand-in (stubs/): routes of the stand-in server for the supplier's own bids (ApiService
 * getMyBids, getMyBidDetail, getMyBidsSyncState, startMyBidWork, completeMyBidWork,
 * getOngoingOrders, getWorkerOrderFeatureEnabled). A bid row of the "bids" table holds isWinner,
 * siteStatus (NONE | IN_PROGRESS | COMPLETED | SETTLED) and formVariant; the status number and
 * label the app reads are derived from it and from the order's status.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BidRoutes {
    private BidRoutes() {
    }

    /**
     * bidStatus → label. 0 lost, 1 bidding, 2 awarded, 3 site in progress (BidListActivity and
     * BidDetailActivity read 3 and above as started), 4 site completed, 5 settled.
     */
    static final String[] LABELS = {"패찰", "입찰중", "낙 찰", "현 장", "현장완료", "정산완료"};

    static void register(StubServer s) {
        s.on("GET", "/api/my-bids", req -> {
            boolean winnersOnly = "true".equals(req.q("winnersOnly"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject b : myBids(s, req.supplierId, winnersOnly)) {
                JsonObject o = s.state.byId("orders", State.num(b, "orderId"));
                if (o != null) out.add(bidOrderItem(o, b));
            }
            return StubServer.ok(out);
        });

        s.on("GET", "/api/my-bids/sync-state", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject b : myBids(s, req.supplierId, false)) {
                long orderId = State.num(b, "orderId");
                JsonObject o = s.state.byId("orders", orderId);
                if (o == null) continue;
                List<JsonObject> holes = s.state.filter("boreholes", h ->
                        State.num(h, "orderId") == orderId && !State.flag(h, "deleted"));
                int rows = 0;
                String contentAt = null;
                for (JsonObject h : holes) {
                    if (h.has("rows") && h.get("rows").isJsonArray()) rows += h.getAsJsonArray("rows").size();
                    contentAt = later(contentAt, State.str(h, "updatedAt"));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderId", orderId);
                m.put("bidStatus", bidStatus(o, b));
                m.put("orderUpdatedAt", later(State.str(o, "updatedAt"), State.str(b, "updatedAt")));
                m.put("boreholeCount", holes.size());
                m.put("contentRowCount", rows);
                m.put("contentUpdatedAt", contentAt);
                out.add(m);
            }
            return StubServer.ok(out);
        });

        s.on("GET", "/api/my-bids/ongoing", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject b : myBids(s, req.supplierId, true)) {
                if (!"IN_PROGRESS".equals(State.str(b, "siteStatus"))) continue;
                JsonObject o = s.state.byId("orders", State.num(b, "orderId"));
                if (o != null) out.add(orderSummary(o, b));
            }
            return StubServer.ok(out);
        });

        s.on("GET", "/api/my-bids/(-?\\d+)", req -> {
            long orderId = req.longGroup(1);
            boolean winnersOnly = "true".equals(req.q("winnersOnly"));
            JsonObject b = myBid(s, req.supplierId, orderId);
            JsonObject o = s.state.byId("orders", orderId);
            if (b == null || o == null) return StubServer.fail(404, "입찰 내역을 찾을 수 없습니다.");
            if (winnersOnly && State.num(b, "isWinner") != 1) return StubServer.fail(404, "낙찰된 발주가 아닙니다.");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("row", bidOrderItem(o, b));
            d.put("priceSummary", OrderRoutes.priceSummary(o));
            d.put("equipmentSummary", OrderRoutes.equipmentSummary(o));
            d.put("boreholeSummary", OrderRoutes.boreholeSummary(o));
            return StubServer.ok(d);
        });

        // 현장 시작: 낙찰 건만, 처음 고른 서식을 유지
        s.on("POST", "/api/my-bids/(-?\\d+)/start", req -> {
            JsonObject b = myBid(s, req.supplierId, req.longGroup(1));
            if (b == null || State.num(b, "isWinner") != 1) return StubServer.fail(404, "낙찰된 발주가 아닙니다.");
            String site = State.str(b, "siteStatus");
            if ("COMPLETED".equals(site) || "SETTLED".equals(site)) {
                return StubServer.fail(409, "이미 현장완료된 발주입니다.");
            }
            if (!"IN_PROGRESS".equals(site)) {
                b.addProperty("siteStatus", "IN_PROGRESS");
                b.addProperty("formVariant", "LH".equals(req.q("formVariant")) ? "LH" : "GENERAL");
                b.addProperty("updatedAt", OrderRoutes.now());
            }
            return StubServer.ok(null);
        });

        // 현장 완료: 다시 보내도(오프라인 재전송) OK
        s.on("POST", "/api/my-bids/(-?\\d+)/complete", req -> {
            JsonObject b = myBid(s, req.supplierId, req.longGroup(1));
            if (b == null || State.num(b, "isWinner") != 1) return StubServer.fail(404, "낙찰된 발주가 아닙니다.");
            String site = State.str(b, "siteStatus");
            if (!"COMPLETED".equals(site) && !"SETTLED".equals(site)) {
                b.addProperty("siteStatus", "COMPLETED");
                b.addProperty("updatedAt", OrderRoutes.now());
            }
            return StubServer.ok(null);
        });

        // the worker-order feature is on or off per seeded "features" row
        s.on("GET", "/api/worker-orders/feature", req -> {
            JsonObject f = s.state.find("features", o -> "workerOrder".equals(State.str(o, "name")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enabled", f != null && State.flag(f, "enabled"));
            return StubServer.ok(m);
        });
    }

    private static List<JsonObject> myBids(StubServer s, long supplierId, boolean winnersOnly) {
        List<JsonObject> rows = s.state.filter("bids", b -> State.num(b, "supplierId") == supplierId
                && (!winnersOnly || State.num(b, "isWinner") == 1));
        rows.sort(Comparator.comparing((JsonObject b) -> String.valueOf(State.str(b, "createdAt"))).reversed());
        return rows;
    }

    private static JsonObject myBid(StubServer s, long supplierId, long orderId) {
        return s.state.find("bids", b -> State.num(b, "supplierId") == supplierId
                && State.num(b, "orderId") == orderId);
    }

    static int bidStatus(JsonObject order, JsonObject bid) {
        if (State.num(bid, "isWinner") == 1) {
            String site = String.valueOf(State.str(bid, "siteStatus"));
            switch (site) {
                case "IN_PROGRESS": return 3;
                case "COMPLETED": return 4;
                case "SETTLED": return 5;
                default: return 2;
            }
        }
        return State.num(order, "status") == OrderRoutes.STATUS_OPEN ? 1 : 0;
    }

    /** BidOrderItem: the order's fields, the bid's state, and the summaries. */
    static Map<String, Object> bidOrderItem(JsonObject o, JsonObject b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", State.num(o, "id"));
        for (String k : new String[]{"orderCode", "projectName", "projectLocation", "orderingAgency",
                "orderingAgencyEtc", "companyName", "designPhase", "designPhaseEtc", "projectStartDate",
                "projectEndDate", "designCategory", "designCategoryEtc", "bidDeadline", "paymentTerm",
                "paymentTermEtc", "siteManagerName", "siteManagerContact", "consumerId"}) {
            m.put(k, State.str(o, k));
        }
        m.put("status", State.num(o, "status"));
        m.put("projectStartDateStr", State.str(o, "projectStartDate"));
        m.put("projectEndDateStr", State.str(o, "projectEndDate"));
        m.put("bidDeadlineStr", State.str(o, "bidDeadline"));
        m.put("remainingDays", OrderRoutes.remainingDays(State.str(o, "bidDeadline")));
        int status = bidStatus(o, b);
        m.put("bidId", State.num(b, "id"));
        m.put("bidStatus", status);
        m.put("bidStatusLabel", LABELS[status]);
        m.put("supplierId", State.num(b, "supplierId"));
        m.put("totalBorehole", OrderRoutes.totalBorehole(o));
        m.put("priceSummary", OrderRoutes.priceSummary(o));
        m.put("equipmentSummary", OrderRoutes.equipmentSummary(o));
        for (String[] pc : OrderRoutes.PRICE_COLUMNS) m.put(pc[1], o.get(pc[1]));
        for (String k : new String[]{"equipmentWaterCount", "equipmentSlopeCount", "equipmentLandCount",
                "boreholeWaterCount", "boreholeSlopeCount", "boreholeLandCount"}) {
            m.put(k, State.num(o, k));
        }
        m.put("isWinner", State.num(b, "isWinner"));
        m.put("bidCreatedAt", State.str(b, "createdAt"));
        m.put("bidUpdatedAt", State.str(b, "updatedAt"));
        m.put("formVariant", State.str(b, "formVariant"));
        m.put("priceMap", OrderRoutes.priceMap(o));
        return m;
    }

    /** OrderSummaryResponse, as BidDetailActivity builds it for the site screens. */
    static Map<String, Object> orderSummary(JsonObject o, JsonObject b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", State.num(o, "id"));
        m.put("orderCode", State.str(o, "orderCode"));
        m.put("projectName", State.str(o, "projectName"));
        m.put("projectPeriod", State.str(o, "projectStartDate") + "~" + State.str(o, "projectEndDate"));
        m.put("boreholePrice", OrderRoutes.priceSummary(o));
        m.put("orderingAgency", OrderRoutes.pickEtc(o, "orderingAgency"));
        String company = State.str(o, "companyName"), consumer = State.str(o, "consumerId");
        m.put("companyName", (company == null ? "" : company) + " / " + (consumer == null ? "" : consumer));
        m.put("formVariant", "LH".equals(State.str(b, "formVariant")) ? "LH" : "GENERAL");
        return m;
    }

    private static String later(String a, String b) {
        if (a == null) return b;
        if (b == null) return a;
        return a.compareTo(b) >= 0 ? a : b;
    }
}
