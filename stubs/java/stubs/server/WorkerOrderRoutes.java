/*
 * Server stand-in (stubs/): routes of the stand-in server for worker orders (ApiService
 * createWorkerOrder, searchConsumers). A worker order is stored in "orders" with
 * createdBySupplierId and a winning bid of that supplier in "bids", so it shows in the supplier's
 * awarded list (BidRoutes) and not on the order board. Consumers come from stubs/seed/consumers.json.
 * The feature flag route is in BidRoutes.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WorkerOrderRoutes {
    private WorkerOrderRoutes() {
    }

    /** Request fields copied onto the order row as they come. */
    private static final String[] FIELDS = {"projectName", "projectStartDate", "projectEndDate",
            "projectLocation", "companyName", "businessNumber", "boreholeLandCount", "boreholeWaterCount",
            "boreholeSlopeCount", "priceExcavator", "priceGeneral", "priceWaterExcavator", "priceWaterGeneral",
            "priceSlope", "priceOver100m", "priceOver200m", "orderingAgency", "orderingAgencyEtc",
            "siteManagerName", "siteManagerContact"};

    static void register(StubServer s) {
        // 작업자 과업 등록: 발주(입찰 마감) + 본인 낙찰 입찰
        s.on("POST", "/api/worker-orders", req -> {
            JsonObject body = req.json();
            if (body == null || blank(State.str(body, "projectName"))) {
                return StubServer.fail(400, "과업명을 입력해 주세요.");
            }
            if (blank(State.str(body, "projectStartDate")) || blank(State.str(body, "projectEndDate"))) {
                return StubServer.fail(400, "과업 기간을 입력해 주세요.");
            }
            JsonObject o = new JsonObject();
            long orderId = s.state.nextId("orders");
            o.addProperty("id", orderId);
            o.addProperty("orderCode", "WO-" + orderId);
            for (String f : FIELDS) {
                JsonElement v = body.get(f);
                if (v != null && !v.isJsonNull()) o.add(f, v);
            }
            // 수상 단가 열은 하나: 일반 단가 우선
            JsonElement water = body.has("priceWaterGeneral") && !body.get("priceWaterGeneral").isJsonNull()
                    ? body.get("priceWaterGeneral") : body.get("priceWaterExcavator");
            if (water != null && !water.isJsonNull()) o.add("priceWater", water);
            JsonObject consumer = consumerOf(s, State.str(body, "businessNumber"), State.str(body, "companyName"));
            if (consumer != null) o.addProperty("consumerId", State.str(consumer, "consumerId"));
            o.addProperty("status", 2);
            o.addProperty("createdBySupplierId", req.supplierId);
            String now = OrderRoutes.now();
            o.addProperty("updatedAt", now);
            s.state.insert("orders", o);

            JsonObject b = OrderRoutes.insertBid(s, orderId, req.supplierId, 1, now);

            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", orderId);
            m.put("bidId", State.num(b, "id"));
            return StubServer.ok(m);
        });

        // 수요처 검색: 회사명에 name 이 들어간 수요처
        s.on("GET", "/api/consumers/search", req -> {
            String name = req.q("name") == null ? "" : req.q("name").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            if (name.isEmpty()) return StubServer.ok(out);
            for (JsonObject c : s.state.filter("consumers", c -> String.valueOf(State.str(c, "companyName"))
                    .toLowerCase(Locale.ROOT).contains(name))) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"consumerId", "companyName", "ceoName", "businessNumber"}) {
                    m.put(k, State.str(c, k));
                }
                out.add(m);
            }
            return StubServer.ok(out);
        });
    }

    /** The consumer with this business number, else with exactly this company name. */
    private static JsonObject consumerOf(StubServer s, String businessNumber, String companyName) {
        if (!blank(businessNumber)) {
            JsonObject c = s.state.find("consumers", x -> businessNumber.equals(State.str(x, "businessNumber")));
            if (c != null) return c;
        }
        if (blank(companyName)) return null;
        return s.state.find("consumers", x -> companyName.equals(State.str(x, "companyName")));
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
