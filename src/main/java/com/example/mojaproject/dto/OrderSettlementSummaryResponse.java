/*
 * Carries an order's settlement totals (borehole count, soil, rock and total metres, and an
 * amount) as a serializable Lombok bean.
 */
package com.example.mojaproject.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderSettlementSummaryResponse implements Serializable {
    private Integer boreholeCount;
    private BigDecimal soilM;
    private BigDecimal rockM;
    private BigDecimal totalM;
    private BigDecimal totalAmount;
}
