/*
 * Holds per-borehole soil, rock and total quantities with their amounts, and implements
 * Serializable.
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
public class SettlementRow implements Serializable {
    private Long boreholeId;
    private String boreholeNo;
    /**
     * BigDecimal keeps these decimal values exact, unlike double arithmetic.
     */
    private BigDecimal soilM;
    private BigDecimal rockM;
    private BigDecimal totalM;
    private BigDecimal soilAmount;
    private BigDecimal rockAmount;
    private BigDecimal amount;
}
