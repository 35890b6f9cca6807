/*
 * Robolectric tests of the music lists, the raise tab and the download records, each driven as the
 * user would through the helpers of MusicSupport. Every test starts from freshProcess, so the
 * app's singletons, bus and download set begin empty, and ends with endProcess, which stops the
 * player and the play screens' timers. Setup registers the server's tracks with ShadowMediaPlayer
 * and records each media player the app creates in players, in creation order. That list shows
 * which address reached a player and whether a player was made at all. Download state is read
 * through FileDownManager's records together with the files under the app's audio folder.
 */
package com.management.easysleep.main.raise;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.raise.music.MusicPlayActivity;
import com.management.easysleep.main.raise.music.Player;
import com.management.easysleep.utils.FileDownManager;
import com.management.easysleep.utils.FileSaveManger;
import com.management.easysleep.utils.rxbus.DownMusicRxBus;
import com.management.easysleep.utils.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

import static com.management.easysleep.main.raise.MusicSupport.*;
import static host.Host.rowsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicListJobsTest {

    /**
     * Filled by the create listener; index 0 is the first media player the app made in this test,
     * and it stays empty if nothing was played.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Must run before anything else touches the app, or a bus, player or download left by an
        // earlier test would answer this one.
        freshProcess();
        // Twelve tracks of category 1 and four of category 8 each play for 3 s and take 200 ms to
        // prepare; an address not registered here has no media info for ShadowMediaPlayer.
        tracks("1", 12);
        tracks("8", 4);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        grantPermissions();
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the play screens' timers would go on calling Player.getInstance from their
        // own threads into the next test.
        endProcess();
    }

    /** Opens the first category (自然之声) of the music lists and waits for all its pages. */
    private static Activity firstCategory(MusicListActivity music) throws Exception {
        // Row 0 of the categories tab is the first category; the tap goes through the list's touch
        // handling, not performClick.
        tap(list(music, 0).getChildAt(0));
        Activity category = follow(music);
        // The list pages on its own; the footer text appears only when no page is left, so after
        // this every track row is bound. The result of idleUntil is not checked here.
        Host.idleUntil(() -> Host.texts(category.getWindow().getDecorView()).contains("没有更多数据"));
        return category;
    }

    @Test
    public void theListsShowCategoriesHotAndDownloadedTracksAndACategoryPagesAndAsksOffWifi() throws Exception {
        // Mobile data, so a play from a list must ask first.
        wifi(false);
        MusicListActivity music = openMusic();
        assertTrue(Host.texts(music.findViewById(R.id.magic_indicator)).containsAll(Arrays.asList("分类", "热门", "已下载")));
        assertTrue(Host.texts(list(music, 0)).containsAll(Arrays.asList("自然之声", "轻音乐", "钢琴曲", "白噪音", "催眠曲", "古典音乐", "摇篮曲", "放松音乐")));
        // waitUntil also moves the main clock, for the hot list's delayed loading.
        waitUntil(() -> Host.texts(list(music, 1)).contains("没有更多数据"));
        List<String> hot = Host.texts(list(music, 1));
        assertTrue(hot.containsAll(Arrays.asList("雨声", "睡前冥想", "溪流", "梦中的婚礼")));
        assertEquals(Arrays.asList("已下载的音乐"), Host.texts(list(music, 2)));

        Activity category = firstCategory(music);
        RecyclerView tracks = category.findViewById(R.id.rv_list);
        List<String> shown = Host.texts(tracks);
        assertTrue(shown.containsAll(Arrays.asList("1", "雨声", "00:01", "12", "晨露")));
        // One row before the twelve tracks and one after them, so 14 children; a missing page
        // would give fewer.
        assertEquals(1 + 12 + 1, tracks.getChildCount());
        assertTrue(category.findViewById(R.id.img_cover_bg).getHeight() > 0);

        tap(rowsWith(tracks, "溪流").get(0));
        // The row tap opens the off-Wi-Fi question before anything is started.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前不是WiFi环境是否继续播放？", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        // Answering no starts no screen and creates no media player.
        assertNull(next(category));
        assertTrue(players.isEmpty());
        tap(rowsWith(tracks, "溪流").get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The play screen is only started, never built, yet a player gets the address after
        // settle, so the list tap itself starts playback.
        assertEquals(MusicPlayActivity.class.getName(), next(category).getComponent().getClassName());
        settle();
        // 溪流 is the second track of category 1, hence track("1", 2).
        assertEquals(DataSource.toDataSource(track("1", 2)), players.get(0).getDataSource());

        wifi(true);
        // Clears the earlier dialog so that a null below proves no new one was shown.
        ShadowDialog.reset();
        tap(rowsWith(tracks, "海浪").get(0));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MusicPlayActivity.class.getName(), next(category).getComponent().getClassName());
        settle();
        // The same first media player now holds track 3; no second one was needed.
        assertEquals(DataSource.toDataSource(track("1", 3)), players.get(0).getDataSource());
    }

    @Test
    public void aDownloadedTrackIsKeptInTheAppFolderListedPlayedFromThereAndDeletedWithItsRecord() throws Exception {
        wifi(true);
        MusicListActivity music = openMusic();
        Activity category = firstCategory(music);
        RecyclerView tracks = category.findViewById(R.id.rv_list);
        // rl_down is the row's download button, not the row, so no play starts.
        tap(rowsWith(tracks, "溪流").get(0).findViewById(R.id.rl_down));
        // The file is named by the track's full address, resolved under the audio folder.
        File file = new File(FileSaveManger.getInstant(RuntimeEnvironment.getApplication()).getCacheAudioPath(), track("1", 2));
        RecyclerView downloaded = list(music, 2);
        // The downloaded tab fills itself once the download ends.
        Host.idleUntil(() -> Host.texts(downloaded).contains("溪流"));
        assertTrue(file.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), "easysleep/CacheAudio").getPath()));
        assertTrue(file.length() > 44);
        // State 2 is what a finished download leaves; test 5 sets 1 and waits for 2.
        assertEquals(2, FileDownManager.getDownRecordState(track("1", 2)));
        assertEquals(Arrays.asList("已下载的音乐", "1", "溪流", "00:01", "没有更多数据"), Host.texts(downloaded));

        // The local file needs its own media info, or ShadowMediaPlayer could not prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 200));
        tap(rowsWith(downloaded, "溪流").get(0));
        settle();
        // Played from the file's path, not from the server's address.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), players.get(0).getDataSource());
        assertTrue(players.get(0).isReallyPlaying());

        tap(rowsWith(downloaded, "溪流").get(0).findViewById(R.id.rl_down));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除本地下载文件？", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion reports back after some delay; 500 ms of main clock covers it.
        idleFor(500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        // The record goes with the file, back to 0 as for a track never downloaded.
        assertEquals(0, FileDownManager.getDownRecordState(track("1", 2)));
        assertEquals(Arrays.asList("已下载的音乐"), Host.texts(downloaded));
    }

    @Test
    public void theRaiseTabListsArticlesOpensOneAndListsTheMeditationTracks() throws Exception {
        HomeActivity home = home();
        // The raise tab is found by its label and is page 3 of the home pager.
        withText(home.findViewById(R.id.magic_indicator), "提高").performClick();
        Host.idle();
        assertEquals(3, home.mViewPager.getCurrentItem());
        RecyclerView rows = home.fragments.get(3).getView().findViewById(R.id.rv_list);
        // Row 0 opens a list of sport articles, row 2 a diet list, row 1 the music lists and row 3
        // meditation tracks.
        tap(rows.getChildAt(0));
        Activity sport = follow(home);
        Host.idleUntil(() -> Host.texts(sport.getWindow().getDecorView()).contains("睡前十分钟拉伸"));
        assertTrue(Host.texts(sport.getWindow().getDecorView()).containsAll(Arrays.asList("腹式呼吸练习", "傍晚慢跑的正确方式")));
        tap(rowsWith((RecyclerView) sport.findViewById(R.id.rv_list), "腹式呼吸练习").get(0));
        Activity article = follow(sport);
        assertEquals("腹式呼吸练习", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        // The article body goes into the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.nodetails_notices)).getLastLoadDataWithBaseURL().data
                .contains("吸气4秒、屏息4秒、呼气6秒"));

        tap(rows.getChildAt(2));
        Activity diet = follow(home);
        Host.idleUntil(() -> Host.texts(diet.getWindow().getDecorView()).contains("一杯温牛奶的好处"));
        // The diet list holds only its own articles, not the sport ones.
        assertFalse(Host.texts(diet.getWindow().getDecorView()).contains("腹式呼吸练习"));

        tap(rows.getChildAt(1));
        // The music row only starts the activity; it is not followed here.
        assertEquals(MusicListActivity.class.getName(), next(home).getComponent().getClassName());
        tap(rows.getChildAt(3));
        Activity meditation = follow(home);
        Host.idleUntil(() -> Host.texts(meditation.getWindow().getDecorView()).contains("平静心灵"));
        assertTrue(Host.texts(meditation.getWindow().getDecorView()).containsAll(Arrays.asList("放松呼吸", "身体扫描", "正念冥想")));
    }

    @Test
    public void downloadAddressesAreEncodedPerSegmentAndTheRecordFollowsTheFiles() throws Exception {
        // Only launches the app, with no screen or list needed for the calls below.
        Host.launch();
        // Each path segment is percent-encoded as UTF-8 and the space becomes %20, while the
        // slashes and the scheme stay.
        assertEquals("http://h:8282/music/1/%E9%9B%A8%20%E5%A3%B0.mp3", FileDownManager.decodeUrl("http://h:8282/music/1/雨 声.mp3"));
        // The player's own decodeUrl also turns https into http, and it leaves the segment that is
        // already encoded as it was instead of encoding it twice.
        assertEquals("http://h:8282/%E9%9F%B3%E4%B9%90/%E9%9B%A8.mp3",
                Player.getInstance().decodeUrl("https://h:8282/音乐/%E9%9B%A8.mp3"));

        String a = track("1", 1);
        String b = track("1", 2);
        assertEquals(0, FileDownManager.getDownRecordState(a));
        FileDownManager.updataDownRecord(new MusicEntity(a), 1);
        FileDownManager.updataDownRecord(new MusicEntity(b), 1);
        // A second update of a replaces its record rather than adding one; a ends at 2 while b
        // stays 1.
        FileDownManager.updataDownRecord(new MusicEntity(a), 2);
        assertEquals(2, FileDownManager.getDownRecordState(a));
        assertEquals(1, FileDownManager.getDownRecordState(b));
        // Records alone list nothing; an entry appears only once a file exists.
        assertTrue(FileDownManager.getAllMusicBySd().isEmpty());
        File file = new File(FileSaveManger.getInstant(RuntimeEnvironment.getApplication()).getCacheAudioPath(), a);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        List<MusicEntity> listed = FileDownManager.getAllMusicBySd();
        assertEquals(1, listed.size());
        assertEquals(a, listed.get(0).savePath);
        // The callback is empty because only the file's removal is checked.
        FileDownManager.clearAudioByUrl(a, () -> { });
        assertFalse(file.exists());

        // A raw address with a space names the saved file as it stands.
        String named = "http://h:8282/music/1/雨 声.wav";
        File saved = new File(FileSaveManger.getInstant(RuntimeEnvironment.getApplication()).getCacheAudioPath(), named);
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 200));
        // With a local file under that name, playUrl plays the file path instead of the server.
        Player.getInstance().playUrl(named);
        assertEquals(DataSource.toDataSource(saved.getAbsolutePath()), players.get(0).getDataSource());

        assertTrue(FileDownManager.isCanDown(RuntimeEnvironment.getApplication(), a));
        // An empty address is refused, and so is any address once external storage is removed.
        assertFalse(FileDownManager.isCanDown(RuntimeEnvironment.getApplication(), ""));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(FileDownManager.isCanDown(RuntimeEnvironment.getApplication(), a));
    }

    /** Binds every row of list again at once, as a refresh of the whole list does. */
    private static void rebind(RecyclerView list) {
        // With only notifyDataSetChanged the rows would bind on a later frame; measuring at the
        // list's current size makes it rebind them all now.
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    }

    @Test
    public void aTrackInDownloadIsFetchedOnceHoweverOftenItsRowIsBound() throws Exception {
        wifi(true);
        MusicDetailListActivity category = (MusicDetailListActivity) firstCategory(openMusic());
        RecyclerView tracks = category.findViewById(R.id.rv_list);
        List<Object> done = new ArrayList<>();
        // Counts every finished-download event the bus posts.
        RxBus.getInstance().register(DownMusicRxBus.class).subscribe(done::add);
        // Data index 1 is track 2; state 1 marks it as due for download, which each row bind can
        // act on.
        FileDownManager.updataDownRecord(category.adapter.getData().get(1), 1);
        // Two full rebinds bind that row twice while its download is running.
        rebind(tracks);
        rebind(tracks);
        assertTrue(waitUntil(() -> FileDownManager.getDownRecordState(track("1", 2)) == 2));
        // Real time, for a second download thread to finish and post, had one been started.
        Thread.sleep(500);
        Host.idle();
        // Exactly one event, no failure toast and the record still at 2 show the file was fetched
        // once.
        assertEquals(1, done.size());
        assertFalse(ShadowToast.showedToast("下载失败"));
        assertEquals(2, FileDownManager.getDownRecordState(track("1", 2)));
    }

    @Test
    public void aClosedMusicListNoLongerAnswersDownloadEvents() throws Exception {
        MusicListActivity music = openMusic();
        // Fragment 2 is the downloaded tab, whose data the event would reload.
        MusicHotListFragment downloaded = (MusicHotListFragment) music.fragments.get(2);
        // Destroyed through the controller that follow or openMusic kept for it.
        controller(music).pause().stop().destroy();
        MusicEntity brook = new MusicEntity(track("1", 2));
        brook.musicName = "溪流.wav";
        File file = new File(FileSaveManger.getInstant(RuntimeEnvironment.getApplication()).getCacheAudioPath(), brook.savePath);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // A finished record with its file present, which a live tab would list after the event.
        FileDownManager.updataDownRecord(brook, 2);
        RxBus.getInstance().post(new DownMusicRxBus());
        Host.idle();
        // The destroyed tab stays empty, so it no longer receives the bus event.
        assertTrue(downloaded.data.isEmpty());
    }
}
