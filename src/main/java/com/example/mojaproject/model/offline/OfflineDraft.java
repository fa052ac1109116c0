package com.example.mojaproject.model.offline;

import com.example.mojaproject.dto.BoreholeCreateRequest;
import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.SptRowRequest;

import java.util.List;

/**
 * 오프라인 시추공 입력 draft (files/offline/drafts 아래 JSON 파일 1개).
 */
public class OfflineDraft {
    /**
     * Identifies this draft among the JSON files in the drafts folder.
     */
    public String draftId;
    /** 마지막 저장 시각 (overwriteDraft가 매번 갱신) */
    public long createdAtMillis;
    public BoreholeCreateRequest header;    // 헤더 (header.orderId 로 발주 구분)
    public List<ContentLogRow> rows;        // 지층/암종 로그
    public List<SptRowRequest> spts;        // SPT
    public boolean completed;               // 작업완료 플래그
    /** 서버에 이미 생성된 boreholeId (없으면 null) */
    public Long incomingBoreholeId;
    /** 오프라인에서 부여한 임시(음수) boreholeId */
    public Long localBoreholeId;
    /**
     * Photos attached to this draft, each pointing at a local file plus its upload metadata.
     */
    public List<OfflinePhoto> photos;
}
