/*
 * Reports an operation outcome as a success flag plus a message string.
 */
package com.example.mojaproject.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SimpleResponse {
    private boolean success;
    private String message;
}
