/*
 * Checks the score statistics screens that open from the home header against JSON from the score
 * and sleeprecord paths, with the clock pinned to midday. The single test posts two sleep records
 * and a finished task, then opens SleepTotalScoreActivity from rl_score and compares its three
 * score fields, its line chart and its rows of past days. It then opens TaskScoreActivity and
 * TaskTotalScoreActivity, whose three tabs map in order to the date, week and month units, and
 * compares each tab's chart points and, for task scores, its x-axis labels.
 */
package com.management.easysleep.main.index;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineData;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import host.Host;

import static com.management.easysleep.main.index.HomeTabSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScoreStatisticsTest {

    /** Midday, away from the date's change, for whatever the test reads about today. */
    @Before
    public void setUp() {
        localTime("12:20");
    }

    @After
    public void tearDown() {
        systemTime();
    }

    /**
     * Tab order on the quality and task screens: index i selects both fragments.get(i) and the
     * unit segment of the path.
     */
    private static final String[] UNITS = {"date", "week", "month"};

    @Test
    public void statisticsShowPastDaysAndTheDayWeekAndMonthCharts() throws Exception {
        newDevice();
        HomeActivity home = home();
        String user = userId();
        // Records on two days nine days apart, plus a finished task, are posted before the
        // statistics screen is opened, so they are in place when it fetches its data.
        post("sleeprecord", "userId", user, "createDate", day(-1), "sleepTime", "7.5", "fallAsleepTime", "20",
                "wakeCount", "1", "sleepDepth", "较深", "wakeMentality", "较好");
        post("sleeprecord", "userId", user, "createDate", day(-9), "sleepTime", "6", "fallAsleepTime", "40",
                "wakeCount", "3", "sleepDepth", "浅", "wakeMentality", "一般");
        post("task/finish", "userId", user, "taskName", "起床", "task", "", "id", "1");

        home.fragments.get(0).getView().findViewById(R.id.rl_score).performClick();
        SleepTotalScoreActivity total = follow(home, SleepTotalScoreActivity.class);
        final View page = total.fragment.getView();
        // days[0] is today: it fills the three score fields and the first chart point but has no
        // row under the chart, which is why size minus one rows are awaited.
        final JSONArray days = (JSONArray) get("score/date/" + user + "/1");
        assertTrue(Host.idleUntil(() -> pastDays(page).size() == days.size() - 1));
        JSONObject today = days.getJSONObject(0);
        DecimalFormat two = new DecimalFormat("0.00");
        assertEquals(two.format(today.getFloatValue("sleepScore")), shown(page, R.id.tv_sleep_score));
        // taskScore is a fraction shown as a percentage with two decimals; for example, 0.5 is
        // shown as "50.00%".
        assertEquals(two.format(today.getFloatValue("taskScore") * 100) + "%", shown(page, R.id.tv_task_score));
        assertEquals(two.format(today.getFloatValue("basisScore")), shown(page, R.id.tv_page_score));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            JSONObject day = days.getJSONObject(i);
            // Chart points are whole numbers: the expected value is the rounded total parsed back
            // to an int, compared with zero tolerance.
            assertEquals(Integer.parseInt(round(day.getDoubleValue("totalScore"))), line(page).getDataSetByIndex(0).getEntryForIndex(i).getY(), 0);
            if (i > 0) {
                // pastDays joins tv_score and the date with a space, so tv_score must show the
                // rounded score followed by the 分 suffix.
                expected.add(round(day.getDoubleValue("totalScore")) + "分 " + day.getString("createDate"));
            }
        }
        assertEquals(expected, pastDays(page));

        page.findViewById(R.id.ll_sleep_quality).performClick();
        TaskScoreActivity quality = follow(total, TaskScoreActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            JSONArray records = (JSONArray) get("sleeprecord/" + UNITS[tab] + "/" + user + "/1");
            final View chart = quality.fragments.get(tab).getView();
            // Each tab's fragment loads on its own, so the chart is awaited separately for each
            // tab before its points are read.
            assertTrue(Host.idleUntil(() -> line(chart) != null));
            for (int i = 0; i < records.size(); i++) {
                // Data set 0 holds sleepTimeScore and data set 1 holds fallAsleepScore, and point
                // i matches record i.
                assertEquals(records.getJSONObject(i).getFloatValue("sleepTimeScore"), line(chart).getDataSetByIndex(0).getEntryForIndex(i).getY(), 0);
                assertEquals(records.getJSONObject(i).getFloatValue("fallAsleepScore"), line(chart).getDataSetByIndex(1).getEntryForIndex(i).getY(), 0);
            }
        }

        page.findViewById(R.id.ll_task).performClick();
        TaskTotalScoreActivity tasks = follow(total, TaskTotalScoreActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            JSONArray scores = (JSONArray) get("score/" + UNITS[tab] + "/" + user + "/1");
            final View chart = tasks.fragments.get(tab).getView();
            assertTrue(Host.idleUntil(() -> line(chart) != null));
            CombinedChart combined = find(chart, CombinedChart.class);
            for (int i = 0; i < scores.size(); i++) {
                JSONObject score = scores.getJSONObject(i);
                // Task scores are fractions drawn as percentages, hence the multiplication by 100
                // and a small tolerance for float error.
                assertEquals(score.getFloatValue("taskScore") * 100, line(chart).getDataSetByIndex(0).getEntryForIndex(i).getY(), 0.001);
                // On the date tab, dropping the first five characters turns a yyyy-MM-dd date into
                // MM-dd; the week and month tabs use the field named by their unit.
                String label = tab == 0 ? score.getString("createDate").substring(5) : score.getString(UNITS[tab]);
                assertEquals(label, combined.getXAxis().getValueFormatter().getFormattedValue(i, combined.getXAxis()));
            }
        }
    }

    /** The rows under the chart: score and date. */
    private static List<String> pastDays(View page) {
        List<String> days = new ArrayList<>();
        for (View row : rows(page)) {
            TextView date = row.findViewById(R.id.tv_data);
            // Only rows that have a tv_data view count, so any other rows that rows returns are
            // ignored.
            if (date != null) {
                days.add(shown(row, R.id.tv_score) + " " + date.getText());
            }
        }
        return days;
    }

    /**
     * Returns null until the chart has data, which is the condition the idleUntil waits poll for.
     */
    private static LineData line(View page) {
        CombinedChart chart = find(page, CombinedChart.class);
        return chart.getData() == null ? null : chart.getData().getLineData();
    }
}
