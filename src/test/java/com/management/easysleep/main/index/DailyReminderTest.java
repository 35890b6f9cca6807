package com.management.easysleep.main.index;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.raise.MuseMusicListActivity;
import com.management.easysleep.main.raise.MusicDetailListActivity;
import com.management.easysleep.main.raise.MusicListActivity;
import com.management.easysleep.utils.rxbus.DayRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import rx.Observable;

import static com.management.easysleep.main.index.HomeTabSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    @Before
    public void setUp() {
        // Calendar access is granted up front so the app can write and delete the reminder events
        // that the calendar test reads back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        newDevice();
        localTime("12:20");
    }

    @After
    public void tearDown() {
        systemTime();
    }

    @Test
    public void bothTabsListTheirTasksUpcomingFirst() throws Exception {
        HomeActivity home = home();
        // Tasks are finished on the server before the screen opens, so the finished tab must be
        // filled from the server's reply, not from taps.
        post("task/finish", "userId", userId(), "taskName", "晨跑", "task", "", "id", "2");
        post("task/finish", "userId", userId(), "taskName", "晚餐", "task", "", "id", "7");
        DailyReminderActivity tasks = dailyTasks(home);
        final View unfinished = tasks.fragments.get(0).getView();
        final View finished = tasks.fragments.get(1).getView();
        // The finished tab loads on its own, so the test waits for both entries before comparing
        // either list.
        assertTrue(Host.idleUntil(() -> names(finished).size() == 2));
        // Upcoming tasks come first, then those already past at 12:20; 晨跑 and 晚餐 are absent
        // because they were finished above.
        assertEquals(Arrays.asList("午休", "休闲时光", "上床睡觉", "起床", "早餐", "开始工作", "午餐"), names(unfinished));
        assertEquals(Arrays.asList("晚餐", "晨跑"), names(finished));
    }

    @Test
    public void tickingATaskOffMovesItToTheFinishedTabAndDeletesItsEvent() throws Exception {
        HomeActivity home = home();
        final ContentResolver calendar = home.getContentResolver();
        // The home tab writes calendar events for the day's tasks in the background; waiting for
        // these two makes the later deletion check meaningful.
        assertTrue(Host.idleUntil(() -> events(calendar).keySet().containsAll(Arrays.asList("早餐", "晨跑"))));
        DailyReminderActivity tasks = dailyTasks(home);
        final View unfinished = tasks.fragments.get(0).getView();
        final View finished = tasks.fragments.get(1).getView();

        tap(row(unfinished, "早餐"));
        Dialog dialog = dialog();
        assertEquals("吃一份[清淡营养的早餐]", shown(dialog.getWindow().getDecorView(), R.id.tv_my_dialog_info));
        // The yes button marks the task as done, which moves it between tabs and toasts 提交成功.
        dialog.findViewById(R.id.btn_my_dialog_yes).performClick();
        assertTrue(Host.idleUntil(() -> names(finished).contains("早餐")));
        assertFalse(names(unfinished).contains("早餐"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only the finished task's event is removed; 晨跑, still unfinished, keeps its event.
        assertFalse(events(calendar).containsKey("早餐"));
        assertTrue(events(calendar).containsKey("晨跑"));
    }

    @Test
    public void theDialogsMusicButtonOpensTheMeditationListForDock9() throws Exception {
        DailyReminderActivity tasks = dailyTasks(home());
        tap(row(tasks.fragments.get(0).getView(), "上床睡觉"));
        // The dialog's no button is its music button; for this task it leads to the meditation
        // list.
        dialog().findViewById(R.id.btn_my_dialog_no).performClick();
        follow(tasks, MuseMusicListActivity.class);
    }

    @Test
    public void theMusicButtonFollowsTheDock() throws Exception {
        DailyReminderActivity tasks = dailyTasks(home());
        View unfinished = tasks.fragments.get(0).getView();

        tap(row(unfinished, "休闲时光"));
        dialog().findViewById(R.id.btn_my_dialog_no).performClick();
        assertEquals(MusicListActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        tap(row(unfinished, "午休"));
        dialog().findViewById(R.id.btn_my_dialog_no).performClick();
        Intent detail = shadowOf(tasks).getNextStartedActivity();
        assertEquals(MusicDetailListActivity.class.getName(), detail.getComponent().getClassName());
        // 午休 opens one music category directly, passing its type and both images as extras.
        assertEquals("2", detail.getStringExtra("musicType"));
        assertEquals(R.mipmap.music_2, detail.getIntExtra("musicImg", 0));
        assertEquals(R.mipmap.music_2_bg, detail.getIntExtra("musicLageImg", 0));

        tap(row(unfinished, "早餐"));
        // A task with no music hides the button instead of opening a screen.
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_my_dialog_no).getVisibility());
    }

    @Test
    public void customiseATasksTimeWithinItsWindowOrItsText() throws Exception {
        DailyReminderActivity tasks = dailyTasks(home());
        final View unfinished = tasks.fragments.get(0).getView();

        // Tapping the time opens a picker; pick sets 07:45 and confirms, which saves the change
        // and toasts 修改成功.
        tap(row(unfinished, "起床").findViewById(R.id.tv_time_up));
        pick(7, 45);
        assertTrue(Host.idleUntil(() -> "07:45".equals(shown(row(unfinished, "起床"), R.id.tv_time_up))));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        tap(row(unfinished, "晨跑").findViewById(R.id.tv_detail));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("30分钟");
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The custom detail is set into the task's sentence in brackets, so the row is found by
        // the whole sentence.
        assertTrue(Host.idleUntil(() -> text(unfinished, "晨跑[30分钟]，呼吸新鲜空气") != null));

        // The server's unfinished list is read back to check the new time was stored, not only
        // shown.
        JSONArray kept = (JSONArray) get("task/unfinish/" + userId());
        for (Object task : kept) {
            if ("起床".equals(((JSONObject) task).getString("taskName"))) {
                assertEquals("07:45", ((JSONObject) task).getString("taskTime"));
            }
        }
    }

    @Test
    public void pastTasksGoLastAndTheSuggestedTaskFirst() throws Exception {
        DailyReminderActivity tasks = dailyTasks(home());
        DailyReminderFragment list = (DailyReminderFragment) tasks.fragments.get(0);
        // Set after dailyTasks has waited for the home tab's own suggestion, so "b" replaces it
        // and matches task B's lowercased task field.
        SPUtils.put("SuggestEntity", "b");
        // The list is fed a reply directly, as if from TaskListApi, so the order depends only on
        // these five tasks and the 12:20 clock.
        list.onNext("[" + task("A", "07:00") + "," + task("B", "09:00") + "," + task("C", "13:00") + ","
                + task("D", "12:20") + "," + task("E", "23:00") + "]", "TaskListApi");
        Host.idle();
        // B leads because it is suggested, though 09:00 is past; C and E are upcoming; A and D are
        // past, and D at exactly 12:20 sorts with the past ones.
        assertEquals(Arrays.asList("B", "C", "E", "A", "D"), names(list.getView()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClosedTaskScreenNoLongerAnswersDayRxBus() throws Exception {
        HomeActivity home = home();
        home.fragments.get(0).getView().findViewById(R.id.ll_reminder).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built with its own controller, unlike follow, so the activity can be taken through
        // pause, stop and destroy.
        ActivityController<DailyReminderActivity> controller = Robolectric.buildActivity(DailyReminderActivity.class, intent).setup();
        final BaseFragment closed = controller.get().fragments.get(0);
        assertTrue(Host.idleUntil(() -> !names(closed.getView()).isEmpty()));
        controller.pause().stop().destroy();
        // The closed fragment's handler fails quietly without its activity, so listen on its subscription.
        Field subscription = DailyReminderFragment.class.getDeclaredField("observable");
        subscription.setAccessible(true);
        final List<DayRxBus> delivered = new ArrayList<>();
        ((Observable<DayRxBus>) subscription.get(closed)).subscribe(delivered::add);
        RxBus.getInstance().post(new DayRxBus());
        Host.idle();
        // An empty list means the fragment's observable no longer receives RxBus posts once its
        // activity is destroyed.
        assertTrue(delivered.isEmpty());
    }

    /** Opens the daily tasks from the home header and waits for the unfinished tab's list. */
    private static DailyReminderActivity dailyTasks(HomeActivity home) throws Exception {
        // The home tab stores a suggested task under SuggestEntity once its data is in; waiting
        // for it keeps the screen from opening before that.
        assertTrue(Host.idleUntil(() -> !"".equals(SPUtils.get("SuggestEntity", ""))));
        home.fragments.get(0).getView().findViewById(R.id.ll_reminder).performClick();
        final DailyReminderActivity tasks = follow(home, DailyReminderActivity.class);
        // Only the unfinished tab is awaited; tests that need the finished tab wait for it
        // themselves.
        assertTrue(Host.idleUntil(() -> !names(tasks.fragments.get(0).getView()).isEmpty()));
        return tasks;
    }

    /**
     * Builds one task as JSON for the list reply: dock and customize are 0, and the task field is
     * the lowercased name, which the sort test's SuggestEntity value matches.
     */
    private static String task(String name, String time) {
        return "{\"id\":1,\"groupId\":1,\"dock\":0,\"customize\":0,\"taskName\":\"" + name + "\",\"task\":\""
                + name.toLowerCase() + "\",\"taskTime\":\"" + time + "\"}";
    }

    /** The task names the list shows, in order. */
    private static List<String> names(View page) {
        List<String> names = new ArrayList<>();
        for (View row : rows(page)) {
            TextView name = row.findViewById(R.id.tv_state);
            // Rows without a tv_state view are skipped, so only task rows are named.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
