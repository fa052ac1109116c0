/*
 * Mutable row of text fields and spinner selections; Lombok generates accessors, equality,
 * toString and both constructors, all-args in field order.
 */
package com.example.mojaproject.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class ContentRow {
    private boolean checked;
    private String depth;
    private String soilText;
    private String color;
    private String gravelSize;
    /**
     * Spinner selections are stored as index positions, not chosen values.
     */
    private int spinner2Position;
    private int uscsPosition;
    private int detailPosition;
    private String coreDepths;
}
