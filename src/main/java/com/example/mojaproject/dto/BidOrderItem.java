/*
 * Plain data holder with public mutable fields and no logic, joining an order's base data, a bid's
 * state and result, unit prices, equipment and borehole counts, and summary strings into one row.
 */
package com.example.mojaproject.dto;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 입찰/발주 조회에서 사용하는 통합 아이템 DTO
 * - 발주 기본 정보
 * - 입찰 상태/결과 정보
 * - 단가, 장비, 계약 조건 요약값 포함
 */
public class BidOrderItem {
    /**
     * Numeric fields are boxed types, so each one can stay null when a query leaves it unset,
     * where a primitive would silently read as zero.
     */
    public Integer orderId;
    public String orderCode;
    public String projectName;
    public String projectLocation;
    public String orderingAgency;
    public String orderingAgencyEtc;
    public String companyName;
    public Integer status;
    public String designPhase;
    public String designPhaseEtc;
    public String projectStartDate;
    public String projectEndDate;
    public String designCategory;
    public String designCategoryEtc;
    public String bidDeadline;
    public String paymentTerm;
    public String paymentTermEtc;
    public String siteManagerName;
    public String siteManagerContact;
    /**
     * These Str fields sit beside the raw date fields of the same names, so one row can carry both
     * forms of each date.
     */
    public String projectStartDateStr;
    public String projectEndDateStr;
    public String bidDeadlineStr;
    public String remainingDays;
    public Integer bidId;
    public Integer bidStatus;
    public String bidStatusLabel;
    public Integer supplierId;
    public String consumerId;
    public Integer totalBorehole;
    public String priceSummary;
    public String equipmentSummary;

    /**
     * Prices use BigDecimal so amounts are held exactly, without the rounding that double would
     * bring.
     */
    public BigDecimal priceGeneral;
    public BigDecimal priceOver100m;
    public BigDecimal priceOver200m;
    public BigDecimal priceDaywork;
    public BigDecimal priceWater;
    public BigDecimal priceSlope;
    public BigDecimal priceExcavator;
    public BigDecimal priceBorehole;

    public Integer equipmentWaterCount;
    public Integer equipmentSlopeCount;
    public Integer equipmentLandCount;

    public Integer boreholeWaterCount;
    public Integer boreholeSlopeCount;
    public Integer boreholeLandCount;
    public Integer isWinner;       
    public String bidCreatedAt;    
    public String bidUpdatedAt;    
    public String formVariant;     

    /** 단가 맵 (키 → 값) */
    public Map<String, BigDecimal> priceMap;
}
