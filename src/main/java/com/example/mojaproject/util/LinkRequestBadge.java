/*
 * Links a button to the link-request list screen and keeps a count badge in step with the server's
 * pending-request total. bind sets the click handler, then calls refresh. refresh fetches the
 * count asynchronously and passes it to setCount, which callers can also use directly with a known
 * count.
 */
package com.example.mojaproject.util;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mojaproject.LinkRequestListActivity;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.net.ApiClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 연동 요청 아이콘 클릭 + 뱃지 갱신 공통 처리 */
public class LinkRequestBadge {

    public static void bind(AppCompatActivity activity, View btn, TextView badge) {
        if (btn != null) {
            btn.setOnClickListener(v ->
                    activity.startActivity(new Intent(activity, LinkRequestListActivity.class)));
        }
        refresh(activity, badge);
    }

    public static void refresh(AppCompatActivity activity, TextView badge) {
        if (badge == null) return;

        ApiClient.create(activity).getLinkRequestPendingCount()
                .enqueue(new Callback<ApiResponse<Map<String, Integer>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Map<String, Integer>>> call,
                                           Response<ApiResponse<Map<String, Integer>>> res) {
                        int count = 0;
                        // A non-success status, empty body or missing "count" entry all fall back
                        // to 0, which hides the badge.
                        if (res.isSuccessful() && res.body() != null && res.body().data != null) {
                            Integer c = res.body().data.get("count");
                            if (c != null) count = c;
                        }
                        setCount(badge, count);
                    }

                    // A network failure leaves the badge as it was.
                    @Override
                    public void onFailure(Call<ApiResponse<Map<String, Integer>>> call, Throwable t) {
                    }
                });
    }

    public static void setCount(TextView badge, int count) {
        if (badge == null) return;
        if (count > 0) {
            // Counts above 99 show as "99+", e.g. 150 displays "99+" while 7 displays "7".
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
