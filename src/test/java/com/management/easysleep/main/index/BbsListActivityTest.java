package com.management.easysleep.main.index;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;
import com.management.module.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import host.Host;
import rx.plugins.RxJavaHooks;

import static com.management.easysleep.main.index.ForumSupport.*;
import static host.Host.rowsWith;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BbsListActivityTest {

    /** Opens the forum from the home tab's forum entry. */
    static ActivityController<? extends Activity> openForumController() throws Exception {
        // The forum entry is clicked only once the home screen has its fragments.
        final HomeActivity home = (HomeActivity) Host.launch().get();
        Host.idleUntil(() -> home.fragments != null);
        home.findViewById(R.id.ll_forum).performClick();
        return followController(home);
    }

    static BbsListActivity openForum() throws Exception {
        return (BbsListActivity) openForumController().get();
    }

    static View row(BbsListActivity list, String title) {
        return rowsWith(list.mRecyclerView, title).get(0);
    }

    static String likeCount(BbsListActivity list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.tv_dz)).getText().toString();
    }

    static int heart(BbsListActivity list, String title) {
        return drawn(row(list, title).findViewById(R.id.img_dz));
    }

    /**
     * Whether the list has paged to its end (the footer says so) and no page is still on its way:
     * the screen asks for page 1 twice as it opens, and the pages loaded after the first reply
     * would otherwise still arrive during the next step.
     */
    static boolean ended(BbsListActivity list) {
        RecyclerView rows = list.mRecyclerView;
        return quiet() && rows.getChildCount() > 0
                && Host.texts(rows.getChildAt(rows.getChildCount() - 1)).contains("没有更多数据");
    }

    @Before
    public void countServerCalls() {
        // Starts counting requests before each test; stopCounting removes the hook again.
        countRequests();
    }

    @After
    public void stopCounting() {
        // Removes the IO scheduler hook so that it does not carry into other tests.
        RxJavaHooks.setOnIOScheduler(null);
    }

    @Test
    public void theForumPagesRefreshesAndLikesAndUnlikesAPost() throws Exception {
        String author = otherUser("list-author");
        String newest = null;
        // 25 posts make a full page of 20 and a second page of 5; the newest, 分页帖24, gets a
        // picture.
        for (int i = 0; i < 25; i++) {
            newest = serverPost(author, "分页帖" + i);
        }
        serverImage(newest, image(RuntimeEnvironment.getApplication().getCacheDir(), "list.png", 30, 20));
        final BbsListActivity list = openForum();
        final RecyclerView rows = list.mRecyclerView;
        assertTrue(Host.idleUntil(() -> ended(list)));

        serverPost(author, "刷新后的新帖");
        pullDown(list.mSwipeRefreshLayout);
        assertTrue(Host.idleUntil(() -> Host.texts(rows.getChildAt(0)).contains("刷新后的新帖") && ended(list)));
        // pages of 20, newest first, each post once: the oldest ones came with the next pages
        assertEquals("分页帖24", Host.texts(rows.getChildAt(1)).get(2));
        // the new post has no picture: its row, which showed 分页帖24's, shows none
        assertNull(((ImageView) rows.getChildAt(0).findViewById(R.id.img_item_pic)).getDrawable());
        for (int i = 0; i < 25; i++) {
            assertEquals(1, count(rows, "分页帖" + i));
        }

        tap(row(list, "刷新后的新帖").findViewById(R.id.ll_dz));
        assertTrue(Host.idleUntil(() -> "1".equals(likeCount(list, "刷新后的新帖")) && ended(list)));
        // The newest post comes first in the adapter's data.
        String forumId = list.adapter.getData().get(0).forumId;
        // The stored likes hold exactly this post's id.
        assertEquals(Arrays.asList(forumId), likes());
        assertEquals(R.mipmap.luntan_red, heart(list, "刷新后的新帖"));

        tap(row(list, "刷新后的新帖").findViewById(R.id.ll_dz));
        // A second tap unlikes: the count goes back to 0 and the stored like is removed.
        assertTrue(Host.idleUntil(() -> "0".equals(likeCount(list, "刷新后的新帖")) && ended(list)));
        assertTrue(likes().isEmpty());
        assertEquals(R.mipmap.luntan_dianz, heart(list, "刷新后的新帖"));
    }

    @Test
    public void eachPostsLikeIsToggledOnItsOwnAmongTheStoredLikes() throws Exception {
        String author = otherUser("likes-author");
        String first = serverPost(author, "先赞过的帖");
        serverPost(author, "还没赞的帖");
        get("forum/like/" + first);
        // Sets up the preference store before writing to it, since no activity has been launched
        // yet.
        SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // The first post is liked both on the server (count 1) and in the stored likes.
        SPUtils.put("userLikes", "[{\"formId\":\"" + first + "\",\"userId\":\"x\"}]");
        final BbsListActivity list = openForum();
        assertTrue(Host.idleUntil(() -> ended(list)));
        assertEquals(R.mipmap.luntan_red, heart(list, "先赞过的帖"));
        assertEquals(R.mipmap.luntan_dianz, heart(list, "还没赞的帖"));

        // a stored like of another post does not make this one liked: the tap likes it
        tap(row(list, "还没赞的帖").findViewById(R.id.ll_dz));
        assertTrue(Host.idleUntil(() -> "1".equals(likeCount(list, "还没赞的帖")) && ended(list)));
        // 还没赞的帖 was posted last, so it comes first in the data.
        String second = list.adapter.getData().get(0).forumId;
        // A new like is appended after the existing one.
        assertEquals(Arrays.asList(first, second), likes());

        // the tap on the first post unlikes it and keeps the other like
        tap(row(list, "先赞过的帖").findViewById(R.id.ll_dz));
        assertTrue(Host.idleUntil(() -> "0".equals(likeCount(list, "先赞过的帖")) && ended(list)));
        assertEquals(Arrays.asList(second), likes());
        // The server count drops from 1 to 0.
        assertEquals(0, ((JSONObject) get("forum/" + first)).getIntValue("likeCount"));
        assertEquals(R.mipmap.luntan_dianz, heart(list, "先赞过的帖"));
        assertEquals(R.mipmap.luntan_red, heart(list, "还没赞的帖"));
    }
}
