package com.example.mojaproject.dto;

/**
 * 입찰 발주 상세 조회 응답 DTO
 * - row: 단건 상세 데이터
 * - priceSummary/equipmentSummary/boreholeSummary: 요약 문자열
 */
public class BidOrderDetailResponse {
    public BidOrderItem row;
    public String priceSummary;
    public String equipmentSummary;
    /**
     * Duplicates of summaries that BidOrderItem also carries.
     */
    public String boreholeSummary; 
}
