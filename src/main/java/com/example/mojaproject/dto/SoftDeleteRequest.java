/*
 * Request body carrying a list of borehole IDs; Lombok adds accessors and constructors.
 */
package com.example.mojaproject.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SoftDeleteRequest {
    private List<Long> boreholeIds;
}
