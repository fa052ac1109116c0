package com.example.mojaproject.model.offline;

import java.util.List;

/**
 * 오프라인 작업 큐의 작업 1건 (files/offline/ops 아래 JSON 파일 1개).
 * type: START_SITE, COMPLETE_SITE, DELETE_BOREHOLES, DELETE_PHOTOS
 */
public class OfflineOperation {
    public String opId;
    /**
     * One of the four listed types. Which of the remaining fields matter depends on this value.
     */
    public String type;
    /** 0이면 발주 없음(DELETE_PHOTOS), 음수면 아직 서버 id로 승격되지 않은 로컬 발주 */
    public long orderId;
    public String formVariant;          // START_SITE: "LH" / "GENERAL"
    public long createdAtMillis;
    public List<Long> boreholeIds;      // DELETE_BOREHOLES: 서버 boreholeId 목록
    /**
     * Boxed, so operations that do not target a borehole leave it null.
     */
    public Long boreholeId;             // DELETE_PHOTOS 대상 공번
    public List<String> photoTypes;     // DELETE_PHOTOS: 삭제할 사진 종류
}
