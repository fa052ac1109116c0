/*
 * Lombok bean carrying one on/off flag, which defaults to false.
 */
package com.example.mojaproject.dto;

import lombok.Data;

@Data
public class FeatureFlagResponse {
    private boolean enabled;
}
