/*
 * Holds one row of values as a Lombok data class, with no-argument and all-field constructors, for
 * Gson to read from and write to JSON.
 */
package com.example.mojaproject.dto;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SptRowRequest {

    private Double depthM;

    private String pre15cm;

    private String main115cm;

    private String main215cm;

    private String main110cm;

    private String main210cm;

    private String main310cm;

    /**
     * Gson reads this value from the key nValue, n_value or nvalue, and always writes it under
     * nValue.
     */
    @SerializedName(value = "nValue", alternate = {"n_value", "nvalue"})
    private String nValue;

    private String sampleType;

    private String sampleNumber;

    private Integer sortOrder;
}
