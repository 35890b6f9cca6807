package com.management.easysleep.entity;

/**
 * @describe : 微信请求access_token的返回结果
 */

public class WxLoginEntity {


    /**
     * access_token : <ACCESS_TOKEN>
     * expires_in : 7200
     * refresh_token : <REFRESH_TOKEN>
     * openid : <OPENID>
     * scope : snsapi_userinfo
     * unionid : <UNIONID>
     */

    public String access_token;
    /**
     * expires_in is in seconds; the sample 7200 is two hours.
     */
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;


}
