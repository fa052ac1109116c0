/*
 * Public-field holder for one link request, carrying order, project, consumer, site manager,
 * supplier and status fields. It declares no accessors or constructors.
 */
package com.example.mojaproject.dto;

public class LinkRequestItem {
    public Long requestId;
    public Integer orderId;
    public String orderCode;
    public String projectName;
    public String projectStartDate;
    public String projectEndDate;

    public String consumerId;
    public String consumerCompanyName;

    public String companyName;
    public String consumerName;
    public String consumerPhone;

    /**
     * Timestamps stay strings, so no date parsing happens here.
     */
    public String requestedAt;

    public String decidedAt;

    public String siteManagerName;
    public String siteManagerContact;

    public Integer supplierId;
    public Integer status;
    public String statusLabel;

    public String kind;
}
