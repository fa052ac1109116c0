package com.example.mojaproject.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 시추 보고서 상세 화면에 필요한 데이터 묶음입니다.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BoreholeDetailResponse {
	// 식별
	private Long boreholeId, orderId;

	// 기본 메타
	private String boreholeNo, projectName;

	// 위치/조건
	private Double coordX, coordY;
	private String elevationLevel;
	/**
	 * Dates travel as strings; no format is enforced here.
	 */
	private String workStartDate, workEndDate; 
	private String equipmentCode, boreholeDiameter, note, formVariant;
	/**
	 * Boxed, so an unset status stays null.
	 */
	private Integer workStatus;

	// 연결 리소스
	private List<ContentLogRow> rows;
	/**
	 * Reuses the request DTO type for the returned SPT rows.
	 */
	private List<SptRowRequest> spts;
	private List<PhotoItemResponse> photos;
}
