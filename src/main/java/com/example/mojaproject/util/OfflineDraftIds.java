package com.example.mojaproject.util;

/**
 * Same inputs always produce the same key, so drafts can be found and deleted again.
 */
public final class OfflineDraftIds {
    private OfflineDraftIds() {}

    /** 서버에서 내려온 work(보링) 1개를 고유하게 식별하는 안정적인 draftId */
    public static String stableDraftId(long orderId, long workId) {
        // orderId 5 and workId 12 give "order_5_work_12".
        return "order_" + orderId + "_work_" + workId;
    }
}
