package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/**
 * Stand-in for Boxing's BaseMedia: a picked media file. It travels back in the result intent.
 */
public abstract class BaseMedia implements Serializable {

    private final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
