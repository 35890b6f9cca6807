/*
 * Robolectric test of the sleep tab's history. It records four nights through Ui.record, then
 * checks the list order, each row's grade image, and the line chart's values and date labels. The
 * nights fall one to four days back, so expected dates are derived from today.
 */
package com.management.easysleep.main.quality;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepQualityFragmentTest {

    @Test
    public void theSleepTabChartsPastNightsAndListsThemNewestFirstWithTheirGrades() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-history");
        SleepQualityFragment sleep = Ui.sleepTab(home);
        // four nights whose totals are 100, 85, 71 and 47 by the server's rules
        Ui.record(date(4), "8", 0, "10", "0", 0, "第一晚");
        Ui.record(date(3), "8", 1, "10", "1", 1, "第二晚");
        Ui.record(date(2), "6", 2, "30", "2", 1, "第三晚");
        Ui.record(date(1), "4", 2, "60", "4", 2, "第四晚");
        // Each record row gives two texts, its date and its description, so eight texts means all
        // four rows are laid out.
        assertTrue(Host.idleUntil(() -> AddSleepStateActivityTest.rows(sleep).size() == 8));

        assertEquals(Arrays.asList(AddSleepStateActivityTest.day(1), "第四晚", AddSleepStateActivityTest.day(2), "第三晚",
                AddSleepStateActivityTest.day(3), "第二晚", AddSleepStateActivityTest.day(4), "第一晚"),
                AddSleepStateActivityTest.rows(sleep));
        // Grade images for the newest night first, matching totals of 47, 71, 85 and 100.
        int[] grades = {R.mipmap.list_cha, R.mipmap.list_zhong, R.mipmap.list_liang, R.mipmap.list_you};
        RecyclerView list = sleep.mRecyclerView;
        for (int i = 0; i < grades.length; i++) {
            // Record rows are read from child 1 on; child 0 of the list is skipped.
            ImageView grade = list.getChildAt(i + 1).findViewById(R.id.img_state);
            assertEquals(grades[i], shadowOf(grade.getDrawable()).getCreatedFromResId());
        }

        CombinedChart chart = sleep.getView().findViewById(R.id.chart2);
        LineDataSet line = chart.getData().getLineData().getDataSetByIndex(0);
        // Chart entries also run newest first: entry 0 is yesterday's 47, and entry 3 is the 100
        // from four days back.
        float[] totals = {47, 71, 85, 100};
        for (int i = 0; i < totals.length; i++) {
            assertEquals(totals[i], line.getEntryForIndex(i).getY(), 0);
            // Label i is the date i+1 days back in the MM月dd日 pattern, so entry 0 carries
            // yesterday's month and day.
            assertEquals(LocalDate.now().minusDays(i + 1).format(DateTimeFormatter.ofPattern("MM月dd日")),
                    chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
    }

    private static String date(int daysAgo) {
        // ISO yyyy-MM-dd text, the shape the form's date field accepts.
        return LocalDate.now().minusDays(daysAgo).toString();
    }
}
