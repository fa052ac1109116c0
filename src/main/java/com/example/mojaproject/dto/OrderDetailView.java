package com.example.mojaproject.dto;

import lombok.Data;

@Data
public class OrderDetailView {
    private OrdersDTO order;

    // 기본정보
    private String projectDurationText; // 공기
    private String designCategoryText;  // 설계구분
    private String paymentTermText;     // 대금지급
    private String orderingAgencyText;  // 발주처
    private String boreholeSummary;     // 천공정보
    private String equipmentSummary;    // 장비내역

    // 가격 정보
    private String priceSummary;        //가격요약
    private String bidDeadlineText;     //응찰마감일자
}
