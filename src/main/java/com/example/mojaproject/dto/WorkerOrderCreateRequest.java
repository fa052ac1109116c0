/*
 * Holds the data sent to create a worker order (project, company, borehole counts, unit prices and
 * site contacts), with Lombok generating accessors, equals, hashCode and toString.
 */
package com.example.mojaproject.dto;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Data
public class WorkerOrderCreateRequest {
    private String projectName;
    /**
     * Dates are kept as raw strings, and nothing here checks their format.
     */
    private String projectStartDate;
    private String projectEndDate;
    private String projectLocation;

    private String companyName;
    private String businessNumber;

    /**
     * Counts and prices use boxed types, so any value left unset stays null rather than zero.
     */
    private Integer boreholeLandCount;
    private Integer boreholeWaterCount;
    private Integer boreholeSlopeCount;

    private Double priceExcavator;
    private Double priceGeneral;
    private Double priceWaterExcavator;
    private Double priceWaterGeneral;
    private Double priceSlope;
    private Double priceOver100m;
    private Double priceOver200m;

    private String orderingAgency;
    private String orderingAgencyEtc;
    private String siteManagerName;
    private String siteManagerContact;
}
