/*
 * Turns a locally stored worker order draft into the BidOrderItem and BidOrderDetailResponse
 * shapes the bid screens get from the server, so an order that has not been uploaded can still be
 * listed and opened. toBidOrderDetailResponse builds its row with toBidOrderItem and reuses that
 * row's price summary. The summary strings skip null or non-positive values.
 */
package com.example.mojaproject.util;

import com.example.mojaproject.dto.BidOrderDetailResponse;
import com.example.mojaproject.dto.BidOrderItem;
import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 로컬 작업자 과업 드래프트 → 낙찰 목록/상세 화면용 DTO 변환.
 * 드래프트는 본인 낙찰 건으로 취급하며, 현장 진입 전엔 "동기화 대기중", 진입 후엔 "현 장" 라벨.
 */
public final class WorkerOrderMapper {

    /**
     * Uses grouped thousands and at most two decimals, so 1234567.5 formats as "1,234,567.5".
     */
    private static final DecimalFormat DF = new DecimalFormat("#,###.##");

    private WorkerOrderMapper() {}

    public static BidOrderItem toBidOrderItem(OfflineWorkerOrderDraft d) {
        BidOrderItem it = new BidOrderItem();
        // The negative local id becomes the orderId. A draft with id -3 gets the orderCode "임시-3".
        it.orderId = d.localOrderId;
        it.orderCode = "임시" + d.localOrderId;
        it.projectName = d.projectName;
        it.projectLocation = d.projectLocation;
        it.orderingAgency = d.orderingAgency;
        it.orderingAgencyEtc = d.orderingAgencyEtc;
        it.companyName = d.companyName;
        it.projectStartDate = d.projectStartDate;
        it.projectEndDate = d.projectEndDate;
        it.siteManagerName = d.siteManagerName;
        it.siteManagerContact = d.siteManagerContact;

        // 작업자가 직접 등록한 과업 = 입찰 마감된 본인 낙찰 건
        it.status = 2;
        it.isWinner = 1;
        // SiteProgressGuard treats bidStatus 3 or the label "현 장" as a site in progress, so a
        // started draft in a cached list counts as one.
        it.bidStatus = d.siteStarted ? 3 : 2;
        it.bidStatusLabel = d.siteStarted ? "현 장" : "동기화 대기중";
        it.formVariant = d.formVariant;

        it.boreholeLandCount = d.boreholeLandCount;
        it.boreholeWaterCount = d.boreholeWaterCount;
        it.boreholeSlopeCount = d.boreholeSlopeCount;
        // Null counts count as zero. Land 3, water null and slope 2 give 5.
        it.totalBorehole = orZero(d.boreholeLandCount) + orZero(d.boreholeWaterCount) + orZero(d.boreholeSlopeCount);

        it.priceExcavator = toBigDecimal(d.priceExcavator);
        it.priceGeneral = toBigDecimal(d.priceGeneral);
        // priceWater takes only priceWaterGeneral. priceWaterExcavator appears only in the text
        // summary.
        it.priceWater = toBigDecimal(d.priceWaterGeneral);
        it.priceSlope = toBigDecimal(d.priceSlope);
        it.priceOver100m = toBigDecimal(d.priceOver100m);
        it.priceOver200m = toBigDecimal(d.priceOver200m);
        it.priceSummary = priceSummary(d);
        return it;
    }

    public static BidOrderDetailResponse toBidOrderDetailResponse(OfflineWorkerOrderDraft d) {
        BidOrderDetailResponse r = new BidOrderDetailResponse();
        r.row = toBidOrderItem(d);
        r.priceSummary = r.row.priceSummary;
        r.boreholeSummary = boreholeSummary(d);
        return r;
    }

    /** "육상 3공 / 수상 1공" (0 초과만) */
    private static String boreholeSummary(OfflineWorkerOrderDraft d) {
        List<String> parts = new ArrayList<>();
        if (orZero(d.boreholeLandCount) > 0) parts.add("육상 " + d.boreholeLandCount + "공");
        if (orZero(d.boreholeWaterCount) > 0) parts.add("수상 " + d.boreholeWaterCount + "공");
        if (orZero(d.boreholeSlopeCount) > 0) parts.add("경사/수평 " + d.boreholeSlopeCount + "공");
        // Land 3, water 0 and slope null give "육상 3공". All zeros give an empty string.
        return String.join(" / ", parts);
    }

    /** 입력된 단가만 "항목 금액원" 으로 나열 */
    private static String priceSummary(OfflineWorkerOrderDraft d) {
        List<String> parts = new ArrayList<>();
        add(parts, "굴착기", d.priceExcavator);
        add(parts, "일반", d.priceGeneral);
        add(parts, "수상 굴착기", d.priceWaterExcavator);
        add(parts, "수상 일반", d.priceWaterGeneral);
        add(parts, "경사/수평", d.priceSlope);
        add(parts, "100m 이상", d.priceOver100m);
        add(parts, "200m 이상", d.priceOver200m);
        // Excavator 15000 and over-100m 2500.5, with all others null, give "굴착기 15,000원 / 100m 이상
        // 2,500.5원".
        return String.join(" / ", parts);
    }

    private static void add(List<String> parts, String label, Double v) {
        // The v > 0 check leaves out zero and negative prices as well as null ones.
        if (v != null && v > 0) parts.add(label + " " + DF.format(v) + "원");
    }

    private static int orZero(Integer v) {
        return v == null ? 0 : v;
    }

    private static BigDecimal toBigDecimal(Double v) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its exact
        // binary expansion.
        return v == null ? null : BigDecimal.valueOf(v);
    }
}
