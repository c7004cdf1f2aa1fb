/*
 * Builds the wheel date and time dialogs on a bare activity and shows them. It turns their
 * WheelViews with slow synthetic drags or setCurrentItem, then checks the calendar each dialog
 * reports and what its positive button's listener receives. The dialog is kept in a one-element
 * array so the listener, made before create() returns, can reach it later. chosen and hour are
 * arrays for the same reason. After each drag, settle runs the main looper for a second so the
 * wheel's scroll is finished before its value is read.
 */
package cn.selvanor.cloud.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.selvanor.cloud.R;

import com.velrenex.demo.wheelview.DatePickerBuilder;
import com.velrenex.demo.wheelview.DatePickerDialog;
import com.velrenex.demo.wheelview.TimePickerBuilder;
import com.velrenex.demo.wheelview.TimePickerDialog;
import com.velrenex.demo.wheelview.WheelView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wheel date and time pickers the leave form and the attendance screen open. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A slow finger drag over the wheel by items (positive shows later items), then a still release. */
    private static void drag(WheelView wheel, float items) {
        // The drag assumes five items per wheel height, and moving the finger up (negative dy)
        // brings later items in. For a 250-pixel wheel, 2.4 items is dy = -2.4 * 50 = -120, walked
        // in ten steps of -12.
        float dy = -items * wheel.getHeight() / 5f;
        long down = SystemClock.uptimeMillis(), t = down;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            t += 200;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // A last move to the same point after another 200 ms leaves no speed for a fling, so the
        // wheel settles on the nearest item: 2.4 ends two items on and -1.3 one item back.
        t += 200;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    @Test
    public void datePickerScrollsAndHandsTheDateToItsListener() {
        final Calendar[] chosen = new Calendar[1];
        final DatePickerDialog[] dialog = new DatePickerDialog[1];
        dialog[0] = new DatePickerBuilder(activity).setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) {
                chosen[0] = dialog[0].getCalendar();
            }
        }).setNegativeText("取消").create();
        dialog[0].show();
        settle();
        assertSame(dialog[0], ShadowDialog.getLatestDialog());
        assertTrue(dialog[0].isShowing());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), dialog[0].getCalendar().get(Calendar.YEAR));
        assertEquals(today.get(Calendar.MONTH), dialog[0].getCalendar().get(Calendar.MONTH));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog[0].getCalendar().get(Calendar.DAY_OF_MONTH));

        WheelView year = (WheelView) dialog[0].findViewById(R.id.year);
        WheelView month = (WheelView) dialog[0].findViewById(R.id.month);
        WheelView day = (WheelView) dialog[0].findViewById(R.id.day);
        drag(year, 2.4f);
        // 2.4 items rounds to two years later. The next drag of -1.3 rounds to one year back,
        // leaving next year.
        assertEquals(today.get(Calendar.YEAR) + 2, dialog[0].getCalendar().get(Calendar.YEAR));
        drag(year, -1.3f);
        assertEquals(today.get(Calendar.YEAR) + 1, dialog[0].getCalendar().get(Calendar.YEAR));

        // The day wheel follows the month and the year: leap Februaries, April, centuries.
        year.setCurrentItem(2024 - 1900);
        month.setCurrentItem(1);
        assertEquals(29, day.getAdapter().getItemsCount());
        year.setCurrentItem(2023 - 1900);
        assertEquals(28, day.getAdapter().getItemsCount());
        year.setCurrentItem(2100 - 1900);
        // 2100 is a century year not divisible by 400, so its February has 28 days.
        assertEquals(28, day.getAdapter().getItemsCount());
        month.setCurrentItem(3);
        assertEquals(30, day.getAdapter().getItemsCount());
        month.setCurrentItem(0);
        // Index 30 is the 31st of January. Switching to February moves the day to index 27, the
        // 28th, which is February's last day.
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        assertEquals("day 31 moves to the month's last", 27, day.getCurrentItem());

        // The sure button hands the dialog's calendar, now 28 February 2100, to the listener.
        dialog[0].findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals(2100, chosen[0].get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, chosen[0].get(Calendar.MONTH));
        assertEquals(28, chosen[0].get(Calendar.DAY_OF_MONTH));

        // Cancel without a listener of its own just closes the dialog.
        dialog[0].findViewById(R.id.btn_datetime_cancel).performClick();
        assertFalse(dialog[0].isShowing());
    }

    @Test
    public void timePickerScrollsTheHourAndHandsItToItsListener() {
        final int[] hour = {-1};
        final TimePickerDialog[] dialog = new TimePickerDialog[1];
        dialog[0] = new TimePickerBuilder(activity).setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) {
                // The listener reads the hour wheel's index, not its label, and closes the dialog
                // itself.
                hour[0] = dialog[0].getHour();
                dialog[0].dismiss();
            }
        }).setNegativeText("取消").create();
        dialog[0].show();
        settle();
        assertSame(dialog[0], ShadowDialog.getLatestDialog());
        WheelView hours = (WheelView) dialog[0].findViewById(R.id.hour);
        // The hour wheel opens on 7; a drag of 3.4 items rounds to three, landing on 10.
        assertEquals("7", hours.getAdapter().getItem(hours.getCurrentItem()));
        drag(hours, 3.4f);
        assertEquals("10", hours.getAdapter().getItem(hours.getCurrentItem()));
        drag((WheelView) dialog[0].findViewById(R.id.mins), 2.4f);
        // The calendar holds the time shown, 10:02.
        assertEquals(10, dialog[0].getCalendar().get(Calendar.HOUR_OF_DAY));
        assertEquals(2, dialog[0].getCalendar().get(Calendar.MINUTE));
        // Past the last hour a plain wheel stops at 22.
        drag(hours, 20f);
        assertEquals("22", hours.getAdapter().getItem(hours.getCurrentItem()));
        // Twelve back from 22 shows 10 again, at index 3. The drag from 7 to 10 over three items
        // shows that the hours run up by one from 7 at index 0.
        drag(hours, -12f);

        // The listener gets the wheel's index (the leave form's time rows start at 07:00).
        dialog[0].findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals(3, hour[0]);
        assertFalse(dialog[0].isShowing());
    }
}
