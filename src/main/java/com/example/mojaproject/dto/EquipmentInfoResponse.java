package com.example.mojaproject.dto;

import lombok.Data;

@Data
public class EquipmentInfoResponse {
    /**
     * Lombok adds accessors, yet the fields are public too, so callers may write them directly.
     */
    public EquipmentResponse equipment;

    /**
     * May be null at either end of the sequence; a primitive int index cannot be null.
     */
    public String prevCode;
    public String nextCode;

    public int currentIndex;    // 현재 위치
    public int totalCount;      // 전체 보유 장비 개수
}
