/*
 * Robolectric tests of the sleep record form, driving the home activity and the form activity
 * together. Each test fills the form through Ui, commits it, and then reads what the home and
 * sleep tabs show. Each test launches on its own named setup through Ui.launchOn and waits on
 * asynchronous reloads with Host.idleUntil. The static helpers day, rows and find read rows back,
 * and other test classes in this package call them too.
 */
package com.management.easysleep.main.quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSleepStateActivityTest {

    /**
     * Indexed by ISO day of week minus one, so Monday's getValue of 1 picks the first entry; day()
     * relies on this order.
     */
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Test
    public void aNightRecordedFromTheHomeSuggestionOrTheSleepTabIsSentAndBothTabsShowIt() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-record");
        View homeTab = home.fragments.get(0).getView();
        // The home tab fills in asynchronously, so the test waits for the prompt text first;
        // otherwise find would return null.
        assertTrue(Host.idleUntil(() -> find(homeTab, "点击补录") != null));
        TextView lastNight = homeTab.findViewById(R.id.tv_complete);
        assertTrue(Host.idleUntil(() -> "待评测".contentEquals(lastNight.getText())));

        Ui.tap(find(homeTab, "点击补录"));
        // Robolectric only records a started activity, so Ui.started hands back that intent and
        // the form is built from it below, carrying addSleep "2".
        Intent backfill = Ui.started(AddSleepStateActivity.class);
        assertEquals("2", backfill.getStringExtra("addSleep"));
        AddSleepStateActivity form = Robolectric.buildActivity(AddSleepStateActivity.class, backfill).setup().get();
        assertTrue(Host.texts(form.getWindow().getDecorView()).contains("补录睡眠记录"));
        // The description argument is empty, so the first commit must be refused with the
        // description toast and the form must stay open.
        Ui.fill(form, null, "8", 0, "10", "0", 0, "", "很满意");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入睡眠描述", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_sleep_desc)).setText("一觉到天亮");
        form.findViewById(R.id.btn_commit).performClick();
        // A commit that passes the checks finishes the form once its request completes, which can
        // take several idle passes.
        assertTrue(Host.idleUntil(form::isFinishing));

        // the home header reloads: last night's score is the record's (all five parts full marks)
        assertTrue(Host.idleUntil(() -> "100".contentEquals(lastNight.getText())));
        SleepQualityFragment sleep = Ui.sleepTab(home);
        // The new record is dated one day back, as day(1) formats it, and its description is
        // listed under it.
        assertTrue(Host.idleUntil(() -> rows(sleep).contains(day(1)) && rows(sleep).contains("一觉到天亮")));

        sleep.fab.performClick();
        ShadowActivity.IntentForResult add;
        do {
            add = shadowOf(home).getNextStartedActivityForResult();
        } while (!AddSleepStateActivity.class.getName().equals(add.intent.getComponent().getClassName()));
        // Request code 2 ties the form's result back to the sleep tab through the home activity.
        assertEquals(2, add.requestCode);
        form = Robolectric.buildActivity(AddSleepStateActivity.class, add.intent).setup().get();
        assertTrue(Host.texts(form.getWindow().getDecorView()).contains("添加睡眠记录"));
        Ui.fill(form, LocalDate.now().minusDays(2).toString(), "6", 2, "40", "3", 2, "半夜醒了三次", "一般");
        form.findViewById(R.id.btn_commit).performClick();
        assertTrue(Host.idleUntil(form::isFinishing));
        // The test hands RESULT_OK back to the home activity itself, and only then checks the list
        // for the second night.
        shadowOf(home).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertTrue(Host.idleUntil(() -> rows(sleep).contains(day(2)) && rows(sleep).contains("半夜醒了三次")));
        // The first night stays listed alongside the second.
        assertTrue(rows(sleep).contains(day(1)));
    }

    @Test
    public void theFormRefusesAnImpossibleDateOrAWordForANumberUntilMended() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-form");
        AddSleepStateActivity form = Robolectric.buildActivity(AddSleepStateActivity.class).setup().get();
        Ui.fill(form, "2018-02-30", "8", 0, "10", "0", 0, "睡得好", "好");
        form.findViewById(R.id.btn_commit).performClick();
        // 2018-02-30 has the yyyy-MM-dd shape yet still raises the date toast, so the check
        // rejects dates that do not exist, not just malformed text.
        assertEquals("请输入睡眠日期，格式如2018-06-14", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_create_date)).setText("2018-02-28");
        ((EditText) form.findViewById(R.id.et_wake_count)).setText("两");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_wake_count)).setText("2");
        form.findViewById(R.id.btn_commit).performClick();
        assertTrue(Host.idleUntil(form::isFinishing));
        SleepQualityFragment sleep = Ui.sleepTab(home);
        assertTrue(Host.idleUntil(() -> !rows(sleep).isEmpty()));
        // The list holds exactly this record's date row and description; 2018-02-28 fell on a
        // Wednesday, the third WEEK entry.
        assertEquals(Arrays.asList("2018-02-28 星期三", "睡得好"), rows(sleep));
    }

    /** "yyyy-MM-dd 星期X" of the night n days ago, as the sleep tab's rows show it. */
    static String day(int daysAgo) {
        // Example: if today is a Friday, daysAgo 1 gives Thursday, whose getValue is 4, so index 3
        // of WEEK is used.
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        return d + " " + WEEK[d.getDayOfWeek().getValue() - 1];
    }

    /** The texts of the sleep tab's record rows, top to bottom. */
    static List<String> rows(SleepQualityFragment sleep) {
        List<String> out = new java.util.ArrayList<>();
        // Only rows currently laid out as RecyclerView children are read, and a child without
        // tv_time is skipped, so each record adds its visible texts in layout order.
        for (int i = 0; i < sleep.mRecyclerView.getChildCount(); i++) {
            View row = sleep.mRecyclerView.getChildAt(i);
            if (row.findViewById(R.id.tv_time) != null) {
                out.addAll(Host.texts(row));
            }
        }
        return out;
    }

    /**
     * Returns the first visible TextView in depth-first order whose text contains part, or null
     * when none does.
     */
    static TextView find(View root, String part) {
        for (TextView view : textViews(root)) {
            if (view.getText().toString().contains(part)) {
                return view;
            }
        }
        return null;
    }

    private static List<TextView> textViews(View root) {
        List<TextView> out = new java.util.ArrayList<>();
        // A view that is not VISIBLE is dropped along with its whole subtree, so text inside a
        // hidden container is never found.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            out.add((TextView) root);
        }
        if (root instanceof android.view.ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(textViews(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
