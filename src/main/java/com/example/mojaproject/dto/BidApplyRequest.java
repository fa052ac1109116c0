package com.example.mojaproject.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 입찰 신청 요청 DTO
 * - 입찰 신청 대상 발주 건의 orderId를 전달한다.
 */
@Data
@AllArgsConstructor
public class BidApplyRequest {
	/**
	 * A primitive int, so a missing orderId becomes 0 rather than null.
	 */
	private int orderId;
}
