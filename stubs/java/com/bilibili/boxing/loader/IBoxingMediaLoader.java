package com.bilibili.boxing.loader;

import android.widget.ImageView;

/**
 * Stand-in for Boxing's IBoxingMediaLoader: the image loader the picker shows pictures with.
 */
public interface IBoxingMediaLoader {

    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
