/*
 * A single shared audio player built on PLMediaPlayer keeps a play list, a current index and a
 * play mode, and turns next or previous requests into a track address. That address is resolved to
 * a downloaded local file or a decoded stream address, then prepared asynchronously. Player
 * callbacks for prepared, completion, error, info and buffering are forwarded as simpler events to
 * one registered onAudioPlayListener. On construction it requests audio focus, listens for call
 * state to pause during a call and resume after it, and starts a six-second timer that pauses
 * playback once the time saved under "playTime" is reached. Playback only begins in onPrepared, so
 * every play request becomes audible after preparation finishes.
 */
package com.management.easysleep.main.raise.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.management.easysleep.app.MainApplication;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.DecodeStringUtil;
import com.management.easysleep.utils.FileDownManager;
import com.management.easysleep.utils.receiver.MyNotificationManager;
import com.management.module.utils.MyLog;
import com.management.module.utils.SPUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The instance registers itself as every listener on the media player it creates, so all player
 * events arrive in the override methods below.
 */
public class Player implements PLMediaPlayer.OnPreparedListener,
        PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,PLMediaPlayer.OnInfoListener,
        PLMediaPlayer.OnBufferingUpdateListener {

    /**
     * Read by getPlayIndex to choose the next track; the default ORDER steps by one and wraps at
     * both ends.
     */
    private Mode mode = Mode.ORDER;
    /**
     * Position in playList chosen last by getPlayIndex or set through setPlayerIndex;
     * playIndexAudio and setCurrentAudio leave it unchanged.
     */
    private int playerIndex;
    /**
     * Resolved address handed to setDataSource in prepare, and reused when play() prepares again
     * after stop.
     */
    private String mAudioPath;
    private AVOptions mAVOptions;
    /**
     * Null until the first prepare and again after release; the timer reads it through
     * getInstance.
     */
    public PLMediaPlayer mediaPlayer;
    private List<MusicEntity> playList;
    private static Player player;
    private MusicEntity currentAudio;
    private onAudioPlayListener audioPlayListener;
    private PhoneStateListener mPhoneStateListener;
    private TelephonyManager mTelephonyManager;
    private DownFileListener fileDownListener;
    /**
     * Set by stop and cleared in onPrepared; while true, play() prepares the current path again
     * instead of resuming the stopped player.
     */
    private boolean mIsStopped = false;
    /**
     * True only between an off-hook pause and the next idle state, so the call listener resumes
     * only playback that it paused itself.
     */
    private boolean mPausedByCall = false;
    private Toast mToast = null;
    /**
     * Non-null once the pause timer is running, which keeps onTimeStart from subscribing a second
     * time.
     */
    private Subscription subscriptions;

    private String TAG = "Player";

    public enum Mode {
        //顺序播放
                ORDER,
        //单曲循环
                LOOP,
        //随机播放
                RANDOM,
        //其他
                OTHER
    }

    /**
     * The constructor is public, so each instance, not just the shared one, requests focus,
     * registers its own call listener and starts its own timer.
     */
    public Player() {
        initAudeoData();
        //定时暂停音频播放
        onTimeStart();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Player getInstance() {
        if (player == null) {
            player = new Player();
        }
        return player;
    }

    /**
     * 设置播放音量
     */
    public void setPlayVolume(float volume) {
        // The same volume is applied to both channels; with no player yet, the value is dropped
        // and not kept for a player created later.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 播放音乐
     */
    public void play() {
        // After stop, prepare reuses mAudioPath and onPrepared starts playback; otherwise the
        // existing player is resumed directly.
        if (mIsStopped) {
            prepare();
        } else {
            mediaPlayer.start();
        }
    }

    public void playUrl(String url) {
        // A null or empty address shows a message and leaves the path, the player and the listener
        // untouched.
        if (TextUtils.isEmpty(url)){
            Toast.makeText(MainApplication.context,"播放地址为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Any address containing "http" is first looked up as a downloaded file under the address
        // that FileDownManager saved it under. A local copy is played instead of streaming.
        // Otherwise the decoded address is streamed.
        if (url.indexOf("http")!=-1) {
            File file = FileDownManager.isExistInSDAudio(url);
            if (file != null) {
                mAudioPath = file.getAbsolutePath();
            }else {
                mAudioPath = decodeUrl(url);
            }
        } else {
            mAudioPath = url;
        }
        MyLog.e("url =",mAudioPath);
        // The listener is told buffering started right after preparation begins; onInfo later
        // reports the end of buffering.
        prepare();
        if (audioPlayListener != null) {
            audioPlayListener.onBufferSatrt();
        }
    }

    /**
     * 播放上一首音乐
     */
    public void playerLastAudio() {
        // getPlayIndex stores the new index before the lookup, e.g. in ORDER mode with three
        // tracks, going back from index 0 selects index 2.
        getPlayIndex(true);
        playUrl(getPlayList().get(playerIndex).savePath);
        // currentAudio is updated after playUrl, so the entry is recorded even if the address was
        // empty.
        currentAudio=playList.get(playerIndex);
    }

    /**
     * 播放下一首音乐
     */
    public void playerNextAudio() {
        getPlayIndex(false);
        playUrl(getPlayList().get(playerIndex).savePath);
        currentAudio=playList.get(playerIndex);
    }

    /**
     * 获取播放音乐个index
     */
    public int getPlayIndex(boolean isLastSong) {
        // Example: ORDER mode, three tracks, playerIndex 2 and next gives 3, which wraps to 0. In
        // OTHER mode index stays 0, so the first track is chosen. RANDOM may pick the same track
        // again.
        int index = 0;
        Random random = new Random();
        if (mode == Mode.ORDER) {//顺序播放
            if (isLastSong) {
                index = playerIndex - 1;
            } else {
                index = playerIndex + 1;
            }
        } else if (mode == Mode.RANDOM) {//随机播放
            index = random.nextInt(getPlayList().size());
        } else if (mode == Mode.LOOP) {//单曲循环
            index = playerIndex;
        }

        if (index < 0) {
            index = getPlayList().size() - 1;
        }

        if (index >= getPlayList().size()) {
            index = 0;
        }

        this.playerIndex=index;

        return index;
    }

    /**
     * 播放当前音频
     */
    public void playCurrentAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The play list is replaced by this single entry, while playerIndex keeps its old value.
        setCurrentAudio(new MusicEntity(url));
        if (currentAudio != null) {
            playUrl(currentAudio.savePath);
        }
    }

    /**
     * 播放指定模式索引有音频
     */
    public void playIndexAudio(int index) {
        if (index < 0) return;
        // Out-of-range indices are ignored. playerIndex is not updated here; callers set it first.
        if (playList != null && playList.size() > 0) {
            if (index >= playList.size()) return;
            playUrl(playList.get(index).savePath);
            currentAudio=playList.get(index);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The player object is kept; only the flag makes the next play() prepare the source again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mIsStopped = true;
    }

    public void initAudeoData() {
        mAVOptions = new AVOptions();
        mAVOptions.setInteger("timeout", 10 * 1000);
        mAVOptions.setInteger("mediacodec", 0);
        //请求音频焦点
        AudioManager audioManager =
                (AudioManager) MainApplication.context.getSystemService(Context.AUDIO_SERVICE);
        // With a null listener, focus changes caused by other apps are never reported to this
        // player.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // The call listener is registered once per instance, here in setup.
        startTelephonyListener();
    }

    private void prepare() {
        // The player is created on first use, and again after release(), and reused for every
        // track. The listeners and the partial wake lock are attached only when it is created.
        if (mediaPlayer == null) {
            mediaPlayer = new PLMediaPlayer(MainApplication.context,mAVOptions);
            mediaPlayer.setDebugLoggingEnabled(true);
            mediaPlayer.setLooping(false);
            // 注册listener
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setWakeMode(MainApplication.context, PowerManager.PARTIAL_WAKE_LOCK);
        }
        try {
            // An IOException is reported to the listener as a source that could not be opened.
            mediaPlayer.setDataSource(mAudioPath);
            // prepareAsync returns at once; onPrepared starts playback when the source is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // The code -2 matches the branch in onError that reports a failure to open the link.
            onError(mediaPlayer, -2);
        }
    }

    /**
     * After release, the next prepare builds a new player and attaches the listeners and wake lock
     * again; mIsStopped is not changed here.
     */
    public void release(){
        if (null!=mediaPlayer){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public MusicEntity getCurrentAudio() {
        return currentAudio;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
        // Starting here means every successful prepare leads to playback, whether it came from
        // playUrl or from play() after stop.
        mediaPlayer.start();
        mIsStopped = false;
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        // Completion is reported only when the position is past zero, so a completion at position
        // zero never tells the listener to advance.
        if (mediaPlayer.getCurrentPosition() > 0) {
            if (audioPlayListener != null) {
                audioPlayListener.onCompletion();
            }
        }
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Each known code maps to its own message and any other code gets the generic one; every
        // branch returns false.
        switch (errorCode) {
            case -4:
                if (audioPlayListener!=null){
                    audioPlayListener.onError("没有找到资源！");
                }
                break;
            case -2:
                if (audioPlayListener!=null){
                    audioPlayListener.onError("打开播放链接失败！");
                }
                break;
            case -3:
                if (audioPlayListener!=null){
                    audioPlayListener.onError("连接错误");
                }
                return false;
            default:
                if (audioPlayListener!=null){
                    audioPlayListener.onError("未知错误！");
                }
        }
        return false;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        // Buffering start maps to onBufferSatrt, while buffering end and audio rendering start
        // both map to onBufferEnd; every code returns true.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                if (audioPlayListener!=null){
                    audioPlayListener.onBufferSatrt();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
            case PLMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START://音频开始渲染
                if (audioPlayListener!=null){
                    audioPlayListener.onBufferEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        if (audioPlayListener != null) {
            audioPlayListener.onSecondaryProgress(percent);
        }
    }

    /**
     * Only one listener is held, and setAudioPlayListener replaces any earlier one.
     */
    public interface onAudioPlayListener {
        void onCompletion();

        void onBufferSatrt();

        void onBufferEnd();

        void onSecondaryProgress(int secondaryProgress);

        void onError(String msg);
    }

    public void setAudioPlayListener(onAudioPlayListener audioPlayListener) {
        this.audioPlayListener = audioPlayListener;
    }

    public void setCurrentAudio(MusicEntity currentAudio) {
        // A null argument leaves the play list as it is but clears currentAudio.
        if (currentAudio!=null){
            if (playList!=null){
                playList.clear();
            }else {
                playList=new ArrayList<>();
            }
            playList.add(currentAudio);
        }
        this.currentAudio=currentAudio;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public List<MusicEntity> getPlayList() {
        return playList;
    }

    public void setPlayList(List<MusicEntity> playList) {
        // Entries are copied into this object's own list, so later changes to the caller's list do
        // not reach it.
        if (this.playList!=null&&this.playList.size()>0){
            this.playList.clear();
        }else {
            this.playList=new ArrayList<>();
        }
        this.playList.addAll(playList);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    //监听通话状态，接听时暂停播放，挂断后恢复播放
    private void startTelephonyListener() {
        // Without a TelephonyManager, no call listener is set up and calls do not pause playback.
        mTelephonyManager = (TelephonyManager) MainApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            Log.e(TAG, "Failed to initialize TelephonyManager!!!");
            return;
        }
        //监听电话
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // Going idle resumes only what the call paused.
                    case TelephonyManager.CALL_STATE_IDLE://空闲状态
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_IDLE");
                        if (null!=mediaPlayer && mPausedByCall){
                            mediaPlayer.start();
                            mPausedByCall = false;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://接听状态
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_OFFHOOK");
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mPausedByCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://振铃状态
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_RINGING: " + incomingNumber);
                        break;
                }

            }
        };
        try {
            // A failure to register is only printed, and playback carries on without pausing for
            // calls.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering with LISTEN_NONE and clearing both fields means a later start builds a new
     * listener.
     */
    private void stopTelephonyListener() {
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            mPhoneStateListener = null;
        }
    }

    /**
     * 下载音频文件到本地
     *
     * @param audioPath
     */
    public void downFileToSd(String audioPath) {
        // On success the local path and the original address are passed to fileDownListener;
        // failures and progress are ignored.
        FileDownManager.downAudioFile(audioPath, new FileDownManager.OnFileDownListener() {
            @Override
            public void onSuccess(File file) {
                if (fileDownListener != null) {
                    fileDownListener.onCompleteDownFile(file.getAbsolutePath(), audioPath);
                }
            }

            @Override
            public void onFaile(String msg) {

            }

            @Override
            public void onProgress(double percent) {

            }
        });
    }

    public interface DownFileListener {
        void onCompleteDownFile(String path, String audioPath);
    }

    public String decodeUrl(String url) {
        StringBuffer buffer=new StringBuffer();
        if (!TextUtils.isEmpty(url)) {
            // indexOf returns -1 when there is no "//", so hostStart becomes 1 and only the first
            // character is dropped.
            int hostStart = url.indexOf("//") + 2;
            String afterScheme = url.substring(hostStart);
            // host keeps its trailing slash. If the remainder has no "/", host is empty and path is
            // the whole remainder.
            String host = afterScheme.substring(0, afterScheme.indexOf("/") + 1);
            String path = afterScheme.substring(afterScheme.indexOf("/") + 1);
            String[] segments = path.split("/");
            // split always returns an array, and an empty path gives one empty segment.
            if (segments!=null&&segments.length>0){
                for (int i = 0; i < segments.length; i++) {
                    if(i!=segments.length-1) {
                        buffer.append(DecodeStringUtil.decodeUTF8(segments[i]) + "/");
                    }else {
                        if (segments[i].indexOf("%")!=-1){
                            buffer.append(segments[i]);
                        }else {
                            buffer.append(DecodeStringUtil.decodeUTF8(segments[i]));
                        }
                    }
                }
            }
            url="http://"+host+buffer.toString();
            // The pattern matches a literal plus, so every "+" in the rebuilt address becomes
            // "%20".
            url=url.replaceAll("\\+", "%20");
        }
        Log.e("url===",url);
        return url;
    }


    /**
     * 定时暂停
     */
    public void onTimeStart(){
        // Returning here keeps the timer to one subscription per instance.
        if(subscriptions!=null){
            return;
        }
        // Ticks every six seconds, and the check runs on the main thread.
        subscriptions = Observable.interval(6, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>(){
                    @Override
                    public void call(Long aLong) {
                        SPUtils.getInstance(MainApplication.context);
                        // The target time is stored as a string, and an empty value means no pause
                        // is scheduled.
                        String playTime= (String) SPUtils.get("playTime","");
                        if(!TextUtils.isEmpty(playTime)){
                            String currentTime = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                            // The pause proceeds only when ChooseTimeUtil.comparaTime2 returns
                            // true for the current minute-precision time and the stored one.
                            if(ChooseTimeUtil.comparaTime2(currentTime,playTime)){
                                // The stored time is cleared only after a pause, so if nothing is
                                // playing when the time is reached, the same check repeats on
                                // every tick.
                                if (Player.getInstance().mediaPlayer != null && Player.getInstance().mediaPlayer.isPlaying()) {
                                    Player.getInstance().mediaPlayer.pause();
                                    SPUtils.getInstance(MainApplication.context);
                                    SPUtils.put("playTime","");
                                    // The notification is refreshed so that it shows the paused
                                    // state.
                                    MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
                                }
                            }
                        }
                    }
                });
    }
}
