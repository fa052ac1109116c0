/*
 * Serializable row holding a numeric depth and several string columns, with Lombok accessors,
 * equality and both constructors.
 */
package com.example.mojaproject.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class DepthRow implements Serializable {
    private boolean checked;
    /**
     * Numeric here, whereas ContentRow keeps depth as a String.
     */
    private double depth;

    private String col1;
    private String col2;
    private String col3;
    private String n;
    private String sampleType;
    private String sampleNumber;
    private String col4;
}
