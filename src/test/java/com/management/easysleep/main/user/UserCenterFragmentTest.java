/*
 * Robolectric tests that drive the user-centre tab of the launched home screen and check where
 * each of its rows leads. home() launches the app and waits for its fragments. Each test then
 * clicks a row on that home activity, takes the screen it started with follow, and asserts on that
 * screen's views, stored preferences or toasts. The share test also listens on two RxBus channels
 * and unregisters them at its end.
 */
package com.management.easysleep.main.user;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.management.easysleep.R;
import com.management.easysleep.entity.BbsEntity;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.index.BbsDetailActivity;
import com.management.easysleep.utils.FileSaveManger;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.utils.rxbus.SharRxBus;
import com.management.easysleep.utils.rxbus.SleepRxBus;
import com.management.module.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import rx.Observable;

import static com.management.easysleep.main.index.ForumSupport.*;
import static host.Host.rowsWith;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** Starts the app; the user centre is its last tab. */
    static HomeActivity home() throws Exception {
        // The fragments list is filled some time after launch, so the wait blocks until it is
        // non-null, and the further idle call comes before any caller clicks a view.
        final HomeActivity home = (HomeActivity) Host.launch().get();
        Host.idleUntil(() -> home.fragments != null);
        Host.idle();
        return home;
    }

    @Test
    public void myPostsListsTheUsersOwnPostsAndOpensOne() throws Exception {
        HomeActivity home = home();
        // One post is made under another id and one under the current user's id, so the list
        // passes only if it filters by owner rather than showing every post.
        serverPost(otherUser("someone-else"), "别人的帖子");
        serverPost(user().getId(), "我自己的帖子");
        home.findViewById(R.id.ll_tiezi).performClick();
        // The cast fails the test with a ClassCastException if the click opened any other screen.
        final MyBbsListActivity2 mine = (MyBbsListActivity2) follow(home);
        final RecyclerView rows = mine.mRecyclerView;
        // Rows appear after loading, so the check waits for exactly one matching row, and
        // idleUntil's boolean result is what gets asserted.
        assertTrue(Host.idleUntil(() -> rowsWith(rows, "我自己的帖子").size() == 1));
        assertEquals(0, rowsWith(rows, "别人的帖子").size());
        // Checks the adapter's whole data set, not only the rows on screen, so a foreign post that
        // is off screen would still fail.
        for (BbsEntity post : mine.adapter.getData()) {
            assertEquals(user().getId(), post.userId);
        }

        // Opening the row must show that post's body text in the detail screen, which ties the
        // tapped row to the right post.
        tap(rowsWith(rows, "我自己的帖子").get(0));
        Activity detail = follow(mine);
        assertTrue(detail instanceof BbsDetailActivity);
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("我自己的帖子的内容"));
    }

    @Test
    public void sharingTheAppWithoutWeChatSharesNothingAndUnlocksNothing() throws Exception {
        HomeActivity home = home();
        final List<Object> events = new ArrayList<>();
        // Both buses are subscribed before the click, so any event the share path posts lands in
        // events.
        Observable<Object> shar = RxBus.getInstance().register(SharRxBus.class);
        Observable<Object> sleep = RxBus.getInstance().register(SleepRxBus.class);
        shar.subscribe(events::add);
        sleep.subscribe(events::add);

        home.findViewById(R.id.ll_share).performClick();
        Host.idle();
        // The share type is still recorded as "5" even though nothing is shared.
        assertEquals("5", SPUtils.get("sharType", ""));
        assertNull(nextStarted(home));
        assertTrue(events.isEmpty());
        assertEquals("", SPUtils.get("sharMx", ""));
        assertEquals("", SPUtils.get("sharSm", ""));
        // RxBus is a shared instance, so the subscriptions are removed to keep them from seeing
        // events in later tests.
        RxBus.getInstance().unregister(SharRxBus.class, shar);
        RxBus.getInstance().unregister(SleepRxBus.class, sleep);
    }

    @Test
    public void aboutSettingsWithClearingTheCacheAndFeedbackOpenFromTheUserCentre() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_about).performClick();
        Activity about = follow(home);
        assertTrue(about instanceof AboutUsActivity);
        assertTrue(Host.texts(about.getWindow().getDecorView()).contains("易眠"));
        assertTrue(Host.texts(about.getWindow().getDecorView()).contains("版本 1.0"));

        home.findViewById(R.id.ll_seeting).performClick();
        Activity settings = follow(home);
        // A fresh file in the cache directory makes the clearing observable; createNewFile
        // returning true shows the file did not exist before.
        File cached = new File(FileSaveManger.getInstant(settings).getCachePath(), "cached.dat");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.ll_clear_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.ll_fangkui).performClick();
        Activity feedback = follow(home);
        assertTrue(feedback instanceof FeedBackActivity);
        assertTrue(Host.texts(feedback.getWindow().getDecorView())
                .contains(feedback.getString(R.string.feedback_text)));
    }
}
