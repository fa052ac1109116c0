package com.example.mojaproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 오프라인에서 임시로 쓰는 orderId 시퀀스 (항상 음수).
 * 동일 기기에서 순차 감소.
 */
public final class LocalOrderIdGenerator {

    private static final String SP_NAME = "local_order_id_seq";
    private static final String KEY_LAST = "last_local_order_id";

    private LocalOrderIdGenerator() {}

    /** 다음 음수 orderId 반환 (처음 -1, 그 다음 -2, …) */
    public static synchronized int nextLocalOrderId(Context ctx) {
        SharedPreferences sp = ctx.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Starts at 0 when nothing is stored, so the first id is -1.
        int last = sp.getInt(KEY_LAST, 0);
        // Any non-negative stored value restarts the sequence at -1, keeping ids negative.
        int next = last >= 0 ? -1 : (last - 1);
        // synchronized only guards this process; apply() writes asynchronously but the in-memory
        // value is already updated for the next call.
        sp.edit().putInt(KEY_LAST, next).apply();
        return next;
    }
}
