/*
 * Tests posting to the forum from AddBbsActivity against the test server reached through
 * ForumSupport. Helpers fill the picker's folder with files, then type a title and body and tap
 * submit. They then find the new post on the server's first page and compare its photos with the
 * picked files by Base64 content. The tests cover the nine-photo limit with the "+" cell kept
 * last, deleting a picked photo before upload, and refusal of an empty title or body.
 */
package com.management.easysleep.main.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.management.easysleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.Host;

import static com.management.easysleep.main.index.ForumSupport.*;
import static host.Host.rowsWith;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AddBbsActivityTest {

    /** The post with this title on the server's first page, or null. */
    static JSONObject serverPostTitled(String title) throws Exception {
        // Only the first page of forums is searched, so the post must be among the newest there.
        for (Object post : (JSONArray) get("forums/1")) {
            if (((JSONObject) post).getString("title").equals(title)) {
                return (JSONObject) post;
            }
        }
        return null;
    }

    /** The photos of a post, as the server serves them, Base64 encoded. */
    static Set<String> uploaded(JSONObject post) throws Exception {
        Set<String> out = new HashSet<>();
        for (Object img : post.getJSONArray("forumImgs")) {
            // Base64 strings in a set compare byte content regardless of order or file name.
            out.add(Base64.encodeToString(download(((JSONObject) img).getString("path")), Base64.NO_WRAP));
        }
        return out;
    }

    static Set<String> contents(List<File> files) throws Exception {
        Set<String> out = new HashSet<>();
        for (File file : files) {
            out.add(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        }
        return out;
    }

    /** As many pictures in the picker's folder, the later ones newer. */
    static List<File> pictures(String name, int count) throws Exception {
        // The folder is cleared first, so only these files can be picked.
        clearPictures();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = picture(name + i + ".png", 20 + i, 10 + i);
            // File i is stamped one second after file i - 1, which makes the last file the newest.
            file.setLastModified(1500000000000L + i * 1000L);
            files.add(file);
        }
        return files;
    }

    static void write(AddBbsActivity add, String title, String content) {
        ((EditText) add.findViewById(R.id.et_titile)).setText(title);
        ((EditText) add.findViewById(R.id.et_content)).setText(content);
        // Validation and the upload both start from this click.
        add.findViewById(R.id.tv_correct).performClick();
    }

    static boolean isPlusCell(View cell) {
        // The "+" cell is recognised by its drawable, not by its position.
        return drawn(cell.findViewById(R.id.iv_photo)) == R.mipmap.luntan_addpic;
    }

    @Test
    public void aPostWithUpToNinePickedPhotosIsSentWithItsPhotosAndShowsInTheList() throws Exception {
        List<File> files = pictures("forum", 10);
        ActivityController<? extends Activity> listController = BbsListActivityTest.openForumController();
        final BbsListActivity list = (BbsListActivity) listController.get();
        list.fab.performClick();
        final AddBbsActivity add = (AddBbsActivity) follow(list);
        RecyclerView photos = (RecyclerView) add.findViewById(R.id.recy_photo);

        // The first cell is the "+" cell. Tapping it starts the picker, and pick() answers that
        // request.
        tap(photos.getChildAt(0));
        pick(add);
        // Ten files are offered but only nine photos are kept, and those nine plus the "+" cell
        // make ten children.
        assertEquals(10, photos.getChildCount());
        assertTrue(isPlusCell(photos.getChildAt(9)));

        write(add, "带九张图的帖子", "九张图的内容");
        assertTrue(Host.idleUntil(add::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = serverPostTitled("带九张图的帖子");
        assertEquals("九张图的内容", post.getString("content"));
        // files 1 to 9 are the nine newest, so the oldest file, index 0, is the one that was not
        // uploaded.
        assertEquals(contents(files.subList(1, 10)), uploaded(post));

        // back on the forum, which reloads its first page when it shows again
        listController.pause().resume();
        // Pausing and then resuming the list makes it reload page 1, where the new post must show
        // exactly once.
        assertTrue(Host.idleUntil(() -> rowsWith(list.mRecyclerView, "带九张图的帖子").size() == 1));
    }

    @Test
    public void thePlusCellStaysLastWhilePhotosArePickedAndDeletedAndOnlyTheKeptPhotosAreUploaded() throws Exception {
        List<File> files = pictures("keep", 3);
        Host.launch();
        AddBbsActivity add = Robolectric.buildActivity(AddBbsActivity.class).setup().get();
        final RecyclerView photos = (RecyclerView) add.findViewById(R.id.recy_photo);
        Host.idle();
        // Before anything is picked, only the "+" cell exists, and it has no delete button.
        assertEquals(1, photos.getChildCount());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());

        tap(photos.getChildAt(0));
        Intent picker = pick(add);
        // The picker is asked for at most nine photos.
        assertEquals(9, ((BoxingConfig) picker.getSerializableExtra(Boxing.EXTRA_CONFIG)).getMaxCount());
        // Three photos plus the "+" cell.
        assertEquals(4, photos.getChildCount());
        assertTrue(isPlusCell(photos.getChildAt(3)));

        // a tap on a photo opens nothing; its delete button takes it out, and "+" stays last
        assertTrue(Host.idleUntil(() -> photosLoaded(photos)));
        for (int i = 0; i < 3; i++) {
            assertNotEquals(R.mipmap.qiandao_pic_null, drawn(photos.getChildAt(i).findViewById(R.id.iv_photo)));
        }
        tap(photos.getChildAt(1));
        // Tapping a photo starts no activity for result.
        assertNull(nextForResult(add));
        // Deleting the middle photo leaves two photos with "+" last, three children in all.
        tap(photos.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(3, photos.getChildCount());
        assertTrue(isPlusCell(photos.getChildAt(2)));
        assertEquals(View.GONE, photos.getChildAt(2).findViewById(R.id.iv_delete).getVisibility());
        assertFalse(isPlusCell(photos.getChildAt(1)));

        write(add, "删掉一张图的帖子", "两张图");
        assertTrue(Host.idleUntil(add::isFinishing));
        // The deleted middle cell held file 1, so files 2 and 0 are the two uploaded. The set
        // comparison ignores their order.
        assertEquals(contents(Arrays.asList(files.get(2), files.get(0))), uploaded(serverPostTitled("删掉一张图的帖子")));
    }

    @Test
    public void anEmptyTitleOrBodyIsRefusedAndAPostWithoutPhotosClosesAtOnce() throws Exception {
        Host.launch();
        AddBbsActivity add = Robolectric.buildActivity(AddBbsActivity.class).setup().get();
        // Each refusal shows a toast and leaves the editor open with nothing posted.
        write(add, "", "没有标题的内容");
        assertEquals("请先输入标题", ShadowToast.getTextOfLatestToast());
        write(add, "没有内容的标题", "");
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        Host.idle();
        assertFalse(add.isFinishing());
        assertNull(serverPostTitled("没有内容的标题"));

        write(add, "没有图的帖子", "只有文字");
        assertTrue(Host.idleUntil(add::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Without photos, the post is stored with an empty forumImgs array and the editor still
        // closes after the success toast.
        assertEquals(0, serverPostTitled("没有图的帖子").getJSONArray("forumImgs").size());
    }
}
