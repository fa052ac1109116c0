/*
 * Data holder for one order as sent to a client, carrying project details, borehole and equipment
 * summaries, per-item prices and the bid deadline.
 */
package com.example.mojaproject.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data @NoArgsConstructor @AllArgsConstructor @ToString
public class OrderResponse {
    private Integer orderId;
    private String consumerId;
    private String companyName;

    private String orderCode;
    private String projectName;
    /**
     * Dates arrive already formatted as text.
     */
    private String projectStartDateStr;
    private String projectEndDateStr;
    private String projectLocation;

    private Integer totalBorehole;
    private String equipmentSummary;

    private Double priceExcavator;
    private Double priceGeneral;
    private Double priceWater;
    private Double priceSlope;
    private Double priceBorehole;
    private Double priceDaywork;
    private Double priceOver100m;
    private Double priceOver200m;

    private String bidDeadlineStr;
    private String remainingDays; // "D-5", "마감" 등
    /**
     * Nothing here keeps statusText consistent with status.
     */
    private Integer status;
    private String statusText;
}
