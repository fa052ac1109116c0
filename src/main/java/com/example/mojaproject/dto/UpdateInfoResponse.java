/*
 * Holds app update details in public fields, read directly with no accessors.
 */
package com.example.mojaproject.dto;

public class UpdateInfoResponse {
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public boolean forceUpdate;
    public String message;
}
