/*
 * Checks the link request flow from the schedule screen against a stub server. The badge must show
 * two pending requests, and its button must open the request list. Approving one and rejecting the
 * other must empty both the list and the server's pending requests. After the schedule screen is
 * paused and resumed, the badge must hide.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.net.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stubs.server.StubServer;

/** Two seeded requests (a member and a guest one sharing id 1), approved and rejected from the list. */
@RunWith(RobolectricTestRunner.class)
public class LinkRequestTest {
    private StubServer server;

    @After
    public void tearDown() {
        // The server is started inside the test, so it is still null here if the test failed
        // before that.
        if (server != null) server.stop();
    }

    @Test
    public void approveOneRejectOtherEmptiesListAndBadge() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");

        // 일정 화면의 연동 요청 아이콘: 뱃지 2, 누르면 목록
        ActivityController<SupplierScheduleActivity> schedule = Robolectric.buildActivity(SupplierScheduleActivity.class).setup();
        TextView scheduleBadge = schedule.get().findViewById(R.id.tvLinkRequestBadge);
        until(() -> "2".equals(scheduleBadge.getText().toString()) && scheduleBadge.getVisibility() == View.VISIBLE);
        schedule.get().findViewById(R.id.btnLinkRequests).performClick();
        Intent open = shadowOf(schedule.get()).getNextStartedActivity();
        assertEquals(LinkRequestListActivity.class.getName(), open.getComponent().getClassName());

        LinkRequestListActivity list = Robolectric.buildActivity(LinkRequestListActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.requestsRecycler);
        until(() -> rv.getAdapter().getItemCount() == 2);

        card(rv, 0).findViewById(R.id.btnApprove).performClick();
        // After approval the list holds one card, again at position 0, which is why the reject
        // uses the same position.
        until(() -> rv.getAdapter().getItemCount() == 1);
        card(rv, 0).findViewById(R.id.btnReject).performClick();
        until(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvEmpty).getVisibility());

        // 두 요청 모두 서버에서 처리됨 (같은 id 라도 kind 로 구분)
        assertEquals(0, ApiClient.create(ctx).getLinkRequests().execute().body().data.size());
        // Cycles the schedule screen through pause and resume, after which the badge must become
        // hidden.
        schedule.pause().resume();
        until(() -> scheduleBadge.getVisibility() == View.GONE);
    }

    private static View card(RecyclerView rv, int pos) {
        // Measures and lays out at a fixed 1080 by 1800 so view holders exist;
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

}
