/*
 * Drives the order detail screen under Robolectric against a stub server that is started and
 * logged into before each test and stopped after it. The test bids twice on the same order through
 * bidOn. The first confirmation must close the screen with a toast and leave a bid record for
 * supplier 1 in the server state. The second must keep the screen open and show the server's
 * refusal in an alert dialog.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** An order's detail, a bid accepted once and refused the second time with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class BidTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // Each test gets its own server, and the login afterwards stores a session for supplier 1,
        // the id the bid record lookup below filters on.
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bidIsAcceptedOnceThenRefusedWithTheServersMessage() throws Exception {
        OrderDetail first = bidOn(101);
        // The bid completes asynchronously, so the test polls until the activity finishes before
        // reading the toast.
        until(first::isFinishing);
        assertEquals("입찰이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.state.find("bids", b -> b.get("orderId").getAsLong() == 101
                && b.get("supplierId").getAsLong() == 1));

        OrderDetail second = bidOn(101);
        // The refusal comes as a dialog, not a toast; waiting on its title makes sure the latest
        // dialog is the refusal and not the confirmation just clicked.
        until(() -> "입찰 불가".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("이미 입찰한 발주입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(second.isFinishing());
    }

    /** Opens the detail as the board's card does, waits for it, and confirms the bid dialog. */
    private OrderDetail bidOn(int orderId) throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), OrderDetail.class)
                .putExtra(OrderDetail.EXTRA_ORDER_ID, orderId);
        OrderDetail a = Robolectric.buildActivity(OrderDetail.class, i).setup().get();
        TextView code = a.findViewById(R.id.txtOrderCode);
        // Polls until the order code from the loaded detail is shown, so the bid button is clicked
        // only after the detail has arrived.
        until(() -> ("ORD-2026-" + orderId).contentEquals(code.getText()));
        a.findViewById(R.id.btnBid).performClick();
        // The confirmation dialog is the latest one shown after the bid button, so its positive
        // button submits the bid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return a;
    }
}
