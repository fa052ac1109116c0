/*
 * Server stand-in (stubs/): routes of the stand-in server for the order board (ApiService.listOrders,
 * getOrderDetail, applyBid). Orders and bids are the "orders" and "bids" tables seeded from
 * stubs/seed/orders.json; a bid is stored and then shows among the supplier's bids (BidRoutes).
 * The summary texts shared with BidRoutes (prices, boreholes, equipment, dates) are built here.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderRoutes {
    private OrderRoutes() {
    }

    /** orders.status: open for bids. Any other value is closed. */
    static final int STATUS_OPEN = 1;

    /** Work types as the cards name them, with the order column holding each unit price (won). */
    static final String[][] PRICE_COLUMNS = {
            {"토사", "priceExcavator"}, {"암반", "priceGeneral"}, {"수상", "priceWater"},
            {"경사/수평", "priceSlope"}, {"공당", "priceBorehole"}, {"일대", "priceDaywork"},
            {"100m 이상", "priceOver100m"}, {"200m 이상", "priceOver200m"}};

    static void register(StubServer s) {
        // 발주 게시판: 입찰 가능한 발주(openOnly) 또는 전체를 페이지 단위로
        s.on("GET", "/api/orders", req -> {
            boolean openOnly = !"false".equals(req.q("openOnly"));
            int size = Math.max(1, intParam(req.q("size"), 9));
            List<JsonObject> rows = s.state.filter("orders", o ->
                    !o.has("createdBySupplierId") && (!openOnly || State.num(o, "status") == STATUS_OPEN));
            rows.sort(Comparator.comparingLong((JsonObject o) -> State.num(o, "id")).reversed());

            int total = rows.size();
            int totalPage = (total + size - 1) / size;
            int page = Math.max(1, Math.min(intParam(req.q("page"), 1), Math.max(1, totalPage)));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
                items.add(orderResponse(rows.get(i)));
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("items", items);
            p.put("page", page);
            p.put("pageSize", size);
            p.put("totalCount", total);
            p.put("totalPage", totalPage);
            return StubServer.ok(p);
        });

        s.on("GET", "/api/orders/(-?\\d+)", req -> {
            JsonObject o = s.state.byId("orders", req.longGroup(1));
            if (o == null) return StubServer.fail(404, "발주를 찾을 수 없습니다.");
            return StubServer.ok(orderDetailView(o));
        });

        // 입찰 신청: 같은 발주에 두 번, 또는 마감된 발주에는 거절(HTTP 오류 + SimpleResponse 메시지)
        s.on("POST", "/api/bids", req -> {
            long orderId = State.num(req.json(), "orderId");
            JsonObject o = s.state.byId("orders", orderId);
            if (o == null) return refuse(404, "발주를 찾을 수 없습니다.");
            if (State.num(o, "status") != STATUS_OPEN) return refuse(409, "입찰이 마감된 발주입니다.");
            JsonObject mine = s.state.find("bids", b -> State.num(b, "orderId") == orderId
                    && State.num(b, "supplierId") == req.supplierId);
            if (mine != null) return refuse(409, "이미 입찰한 발주입니다.");

            insertBid(s, orderId, req.supplierId, 0, now());
            return StubServer.ok(simple(true, "입찰이 완료되었습니다."));
        });
    }

    // ---- shapes ----

    /** OrderResponse: one card of the board. Prices in 만원, as OrdersAdapter prints them. */
    static Map<String, Object> orderResponse(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", State.num(o, "id"));
        m.put("consumerId", State.str(o, "consumerId"));
        m.put("companyName", State.str(o, "companyName"));
        m.put("orderCode", State.str(o, "orderCode"));
        m.put("projectName", State.str(o, "projectName"));
        m.put("projectStartDateStr", State.str(o, "projectStartDate"));
        m.put("projectEndDateStr", State.str(o, "projectEndDate"));
        m.put("projectLocation", State.str(o, "projectLocation"));
        m.put("totalBorehole", totalBorehole(o));
        m.put("equipmentSummary", equipmentSummary(o));
        for (String[] pc : PRICE_COLUMNS) m.put(pc[1], manwon(o, pc[1]));
        m.put("bidDeadlineStr", State.str(o, "bidDeadline"));
        m.put("remainingDays", remainingDays(State.str(o, "bidDeadline")));
        m.put("status", State.num(o, "status"));
        m.put("statusText", State.num(o, "status") == STATUS_OPEN ? "입찰중" : "입찰마감");
        return m;
    }

    /** OrderDetailView: the order record plus the texts OrderDetail shows. */
    static Map<String, Object> orderDetailView(JsonObject o) {
        JsonObject order = o.deepCopy();
        order.remove("id");
        order.addProperty("orderId", State.num(o, "id"));
        order.addProperty("projectStartDateStr", State.str(o, "projectStartDate"));
        order.addProperty("projectEndDateStr", State.str(o, "projectEndDate"));
        order.addProperty("bidDeadlineStr", State.str(o, "bidDeadline"));

        Map<String, Object> v = new LinkedHashMap<>();
        v.put("order", order);
        v.put("projectDurationText", State.str(o, "projectStartDate") + " ~ " + State.str(o, "projectEndDate"));
        v.put("designCategoryText", joinSlash(pickEtc(o, "designCategory"), pickEtc(o, "designPhase")));
        v.put("paymentTermText", pickEtc(o, "paymentTerm"));
        v.put("orderingAgencyText", pickEtc(o, "orderingAgency"));
        v.put("boreholeSummary", boreholeSummary(o));
        v.put("equipmentSummary", equipmentSummary(o));
        v.put("priceSummary", priceSummary(o));
        String deadline = State.str(o, "bidDeadline");
        v.put("bidDeadlineText", deadline == null ? "" : deadline + " (" + remainingDays(deadline) + ")");
        return v;
    }

    private static Map<String, Object> simple(boolean success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        return m;
    }

    /** A refusal whose error body carries the message in data, where OrderDetail reads it. */
    private static StubServer.Resp refuse(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("data", simple(false, message));
        return StubServer.json(status, m);
    }

    // ---- texts shared with BidRoutes ----

    static int totalBorehole(JsonObject o) {
        return (int) (State.num(o, "boreholeLandCount") + State.num(o, "boreholeWaterCount")
                + State.num(o, "boreholeSlopeCount"));
    }

    /** "육상 3공 / 수상 1공" (counts above zero). */
    static String boreholeSummary(JsonObject o) {
        return counts(o, "borehole", "공");
    }

    /** "육상 1대" (counts above zero). */
    static String equipmentSummary(JsonObject o) {
        return counts(o, "equipment", "대");
    }

    private static String counts(JsonObject o, String prefix, String unit) {
        String[][] kinds = {{"Land", "육상"}, {"Water", "수상"}, {"Slope", "경사/수평"}};
        List<String> parts = new ArrayList<>();
        for (String[] k : kinds) {
            long n = State.num(o, prefix + k[0] + "Count");
            if (n > 0) parts.add(k[1] + " " + n + unit);
        }
        return String.join(" / ", parts);
    }

    /** Unit prices by work type in 만원 (above zero), in the cards' order. */
    static Map<String, BigDecimal> priceMap(JsonObject o) {
        Map<String, BigDecimal> m = new LinkedHashMap<>();
        for (String[] pc : PRICE_COLUMNS) {
            Double v = manwon(o, pc[1]);
            if (v != null && v > 0) m.put(pc[0], BigDecimal.valueOf(v).stripTrailingZeros());
        }
        return m;
    }

    /** "토사 30만원 / 암반 12만원 / ..." */
    static String priceSummary(JsonObject o) {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : priceMap(o).entrySet()) {
            parts.add(e.getKey() + " " + e.getValue().toPlainString() + "만원");
        }
        return String.join(" / ", parts);
    }

    private static Double manwon(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) return null;
        return o.get(key).getAsDouble() / 10000.0;
    }

    /** "D-6", "D-Day" or "마감", counted from today. */
    static String remainingDays(String deadline) {
        if (deadline == null || deadline.isEmpty()) return null;
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(deadline));
        if (days < 0) return "마감";
        return days == 0 ? "D-Day" : "D-" + days;
    }

    /** "기타" stands for the free text in the *Etc column. */
    static String pickEtc(JsonObject o, String key) {
        String v = State.str(o, key);
        return "기타".equals(v) ? State.str(o, key + "Etc") : v;
    }

    private static String joinSlash(String a, String b) {
        boolean ea = a == null || a.isEmpty(), eb = b == null || b.isEmpty();
        if (ea) return eb ? "" : b;
        return eb ? a : a + " / " + b;
    }

    /** A new bid row: not started, no form variant yet. */
    static JsonObject insertBid(StubServer s, long orderId, long supplierId, int isWinner, String now) {
        JsonObject bid = new JsonObject();
        bid.addProperty("orderId", orderId);
        bid.addProperty("supplierId", supplierId);
        bid.addProperty("isWinner", isWinner);
        bid.addProperty("siteStatus", "NONE");
        bid.add("formVariant", null);
        bid.addProperty("createdAt", now);
        bid.addProperty("updatedAt", now);
        return s.state.insert("bids", bid);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static int intParam(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
