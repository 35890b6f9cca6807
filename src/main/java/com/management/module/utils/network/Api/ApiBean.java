package com.management.module.utils.network.Api;

/**
 * <p>描述：项目接口的基类</p>
 * initSet gives a request its method name and the same defaults UpLoadBean sets by hand.
 */
public abstract class ApiBean extends BaseApi {

    public void initSet(String method) {
        setShowProgress(false);
        setCancel(true);
        setCache(false);
        setMothed(method);
        // A cached reply is valid for 60 seconds with a network and 86400 seconds (one day)
        // without one.
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60);
    }
}
