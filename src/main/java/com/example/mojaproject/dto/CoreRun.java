/*
 * Serializable Lombok bean holding one core run's start and end depths.
 */
package com.example.mojaproject.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoreRun implements Serializable {
    /**
     * Boxed Double, so either depth may be null.
     */
    private Double depthFromM;
    private Double depthToM;
}
