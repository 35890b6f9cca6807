/*
 * Robolectric tests of the music player: its screen, notification, stop timer, network and call
 * handling, and the index arithmetic of Player. Most tests go from home to the first category with
 * play(n), which leaves the list screen in category and the play screen in screen. Checks then go
 * through the last media player the app created, whose data source identifies the track. Time is
 * driven through the main looper's clock for playback, through real sleeps for the screen's Timer
 * thread, and through an RxJava TestScheduler for the stop timer. The player singleton is dropped
 * after each test, so Player.getInstance makes a fresh one.
 */
package com.management.easysleep.main.raise.music;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.main.quality.ChooseStopTimeActivity;
import com.management.easysleep.main.raise.MusicListActivity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.DateUtils;
import com.management.module.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.Host;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.management.easysleep.main.raise.MusicSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /**
     * Every shadow media player created, in order; the last one is the player now in use.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The play screen now checked; set by play and replaced when a test opens another.
     */
    private MusicPlayActivity screen;
    /**
     * The category's track list screen from play, kept so later taps can choose another track.
     */
    private Activity category;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        tracks("1", 12);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        grantPermissions();
        // On Wi-Fi no confirm dialog stands between a row tap and playback.
        wifi(true);
    }

    @After
    public void tearDown() throws Exception {
        endProcess();
        RxJavaHooks.reset();
    }

    /** From home: sleep help, music, the first category, its track n; returns the player screen. */
    private MusicPlayActivity play(int n) throws Exception {
        MusicListActivity music = openMusic();
        tap(list(music, 0).getChildAt(0));
        category = follow(music);
        final RecyclerView tracks = category.findViewById(R.id.rv_list);
        // Row 0 is a header, so track n is child n, and this waits until that row exists.
        Host.idleUntil(() -> tracks.getChildCount() > n);
        tap(tracks.getChildAt(n));
        screen = (MusicPlayActivity) follow(category);
        settle();
        return screen;
    }

    private ShadowMediaPlayer media() {
        // Fails with an index error if no player was made yet.
        return players.get(players.size() - 1);
    }

    /** The track the media player has, once prepared and started. */
    private String playing() {
        // Prepare takes 200 ms on the main clock, so this also completes a track change that was
        // just asked for.
        settle();
        assertEquals(ShadowMediaPlayer.State.STARTED, media().getState());
        // Matches the data source against the twelve addresses to find the one-based track number.
        for (int n = 1; n <= 12; n++) {
            if (media().getDataSource().equals(DataSource.toDataSource(track("1", n)))) {
                // For example, track 2 with its title gives "2 溪流.wav".
                return n + " " + ((TextView) screen.findViewById(R.id.tv_music_name)).getText();
            }
        }
        throw new AssertionError("not a track of the list");
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        Host.idle();
    }

    /** Lets the current track play to its end. */
    private void toEnd() {
        // Moves past the end by 1 ms: at position 0 of a 3000 ms track this idles 3001 ms, which
        // fires completion.
        idleFor(media().getMediaInfo().duration - media().getCurrentPositionRaw() + 1);
    }

    @Test
    public void playPausesSkipsSeeksAndAtATracksEndGoesOnByTheMode() throws Exception {
        play(1);
        assertEquals("1 雨声.wav", playing());
        // In order mode, the end of track 1 goes on to track 2.
        toEnd();
        assertEquals("2 溪流.wav", playing());
        click(R.id.img_play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, media().getState());
        click(R.id.img_play);
        assertEquals("2 溪流.wav", playing());
        click(R.id.img_play_next);
        assertEquals("3 海浪.wav", playing());
        click(R.id.img_play_previous);
        assertEquals("2 溪流.wav", playing());

        SeekBar bar = screen.findViewById(R.id.audio_progress);
        drag(bar, 0.5f);
        assertTrue(bar.getProgress() > 0);
        // The seek is proportional: progress p of max m puts the player at p * 3000 / m ms.
        assertEquals(bar.getProgress() * 3000L / bar.getMax(), media().getCurrentPositionRaw());

        // Each press steps the mode and toasts its name, going loop, random, then order.
        click(R.id.img_audio_play_mode);
        assertEquals("循环播放", ShadowToast.getTextOfLatestToast());
        toEnd();
        // Loop replays the same track at its end.
        assertEquals("2 溪流.wav", playing());
        click(R.id.img_audio_play_mode);
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        toEnd();
        // Random may give any track; this only checks that one plays.
        playing();
        click(R.id.img_audio_play_mode);
        assertEquals("顺序播放", ShadowToast.getTextOfLatestToast());
        // getPlayerIndex is zero-based and wraps, so index 11 gives next 0, which is track 1.
        int next = (Player.getInstance().getPlayerIndex() + 1) % 12;
        toEnd();
        assertTrue(playing().startsWith(next + 1 + " "));
    }

    @Test
    public void aTrackOfAnHourOrMoreShowsItsHours() throws Exception {
        // 65 minutes is 3,900,000 ms, shown with hours as 01:05:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track("1", 1)), new ShadowMediaPlayer.MediaInfo(65 * 60 * 1000, 200));
        play(1);
        assertEquals("01:05:00", ((TextView) screen.findViewById(R.id.audio_player_totletime)).getText().toString());
    }

    private static void drag(SeekBar bar, float at) {
        // Inside the padding at the given fraction; 0.5 is the middle of the track bar.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * at;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    /** The notification's view as the status bar shows it. */
    private static View notificationView() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification while music plays; more or none fails here.
        assertEquals(1, all.size());
        // contentView is a RemoteViews, applied into a throwaway parent to get real views whose
        // clicks reach the player.
        return all.get(0).contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static void press(int id) {
        notificationView().findViewById(id).performClick();
        Host.idle();
    }

    @Test
    public void whileMusicPlaysANotificationShowsItAndItsButtonsReachThePlayer() throws Exception {
        play(1);
        assertEquals(Arrays.asList("雨声.wav"), Host.texts(notificationView()));
        press(R.id.widget_next);
        assertEquals("下一首", ShadowToast.getTextOfLatestToast());
        assertEquals("2 溪流.wav", playing());
        assertEquals(Arrays.asList("溪流.wav"), Host.texts(notificationView()));
        press(R.id.widget_play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, media().getState());
        press(R.id.widget_play);
        assertEquals("2 溪流.wav", playing());
        press(R.id.widget_prev);
        assertEquals("上一首", ShadowToast.getTextOfLatestToast());
        assertEquals("1 雨声.wav", playing());
        press(R.id.widget_close);
        // Close pauses playback and removes the notification.
        assertEquals(ShadowMediaPlayer.State.PAUSED, media().getState());
        assertTrue(shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void aClosedPlayerScreenNoLongerFollowsThePlayer() throws Exception {
        MusicPlayActivity closed = play(1);
        SeekBar bar = closed.findViewById(R.id.audio_progress);
        int at = bar.getProgress();
        // Back alone does not destroy the screen; the controller runs the lifecycle as the system
        // would.
        closed.findViewById(R.id.img_back).performClick();
        controller(closed).pause().stop().destroy();
        // Row 2 is track 2, 溪流.
        tap(((RecyclerView) category.findViewById(R.id.rv_list)).getChildAt(2));
        screen = (MusicPlayActivity) follow(category);
        assertEquals("2 溪流.wav", playing());
        idleFor(1000);
        // The screen's progress Timer runs on real time, so both clocks move before the old screen
        // is checked.
        Thread.sleep(1100);
        Host.idle();
        assertEquals("雨声.wav", ((TextView) closed.findViewById(R.id.tv_music_name)).getText().toString());
        // The closed screen keeps its old title and bar position while another track plays.
        assertEquals(at, bar.getProgress());
    }

    @Test
    public void theStopTimerIsSetOnItsScreenAndPausesThePlayerWhenDue() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The stop-timer check runs on RxJava's computation scheduler; replacing it lets the test
        // move that clock by hand.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        play(1);
        click(R.id.img_audio_play_time);
        Activity timer = follow(screen);
        assertTrue(timer instanceof ChooseStopTimeActivity);
        // Read both before and after the press, since the minute may change in between.
        String before = DateUtils.getTimeByMinute(15);
        timer.findViewById(R.id.tv_time_15).performClick();
        String set = (String) SPUtils.get("playTime", "");
        assertTrue(set.equals(before) || set.equals(DateUtils.getTimeByMinute(15)));
        // Choosing a time closes the chooser straight away.
        assertTrue(timer.isFinishing());
        // The play screen reads the set time again on resume.
        controller(screen).pause().resume();
        assertEquals("取消停止播放定时", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());

        // Six seconds later the set minute has not come, so playback goes on.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        Host.idle();
        assertEquals("1 雨声.wav", playing());
        // the minute it was set for has come
        SPUtils.put("playTime", ChooseTimeUtil.getTime(new Date(), com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
        // Once the stored minute is due, the next check pauses the player and clears the setting.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        Host.idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media().getState());
        assertEquals("", SPUtils.get("playTime", ""));
    }

    @Test
    public void leavingWifiAndAPhoneCallPausePlayback() throws Exception {
        play(1);
        wifi(false);
        // The network change arrives as a connectivity broadcast; leaving Wi-Fi pauses.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media().getState());

        click(R.id.img_play);
        wifi(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertEquals("1 雨声.wav", playing());

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing alone leaves playback on; only an answered call pauses it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle();
        assertEquals("1 雨声.wav", playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Host.idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media().getState());
        // When the call ends, playback resumes on its own.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.idle();
        assertEquals("1 雨声.wav", playing());
    }

    private static MusicEntity entity(int n) {
        MusicEntity m = new MusicEntity(track("1", n));
        // Names in the list's style, such as 1.wav.
        m.musicName = n + ".wav";
        return m;
    }

    @Test
    public void thePlayIndexWrapsInOrderStaysInLoopAndNextAndPreviousFollowIt() {
        Player player = Player.getInstance();
        List<MusicEntity> list = new ArrayList<>(Arrays.asList(entity(1), entity(2), entity(3)));
        player.setPlayList(list);
        // Clearing the caller's list leaves the player's three tracks, so setPlayList keeps its
        // own copy.
        list.clear();
        assertEquals(3, player.getPlayList().size());

        player.setMode(Player.Mode.ORDER);
        player.setPlayerIndex(0);
        // getPlayIndex also stores what it returns: previous from 0 wraps to 2, next from 2 wraps
        // to 0, then next gives 1.
        assertEquals(2, player.getPlayIndex(true));
        assertEquals(0, player.getPlayIndex(false));
        assertEquals(1, player.getPlayIndex(false));
        player.setMode(Player.Mode.LOOP);
        // Loop returns the current index 1 both ways.
        assertEquals(1, player.getPlayIndex(false));
        assertEquals(1, player.getPlayIndex(true));
        player.setMode(Player.Mode.RANDOM);
        for (int i = 0; i < 20; i++) {
            int index = player.getPlayIndex(false);
            assertTrue(index >= 0 && index < 3);
        }
        player.setMode(Player.Mode.OTHER);
        // Any other mode restarts at index 0.
        assertEquals(0, player.getPlayIndex(false));

        player.setMode(Player.Mode.ORDER);
        player.setPlayerIndex(2);
        player.playIndexAudio(2);
        assertEquals(track("1", 3), player.getCurrentAudio().savePath);
        // Index 3 is past the end of three tracks and keeps the current track 3.
        player.playIndexAudio(3);
        assertEquals(track("1", 3), player.getCurrentAudio().savePath);
        // Next from the last track wraps to the first, and previous goes back to the last.
        player.playerNextAudio();
        assertEquals(track("1", 1), player.getCurrentAudio().savePath);
        player.playerLastAudio();
        assertEquals(track("1", 3), player.getCurrentAudio().savePath);
        settle();
        assertEquals(DataSource.toDataSource(track("1", 3)), media().getDataSource());
        int made = players.size();
        // After release, the next play needs a new media player, so one more shadow appears.
        player.release();
        player.playIndexAudio(0);
        settle();
        assertEquals(made + 1, players.size());
        assertEquals(DataSource.toDataSource(track("1", 1)), media().getDataSource());
    }

    @Test
    public void theStopTimeIsDueFromItsMinuteOn() throws Exception {
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = minute.parse(minute.format(new Date())).getTime();
        String in15 = DateUtils.getTimeByMinute(15);
        // The fifteen-minute mark is counted from now, so a minute turning over during the call
        // gives 16 minutes from this minute.
        assertTrue(in15.equals(minute.format(new Date(now + 15 * 60000))) || in15.equals(minute.format(new Date(now + 16 * 60000))));
        // Due when the first time is at or after the second, compared at minute precision, across
        // a day change too.
        assertTrue(ChooseTimeUtil.comparaTime2("2024-03-01 22:30", "2024-03-01 22:30"));
        assertTrue(ChooseTimeUtil.comparaTime2("2024-03-01 22:31", "2024-03-01 22:30"));
        assertTrue(ChooseTimeUtil.comparaTime2("2024-03-02 00:00", "2024-03-01 23:59"));
        assertFalse(ChooseTimeUtil.comparaTime2("2024-03-01 22:29", "2024-03-01 22:30"));
        assertFalse(ChooseTimeUtil.comparaTime2("2024-03-01 23:59", "2024-03-02 00:00"));
    }
}
