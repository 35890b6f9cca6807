package com.bilibili.boxing.model.config;

import java.io.Serializable;

/**
 * Stand-in for Boxing's BoxingConfig: what the picker may return. It travels to the picker in
 * the intent. The camera tile is not offered by the stand-in picker, so needCamera is ignored.
 */
public class BoxingConfig implements Serializable {

    public enum Mode {
        MULTI_IMG
    }

    private final Mode mMode;
    private int mMaxCount = 9;
    private boolean mNeedGif;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        return this;
    }

    public BoxingConfig needGif() {
        mNeedGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public boolean isNeedGif() {
        return mNeedGif;
    }
}
