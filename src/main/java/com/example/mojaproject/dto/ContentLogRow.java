package com.example.mojaproject.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

/**
 * Fields are public and also get Lombok accessors, so callers may bypass the setters.
 */
@Data
@Getter
@ToString
public class ContentLogRow implements Serializable {
    public Integer sortOrder;      // 정렬순서
    /**
     * Boxed, so an unset depth stays null instead of 0.0.
     */
    public Double  depthFromM;     // 시작 깊이(m)
    public Double  depthToM;       // 종료 깊이(m)
    public String  stratum;        // 지층명
    public String  uscs;           // 통일분류 기호
    public String  soilType;       // 세부구분
    public String  color;          // 색조
    public String  gravelSize;     // 자갈크기
    public String  contentNote;    // 특기사항
    /**
     * Each row owns its CoreRun list, which may be null or empty when no runs are attached.
     */
    public List<CoreRun> coreRuns; // 연결된 CoreRun들(복수)
}
