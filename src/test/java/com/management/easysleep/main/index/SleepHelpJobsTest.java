/*
 * Exercises the sleep help screen reached from home: picking or typing a sport or diet and
 * submitting it, and the meditation gate that allows three opens and then asks for a share. Each
 * test starts from freshProcess with permissions granted and opens help through openHelp, which
 * keeps the activity in the help field that row and started act on. Stored choices are read back
 * through Host.server().choices, and the gate state is the SharEntity JSON kept in SPUtils under
 * sharMx. A successful share is produced by sending a WeChat SDK response and building
 * WXEntryActivity from the intent that send starts.
 */
package com.management.easysleep.main.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.management.easysleep.R;
import com.management.easysleep.entity.SharEntity;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.raise.MuseMusicListActivity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.wxapi.WXEntryActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import host.Host;

import static com.management.easysleep.main.raise.MusicSupport.*;
import static host.Host.rowsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepHelpJobsTest {

    /**
     * Set by openHelp, so row and started always act on the help screen opened most recently.
     */
    private SleepHelpActivity help;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        grantPermissions();
    }

    private SleepHelpActivity openHelp() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_sleep_help).performClick();
        help = (SleepHelpActivity) follow(home);
        return help;
    }

    /**
     * getChildAt counts attached child views, so a position works only while that row is on
     * screen; in these tests row 0 opens meditation.
     */
    private void row(int position) {
        tap(((RecyclerView) help.findViewById(R.id.rv_list)).getChildAt(position));
    }

    /** Opens sport (row 2) or diet (row 3) and waits for its list. */
    private Activity open(int row) throws Exception {
        row(row);
        Activity screen = follow(help);
        RecyclerView list = screen.findViewById(R.id.rcv_sport);
        // Both the sport list and the diet list are expected to settle at six rows.
        Host.idleUntil(() -> list.getChildCount() == 6);
        return screen;
    }

    private static View entry(Activity screen, String name) {
        // Returns the first rcv_sport row that holds the text name; get(0) throws if no row does.
        return rowsWith((RecyclerView) screen.findViewById(R.id.rcv_sport), name).get(0);
    }

    /** Confirms the latest dialog, which must say message, and waits for the screen to close. */
    private static void confirm(Activity screen, String message) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast is read only after the screen is finishing, so it is the toast shown on a
        // successful submit.
        assertTrue(Host.idleUntil(screen::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static String userId() {
        // The id comes from the user JSON saved in SPUtils, the same id the gate record is
        // expected to carry.
        return JsonBinder.paseJsonToObj((String) SPUtils.get("user", ""), UserInfoBean.class).userId;
    }

    /** The latest choice the server stored for this user. */
    private static JSONObject lastChoice() {
        List<JSONObject> choices = Host.server().choices(userId());
        // Throws if the server holds no choice for this user.
        return choices.get(choices.size() - 1);
    }

    /**
     * A checked sport is submitted as sportsType. On the diet list, tapping a row opens its
     * detail, whose choose button submits dietType and finishes with result code 2; that result,
     * handed back to the list, finishes the list too.
     */
    @Test
    public void aSportIsPickedAndSubmittedAndADietChosenOnItsDetail() throws Exception {
        openHelp();
        Activity sport = open(2);
        assertTrue(Host.texts(sport.getWindow().getDecorView()).containsAll(Arrays.asList("助睡运动", "慢跑", "游泳")));
        tap(entry(sport, "散步").findViewById(R.id.ck_yes));
        assertTrue(((CheckBox) entry(sport, "散步").findViewById(R.id.ck_yes)).isChecked());
        sport.findViewById(R.id.tv_check).performClick();
        confirm(sport, "这是对我最有效的运动");
        assertEquals("散步", lastChoice().getString("sportsType"));

        Activity diet = open(3);
        assertTrue(Host.texts(diet.getWindow().getDecorView()).containsAll(Arrays.asList("助睡饮食", "热牛奶", "燕麦")));
        tap(entry(diet, "香蕉"));
        Activity detail = follow(diet);
        assertEquals("香蕉", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_result)).getLastLoadDataWithBaseURL().data.contains("香蕉含镁和钾"));
        detail.findViewById(R.id.tv_choose).performClick();
        confirm(detail, "这是对我最有效的饮食");
        assertEquals("香蕉", lastChoice().getString("dietType"));
        assertEquals(2, shadowOf(detail).getResultCode());
        // receiveResult gives the diet list result code 2, and the list must finish in response.
        shadowOf(diet).receiveResult(detail.getIntent(), 2, null);
        assertTrue(diet.isFinishing());
    }

    /**
     * Submitting with nothing chosen gives a toast and no dialog. Typing text unchecks a picked
     * row, checking a row clears the text, and typed text is sent as sportsType; a diet choice
     * carries dietType and no sportsType.
     */
    @Test
    public void typedTextReplacesThePickAPickClearsTheTextAndNothingChosenSendsNothing() throws Exception {
        openHelp();
        Activity sport = open(2);
        int before = Host.server().choices(userId()).size();
        sport.findViewById(R.id.tv_check).performClick();
        assertEquals("请先选择或填写运动再提交", ShadowToast.getTextOfLatestToast());
        // No dialog means an empty choice is refused before the confirmation step.
        assertNull(ShadowDialog.getLatestDialog());
        // text typed and then deleted chooses nothing either
        EditText typed = sport.findViewById(R.id.et_sport);
        typed.setText("跳");
        // Text that is typed and then cleared must count as empty.
        typed.setText("");
        sport.findViewById(R.id.tv_check).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        tap(entry(sport, "慢跑").findViewById(R.id.ck_yes));
        typed.setText("跳绳");
        // Idling lets the typed text take effect on the list before the checkbox is read.
        Host.idle();
        assertFalse(((CheckBox) entry(sport, "慢跑").findViewById(R.id.ck_yes)).isChecked());
        tap(entry(sport, "瑜伽").findViewById(R.id.ck_yes));
        assertEquals("", typed.getText().toString());
        typed.setText("跳绳");
        sport.findViewById(R.id.tv_check).performClick();
        confirm(sport, "这是对我最有效的运动");
        // Exactly one choice was added during the whole test, so the earlier empty submits stored
        // nothing.
        assertEquals(before + 1, Host.server().choices(userId()).size());
        assertEquals("跳绳", lastChoice().getString("sportsType"));

        Activity diet = open(3);
        tap(entry(diet, "燕麦").findViewById(R.id.ck_yes));
        diet.findViewById(R.id.tv_check).performClick();
        confirm(diet, "这是对我最有效的饮食");
        assertEquals("燕麦", lastChoice().getString("dietType"));
        // The diet submission carries no sportsType, so each submission stores only its own kind
        // of choice.
        assertNull(lastChoice().getString("sportsType"));
    }

    /** WeChat reports the share as sent: its reply reaches WXEntryActivity as WeChat delivers it. */
    private static void shareSucceeds() {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = extras;
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts an activity in the app; that intent is taken and used to build
        // WXEntryActivity, so the reply arrives through the normal entry path.
        Intent reply = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
        Host.idle();
    }

    /**
     * Reads the gate record saved under sharMx, whose useCount, sharTime and userId the meditation
     * tests check.
     */
    private static SharEntity gate() {
        return JsonBinder.paseJsonToObj((String) SPUtils.get("sharMx", ""), SharEntity.class);
    }

    /**
     * The next activity started from the current help screen, or null when none was started.
     */
    private Intent started() {
        return next(help);
    }

    /**
     * The month add months from now, in the YEAR_MONTH form that ChooseTimeUtil produces and that
     * sharTime is compared in.
     */
    private static String month(int add) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, add);
        return ChooseTimeUtil.getTime(c.getTime(), TimePickerView.Type.YEAR_MONTH);
    }

    /**
     * The first three taps open meditation and bring useCount to 1, 2 and 3; the fourth tap shows
     * the share prompt instead. Confirming the prompt stores sharType "2". After a successful
     * share, meditation opens, sharTime is set to this month, and further opens leave useCount at
     * 3.
     */
    @Test
    public void meditationOpensThreeTimesThenAsksForAShareAndASuccessfulShareUnlocksTheMonth() throws Exception {
        openHelp();
        for (int use = 1; use <= 3; use++) {
            row(0);
            assertEquals(MuseMusicListActivity.class.getName(), started().getComponent().getClassName());
            assertEquals(use, gate().useCount);
        }
        row(0);
        // Null here means the fourth tap started nothing.
        assertNull(started());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先分享后再使用", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("2", SPUtils.get("sharType", ""));
        // WeChat is not installed here: nothing is shared and the gate stays closed
        ShadowDialog.reset();
        row(0);
        assertNull(started());
        // The dialogs were reset just before, so this prompt is a new one from the fifth tap, not
        // the earlier one.
        assertEquals("请先分享后再使用", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        shareSucceeds();
        // The successful share starts meditation from help by itself, without another tap.
        Intent opened = started();
        assertEquals(MuseMusicListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(month(0), gate().sharTime);
        row(0);
        assertEquals(MuseMusicListActivity.class.getName(), started().getComponent().getClassName());
        // Opening meditation after a share in the same month does not raise useCount.
        assertEquals(3, gate().useCount);

        // Building the list from the intent that was started checks that the meditation screen
        // loads its content.
        Activity meditation = Robolectric.buildActivity(MuseMusicListActivity.class, opened).setup().get();
        Host.idleUntil(() -> Host.texts(meditation.getWindow().getDecorView()).contains("感恩冥想"));
        assertTrue(Host.texts(meditation.getWindow().getDecorView()).containsAll(Arrays.asList("冥想引导", "冥想音乐", "冥想入门", "放松呼吸")));
    }

    /**
     * A gate record that belongs to another user is replaced with a fresh count for this user, and
     * a share made in an earlier month no longer unlocks. After the first help screen is
     * destroyed, only the newly opened one reacts to a share.
     */
    @Test
    public void theGateCountsPerUserUnlocksOnlyTheMonthSharedAndClosedScreensStopAnswering() throws Exception {
        SleepHelpActivity closed = openHelp();
        SharEntity other = new SharEntity();
        other.userId = "someone-else";
        other.useCount = 3;
        // Another user's record already stands at 3 uses, yet this user gets through and the count
        // restarts at 1.
        SPUtils.put("sharMx", JsonBinder.toJson(other));
        row(0);
        assertEquals(MuseMusicListActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(1, gate().useCount);
        assertEquals(userId(), gate().userId);

        SharEntity lastMonth = gate();
        lastMonth.useCount = 3;
        // Three uses with sharTime set to last month: that share no longer counts, so the prompt
        // returns.
        lastMonth.sharTime = month(-1);
        SPUtils.put("sharMx", JsonBinder.toJson(lastMonth));
        row(0);
        assertNull(started());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先分享后再使用", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The first help screen is destroyed before the share, so it must not react to it.
        controller(closed).pause().stop().destroy();
        SleepHelpActivity open = openHelp();
        shareSucceeds();
        assertEquals(MuseMusicListActivity.class.getName(), next(open).getComponent().getClassName());
        // A second next returns null, so the share opened meditation exactly once, and the
        // destroyed screen started nothing.
        assertNull(next(open));
        assertNull(next(closed));
    }
}
