package com.bilibili.boxing.loader;

/**
 * Stand-in for Boxing's IBoxingCallback: the outcome of IBoxingMediaLoader.displayRaw.
 */
public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
