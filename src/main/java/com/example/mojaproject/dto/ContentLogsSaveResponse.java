package com.example.mojaproject.dto;

import lombok.Data;
import lombok.Getter;

/**
 * 📌 DTO: 저장 요약 응답
 */
@Data
@Getter
public class ContentLogsSaveResponse {
    /**
     * Primitive int, so it defaults to 0 when nothing is saved or the field is never set.
     */
    public int savedCount; // 저장 성공 건수
}
