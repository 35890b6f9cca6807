/*
 * Tests for the date and time helpers of ChooseTimeUtil: picker callbacks with the range checks
 * they toast about, the end-of-year, end-of-month and end-of-week strings, and the date
 * comparisons. Picker tests open a picker from a plain Robolectric activity and turn it with
 * HomeTabSupport.pick. localTime pins the clock, and the @After method restores it with
 * systemTime.
 */
package com.management.easysleep.utils;

import android.app.Activity;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.management.easysleep.main.index.HomeTabSupport.localTime;
import static com.management.easysleep.main.index.HomeTabSupport.pick;
import static com.management.easysleep.main.index.HomeTabSupport.systemTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseTimeUtilTest {

    @After
    public void tearDown() {
        systemTime();
    }

    @Test
    public void aTasksTimeMayMoveUpToHalfAnHourBeyondItsRange() {
        localTime("12:20");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The allowed range is 06:30 to 07:30 with half an hour either side, so 06:00 and 08:00
        // are the last accepted times and 05:59 and 08:01 are each one minute outside; a null
        // second entry means the pick must be passed on.
        String[][] picks = {{"05:59", "时间不能小于最小时间的半小时"}, {"06:00", null}, {"08:00", null}, {"08:01", "时间不能超过最大时间的半小时"}};
        for (String[] pick : picks) {
            final List<String> chosen = new ArrayList<>();
            // Clearing toasts on each row makes the latest toast come from this row's pick.
            ShadowToast.reset();
            ChooseTimeUtil.chooseData2(activity, TimePickerView.Type.HOURS_MINS, null, "06:30", "07:30", new ChooseTimeUtil.OnDataChoose() {
                @Override
                public void onData(String data) {
                    chosen.add(data);
                }
            });
            // Splits HH:mm into hour and minute, for example 05:59 into 5 and 59.
            pick(Integer.parseInt(pick[0].substring(0, 2)), Integer.parseInt(pick[0].substring(3)));
            if (pick[1] == null) {
                assertEquals(Collections.singletonList(pick[0]), chosen);
            } else {
                assertTrue(pick[0], chosen.isEmpty());
                assertEquals(pick[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void thePickerReachesThisYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        ChooseTimeUtil.chooseDate(view, activity, TimePickerView.Type.YEAR_MONTH);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so 1 is added to pick the current month; the expected text
        // is yyyy-MM.
        pick(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals(String.format("%tY-%<tm", now), view.getText().toString());
    }

    @Test
    public void theYearMonthAndWeekEndsShowMinutesAndSeconds() throws Exception {
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-12-31 00:00:00", ChooseTimeUtil.getCurrentYearLast());
        Calendar now = Calendar.getInstance();
        // The wait skips a second at which the seconds equal the minutes, where the two fields
        // cannot be told apart in the output, and the last second of a minute, where the helpers
        // could run after the minute has changed.
        if (now.get(Calendar.SECOND) == now.get(Calendar.MINUTE) || now.get(Calendar.SECOND) == 59) {
            Thread.sleep(1100);
            now = Calendar.getInstance();
        }
        String month = ChooseTimeUtil.getCurentMonthLastDay();
        String week = ChooseTimeUtil.getLastDayOfWeek();
        // Moves now to the last day of its month to build the expected end-of-month string.
        now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(String.format("%tF %<tR", now), month);
        // substring(11) drops the yyyy-MM-dd date and the space after it, so only the time is
        // compared for the week's end.
        assertEquals(String.format("%tR", now), week.substring(11));
    }

    @Test
    public void theDateHelpersCompareTheWholeDates() {
        // The same day in different months must not count as one month.
        assertFalse(ChooseTimeUtil.monthEqual("2024-01-15", "2024-02-15"));
        assertTrue(ChooseTimeUtil.monthEqual("2024-01-03", "2024-01-15"));
        assertTrue(ChooseTimeUtil.yearEqual("2024-01-03", "2024-05-15"));
        // With 2 the result equals the millisecond time of the second date; with 3 it is 0.
        assertEquals(ChooseTimeUtil.getDateByString("2024-02-20").getTime(), ChooseTimeUtil.getMonthTimes("2024-01-20", "2024-02-20", 2));
        assertEquals(0L, ChooseTimeUtil.getMonthTimes("2024-01-20", "2024-02-20", 3));
        assertFalse(ChooseTimeUtil.comparaTime("2024-02-20", "2024-03-15"));
    }
}
