/*
 * Request body listing photo type strings; Lombok adds accessors and both constructors.
 */
package com.example.mojaproject.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PhotoDeleteRequest {
    private List<String> photoTypes;
}
