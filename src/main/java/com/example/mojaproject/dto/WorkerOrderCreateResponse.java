/*
 * Carries the identifiers of the created order and its bid; each stays null until set.
 */
package com.example.mojaproject.dto;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Data
public class WorkerOrderCreateResponse {
    private Integer orderId;
    private Integer bidId;
}
