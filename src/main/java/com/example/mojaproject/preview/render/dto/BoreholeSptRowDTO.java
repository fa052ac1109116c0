/*
 * Holds one SPT row as a Lombok bean, with the N value and three main...cm readings kept as
 * strings.
 */
package com.example.mojaproject.preview.render.dto;

import lombok.Data;

@Data
public class BoreholeSptRowDTO {

    private Long sptId;
    private Long boreholeId;
    private Double depthM;
    private String nValue;
    private String sampleNumber;
    private String sampleType;

    private String main110cm;
    private String main210cm;
    private String main310cm;
}
