/*
 * Robolectric tests of the rank tabs in the home activity's third fragment. They check each tab's
 * score, rank and ring against the server's rank endpoints. They also check that a rank list
 * opened offline sends its request on a pull, and how tabs format a fractional score. The clock is
 * pinned to 12:20 before each test and restored after, and device, login and server calls come
 * from HomeTabSupport's static helpers.
 */
package com.management.easysleep.main.quality;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.view.CirclePercentBar;
import com.management.module.app.baseui.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.Host;
import rx.plugins.RxJavaHooks;

import static com.management.easysleep.main.index.HomeTabSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewRankFragmentTest {

    /** Midday, away from the date's change, for whatever the test reads about today. */
    @Before
    public void setUp() {
        localTime("12:20");
    }

    @After
    public void tearDown() {
        // Undoes localTime so the pinned clock does not carry into other tests.
        systemTime();
    }

    /**
     * Server rank kinds in the same order as the rank tabs; index 3 is the task tab, which is
     * labelled as a count rather than a score.
     */
    private static final String[] KINDS = {"monthmean", "improve", "sleeprecord", "taskfinish"};

    @Test
    public void eachRankTabShowsScoreRankAndPercentageRing() throws Exception {
        newDevice();
        ActivityController<? extends Activity> controller = launchHome();
        String user = userId();
        // One sleep record and two finished tasks give every ranking something to score for this
        // user.
        post("sleeprecord", "userId", user, "createDate", day(0), "sleepTime", "7.5", "fallAsleepTime", "20",
                "wakeCount", "1", "sleepDepth", "较深", "wakeMentality", "较好");
        post("task/finish", "userId", user, "taskName", "起床", "task", "", "id", "1");
        post("task/finish", "userId", user, "taskName", "晨跑", "task", "", "id", "2");
        // Pausing and resuming the home activity makes the tabs load again after the posts, so
        // what they show includes the new data.
        controller.pause().resume();

        List<BaseFragment> tabs = ((RankMainFragment) ((HomeActivity) controller.get()).fragments.get(2)).fragments;
        JSONObject[] ranks = new JSONObject[4];
        for (int i = 0; i < 4; i++) {
            ranks[i] = (JSONObject) get("rank/" + KINDS[i] + "/" + user);
            final View page = tabs.get(i).getView();
            // The task tab's score is read as an int, dropping any fraction, while the other tabs
            // are compared with round's text.
            final String score = i == 3 ? String.valueOf(ranks[i].getIntValue("score"))
                    : round(ranks[i].getDoubleValue("score"));
            final String rank = ranks[i].getString("rank");
            // The kind is the failure message, naming the tab that never shows the server's score
            // and rank.
            assertTrue(KINDS[i], Host.idleUntil(() -> score.equals(shown(page, R.id.tv_score)) && rank.equals(shown(page, R.id.tv_order))));
            assertEquals(i == 3 ? "完成数" : "得分", shown(page, R.id.tv_defen));
        }
        // Advances the main looper by two seconds so work posted with a delay has run before the
        // rings are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 4; i++) {
            // The ring holds percentage times 100, so a percentage of 0.5 reads back as 50.
            assertEquals(KINDS[i], ranks[i].getFloatValue("percentage") * 100, ring(tabs.get(i).getView()), 0.01);
        }
    }

    @Test
    public void aRankListOpenedOfflineSendsItsRequestOnAPull() throws Exception {
        newDevice();
        HomeActivity home = home();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the fragment has opened with
        // none.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RankFragment rank = new RankFragment();
        Bundle args = new Bundle();
        args.putInt("extra_key", 1);
        rank.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(rank, "rank").commit();
        Host.idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        AtomicInteger sent = new AtomicInteger();
        // Every use of the IO scheduler passes through this hook, so the count is how many IO
        // subscriptions the pull sets up; exactly one is expected.
        RxJavaHooks.setOnIOScheduler(io -> {
            sent.incrementAndGet();
            return io;
        });
        try {
            rank.onRefresh();
        } finally {
            // Cleared in finally so the counting hook never outlives this test, even if onRefresh
            // throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
        assertEquals(1, sent.get());
    }

    @Test
    public void theTaskTabCutsItsCountWhileTheOthersRound() throws Exception {
        newDevice();
        List<BaseFragment> tabs = ((RankMainFragment) home().fragments.get(2)).fragments;
        for (final BaseFragment tab : tabs) {
            // Each tab's own load must fill its rank first, so that load cannot overwrite the
            // result fed in on the next line, a score of 7.5 for every tab.
            assertTrue(Host.idleUntil(() -> !shown(tab.getView(), R.id.tv_order).isEmpty()));
            ((NewRankFragment) tab).onNext("{\"score\":7.5,\"rank\":3,\"percentage\":0.5}", "AverageApi");
        }
        // The same 7.5 is rounded up to 8 on the first tab and cut to 7 on the task tab.
        assertEquals("8", shown(tabs.get(0).getView(), R.id.tv_score));
        assertEquals("7", shown(tabs.get(3).getView(), R.id.tv_score));
    }

    private static float ring(View page) throws Exception {
        // percent is a private field of CirclePercentBar, read by reflection to get the value the
        // ring was set to.
        Field percent = CirclePercentBar.class.getDeclaredField("percent");
        percent.setAccessible(true);
        return percent.getFloat(page.findViewById(R.id.circle_bar));
    }
}
