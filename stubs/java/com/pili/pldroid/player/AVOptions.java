package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PLDroidPlayer 2.0's AVOptions: keeps the integer options it is given. The
 * android.media.MediaPlayer behind the PLMediaPlayer stand-in has no use for them.
 */
public class AVOptions {

    private final Map<String, Integer> mOptions = new HashMap<>();

    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }
}
