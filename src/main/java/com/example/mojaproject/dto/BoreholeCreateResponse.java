package com.example.mojaproject.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 생성된 시추공의 boreholeId를 담는 응답 DTO입니다.
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
public class BoreholeCreateResponse {
	/**
	 * Null until a borehole has been created.
	 */
	private Long boreholeId;
}
