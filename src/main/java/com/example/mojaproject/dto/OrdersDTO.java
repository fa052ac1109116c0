/*
 * Holds one order's project, client, schedule, borehole and equipment counts and unit prices as a
 * mutable bean; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.example.mojaproject.dto;

import lombok.Data;

/**
 * Generated equals and hashCode compare every field, so two DTOs match only when all values, nulls
 * included, are equal.
 */
@Data
public class OrdersDTO {
    private Integer orderId;
    private String orderCode;
    private String projectName;
    private String projectLocation;
    private String designCategory;
    /**
     * Each choice field from here down is paired with its own Etc string.
     */
    private String designCategoryEtc;
    private String designPhase;
    private String designPhaseEtc;
    private String paymentTerm;
    private String paymentTermEtc;
    private String orderingAgency;
    private String orderingAgencyEtc;
    private String companyName;
    private String siteManagerName;
    private String siteManagerContact;
    /**
     * Each date is held twice as a plain string, under Str and non-Str names; nothing here parses
     * them.
     */
    private String projectStartDateStr;
    private String projectEndDateStr;
    private String bidDeadlineStr;
    private String projectStartDate;
    private String projectEndDate;
    private String bidDeadline;
    /**
     * Counts and prices use boxed types, so an unset value stays null rather than zero.
     */
    private Integer boreholeLandCount;
    private Integer boreholeWaterCount;
    private Integer boreholeSlopeCount;
    private Integer equipmentLandCount;
    private Integer equipmentWaterCount;
    private Integer equipmentSlopeCount;
    private Double priceBorehole;
    private Double priceExcavator;
    private Double priceGeneral;
    private Double priceDaywork;
    private Double priceWater;
    private Double priceSlope;
    private Double priceOver100m;
    private Double priceOver200m;
}
