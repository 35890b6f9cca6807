package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

/**
 * Stand-in for Boxing's BoxingMediaLoader: holds the app's image loader. The stand-in picker
 * shows no images, so nothing reads it back.
 */
public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader mLoader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        mLoader = loader;
    }
}
