/*
 * Public-field holder for a login result: a token plus user and supplier details.
 */
package com.example.mojaproject.dto;

public class LoginResponse {
    public String token;
    public String id;
    public String name;
    public String email;
    public Integer supplierId;
    public String businessNumber;
    public String userType;
}
