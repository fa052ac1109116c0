/*
 * Holds the state needed to detect that a bid changed; signature joins every field except orderId
 * into one string.
 */
package com.example.mojaproject.dto;

/**
 * 입찰 건의 "수정 감지"에 필요한 최소 상태값 묶음.
 */
public class BidSyncStateItem {
    public Integer orderId;
    public Integer bidStatus;
    public String orderUpdatedAt;
    public Integer boreholeCount;
    public Integer contentRowCount;
    public String contentUpdatedAt;

    /**
     * String concatenation writes null fields as "null", so unset values still produce a
     * comparable signature.
     */
    public String signature() {
        return bidStatus + "|" + orderUpdatedAt + "|" + boreholeCount + "|" + contentRowCount + "|" + contentUpdatedAt;
    }
}
