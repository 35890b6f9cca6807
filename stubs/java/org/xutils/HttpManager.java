package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.HttpTask;
import org.xutils.http.RequestParams;

/**
 * Stand-in for xUtils 3's HttpManager: starts a request in the background (see HttpTask) and
 * returns its cancel handle. The callbacks arrive on the main thread.
 */
public class HttpManager {

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback) {
        return new HttpTask<T>("GET", entity, callback).start();
    }

    public <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback) {
        return new HttpTask<T>("POST", entity, callback).start();
    }
}
