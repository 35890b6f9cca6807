package com.tencent.mm.opensdk.standin;

import android.content.Context;
import android.provider.Settings;

import com.management.easysleep.entity.WxLoginEntity;

import java.util.UUID;

/**
 * Stand-in for WeChat sign-in (the SendAuth request and the access_token exchange with WeChat's
 * server), which can't be had here: answers with an openId for this device and a fresh token, in
 * the shape of WeChat's access_token reply.
 */
public class WxSignIn {

    public static WxLoginEntity signIn(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        WxLoginEntity entity = new WxLoginEntity();
        entity.openid = "wx" + Integer.toHexString(String.valueOf(device).hashCode());
        entity.access_token = UUID.randomUUID().toString();
        entity.expires_in = 7200;
        return entity;
    }
}
