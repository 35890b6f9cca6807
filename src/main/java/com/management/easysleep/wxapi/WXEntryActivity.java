/*
 * Receives WeChat SDK callbacks, handing the SDK the starting intent and any later one. It
 * finishes after every request and every response, so it never stays on screen. On a successful
 * share it reads the stored share type and posts an RxBus event that the waiting screen listens
 * for.
 */
package com.management.easysleep.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.utils.rxbus.SharRxBus;
import com.management.easysleep.utils.rxbus.SleepRxBus;
import com.management.module.utils.Constants;
import com.management.module.utils.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback activity. A successful share unlocks the screen that asked for it, as marked
 * in "sharType" by the share buttons: "1" the sleep-reason analysis (SleepQualityFragment), "2"
 * the meditation music (SleepHelpActivity). Other values, and failed or cancelled shares, unlock
 * nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updated so that getIntent() returns the newest intent, not the one the activity started
        // with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful share-to-WeChat response unlocks anything; every other response just
        // finishes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
                && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Must run before SPUtils.get, which reads the context stored by this call.
            SPUtils.getInstance(this);
            // The default "" matches neither branch, so with nothing stored nothing is posted.
            String sharType = (String) SPUtils.get("sharType", "");
            if ("1".equals(sharType)) {
                SleepRxBus sleepRxBus = new SleepRxBus();
                sleepRxBus.type = 1;
                RxBus.getInstance().post(sleepRxBus);
            } else if ("2".equals(sharType)) {
                RxBus.getInstance().post(new SharRxBus());
            }
        }
        // Runs in every case, successful or not.
        finish();
    }
}
