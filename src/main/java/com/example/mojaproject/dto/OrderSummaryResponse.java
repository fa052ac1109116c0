/*
 * Holds summary fields for one order as a serializable Lombok bean; the fields are public, so they
 * can be read directly as well as through generated getters.
 */
package com.example.mojaproject.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderSummaryResponse implements Serializable {
    public Long orderId;
    public String orderCode;
    public String projectName;
    public String projectPeriod;
    /**
     * The price is held as text, not a number.
     */
    public String boreholePrice;
    public String orderingAgency;
    public String companyName;
    public String formVariant;
}
