/*
 * Shows the now-playing screen for the shared Player singleton: a randomly chosen blurred
 * background and round cover, the track title, play/pause, previous/next, play mode and a
 * stop-timer entry. Playback state reaches the screen three ways: Player's audio listener
 * callbacks, a once-a-second Timer that posts to a main-thread Handler to move the SeekBar, and
 * PlayMusicRxBus events from RxBus. A drag on the SeekBar is converted into a player time in
 * progress and applied with seekTo when the touch ends. onCreate wires these up after the views
 * are bound, and onDestroy tears them down and calls stop on the player.
 */
package com.management.easysleep.main.raise.music;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.management.easysleep.R;
import com.management.easysleep.app.MainApplication;
import com.management.easysleep.main.quality.ChooseStopTimeActivity;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.ToTime;
import com.management.easysleep.utils.receiver.MyNotificationManager;
import com.management.easysleep.utils.rxbus.PlayMusicRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MusicPlayActivity extends BaseActivity {


    @Bind(R.id.img_cover_bg)
    ImageView imgCoverBg;
    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.main_show)
    RelativeLayout mainShow;
    @Bind(R.id.view_state)
    View           view_state;
    @Bind(R.id.tv_music_name)
    TextView tvMusicName;
    @Bind(R.id.img_back)
    ImageView      imgBack;
    @Bind(R.id.img_play)
    ImageView      imgPlay;
    @Bind(R.id.img_play_next)
    ImageView      imgPlayNext;
    @Bind(R.id.img_play_previous)
    ImageView      imgPlayPrevious;
    @Bind(R.id.tv_time)
    TextView       tv_time;
    @Bind(R.id.audio_progress)
    SeekBar        seekBar;
    @Bind(R.id.audio_player_currenttime)
    TextView       playerCurrentTime;
    @Bind(R.id.audio_player_totletime)
    TextView       playerTotleTime;
    @Bind(R.id.img_audio_play_mode)
    ImageView      img_audio_play_mode;
    @Bind(R.id.img_audio_play_time)
    ImageView           img_audio_play_time;
    /**
     * Built from this activity in onCreate and used by onClick; the listener callbacks instead use
     * MyNotificationManager.getInstance with the application context.
     */
    private MyNotificationManager myNotificationManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before setContentView; view_state is then sized to the status bar height so the
        // layout reserves that space itself.
        isPaddingStatusBar = false;
        setContentView(R.layout.activity_music_play);
        ButterKnife.bind(this);
        // The cast requires view_state's parent to be a LinearLayout; any other parent makes this
        // throw ClassCastException.
        LinearLayout.LayoutParams             layoutParams =
                (LinearLayout.LayoutParams) view_state.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        view_state.setLayoutParams(layoutParams);
        // imgType defaults to music_1 when the extra is missing and is used only for the play-time
        // icon check below, not for choosing images.
        int imgType = getIntent().getIntExtra("musicLageImg", R.mipmap.music_1);
        int   id    = R.mipmap.music_1;
        // 随机背景
        int i = (int) (Math.random()*7);
        // Math.random() is in [0,1), so i is 0 to 6 and default never runs; for example 0.5 gives
        // 3.5, cast to 3, picking music_4.
        switch (i) {
            case 0:
                id = R.mipmap.music_1;
                break;
            case 1:
                id = R.mipmap.music_2;
                break;
            case 2:
                id = R.mipmap.music_3;
                break;
            case 3:
                id = R.mipmap.music_4;
                break;
            case 4:
                id = R.mipmap.music_5;
                break;
            case 5:
                id = R.mipmap.music_6;
                break;
            case 6:
                id = R.mipmap.music_7;
                break;
            default:
                break;
        }

        // The same id feeds the blurred background here and the round cover below, so the two
        // always show the same picture.
        Glide.with(this)
                .load(id)
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(this, 14, 3))
                .into(imgCoverBg);

        ImageViewLoad.getInstance().displayRoundImage(imgCover, id);
        // The play-time icon is hidden only when the caller passed music_5_bg and no musicimgtype
        // extra; a missing musicLageImg extra falls back to music_1 and keeps it visible.
        if(imgType == R.mipmap.music_5_bg && !getIntent().hasExtra("musicimgtype")) {
            img_audio_play_time.setVisibility(View.GONE);
        } else{
            img_audio_play_time.setVisibility(View.VISIBLE);
        }
        // Listener, title and RxBus setup come last because they write to views that
        // ButterKnife.bind must already have filled.
        myNotificationManager = new MyNotificationManager(this);
        setPlayListener();
        setAudioResource();
        registerObservable();
    }

    private void setPlayListener() {
        if(Player.getInstance().mediaPlayer != null) {
            if (Player.getInstance().mediaPlayer.isPlaying()) {
                imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
            } else {
                imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
            }
        } else {
            imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
        }
        // Replaces the listener the shared Player holds, so its callbacks now reach this
        // activity's views.
        Player.getInstance().setAudioPlayListener(new Player.onAudioPlayListener() {
            @Override public void onBufferSatrt() {
                // Posts message 2 instead of showing the loading view directly; the handler
                // decides whether the current audio needs one.
                handler.sendEmptyMessage(2);
            }

            @Override public void onBufferEnd() {
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
                hideLoadingUtil();
                // Setting max to the duration makes SeekBar units equal player time units, so the
                // scaling in updataSeekBarProgress and onProgressChanged becomes one to one.
                seekBar.setMax((int) Player.getInstance().mediaPlayer.getDuration());
                playerTotleTime.setText(ToTime.toTime(Player.getInstance().mediaPlayer.getDuration()));
                // playProgress is a pending seek target; it is applied once and reset to 0 so a
                // later buffer end does not jump back to it.
                if (playProgress > 0) {
                    Player.getInstance().mediaPlayer.seekTo(playProgress);
                    playProgress = 0;
                }
            }

            @Override public void onSecondaryProgress(int secondaryProgress) {

            }

            @Override public void onError(String msg) {
                showToast(msg);
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();

            }

            @Override public void onCompletion() {
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
                hideLoadingUtil();

                // Advances to the next track and refreshes the title only when the current audio
                // has a non-empty savePath; otherwise nothing advances here.
                if (Player.getInstance().getCurrentAudio() != null && !TextUtils.isEmpty(
                        Player.getInstance().getCurrentAudio().savePath)) {
                    Player.getInstance().playerNextAudio();
                    setAudioResource();
                }
            }
        });
        // The timer is scheduled at most once per activity, and the SeekBar listener is kept in
        // seekBarListener.
        setSeekBarStart();
        seekBarListener = new SeekBarChangeEvent();
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // When a track is loaded but paused the timer posts no updates, so max and position are
        // set once here to show where playback stands.
        if (Player.getInstance().mediaPlayer != null && !Player.getInstance().mediaPlayer.isPlaying()) {
            seekBar.setMax((int) Player.getInstance().mediaPlayer.getDuration());
            updataSeekBarProgress();
        }
    }

    /**
     * Receives clicks for all seven ids; each case reads the shared Player directly, so
     * mediaPlayer must exist before img_play is tapped.
     */
    @OnClick({
            R.id.img_back, R.id.img_play, R.id.img_play_next, R.id.img_play_previous,
            R.id.rl_time, R.id.img_audio_play_mode, R.id.img_audio_play_time
    }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_play:
                // Toggles against the player's live state, then refreshes the notification so it
                // shows the same state.
                if (!Player.getInstance().mediaPlayer.isPlaying()) {
                    imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
                    Player.getInstance().mediaPlayer.start();
                } else {
                    imgPlay.setImageResource(R.mipmap.tigao_music_play_pause);
                    Player.getInstance().mediaPlayer.pause();
                }
                myNotificationManager.notifyPlayState();
                break;
            case R.id.img_play_next:
                // Player moves its index first so setAudioResource reads the new track's title and
                // play state.
                Player.getInstance().playerNextAudio();
                imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
                setAudioResource();
                myNotificationManager.notifyPlayState();
                break;
            case R.id.img_play_previous:
                Player.getInstance().playerLastAudio();
                imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
                setAudioResource();
                myNotificationManager.notifyPlayState();
                break;
            // Both the time row and its icon open the same stop-time screen.
            case R.id.rl_time:
                setPlayTime();
                break;
            case R.id.img_audio_play_time:
                setPlayTime();
                break;
            case R.id.img_audio_play_mode:
                // Each tap moves one step around ORDER to LOOP to RANDOM and back to ORDER,
                // updating the icon and showing a toast for the new mode; a mode outside these
                // three changes nothing.
                if (Player.getInstance().getMode() == Player.Mode.ORDER) {  //顺序播放 -》 循环播放
                    Player.getInstance().setMode(Player.Mode.LOOP);
                    img_audio_play_mode.setImageResource(R.mipmap.player_danqu);
                    showToast("循环播放");
                } else if (Player.getInstance().getMode() == Player.Mode.LOOP) {  // 循环播放 -》 随机播放
                    Player.getInstance().setMode(Player.Mode.RANDOM);
                    img_audio_play_mode.setImageResource(R.mipmap.player_suiji);
                    showToast("随机播放");
                } else if (Player.getInstance().getMode() == Player.Mode.RANDOM) { // 随机播放 -》 顺序播放
                    Player.getInstance().setMode(Player.Mode.ORDER);
                    img_audio_play_mode.setImageResource(R.mipmap.player_xunhuan);
                    showToast("顺序播放");
                }
                break;
        }
    }

    private void setPlayTime() {


        SPUtils.getInstance(MainApplication.context);
        startActivity(ChooseStopTimeActivity.class);
    }

    /**
     * Runs again on return from ChooseStopTimeActivity, so the label switches between the cancel
     * and set wording once a stop time is saved or cleared; a missing playTime reads as the empty
     * default and counts as no timer.
     */
    @Override protected void onResume() {
        super.onResume();
        SPUtils.getInstance(MainApplication.context);
        String playTime = (String) SPUtils.get("playTime", "");
        if (!TextUtils.isEmpty(playTime)) {
            tv_time.setText("取消停止播放定时");
        } else {
            tv_time.setText("停止播放定时");
        }
    }

    /**
     * Needs a non-empty playlist with playerIndex in range and an existing mediaPlayer; it reads
     * both afresh on each call, so callers run it after changing tracks.
     */
    private void setAudioResource() {

        // The title comes from the playlist entry at the current index.
        tvMusicName.setText(Player.getInstance().getPlayList().get(Player.getInstance().getPlayerIndex()).getMusicName());

        // A marquee only scrolls on a single-line TextView that is selected or focused, so these
        // settings go together.
        tvMusicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvMusicName.setSingleLine(true);
        tvMusicName.setSelected(true);
        tvMusicName.setFocusable(true);
        tvMusicName.setFocusableInTouchMode(true);
        if(Player.getInstance().mediaPlayer.isPlaying()) {
            imgPlay.setImageResource(R.mipmap.tigao_music_play_play);
        } else {
            imgPlay.setImageResource(R.mipmap.tigao_music_play_pause);
        }
    }

    /**
     * Created with the activity on the main thread, so messages from the Timer thread and player
     * callbacks are handled where views may be touched: 0 moves the SeekBar, 1 shows the total
     * time, 2 may show the loading view.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 进度条改变
                    updataSeekBarProgress();
                    break;
                case 1: // 显示总时长
                    playerTotleTime.setText(ToTime.toTime(Player.getInstance().mediaPlayer.getDuration()));
                    break;
                case 2: // 展示加载框
                    // Loading is shown only for audio with a non-empty savePath, the same check
                    // onCompletion uses before advancing.
                    if (Player.getInstance().getCurrentAudio() != null && !TextUtils.isEmpty(
                            Player.getInstance().getCurrentAudio().savePath)) {
                        showLoadingUtil();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置进度
     */
    private long progress;

    /**
     * 刷新播放进度条
     */
    public void updataSeekBarProgress() {
        long   currentPosition = Player.getInstance().mediaPlayer.getCurrentPosition();
        long duration        = Player.getInstance().mediaPlayer.getDuration();
        // The duration check avoids dividing by zero before a track's length is known.
        if (duration > 0) {
            if (seekBar != null) {
                // The product is computed in long, so it cannot overflow int; for example max 200
                // with position 30000 of 120000 gives 50.
                long pos = seekBar.getMax() * currentPosition / duration;
                seekBar.setProgress((int) pos);
            }
        }
    }

    /**
     * 播放器定时器
     */
    private Timer mTimer = new Timer();
    /**
     * 定时器是否开启
     */
    private boolean isStartTimer = false;

    /**
     * 每秒执行一次
     */
    public void setSeekBarStart() {
        // java.util.Timer throws IllegalStateException if the same TimerTask is scheduled twice,
        // so the flag limits repeated calls to one schedule; the first run is immediate, then
        // every 1000 ms.
        if (!isStartTimer) {
            mTimer.schedule(timerTask, 0, 1000);
            isStartTimer = true;
        }
    }

    TimerTask timerTask = new TimerTask() {
        // Runs on the Timer's own thread, so it only posts message 0; updates are skipped while
        // paused or while the SeekBar is pressed, so a drag is not overwritten.
        @Override public void run() {
            if (Player.getInstance().mediaPlayer == null) {
                return;
            }
            if (Player.getInstance().mediaPlayer.isPlaying() && seekBar != null && !seekBar.isPressed()) {
                handler.sendEmptyMessage(0); //发消息
            }
        }
    };

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus with the same class key used in registerObservable and ends the
        // progress timer. Playback on the shared player is then stopped.
        if (observable != null) {
            RxBus.getInstance().unregister(PlayMusicRxBus.class, observable);
        }
        mTimer.cancel();
        Player.getInstance().stop();
    }

    /**
     * 进度条监听
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Converts SeekBar units back to player time; for example progress 50 of max 200 on a
            // 120000 duration gives 30000. When max is 0 the previous value is kept.
            if (seekBar.getMax() != 0) {
                MusicPlayActivity.this.progress = progress * Player.getInstance().mediaPlayer.getDuration() / seekBar.getMax();
            }
            playerCurrentTime.setText(ToTime.toTime(MusicPlayActivity.this.progress));
            // Hides the loading view shown by onStartTrackingTouch as soon as the thumb moves.
            hideLoadingUtil();
            handler.sendEmptyMessage(1);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
            showLoadingUtil();
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            // Only the last value computed by onProgressChanged is applied, so the player seeks
            // once per drag instead of on every step.
            Player.getInstance().mediaPlayer.seekTo(MusicPlayActivity.this.progress);
        }
    }

    /**
     * 跳转到时间
     */
    private long playProgress;
    /**
     * 进度条监听实体
     */
    private SeekBarChangeEvent seekBarListener;

    private Observable<PlayMusicRxBus> observable;

    private void registerObservable() {
        // The returned observable is kept in the field because onDestroy must pass this same
        // instance to unregister.
        observable = RxBus.getInstance().register(PlayMusicRxBus.class);
        // observeOn delivers events on the main thread because setAudioResource touches views; the
        // loading view is hidden only if playback is already running.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayMusicRxBus>() {
                    @Override public void call(PlayMusicRxBus rxBus) {
                        setAudioResource();
                        if (Player.getInstance().mediaPlayer.isPlaying()) {
                            hideLoadingUtil();
                        }
                    }
                });
    }
}
