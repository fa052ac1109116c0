/*
 * Plain data holder for one rock quality row linked to a borehole by id; all fields are boxed or
 * String, so any may be null, and Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.example.mojaproject.preview.render.dto;

import lombok.Data;

@Data
public class RockQualityRowDTO {
    private Long rockQualityId;
    private Long boreholeId;
    private Integer sortOrder;
    private Double depthFromM;
    private Double depthToM;
    private Double tcr;
    private Double rqd;
    private Double maxLenCm;
    private Double minLenCm;
    private Double avgLenCm;
    private String weatheringD;
    private String strengthS;
    private String fractureF;
    private String jointNote;
    private Integer status;
    private String rockQualityDepth;
}
