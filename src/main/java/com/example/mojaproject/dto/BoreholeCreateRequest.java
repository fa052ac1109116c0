package com.example.mojaproject.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * 시추공 신규 생성 요청 DTO입니다.
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class BoreholeCreateRequest {
	// 프로젝트/시추 식별
	Long orderId;
	/**
	 * Kept as text, so leading zeros or letters survive.
	 */
	String boreholeNo;
	String projectName;

	// 위치/조건
	Double coordX;
	/**
	 * Boxed Doubles, so a coordinate left out stays null rather than 0.0.
	 */
	Double coordY;
	String elevationLevel;
	String workStartDate;

	// 장비/규격
	String equipmentCode;
	String boreholeDiameter;

	// UI 폼 타입
	String formVariant;
}
