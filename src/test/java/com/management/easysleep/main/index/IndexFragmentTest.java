/*
 * Drives the home screen's index tab under Robolectric with the clock pinned to midday, and
 * compares what it shows with the JSON that get returns for the matching paths. Each test starts
 * with newDevice and opens home, then posts records or reads expected values before it polls the
 * views with Host.idleUntil, since the loads finish asynchronously. Between them the tests cover
 * the first-run guide, the header scores, where each suggestion group leads, calendar events for
 * unfinished tasks, the calendar permission request and its refusal, and a destroyed home ignoring
 * an IndexRxBus event.
 */
package com.management.easysleep.main.index;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.quality.AddSleepStateActivity;
import com.management.easysleep.main.quality.QuestionActivity;
import com.management.easysleep.main.raise.NotificationDetailsActivity;
import com.management.easysleep.utils.rxbus.IndexRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.view.GuideView;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Host;

import static com.management.easysleep.main.index.HomeTabSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    /**
     * Both calendar permissions, in the order the request intent must carry them;
     * assertArrayEquals compares element by element, so order matters.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** Midday, away from the date's change, for whatever the test reads about today. */
    @Before
    public void setUp() {
        localTime("12:20");
    }

    /**
     * Pairs with localTime in setUp, so each test runs on the pinned clock and leaves it reset by
     * systemTime for what runs next.
     */
    @After
    public void tearDown() {
        systemTime();
    }

    /**
     * On a new device the guide walks through three steps and then disappears; a second home
     * opened later shows no guide at all, so the guide is remembered across launches.
     */
    @Test
    public void headerShowsTheServersScoresAndTheGuideStepsThroughOnlyOnce() throws Exception {
        newDevice();
        HomeActivity home = home();
        // The guide is looked up again on each pass rather than held, because each step may be a
        // different view; the step text is the assertion message, so a failure names the missing
        // step.
        for (String step : new String[]{"昨夜睡眠得分", "今晚预测睡眠得分", "点击查看分数构成"}) {
            GuideView guide = guide(home);
            assertNotNull(step, text(guide, step));
            guide.performClick();
            Host.idle();
        }
        assertNull(guide(home));

        // A record for day(-1) and a finished task are posted before the second launch, so that
        // home builds its header from data that includes them.
        post("sleeprecord", "userId", userId(), "createDate", day(-1), "sleepTime", "7.5", "fallAsleepTime", "20",
                "wakeCount", "1", "sleepDepth", "较深", "wakeMentality", "较好");
        post("task/finish", "userId", userId(), "taskName", "起床", "task", "", "id", "1");
        final HomeActivity again = home();
        assertNull(guide(again));
        final View header = again.fragments.get(0).getView();
        // The prediction array is read by position: entry 3 is compared with tv_complete and entry
        // 2 with tv_uncomplete, so the test depends on the order in which the response lists its
        // days.
        JSONArray forecast = (JSONArray) get("sleep/prediction/" + userId());
        final String lastNight = round(forecast.getJSONObject(3).getDoubleValue("totalScore"));
        // Only the first field is awaited; the other three are checked at once, which relies on
        // them being filled in the same pass.
        assertTrue(Host.idleUntil(() -> lastNight.equals(shown(header, R.id.tv_complete))));
        assertEquals(round(forecast.getJSONObject(2).getDoubleValue("totalScore")), shown(header, R.id.tv_uncomplete));
        assertEquals(round(((JSONObject) get("score/today/" + userId())).getDoubleValue("totalScore")), shown(header, R.id.tv_score));
        assertEquals("综合得分", shown(header, R.id.tv_state));
    }

    /**
     * Suggestions arrive grouped by propodeType: type 1 rows open QuestionActivity with the
     * question type as an int extra, type 2 opens DailyReminderActivity, type 3 opens
     * AddSleepStateActivity with addSleep "2", and type 4 articles open
     * NotificationDetailsActivity with their title and content.
     */
    @Test
    public void eachKindOfSuggestionOpensItsScreen() throws Exception {
        // The permission is granted first so that home starts no permission request intent ahead
        // of the intents this test reads with getNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        newDevice();
        HomeActivity home = home();
        final View page = home.fragments.get(0).getView();
        // Maps each propodeType to its raw object, which the casts below expect to be a JSONArray
        // for types 1, 2 and 4 and a plain String for type 3.
        Map<String, Object> groups = new HashMap<>();
        for (Object group : (JSONArray) get("sleepPropose/" + userId())) {
            groups.put(((JSONObject) group).getString("propodeType"), ((JSONObject) group).get("object"));
        }
        // Waiting for the second question's text ensures the list is rendered before any row is
        // tapped.
        final JSONObject question = ((JSONArray) groups.get("1")).getJSONObject(1);
        assertTrue(Host.idleUntil(() -> text(page, question.getString("info")) != null));

        tap(row(page, question.getString("info")));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Integer.parseInt(question.getString("questionType")), opened.getIntExtra("type", 0));

        String task = ((JSONArray) groups.get("2")).getJSONObject(0).getString("task");
        // The type 2 task text is also expected in SPUtils under SuggestEntity before its row is
        // tapped.
        assertEquals(task, SPUtils.get("SuggestEntity", ""));
        tap(row(page, task));
        assertEquals(DailyReminderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(row(page, (String) groups.get("3")));
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddSleepStateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("addSleep"));

        JSONObject article = ((JSONArray) groups.get("4")).getJSONObject(0);
        tap(row(page, article.getString("title")));
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(article.getString("title"), opened.getStringExtra("title"));
        assertEquals(article.getString("content"), opened.getStringExtra("content"));

        // a group whose object parses to nothing is skipped and the other groups still show
        ((IndexFragment) home.fragments.get(0)).onNext("[{\"propodeType\":\"2\"},{\"propodeType\":\"3\",\"object\":\"空组之后的建议\"}]", "SleepProposeApi");
        // onNext is called directly with the SleepProposeApi tag, so no network is involved; the
        // wait passes only if the type 3 string that follows the empty group is rendered.
        assertTrue(Host.idleUntil(() -> text(page, "空组之后的建议") != null));
    }

    /**
     * Each unfinished task becomes exactly one calendar event, titled with its name and starting
     * today at its taskTime to the minute; after a deleted event is written again, no other event
     * is doubled.
     */
    @Test
    public void unfinishedTasksWithATimeGoToTheCalendarOnceEach() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        newDevice();
        ActivityController<? extends Activity> controller = launchHome();
        final ContentResolver calendar = controller.get().getContentResolver();
        JSONArray tasks = (JSONArray) get("task/unfinish/" + userId());
        final List<String> names = new ArrayList<>();
        for (Object task : tasks) {
            names.add(((JSONObject) task).getString("taskName"));
        }
        // events is used as a map from event title to a list of start times, so containsAll on its
        // keys waits until every task name has at least one event.
        assertTrue(Host.idleUntil(() -> events(calendar).keySet().containsAll(names)));
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Object task : tasks) {
            List<Long> starts = events(calendar).get(((JSONObject) task).getString("taskName"));
            assertEquals(1, starts.size());
            // The expected start is today's date joined to taskTime and parsed to the minute in
            // the default zone; for example, a taskTime of "22:30" must start at 22:30 today.
            assertEquals(minute.parse(day(0) + " " + ((JSONObject) task).getString("taskTime")).getTime(), (long) starts.get(0));
        }

        // The user deletes one; the next time home shows, it is written again and the rest stay single.
        calendar.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + "=?", new String[]{names.get(0)});
        // Pausing and resuming makes home show again, which must restore the deleted event and
        // leave the remaining events unchanged.
        controller.pause().resume();
        assertTrue(Host.idleUntil(() -> events(calendar).containsKey(names.get(0))));
        for (String name : names) {
            assertEquals(name, 1, events(calendar).get(name).size());
        }
    }

    /**
     * Without a grant, home starts the platform's permission request intent for both calendar
     * permissions; a refusal shows the denial toast and no calendar event is written.
     */
    @Test
    public void calendarPermissionIsAskedAndARefusalWritesNoReminder() throws Exception {
        newDevice();
        HomeActivity home = home();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertArrayEquals(CALENDAR, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        BaseFragment index = home.fragments.get(0);
        // The result goes straight to the fragment with request code 15 and both permissions
        // denied, without passing through the activity.
        index.onRequestPermissionsResult(15, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("手机应用权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(events(home.getContentResolver()).isEmpty());
    }

    /**
     * The loading flag is what the test observes: once the activity is destroyed, posting
     * IndexRxBus must leave it false.
     */
    @Test
    public void aClosedHomeNoLongerAnswersIndexRxBus() throws Exception {
        newDevice();
        ActivityController<? extends Activity> controller = launchHome();
        final BaseFragment index = ((HomeActivity) controller.get()).fragments.get(0);
        // Waiting first ensures the flag is false because the first load has ended, not because it
        // has not started yet.
        assertTrue(Host.idleUntil(() -> !index.isShowLoadingUtil()));
        controller.pause().stop().destroy();
        RxBus.getInstance().post(new IndexRxBus());
        Host.idle();
        assertFalse(index.isShowLoadingUtil());
    }

    /**
     * Returns the first GuideView under the content view, or null when none is attached.
     */
    private static GuideView guide(Activity activity) {
        List<GuideView> shown = views(activity.findViewById(android.R.id.content), GuideView.class);
        return shown.isEmpty() ? null : shown.get(0);
    }
}
