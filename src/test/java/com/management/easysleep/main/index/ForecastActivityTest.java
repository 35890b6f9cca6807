/*
 * Checks the sleep forecast screen in two ways. One test records last night's sleep on the server
 * and compares the screen with the server's own prediction. The other feeds forecast replies
 * through onNext to pin down how scores become grade icons. Each grid row uses three consecutive
 * ids from ROWS (date, score, grade icon), and the rows show the reply's entries in reverse, third
 * entry first.
 */
package com.management.easysleep.main.index;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import host.Host;

import static com.management.easysleep.main.index.HomeTabSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForecastActivityTest {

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
     * Three ids per row, so row r uses ROWS[r*3], ROWS[r*3+1] and ROWS[r*3+2].
     */
    private static final int[] ROWS = {R.id.tv_data1, R.id.tv_item_score, R.id.tv_state1, R.id.tv_data2, R.id.tv_item_score1,
            R.id.tv_state2, R.id.tv_data3, R.id.tv_item_score2, R.id.tv_state3};

    @Test
    public void forecastShowsTonightsHeadlineAndThreeGradedRows() throws Exception {
        newDevice();
        HomeActivity home = home();
        // A record for yesterday gives the server something to predict from.
        post("sleeprecord", "userId", userId(), "createDate", day(-1), "sleepTime", "7.5", "fallAsleepTime", "20",
                "wakeCount", "1", "sleepDepth", "较深", "wakeMentality", "较好");
        home.fragments.get(0).getView().findViewById(R.id.ll_sleep_yb).performClick();
        final ForecastActivity forecast = follow(home, ForecastActivity.class);
        // rl_bg is hidden once the forecast reply has been handled, so the reads below see loaded
        // data.
        assertTrue(Host.idleUntil(() -> forecast.findViewById(R.id.rl_bg).getVisibility() == View.GONE));

        View screen = forecast.getWindow().getDecorView();
        JSONArray days = (JSONArray) get("sleep/prediction/" + userId());
        // The third entry fills the headline; its score is rounded half up, so 72.5 would show as
        // 73.
        JSONObject tonight = days.getJSONObject(2);
        assertEquals(round(tonight.getDoubleValue("totalScore")), shown(screen, R.id.tv_score));
        assertEquals(tonight.getString("sleepAssessment"), shown(screen, R.id.tv_zt));
        for (int row = 0; row < 3; row++) {
            JSONObject day = days.getJSONObject(2 - row);
            LocalDate date = LocalDate.parse(day.getString("createDate"), DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
            // Dates arrive as 2018年06月14日 but show as 2018-06-14 星期四; getValue gives Monday as 1,
            // hence the minus one.
            assertEquals(date + " 星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1), shown(screen, ROWS[row * 3]));
            assertEquals(round(day.getDoubleValue("totalScore")) + "(" + day.getString("sleepAssessment") + ")", shown(screen, ROWS[row * 3 + 1]));
            // The grade's index in 优良中差 picks the matching icon.
            int grade = "优良中差".indexOf(day.getString("sleepAssessment"));
            assertEquals(new int[]{R.mipmap.list_you, R.mipmap.list_liang, R.mipmap.list_zhong, R.mipmap.list_cha}[grade],
                    icon(forecast, ROWS[row * 3 + 2]));
        }
    }

    @Test
    public void gradesAreAbove85Above75Above60AfterRoundingHalfUp() throws Exception {
        newDevice();
        home();
        // home() runs first so the new device's user is signed in before this screen loads its own
        // forecast.
        final ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        // Waiting for the screen's own reply keeps it from arriving after, and overwriting, the
        // replies fed below.
        assertTrue(Host.idleUntil(() -> forecast.findViewById(R.id.rl_bg).getVisibility() == View.GONE));

        forecast.onNext(days(60.5, 75.5, 85.5), "SleepForecastApi");
        // tv_state1 shows the third entry: 85.5 rounds to 86, above 85, so 优; 75.5 and 60.5
        // likewise reach 良 and 中.
        assertEquals(R.mipmap.list_you, icon(forecast, R.id.tv_state1));
        assertEquals(R.mipmap.list_liang, icon(forecast, R.id.tv_state2));
        assertEquals(R.mipmap.list_zhong, icon(forecast, R.id.tv_state3));

        forecast.onNext(days(60.4, 75.4, 85.4), "SleepForecastApi");
        // 85.4 rounds to 85, which is not above 85, so 良; the icons follow the score, since
        // sleepAssessment is empty.
        assertEquals(R.mipmap.list_liang, icon(forecast, R.id.tv_state1));
        assertEquals(R.mipmap.list_zhong, icon(forecast, R.id.tv_state2));
        assertEquals(R.mipmap.list_cha, icon(forecast, R.id.tv_state3));

        // three entries fill the headline from the third as well
        forecast.onNext(days(60, 70, 80).replace(",{\"totalScore\":0}", ""), "SleepForecastApi");
        assertEquals("80", shown(forecast.getWindow().getDecorView(), R.id.tv_score));
    }

    /**
     * Each score becomes an entry with a fixed date and an empty assessment, then a trailing entry
     * with only a zero totalScore; days(60.5, 75.5, 85.5) gives four entries.
     */
    private static String days(double... scores) {
        StringBuilder json = new StringBuilder("[");
        for (double score : scores) {
            json.append("{\"createDate\":\"2018年06月14日\",\"sleepAssessment\":\"\",\"totalScore\":").append(score).append("},");
        }
        return json.append("{\"totalScore\":0}]").toString();
    }

    private static int icon(Activity activity, int id) {
        // Reads, through the drawable's Robolectric shadow, the resource id it was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
