package com.example.mojaproject.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 📌 DTO: 리스트/상태 점검용 요약
 * - 각 항목의 저장 존재 여부 + 마지막 깊이(lastDepth)
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class BoreholeSummary implements Serializable {

    /**
     * Primitive long, so a summary built with the no-args constructor has id 0 rather than null.
     */
    private long   boreholeId;
    private String boreholeNo;
    /**
     * Boxed Integer, so null means no status was set, unlike 0.
     */
    private Integer workStatus;      // 작업 상태
    private boolean hasDistant;      // 원거리
    private boolean hasNear;         // 근거리
    private boolean hasSpt;          // SPT
    private boolean hasSample;       // 시료채취
    private boolean hasCore;         // Core
    private boolean hasBox;          // Core BOX
    private boolean hasSampler;      // 시료채취기
    private boolean hasHammerFront;
    private boolean hasHammerBottom;
    private boolean hasKnockingFront;
    private boolean hasKnockingTop;
    /**
     * Boxed Double so that null can stand for "no depth saved yet" as distinct from 0.0.
     */
    private Double  lastDepth;       // 마지막 저장 깊이
    // transient: equals/hashCode 및 직렬화에서 제외되는 선택 상태
    private transient boolean checked;
}
