/*
 * Robolectric tests of the share gate in front of questionnaire type 3, which opens from the sleep
 * tab's third menu item. The gate's state is a SharEntity stored under sharSm, holding a user id,
 * a use count and the month of the last successful share. The tests read and rewrite that record
 * directly and fake WeChat's reply with deliverShare. A first use is free, later uses ask for a
 * share, and a cancelled reply or a share from last month leaves the gate shut.
 */
package com.management.easysleep.main.quality;

import android.content.Intent;
import android.os.Bundle;

import com.management.easysleep.R;
import com.management.easysleep.entity.SharEntity;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.wxapi.WXEntryActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SleepReasonShareGateTest {

    @Test
    public void theFirstAnalysisIsFreeThenAWeChatShareUnlocksItForTheMonth() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-gate");
        SleepQualityFragment sleep = Ui.sleepTab(home);
        Ui.menu(sleep, R.id.tv_item_3);
        // The first use goes straight to the questionnaire.
        assertEquals(3, Ui.started(QuestionActivity.class).getIntExtra("type", 0));

        Ui.menu(sleep, R.id.tv_item_3);
        // The second use asks for a share instead; confirming tries to share.
        assertEquals("请先分享后再使用", Ui.answerConfirm(true));
        // WeChat is not installed: the share is never made and the gate stays closed
        assertNull(Ui.started(QuestionActivity.class));
        Ui.menu(sleep, R.id.tv_item_3);
        assertEquals("请先分享后再使用", Ui.answerConfirm(false));
        assertNull(Ui.started(QuestionActivity.class));

        // The successful reply alone opens the questionnaire, with no further tap.
        deliverShare(BaseResp.ErrCode.ERR_OK);
        Intent unlocked = Ui.started(QuestionActivity.class);
        assertEquals(3, unlocked.getIntExtra("type", 0));
        QuestionActivity analysis = Robolectric.buildActivity(QuestionActivity.class, unlocked).setup().get();
        assertTrue(Host.idleUntil(() -> analysis.fragments != null));
        // The unlocked questionnaire has eight question pages.
        assertEquals(8, analysis.fragments.size());
        Ui.menu(sleep, R.id.tv_item_3);
        // Once unlocked, the menu opens type 3 directly for the rest of the month.
        assertEquals(3, Ui.started(QuestionActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void theGateCountsUsesPerUserAndOnlyASuccessfulShareThisMonthUnlocksIt() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-gate-rules");
        SleepQualityFragment sleep = Ui.sleepTab(home);
        SharEntity record = new SharEntity();
        record.userId = "someone-else";
        record.useCount = 1;
        // sharTime holds a YearMonth as text, here the current month.
        record.sharTime = YearMonth.now().toString();
        SPUtils.put("sharSm", JsonBinder.toJson(record));
        // another user's record on this device: this user's first use, free
        Ui.menu(sleep, R.id.tv_item_3);
        assertEquals(3, Ui.started(QuestionActivity.class).getIntExtra("type", 0));
        // The free use rewrites the record for this user, with a count of 1.
        assertEquals(home.getUser_2().userId, sharSm().userId);
        assertEquals(1, sharSm().useCount);

        // a cancelled share unlocks nothing
        Ui.menu(sleep, R.id.tv_item_3);
        Ui.answerConfirm(true);
        deliverShare(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertNull(Ui.started(QuestionActivity.class));
        // A cancelled reply leaves sharTime unset.
        assertNull(sharSm().sharTime);

        // last month's share no longer counts
        record = sharSm();
        // Moving the share date one month back must shut the gate again.
        record.sharTime = YearMonth.now().minusMonths(1).toString();
        SPUtils.put("sharSm", JsonBinder.toJson(record));
        Ui.menu(sleep, R.id.tv_item_3);
        assertEquals("请先分享后再使用", Ui.answerConfirm(false));
        assertNull(Ui.started(QuestionActivity.class));
    }

    private static SharEntity sharSm() {
        return JsonBinder.paseJsonToObj((String) SPUtils.get("sharSm", ""), SharEntity.class);
    }

    /** WeChat answers a share: a SendMessageToWX.Resp sent to the app's WXEntryActivity through the SDK's channel. */
    private static void deliverShare(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // Sending through the SDK channel starts WXEntryActivity, which Robolectric only records,
        // so the entry activity is built from that intent to process the reply.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Robolectric.buildActivity(WXEntryActivity.class, Ui.started(WXEntryActivity.class)).setup();
        // Idling lets the app act on the reply, such as starting the questionnaire after ERR_OK.
        Host.idle();
    }
}
