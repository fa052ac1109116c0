package com.example.mojaproject.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 📌 DTO: 헤더 없는 저장(rows만 저장)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class ContentLogsSaveRequest {
    public Long  boreholeId;
    /**
     * CoreRuns travel inside each row; this request has no separate list for them.
     */
    public List<ContentLogRow> rows;  // CoreRun은 각 ContentLogRow에 포함
}
