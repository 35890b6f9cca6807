package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Stand-in for PLDroidPlayer 2.0's PLMediaPlayer: hands the playing to an android.media.MediaPlayer
 * and its events back through the PLMediaPlayer listeners. setDataSource may be called again for
 * the next track (the MediaPlayer is reset first). Until the source is prepared, start, pause,
 * stop and seekTo do nothing and position and duration read 0. onPrepared gets the preparing
 * time in ms, and the first start() after preparing reports MEDIA_INFO_AUDIO_RENDERING_START
 * (10002) to onInfo. Errors hand on MediaPlayer's extra code (or, if 0, its what code).
 */
public class PLMediaPlayer {

    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private OnInfoListener mOnInfoListener;
    private boolean mPrepared;
    private boolean mRenderingReported;
    private long mPrepareStart;

    /**
     * Both arguments are ignored here; the library's player reads its playback settings from the
     * AVOptions.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
    }

    /**
     * Empty body here; the library switches its debug logging with this.
     */
    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setWakeMode(Context context, int mode) {
        mMediaPlayer.setWakeMode(context, mode);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                listener.onPrepared(PLMediaPlayer.this, (int) (SystemClock.elapsedRealtime() - mPrepareStart));
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(PLMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                // The library reports its own PLMediaPlayer error constants here, so handlers that
                // compare against those codes will not match these MediaPlayer codes.
                return listener.onError(PLMediaPlayer.this, extra != 0 ? extra : what);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        mOnInfoListener = listener;
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(PLMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(PLMediaPlayer.this, percent);
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        mMediaPlayer.reset();
        mPrepared = false;
        mRenderingReported = false;
        mMediaPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mPrepareStart = SystemClock.elapsedRealtime();
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        if (!mPrepared) {
            return;
        }
        mMediaPlayer.start();
        if (!mRenderingReported) {
            mRenderingReported = true;
            if (mOnInfoListener != null) {
                // Sent from inside start(), before any audio is heard; the library sends it once
                // audio rendering has actually begun.
                mOnInfoListener.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        if (mPrepared) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mPrepared) {
            mMediaPlayer.stop();
            mPrepared = false;
        }
    }

    public void release() {
        mPrepared = false;
        mMediaPlayer.release();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) msec);
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }
}
