/*
 * Server stand-in (stubs/): routes of the stand-in server for the settlement (ApiService
 * getSettlementRows, getSettlementSummary). Nothing is stored: every figure is computed from the
 * order's stored, not deleted boreholes. Soil and rock metres come from the strata rows
 * (depthToM - depthFromM; rock = 파쇄대/연암/보통암/경암, the rock strata of the log renderer), the
 * amounts from the order's unit prices as the order board names them (토사 = priceExcavator,
 * 암반 = priceGeneral, per metre).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SettlementRoutes {
    private SettlementRoutes() {
    }

    private static final Set<String> ROCK_STRATA = new HashSet<>(Arrays.asList("파쇄대", "연암", "보통암", "경암"));

    static void register(StubServer s) {
        s.on("GET", "/api/settlements/(\\d+)/rows", req -> {
            JsonObject order = awardedOrder(s, req);
            if (order == null) return StubServer.fail(404, "낙찰된 발주가 아닙니다.");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject h : boreholes(s, State.num(order, "id"))) out.add(row(order, h));
            return StubServer.ok(out);
        });

        s.on("GET", "/api/settlements/(\\d+)/summary", req -> {
            JsonObject order = awardedOrder(s, req);
            if (order == null) return StubServer.fail(404, "낙찰된 발주가 아닙니다.");
            BigDecimal soil = BigDecimal.ZERO, rock = BigDecimal.ZERO, total = BigDecimal.ZERO, amount = BigDecimal.ZERO;
            List<JsonObject> holes = boreholes(s, State.num(order, "id"));
            for (JsonObject h : holes) {
                Map<String, Object> r = row(order, h);
                soil = soil.add((BigDecimal) r.get("soilM"));
                rock = rock.add((BigDecimal) r.get("rockM"));
                total = total.add((BigDecimal) r.get("totalM"));
                amount = amount.add((BigDecimal) r.get("amount"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("boreholeCount", holes.size());
            m.put("soilM", soil);
            m.put("rockM", rock);
            m.put("totalM", total);
            m.put("totalAmount", amount);
            return StubServer.ok(m);
        });
    }

    /** The order, if the session's supplier won it. */
    private static JsonObject awardedOrder(StubServer s, StubServer.Req req) {
        long orderId = req.longGroup(1);
        JsonObject bid = s.state.find("bids", b -> State.num(b, "orderId") == orderId
                && State.num(b, "supplierId") == req.supplierId && State.num(b, "isWinner") == 1);
        return bid == null ? null : s.state.byId("orders", orderId);
    }

    private static List<JsonObject> boreholes(StubServer s, long orderId) {
        List<JsonObject> holes = s.state.filter("boreholes", h -> State.num(h, "orderId") == orderId && !State.flag(h, "deleted"));
        holes.sort(Comparator.comparing(SettlementRoutes::boreholeNo).thenComparingLong(h -> State.num(h, "id")));
        return holes;
    }

    private static String boreholeNo(JsonObject h) {
        JsonObject header = h.has("header") && h.get("header").isJsonObject() ? h.getAsJsonObject("header") : null;
        String no = header == null ? null : State.str(header, "boreholeNo");
        return no == null ? "" : no;
    }

    /** SettlementRow of one borehole. */
    private static Map<String, Object> row(JsonObject order, JsonObject h) {
        BigDecimal soil = BigDecimal.ZERO, rock = BigDecimal.ZERO;
        if (h.has("rows") && h.get("rows").isJsonArray()) {
            for (JsonElement e : h.getAsJsonArray("rows")) {
                JsonObject r = e.getAsJsonObject();
                BigDecimal len = dec(r, "depthToM").subtract(dec(r, "depthFromM"));
                if (len.signum() <= 0) continue;
                String stratum = State.str(r, "stratum");
                if (stratum != null && ROCK_STRATA.contains(stratum.trim())) rock = rock.add(len);
                else soil = soil.add(len);
            }
        }
        BigDecimal soilAmount = soil.multiply(dec(order, "priceExcavator"));
        BigDecimal rockAmount = rock.multiply(dec(order, "priceGeneral"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("boreholeId", State.num(h, "id"));
        m.put("boreholeNo", boreholeNo(h));
        m.put("soilM", soil);
        m.put("rockM", rock);
        m.put("totalM", soil.add(rock));
        m.put("soilAmount", soilAmount);
        m.put("rockAmount", rockAmount);
        m.put("amount", soilAmount.add(rockAmount));
        return m;
    }

    private static BigDecimal dec(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsBigDecimal() : BigDecimal.ZERO;
    }
}
