/*
 * Holds a supplier profile in public fields that callers set and read directly.
 */
package com.example.mojaproject.dto;

/** 서버가 돌려주는 공급사 프로필 */
public class SupplierProfileResponse {
    public Integer supplierId;
    public String  id;
    public String  name;
    public String  email;
    public String  businessNumber;
}
