/*
 * Holds one borehole log row as a mutable Lombok bean, pairing a depth interval in metres with
 * soil, rock and USCS descriptions.
 */
package com.example.mojaproject.preview.render.dto;

import lombok.Data;

@Data
public class BoreholeLogRowDTO {

    private Long boreholeId;
    private Integer sortOrder;
    /**
     * Depths are boxed Doubles, so an unset bound stays null instead of reading as zero.
     */
    private Double depthFromM;
    private Double depthToM;
    private String stratum;
    private String soilType;
    //相对密实度或稠度
    private String relativeDensityConsistency;
    private String color;
    private String moistureStatus;
    private String weatheringState;
    private String rockStrength;
    //不连续面间距
    private String discontinuitySpacing;
    private String gravelSize;
    private String contentNote;
    private String uscs;
    private Integer status;
    private String logDepth;
}
