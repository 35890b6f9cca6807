/*
 * Robolectric tests of the questionnaire activity: paging through questions, saving answers on
 * quit, restoring them on reopen, and submitting for a score shown by ScoreResultActivity. The
 * helpers open an activity and wait for its question fragments, and reach pages, option rows and
 * radio buttons by index. They send Back as a key-down and key-up pair, and read saved answers
 * from SPUtils under "answer" plus the questionnaire type. Choosing an option turns the page after
 * a delay, so choose checks which page is showing and then runs Ui.later(300).
 */
package com.management.easysleep.main.quality;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.entity.api.CommitComplexApi;
import com.management.easysleep.main.HomeActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Test
    public void aQuestionnaireGoesPageByPageIsSavedOnQuitRestoredOnReopenAndSubmittedForItsScore() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-sample");
        SleepQualityFragment sleep = Ui.sleepTab(home);
        Ui.menu(sleep, R.id.tv_item_2);
        QuestionActivity q = open(Ui.started(QuestionActivity.class));
        // This questionnaire has five pages, one fragment each.
        assertEquals(5, q.fragments.size());
        assertEquals("1、您昨晚几点入睡？", title(q, 0));

        TextView time = page(q, 0).findViewById(R.id.btn_correct);
        time.performClick();
        // Picking a time answers the first question, and after the delay the page turns on its
        // own.
        Ui.pick(23, 30);
        assertEquals("23:30", time.getText().toString());
        Ui.later(300);
        assertEquals(1, q.mViewPager.getCurrentItem());
        choose(q, 1, 1);
        assertEquals(2, q.mViewPager.getCurrentItem());
        // rl_syt steps back one page, where the earlier choice is still checked; rl_xyt steps
        // forward again.
        q.findViewById(R.id.rl_syt).performClick();
        assertEquals(1, q.mViewPager.getCurrentItem());
        assertTrue(checked(q, 1, 1));
        q.findViewById(R.id.rl_xyt).performClick();
        q.findViewById(R.id.titlebar_iv_left).performClick();
        // Quitting asks for confirmation; a yes finishes the activity, and the reopen below shows
        // the answers so far were kept.
        assertEquals("是否放弃测评?", Ui.answerConfirm(true));
        assertTrue(q.isFinishing());

        Ui.menu(sleep, R.id.tv_item_2);
        q = open(Ui.started(QuestionActivity.class));
        // Reopening returns to page 2, where the activity was left, with both earlier answers
        // restored.
        assertEquals(2, q.mViewPager.getCurrentItem());
        assertEquals("23:30", ((TextView) page(q, 0).findViewById(R.id.btn_correct)).getText().toString());
        assertTrue(checked(q, 1, 1));
        q.findViewById(R.id.rl_xyt).performClick();
        q.findViewById(R.id.rl_xyt).performClick();
        // On the last page the next button shows the submit label, yet tapping it with pages 2 to
        // 4 unanswered only raises a toast.
        assertEquals("提交", ((TextView) q.findViewById(R.id.tv_next)).getText().toString());
        q.findViewById(R.id.rl_xyt).performClick();
        assertEquals("请先答完再提交", ShadowToast.getTextOfLatestToast());
        q.findViewById(R.id.rl_syt).performClick();
        q.findViewById(R.id.rl_syt).performClick();
        choose(q, 2, 0);
        choose(q, 3, 0);
        choose(q, 4, 0);
        // Answering the last open question brings up the submit confirmation without a tap on the
        // submit button.
        assertEquals("是否提交？", Ui.answerConfirm(true));

        // 23:30 scores 2 of 3 and "6-7小时" 1 of 3, the rest 0: 100 * (1 - 3/15)
        ScoreResultActivity result = result();
        assertEquals("80", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("睡眠状况良，注意保持规律的作息。", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // With no depression or pressure score, the result shows the plain score and hides the
        // pie.
        assertEquals(View.GONE, result.findViewById(R.id.mp_pieChart).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_score).getVisibility());
        // After a submit, the saved answers for this questionnaire are cleared to an empty string.
        assertEquals("", SPUtils.get("answer2", ""));
    }

    @Test
    public void answersAreSavedPerQuestionnaireAndUserAndTimeAnswersAreSentAsHoursDotMinutesAndShownBackAsPicked() throws Exception {
        HomeActivity home = Ui.launchOn("sleepjobs-complex");
        View homeTab = home.fragments.get(0).getView();
        assertTrue(Host.idleUntil(() -> AddSleepStateActivityTest.find(homeTab, "请完成详细问卷调查") != null));
        Ui.tap(AddSleepStateActivityTest.find(homeTab, "请完成详细问卷调查"));
        Intent detailed = Ui.started(QuestionActivity.class);
        // The home tab's prompt opens questionnaire type 1, whose answers are saved under answer1.
        assertEquals(1, detailed.getIntExtra("type", 0));
        QuestionActivity q = open(detailed);
        page(q, 0).findViewById(R.id.btn_correct).performClick();
        // The times picked here, 00:30 and 07:05, are the ones expected in the saved answers
        // below.
        Ui.pick(0, 30);
        Ui.later(300);
        page(q, 1).findViewById(R.id.btn_correct).performClick();
        Ui.pick(7, 5);
        Ui.later(300);
        choose(q, 2, 2);
        // Back steps to the previous question; on the first it offers to quit, which saves
        for (int i = 3; i > 0; i--) {
            back(q);
            // Each Back moves one page, from 3 to 2, then 1, then 0.
            assertEquals(i - 1, q.mViewPager.getCurrentItem());
        }
        back(q);
        assertEquals("是否放弃测评?", Ui.answerConfirm(true));
        Map<String, String> saved = saved(1);
        Map<String, String> expected = new HashMap<>();
        // A time is saved as hours dot minutes with no leading zero on the hour, and an option as
        // its row index plus one, so row 2 is saved as "3".
        expected.put("1", "0.30");
        expected.put("2", "7.05");
        expected.put("3", "3");
        assertEquals(expected, saved);

        // Type 3 is opened to show that type 1's answers do not appear on another questionnaire's
        // pages.
        q = open(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("type", 3));
        assertFalse(checked(q, 0, 0) || checked(q, 0, 1) || checked(q, 0, 2) || checked(q, 0, 3));

        q = open(detailed);
        // Saved times come back zero padded as HH:mm.
        assertEquals("00:30", ((TextView) page(q, 0).findViewById(R.id.btn_correct)).getText().toString());
        assertEquals("07:05", ((TextView) page(q, 1).findViewById(R.id.btn_correct)).getText().toString());
        assertTrue(checked(q, 2, 2));

        // Swapping the user id inside the saved JSON makes the answers belong to another user, so
        // none of them are restored.
        String other = ((String) SPUtils.get("answer1", "")).replace(home.getUser_2().userId, "someone-else");
        SPUtils.put("answer1", other);
        q = open(detailed);
        // With nothing restored, the time button falls back to the choose_time string.
        assertEquals(q.getString(R.string.choose_time), ((TextView) page(q, 0).findViewById(R.id.btn_correct)).getText().toString());
        assertFalse(checked(q, 2, 2));

        // saved text that parses to nothing restores nothing
        SPUtils.put("answer1", "null");
        q = open(detailed);
        assertFalse(checked(q, 2, 2));
    }

    @Test
    public void submittingWaitsForEveryAnswerAndCancellingItSavesAndLeaves() throws Exception {
        Ui.launchOn("sleepjobs-reason");
        Intent reason = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("type", 3);
        QuestionActivity q = open(reason);
        // Answers pages 0 to 6 with row 1, except page 3, which is stepped past unanswered.
        for (int page = 0; page < 7; page++) {
            if (page == 3) {
                q.findViewById(R.id.rl_xyt).performClick();
            } else {
                choose(q, page, 1);
            }
        }
        // the last question answered with one left open: neither tapping an option nor 提交 submits
        choose(q, 7, 1);
        assertEquals("请先答完再提交", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion prove that the submit tap raised its own
        // toast.
        ShadowToast.reset();
        q.findViewById(R.id.rl_xyt).performClick();
        assertEquals("请先答完再提交", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            // Four steps back from page 7 reach the unanswered page 3.
            q.findViewById(R.id.rl_syt).performClick();
        }
        choose(q, 3, 3);
        for (int i = 0; i < 3; i++) {
            q.findViewById(R.id.rl_xyt).performClick();
        }
        q.findViewById(R.id.rl_xyt).performClick();
        // Declining the submit still finishes the activity, and all eight answers are saved.
        assertEquals("是否提交？", Ui.answerConfirm(false));
        assertTrue(q.isFinishing());
        assertEquals(8, saved(3).size());

        q = open(reason);
        // Reopening lands on the last page, ready to submit.
        assertEquals(7, q.mViewPager.getCurrentItem());
        q.findViewById(R.id.rl_xyt).performClick();
        assertEquals("是否提交？", Ui.answerConfirm(true));
        // seven answers of 1 point and one of 3 (depression), out of 24: 100 * (1 - 10/24)
        ScoreResultActivity result = result();
        assertEquals("58", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("睡眠状况较差，建议调整作息，必要时咨询医生。主要影响因素：抑郁。",
                ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.mp_pieChart).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.rl_score).getVisibility());
    }

    static QuestionActivity open(Intent intent) throws Exception {
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // The fragments appear asynchronously, and the extra idle lets their views settle before a
        // test reads them.
        assertTrue(Host.idleUntil(() -> q.fragments != null));
        Host.idle();
        return q;
    }

    private static View page(QuestionActivity q, int page) {
        return q.fragments.get(page).getView();
    }

    private static String title(QuestionActivity q, int page) {
        return ((TextView) page(q, page).findViewById(R.id.tv_title)).getText().toString();
    }

    private static View row(QuestionActivity q, int page, int row) {
        // getChildAt only reaches option rows currently laid out in the list.
        return ((RecyclerView) page(q, page).findViewById(R.id.rv_wt)).getChildAt(row);
    }

    /** Taps an option of the page, which must be the one showing, and waits for the page to turn. */
    private static void choose(QuestionActivity q, int page, int row) {
        assertEquals(page, q.mViewPager.getCurrentItem());
        Ui.tap(row(q, page, row));
        Ui.later(300);
    }

    private static boolean checked(QuestionActivity q, int page, int row) {
        return ((RadioButton) row(q, page, row).findViewById(R.id.rb_question_option)).isChecked();
    }

    private static void back(QuestionActivity q) {
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    /** The answers saved on the device for the questionnaire type: question number to answer. */
    private static Map<String, String> saved(int type) {
        // Parses the stored text as a CommitComplexApi.CommitEntity and maps each answer's
        // questionIndex to its answerOption.
        CommitComplexApi.CommitEntity entity = JsonBinder.paseJsonToObj((String) SPUtils.get("answer" + type, ""),
                CommitComplexApi.CommitEntity.class);
        Map<String, String> out = new HashMap<>();
        for (CommitComplexApi.CommitComplexDto dto : entity.answerDetails) {
            out.put(dto.questionIndex, dto.answerOption);
        }
        return out;
    }

    /** The result screen the submit opened, once the server has answered. */
    private static ScoreResultActivity result() throws Exception {
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local.
        Intent[] opened = new Intent[1];
        assertTrue(Host.idleUntil(() -> (opened[0] = Ui.started(ScoreResultActivity.class)) != null));
        // The result activity is built from this intent, so its entity extra must be present.
        assertNotNull(opened[0].getStringExtra("entity"));
        return Robolectric.buildActivity(ScoreResultActivity.class, opened[0]).setup().get();
    }
}
