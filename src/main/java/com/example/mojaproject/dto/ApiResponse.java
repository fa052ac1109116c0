package com.example.mojaproject.dto;

/**
 * 서비스에서 사용하는 범용 API 응답 래퍼입니다.
 */
public class ApiResponse<T> {
    /**
     * Null when the call carries only a message.
     */
    public T data;
    public String message;
}
