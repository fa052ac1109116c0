/*
 * Checks that the supplier schedule calendar marks awarded work by status and that month
 * navigation works. The test logs in, opens the screen, and waits for the bid list to be cached in
 * SecureStore. It then presses the month buttons from the current month to the target month and
 * reads each day cell's background resource through dot.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.data.SecureStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.server.StubServer;

/** Supplier 1's awarded work (202 done 12-01..10, 201 awarded 12-20..28, 203 awarded 2027-01-11..22). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Only the test assigns this, so tearDown checks for null.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void awardedWorkIsMarkedOnItsDaysAndMonthsMove() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");

        SupplierScheduleActivity a = Robolectric.buildActivity(SupplierScheduleActivity.class).setup().get();
        // The marks come from the cached bid list, so the test waits until SecureStore holds it.
        until(() -> SecureStore.loadMyBidsJson(ctx, true) != null);

        // 오늘이 속한 달에서 2026년 12월로 이동
        Calendar now = Calendar.getInstance();
        // Months are indexed as year × 12 + Calendar.MONTH, which is zero-based, so 11 means the
        // twelfth month. If today's index is 5 above the target, months is −5 and the previous
        // button is pressed five times.
        int months = (2026 * 12 + 11) - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH));
        for (int i = 0; i < Math.abs(months); i++) {
            // The sign of the difference picks the button, and the absolute value gives the number
            // of presses.
            a.findViewById(months < 0 ? R.id.btnPrevMonth : R.id.btnNextMonth).performClick();
        }
        TextView current = a.findViewById(R.id.txtCalendarMonthCurrent);
        assertEquals("2026년 12월", current.getText().toString());
        // The previous-month label follows the current month.
        assertEquals("2026년 11월", ((TextView) a.findViewById(R.id.txtCalendarMonthPrev)).getText().toString());
        RecyclerView dec = a.findViewById(R.id.calendarRecyclerViewCurrent);
        assertEquals(R.drawable.bg_calendar_dot_completed, dot(dec, "5"));
        assertEquals(0, dot(dec, "14"));
        assertEquals(R.drawable.bg_calendar_dot_upcoming, dot(dec, "24"));

        a.findViewById(R.id.btnNextMonth).performClick();
        assertEquals("2027년 1월", current.getText().toString());
        // The view is looked up again after the move, because the adapter or views may have been
        // replaced.
        RecyclerView jan = a.findViewById(R.id.calendarRecyclerViewCurrent);
        assertEquals(R.drawable.bg_calendar_dot_upcoming, dot(jan, "15"));
        // Returns 0 when the cell has no mark.
        assertEquals(0, dot(jan, "25"));
    }

    /** The drawable resource behind the day's cell (0 = no mark). */
    private static int dot(RecyclerView rv, String day) {
        // Runs the posted UI work first, then measures and lays out at a fixed 700 × 2000 px,
        // because a RecyclerView creates no child views until it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 700, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.txtCalendarDay);
            // Returns the first laid-out cell whose text equals the day.
            if (day.equals(tv.getText().toString())) {
                // getCreatedFromResId gives the drawable resource the background was inflated
                // from.
                return tv.getBackground() == null ? 0 : shadowOf(tv.getBackground()).getCreatedFromResId();
            }
        }
        // Fails the test if no laid-out cell shows that day.
        throw new AssertionError("no cell " + day);
    }

}
