/*
 * Carries supplier and business details, all as strings; Lombok @Data supplies getters, setters,
 * equals, hashCode and toString.
 */
package com.example.mojaproject.dto;

import lombok.Data;

@Data
public class SupplierInfoDTO {
    private String id;
    private String name;
    private String birthday;
    private String phoneNo;
    /**
     * From here on, fields use snake_case names, which Lombok turns into accessors such as
     * getCompany_name.
     */
    private String company_name;
    private String business_number;
    private String ceo_name;
    private String work_experience;
    private String business_address;
    private String ceo_phone_number;
    private String business_phone_number;
    private String business_email;
}
