/*
 * Forwards a platform token, its expiry, the open id and a platform type code to
 * HttpService.platformLogin; the constructor stores all four and nothing is derived.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**第三方平台登录
 */
public class PlatformLoginApi extends ApiBean {
    /**
     * Kept as an int and passed unchanged, so the request carries whatever unit the caller used.
     */
    private int expires_in;
    private String token;
    private String openId;
    private int platformType;

    public PlatformLoginApi(int expires_in, String token, String openId, int platformType) {
        this.expires_in=expires_in;
        this.token=token;
        this.openId=openId;
        this.platformType=platformType;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.platformLogin(expires_in, token, openId, platformType);
    }
}
