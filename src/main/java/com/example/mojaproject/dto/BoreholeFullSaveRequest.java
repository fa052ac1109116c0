/*
 * Request body for saving a whole borehole in one call: its id, header fields, content log rows
 * with their core runs, SPT rows and a completed flag.
 */
package com.example.mojaproject.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 📌 DTO: 전체 제출 저장
 * - 헤더 + SPT 포함
 * - rows(contentLogs), completed 포함
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class BoreholeFullSaveRequest {
    private Long boreholeId;
    private BoreholeCreateRequest header;  // 헤더
    private List<ContentLogRow> rows;      // 지층/암종 로그
    private List<SptRowRequest> spts;      // SPT
    private boolean completed;             // 작업완료 플래그

    /**
     * Takes no completed argument and sets it false; the Lombok all-args constructor takes
     * completed as a fifth argument.
     */
    public BoreholeFullSaveRequest(Long id, BoreholeCreateRequest h,
                                   List<ContentLogRow> rows,
                                   List<SptRowRequest> spts) {
        this.boreholeId = id; this.header = h; this.rows = rows; this.spts = spts; this.completed = false;
    }
}
