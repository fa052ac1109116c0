/*
 * Checks the order board against a stub server with a logged-in supplier. The first page holds
 * nine of the twelve open orders under two page numbers. The next page holds the other three,
 * hides the next button and shows the previous one. Clicking the first card on page two starts the
 * detail screen with that order's id.
 */
package com.example.mojaproject;

import static org.junit.Assert.assertEquals;
import static com.example.mojaproject.TestSupport.layOut;
import static com.example.mojaproject.TestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubs.server.StubServer;

/** The order board after login pages through the open orders and opens a card's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderBoardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boardShowsPagesOfNineAndOpensTheCardsDetail() throws Exception {
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.ordersRecycler);
        // Orders load asynchronously, so the test polls; with a page size of 9, twelve orders
        // split into pages of 9 and 3.
        until(() -> list.getAdapter().getItemCount() == 9);
        LinearLayout pages = a.findViewById(R.id.llPageNumbers);
        assertEquals(2, pages.getChildCount());   // 12 open orders
        assertEquals(View.GONE, a.findViewById(R.id.tvEmptyOrders).getVisibility());

        a.findViewById(R.id.btnPageNext).performClick();
        until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btnPageNext).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPagePrev).getVisibility());

        // Lays out the list so a view holder exists at position 0 before it is clicked.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra(OrderDetail.EXTRA_ORDER_ID, -1));   // newest first: 103 leads page 2
    }
}
