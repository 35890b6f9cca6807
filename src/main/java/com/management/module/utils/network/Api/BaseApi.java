package com.management.module.utils.network.Api;

import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**
 * <p>描述：请求数据的基类</p>
 * A request given to HttpManager.doHttpDeal: it picks the HttpService call, and its method name is
 * handed back with the result so one listener can tell its requests apart.
 */
public abstract class BaseApi {
    /**
     * 方法名，回调时原样返回
     */
    private String mothed;
    private boolean showProgress;
    private boolean cancel;
    private boolean cache;
    /**
     * 有网、无网时缓存的有效时间(秒)
     */
    private int cookieNetWorkTime;
    private int cookieNoNetWorkTime;

    /**
     * 设置请求的 HttpService 调用
     */
    public abstract Observable getObservable(HttpService httpService);

    public String getMothed() {
        return mothed;
    }

    /**
     * The method name is handed back unchanged with onNext or onError.
     */
    public void setMothed(String mothed) {
        this.mothed = mothed;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setCookieNetWorkTime(int cookieNetWorkTime) {
        this.cookieNetWorkTime = cookieNetWorkTime;
    }

    public void setCookieNoNetWorkTime(int cookieNoNetWorkTime) {
        this.cookieNoNetWorkTime = cookieNoNetWorkTime;
    }
}
