package com.management.easysleep.main.quality;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.view.GuideView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the sleep-tab tests do as the user: start on a device of their own, tap, pick, confirm. */
class Ui {

    /** Starts the app on a device with this id, so that the server holds a user of its own. */
    static HomeActivity launchOn(String device) throws Exception {
        // Written before the launch so that the app reads this id when it starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        final HomeActivity home = (HomeActivity) Host.launch().get();
        // The tabs' fragments exist only once home has built them, and sleepTab depends on that;
        // the assertion fails if that never happens.
        assertTrue(Host.idleUntil(() -> home.fragments != null));
        // the first start's three-step guide over the home tab is tapped away
        for (int step = 0; step < 3 && guide(home.getWindow().getDecorView()) != null; step++) {
            // The guide is looked up again before each tap because a tap can replace or remove it.
            // The loop stops as soon as none is left, and after three taps at most.
            tap(guide(home.getWindow().getDecorView()));
        }
        return home;
    }

    /**
     * Returns the first GuideView under view, searching depth first, or null if there is none.
     */
    private static View guide(View view) {
        List<View> all = new ArrayList<>();
        collect(view, all);
        for (View v : all) {
            if (v instanceof GuideView) {
                return v;
            }
        }
        return null;
    }

    /** The sleep tab (second tab), selected. */
    static SleepQualityFragment sleepTab(HomeActivity home) {
        home.mViewPager.setCurrentItem(1);
        Host.idle();
        // Index 1 of fragments is the page selected above; the idle lets the page change finish
        // first.
        return (SleepQualityFragment) home.fragments.get(1);
    }

    /** The next activity the app started for cls, skipping others (such as permission requests); null if none. */
    static Intent started(Class<?> cls) {
        // Every intent this reads is used up, so intents started for other classes are dropped for
        // good.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !cls.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        return intent;
    }

    /** Picks an item of the sleep tab's questionnaire menu (title-bar icon). */
    static void menu(SleepQualityFragment sleep, int item) {
        // the icon of the title bar in the list's header (the fragment's own title bar is hidden)
        sleep.mRecyclerView.getChildAt(0).findViewById(R.id.rl_right).performClick();
        // Item is the id of an entry inside the menu's alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(item).performClick();
        Host.idle();
    }

    /** Fills the form: date (null keeps last night), hours, depth row, minutes, wakes, mentality row, text, assessment. */
    static void fill(Activity form, String date, String hours, int depth, String minutes, String wakes,
                     int mentality, String desc, String assessment) {
        // When date is null, the form's own date field is left as it is.
        if (date != null) {
            ((EditText) form.findViewById(R.id.et_create_date)).setText(date);
        }
        ((EditText) form.findViewById(R.id.et_sleep_time)).setText(hours);
        // The click must come first, because pick works on the latest dialog, the one this click
        // opens.
        form.findViewById(R.id.tv_sleep_depth).performClick();
        pick(depth);
        ((EditText) form.findViewById(R.id.et_fall_asleep_time)).setText(minutes);
        ((EditText) form.findViewById(R.id.et_wake_count)).setText(wakes);
        form.findViewById(R.id.tv_wake_mentality).performClick();
        pick(mentality);
        ((EditText) form.findViewById(R.id.et_sleep_desc)).setText(desc);
        ((EditText) form.findViewById(R.id.et_sleep_assessment)).setText(assessment);
    }

    /** A night recorded through the add form, which closes when the server has it. */
    static void record(String date, String hours, int depth, String minutes, String wakes, int mentality, String desc) throws Exception {
        Activity form = Robolectric.buildActivity(AddSleepStateActivity.class).setup().get();
        fill(form, date, hours, depth, minutes, wakes, mentality, desc, "一般");
        form.findViewById(R.id.btn_commit).performClick();
        // The form finishes only after the server answers; the assertion fails if it never does.
        assertTrue(Host.idleUntil(form::isFinishing));
    }

    /** A finger down and up on the middle of the view, sent through its window (a list is scrolled to it first). */
    static void tap(View view) {
        // Only the innermost list holding the view is scrolled, so that the view's top meets the
        // list's top. For example, a row at y 900 in a list at y 100 scrolls by 800.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v.getParent();
                int[] row = new int[2];
                int[] top = new int[2];
                view.getLocationInWindow(row);
                list.getLocationInWindow(top);
                list.scrollBy(0, row[1] - top[1]);
                Host.idle();
                break;
            }
        }
        // The position is read after any scrolling, so the touch lands where the view now is.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up comes 50 ms after down at the same point, which makes it a tap and not a long press.
        // Both go through the root so that every parent's touch handling runs.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        Host.idle();
    }

    /** Lets the main thread's clock run on, for work the app delays (such as turning a page). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets the open picker's columns to the values, in order, and confirms. */
    static void pick(int... values) {
        // Values are used in the depth-first order of the pickers, one per picker; any extra
        // values are ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        int column = 0;
        Button confirm = null;
        for (View view : found) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(values[column++]);
            } else if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                confirm = (Button) view;
            }
        }
        // This throws NullPointerException if the dialog has no 确定 button.
        confirm.performClick();
        Host.idle();
    }

    /** Presses 确定 (true) or 取消 (false) on the latest confirm dialog and returns its message. */
    static String answerConfirm(boolean sure) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the button is pressed.
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(sure ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        return message;
    }

    /**
     * Adds view itself first, then its descendants depth first, parents before their children.
     */
    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
