/*
 * Tests the forum post detail screen against the test server. It covers the photos and comments
 * shown, replies and plain comments, and likes stored under "userLikes" in SPUtils and mirrored in
 * the server's likeCount. It also covers the photo viewer, the video marker, comment paging,
 * pull-to-refresh and the title bar builder. Posts and comments are created on the server as
 * another user through ForumSupport. The screen is then opened either from the forum list or
 * directly, with the post's JSON in the "entity" extra.
 */
package com.management.easysleep.main.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.view.lookphoto.PhotoActivity;
import com.management.module.ui.TitleBuilder;
import com.management.module.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import rx.plugins.RxJavaHooks;

import static com.management.easysleep.main.index.ForumSupport.*;
import static host.Host.rowsWith;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BbsDetailActivityTest {

    /** Opens the post as the forum list does: its JSON in "entity". */
    static BbsDetailActivity openPost(String forumId) throws Exception {
        // Only page 1 is searched, and an id not found there fails the test with an
        // AssertionError.
        JSONArray posts = (JSONArray) get("forums/1");
        for (Object post : posts) {
            if (((JSONObject) post).getString("forumId").equals(forumId)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsDetailActivity.class)
                        .putExtra("entity", post.toString());
                // setup() takes the activity through create, start and resume, and the idle call
                // then lets the first comment load run.
                BbsDetailActivity detail = Robolectric.buildActivity(BbsDetailActivity.class, intent).setup().get();
                Host.idle();
                return detail;
            }
        }
        throw new AssertionError(forumId + " is not on page 1");
    }

    static void send(BbsDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_comment)).setText(text);
        detail.findViewById(R.id.tv_send).performClick();
    }

    static int likeIcon(Activity detail) {
        // The right image in the title bar is the like icon, and its drawable tells liked from not
        // liked.
        return drawn(detail.findViewById(R.id.img_right));
    }

    @Test
    public void aPostShowsPhotosAndCommentsTakesAReplyACommentAndALikeAndOpensAPhoto() throws Exception {
        String author = otherUser("detail-author");
        String forumId = serverPost(author, "带图的帖子");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<String> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // The values returned are kept in creation order to compare with the list the photo
            // viewer receives.
            photos.add(serverImage(forumId, image(dir, "detail" + i + ".png", 30 + i, 20)));
        }
        JSONObject comment = serverComment(author, forumId, "楼主的评论", "");
        String authorName = comment.getJSONObject("user").getString("userName");

        final BbsListActivity list = BbsListActivityTest.openForum();
        Host.idleUntil(() -> rowsWith(list.mRecyclerView, "带图的帖子").size() == 1);
        tap(rowsWith(list.mRecyclerView, "带图的帖子").get(0));
        final BbsDetailActivity detail = (BbsDetailActivity) follow(list);
        final RecyclerView comments = detail.mRecyclerView;
        assertTrue(Host.idleUntil(() -> rowsWith(comments, "楼主的评论").size() == 1));
        assertTrue(Host.texts(comments).containsAll(Arrays.asList(authorName, "带图的帖子", "带图的帖子的内容")));
        RecyclerView photoRow = (RecyclerView) detail.findViewById(R.id.recy_photo);
        assertEquals(3, photoRow.getChildCount());

        // a tap on a comment makes the next one a reply to it
        tap(rowsWith(comments, "楼主的评论").get(0));
        // Tapping a comment puts its author's name in the input hint.
        assertEquals("评论" + authorName, ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        send(detail, "说得对");
        assertTrue(Host.idleUntil(() -> rowsWith(comments, "回复" + authorName + ":说得对").size() == 1));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        send(detail, "顶一下");
        assertTrue(Host.idleUntil(() -> rowsWith(comments, "顶一下").size() == 1));
        JSONArray stored = (JSONArray) get("forum/comment/" + forumId + "/1");
        // The server lists newest first. Index 0 is 顶一下 with no parent, and index 1 is the reply
        // pointing at the tapped comment. This shows that reply mode ends after a single send.
        assertEquals("", stored.getJSONObject(0).getString("parentCmentId"));
        assertEquals(comment.getString("cmentId"), stored.getJSONObject(1).getString("parentCmentId"));

        detail.findViewById(R.id.rl_right).performClick();
        // The like is added to the stored likes and raises the server's likeCount to 1.
        assertTrue(Host.idleUntil(() -> likes().equals(Arrays.asList(forumId))));
        assertEquals(R.mipmap.luntan_red, likeIcon(detail));
        assertEquals(1, ((JSONObject) get("forum/" + forumId)).getIntValue("likeCount"));

        tap(photoRow.getChildAt(1));
        // Tapping the second photo opens PhotoActivity with the full list, and the counter "2/3"
        // shows the position counted from 1.
        Activity photo = follow(detail);
        assertTrue(photo instanceof PhotoActivity);
        assertEquals(photos, photo.getIntent().getSerializableExtra("key"));
        assertTrue(Host.texts(photo.getWindow().getDecorView()).contains("2/3"));
    }

    @Test
    public void aRemoteVideoInAPostShowsTheVideoMarkerOverThePlaceholder() throws Exception {
        String forumId = serverPost(otherUser("video-author"), "带视频的帖子");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        serverImage(forumId, image(dir, "still.png", 30, 20));
        serverImage(forumId, image(dir, "clip.mp4", 30, 20));
        Host.launch();
        RecyclerView photoRow = (RecyclerView) openPost(forumId).findViewById(R.id.recy_photo);
        // The .png gets no marker, while the .mp4 shows the marker over the placeholder image.
        assertEquals(View.GONE, photoRow.getChildAt(0).findViewById(R.id.img_video).getVisibility());
        assertEquals(View.VISIBLE, photoRow.getChildAt(1).findViewById(R.id.img_video).getVisibility());
        assertEquals(R.mipmap.qiandao_pic_null, drawn(photoRow.getChildAt(1).findViewById(R.id.iv_photo)));
    }

    @Test
    public void commentsPageWithReplyPrefixesOnTheirPageAndASentCommentShowsEachCommentOnce() throws Exception {
        String author = otherUser("paging-author");
        String forumId = serverPost(author, "评论很多的帖子");
        JSONObject old = serverComment(author, forumId, "最早的评论", "");
        // Creation order is: old, 21 numbered comments, near, the reply to near, and the reply to
        // old. Newest first, page 1 is the reply to old, the reply to near, near and 评论20 down to
        // 评论4, which is 20 items. Page 2 is 评论3 to 评论0 plus old, which is 5 items. So near is on
        // page 1, while old is only on page 2.
        for (int i = 0; i < 21; i++) {
            serverComment(author, forumId, "评论" + i, "");
        }
        String name = old.getJSONObject("user").getString("userName");
        JSONObject near = serverComment(author, forumId, "同一页的评论", "");
        serverComment(author, forumId, "跟在同页后面", near.getString("cmentId"));
        serverComment(author, forumId, "跟在上一页后面", old.getString("cmentId"));

        Host.launch();
        final BbsDetailActivity detail = openPost(forumId);
        final RecyclerView comments = detail.mRecyclerView;
        // page 1 holds the 20 newest; the rest come with page 2 when the list's end is reached
        assertTrue(Host.idleUntil(() -> rowsWith(comments, "最早的评论").size() == 1));
        // 20 + 5 = 25 items once the oldest comment has appeared.
        assertEquals(25, detail.adapter.getData().size());
        // "回复name:" is put before a reply only when its parent is on the same page
        assertEquals(1, count(comments, "回复" + name + ":跟在同页后面"));
        assertEquals(1, count(comments, "跟在上一页后面"));
        assertEquals(1, count(comments, "同一页的评论"));

        send(detail, "翻页之后的评论");
        assertTrue(Host.idleUntil(() -> count(comments, "翻页之后的评论") > 0 && count(comments, "最早的评论") > 0));
        Host.idle();
        // After the send reloads the list, the count is 26 and every comment, old or new, appears
        // exactly once.
        assertEquals(26, detail.adapter.getData().size());
        for (int i = 0; i < 21; i++) {
            assertEquals(1, count(comments, "评论" + i));
        }
        assertEquals(1, count(comments, "翻页之后的评论"));
        assertEquals(1, count(comments, "最早的评论"));
    }

    @Test
    public void theTitleBarLikeStartsFromTheStoredLikesAndTogglesOnlyThisPost() throws Exception {
        String author = otherUser("detail-like-author");
        String forumId = serverPost(author, "列表里赞过的帖子");
        get("forum/like/" + forumId);
        Host.launch();
        // The stored likes hold another post, F0, as well as this one, so the icon starts red. The
        // earlier forum/like call set the server count to 1.
        SPUtils.put("userLikes", "[{\"formId\":\"F0\",\"userId\":\"x\"},{\"formId\":\"" + forumId + "\",\"userId\":\"x\"}]");
        final BbsDetailActivity detail = openPost(forumId);
        assertEquals(R.mipmap.luntan_red, likeIcon(detail));

        detail.findViewById(R.id.rl_right).performClick();
        // Unliking removes only this post's entry and keeps F0. Liking again appends this post
        // after F0.
        assertTrue(Host.idleUntil(() -> likes().equals(Arrays.asList("F0"))));
        assertEquals(R.mipmap.luntan_dianz, likeIcon(detail));
        assertEquals(0, ((JSONObject) get("forum/" + forumId)).getIntValue("likeCount"));

        detail.findViewById(R.id.rl_right).performClick();
        assertTrue(Host.idleUntil(() -> likes().equals(Arrays.asList("F0", forumId))));
        assertEquals(R.mipmap.luntan_red, likeIcon(detail));
        assertEquals(1, ((JSONObject) get("forum/" + forumId)).getIntValue("likeCount"));
    }

    @Test
    public void aPullDownAfterTheShortLastPageReloadsTheCommentsWithOneRequest() throws Exception {
        String author = otherUser("pull-author");
        String forumId = serverPost(author, "下拉刷新的帖子");
        for (int i = 0; i < 21; i++) {
            serverComment(author, forumId, "旧评论" + i, "");
        }
        Host.launch();
        // The finally block clears the RxJava IO scheduler hook, so the request counting started
        // here does not reach later tests.
        countRequests();
        try {
            final BbsDetailActivity detail = openPost(forumId);
            // page 1 is full, page 2 short: the list has reached its end
            assertTrue(Host.idleUntil(() -> detail.adapter.getData().size() == 21 && quiet()));
            serverComment(author, forumId, "刷新后的评论", "");
            int before = sent();
            pullDown(detail.mSwipeRefreshLayout);
            assertTrue(Host.idleUntil(() -> detail.adapter.getData().size() == 22 && quiet()));
            // one request for page 1 and one for the page after it
            assertEquals(before + 2, sent());
            // After the refresh, the new comment is listed once.
            assertEquals(1, count(detail.mRecyclerView, "刷新后的评论"));
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void theTitleBarsLeftImageSecondRightImageAndRadiosShowAndAnswerTaps() throws Exception {
        String forumId = serverPost(otherUser("title-author"), "标题栏的帖子");
        Host.launch();
        BbsDetailActivity detail = openPost(forumId);
        final List<String> taps = new ArrayList<>();
        // The builder works on the detail screen's own title bar views, and each setter returns
        // the builder so the calls chain.
        new TitleBuilder(detail).setLeftImage(R.mipmap.luntan_red).setLeftImageClick(v -> taps.add("left"))
                .setTwoRightImageClick(v -> taps.add("two right"))
                .setRadioClickListener(new TitleBuilder.OnRadioChooseListener() {
                    public void onFirstRadioClick() {
                        taps.add("first");
                    }

                    public void onSecendRadioClick() {
                        taps.add("second");
                    }
                });
        // Each control must be visible, and clicking them in this order must record the taps in
        // the same order.
        for (int id : new int[]{R.id.rl_left, R.id.rl_two_right, R.id.radio_button1, R.id.radio_button2}) {
            View button = detail.findViewById(id);
            assertTrue(button.isShown());
            button.performClick();
        }
        // setLeftImage replaced the left icon's drawable.
        assertEquals(R.mipmap.luntan_red, drawn(detail.findViewById(R.id.img_left)));
        assertEquals(Arrays.asList("left", "two right", "first", "second"), taps);
    }
}
