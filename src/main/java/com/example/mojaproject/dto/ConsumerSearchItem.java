package com.example.mojaproject.dto;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

/**
 * 📌 DTO: 수요처 검색 결과 한 건
 */
@Getter @ToString
@Data
public class ConsumerSearchItem {
    private String consumerId;      // 수요처 식별자(문자열)
    private String companyName;     // 회사명
    private String ceoName;         // 대표자
    private String businessNumber;  // 사업자번호
}
