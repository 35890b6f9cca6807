package com.management.easysleep.main.raise;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.adapter.MusicDetailListAdapter;
import com.management.easysleep.app.BaseIndicatorActivity;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.raise.music.MusicPlayActivity;
import com.management.easysleep.main.raise.music.Player;
import com.management.easysleep.utils.FileSaveManger;
import com.management.easysleep.utils.receiver.MyNotificationManager;
import com.management.easysleep.utils.rxbus.RxBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Callable;

import rx.Subscription;

import host.Host;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the sleep-help, article and music jobs: navigation, taps and lists. */
public class MusicSupport {

    /**
     * Keyed by activity so tests can drive an activity's life cycle; only activities started by
     * follow are in it.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    /**
     * The player screens whose timers and handlers endProcess stops.
     */
    private static final List<MusicPlayActivity> SCREENS = new ArrayList<>();
    /**
     * The action of the intent Android starts to request runtime permissions.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * What a new app process starts with: Robolectric keeps the app's static singletons from one
     * test to the next, so the bus, the notification manager and the folder paths are made afresh,
     * no download runs, and the player is left to be made again when the app first asks for it (its phone listener
     * and stop timer belong to the system of the test that made it).
     */
    public static void freshProcess() throws Exception {
        // Stops what the previous test left running before the statics are cleared.
        endProcess();
        CONTROLLERS.clear();
        set(RxBus.class, "instance", null);
        set(MyNotificationManager.class, "myNotificationManager", null);
        set(FileSaveManger.class, "instance", null);
        ((Set<?>) get(MusicDetailListAdapter.class, null, "DOWNLOADING")).clear();
    }

    /**
     * Stops what would outlive the test's process: the progress timers of the player screens
     * (which the app never stops and which call Player.getInstance from their own threads), then
     * the player itself, its stop timer and its playback.
     */
    public static void endProcess() throws Exception {
        // The timers are cancelled before the player is dropped. A tick after that would otherwise
        // make a fresh player.
        for (MusicPlayActivity screen : SCREENS) {
            ((Timer) get(MusicPlayActivity.class, screen, "mTimer")).cancel();
        }
        // The old player is kept so that it can be released after the static is cleared.
        Player old = (Player) get(Player.class, null, "player");
        set(Player.class, "player", null);
        // Message 0 left on a screen's handler would otherwise run during a later test.
        for (MusicPlayActivity screen : SCREENS) {
            ((Handler) get(MusicPlayActivity.class, screen, "handler")).removeMessages(0);
        }
        SCREENS.clear();
        // Null when no test asked for a player.
        if (old != null) {
            ((Subscription) get(Player.class, old, "subscriptions")).unsubscribe();
            if (old.mediaPlayer != null) {
                old.release();
            }
        }
    }

    /** Grants the storage permission the music lists ask for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Makes the active network Wi-Fi (true) or mobile data (false). */
    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected and available, of type Wi-Fi or mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reads a field that may be private; o is null for a static field.
     */
    private static Object get(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Works only for static fields, since the target is null.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the app and waits until the home tab shows its header. */
    public static HomeActivity home() throws Exception {
        final HomeActivity home = (HomeActivity) Host.launch().get();
        // The header view exists only once home's layout is built.
        Host.idleUntil(() -> home.findViewById(R.id.ll_sleep_help) != null);
        return home;
    }

    /** Starts the activity that from has just started (its next started intent), as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = next(from);
        if (next == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        // The intent is passed on so that the new activity gets its extras.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        // Kept so that controller can find it later.
        CONTROLLERS.put(controller.get(), controller);
        if (controller.get() instanceof MusicPlayActivity) {
            SCREENS.add((MusicPlayActivity) controller.get());
        }
        Host.idle();
        return controller.get();
    }

    /** The next activity from started, passing over permission requests left unanswered (the home tab asks for the calendar). */
    public static Intent next(Activity from) {
        // Each call uses up the intents it reads.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** The controller of an activity that follow started, to pause and resume it as the system would. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        // Null for an activity that follow did not start.
        return CONTROLLERS.get(activity);
    }

    /**
     * Makes the server's tracks of a category known to the media player stand-in (Robolectric's
     * ShadowMediaPlayer): each plays for 3 s and takes 200 ms to prepare.
     */
    public static void tracks(String type, int count) {
        // Tracks 1 to count, inclusive.
        for (int n = 1; n <= count; n++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track(type, n)), new ShadowMediaPlayer.MediaInfo(3000, 200));
        }
    }

    /** The address the server gives track n of a category. */
    public static String track(String type, int n) {
        // For example, track("1", 2) is the base address followed by "audio/1/2.wav".
        return Host.server().baseUrl() + "audio/" + type + "/" + n + ".wav";
    }

    /** Lets a track prepare (200 ms on the main thread's clock). */
    public static void settle() {
        // 200 ms is the prepare time that tracks gives every track.
        idleFor(200);
    }

    /** Like Host.idleUntil, but the main thread's clock moves on too (50 ms a round), for delayed work. */
    public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        return Host.idleUntil(() -> {
            // Moves the clock 50 ms before each check, so a condition true at the start is still
            // checked only after 50 ms.
            idleFor(50);
            return condition.call();
        });
    }

    /** Runs the main thread for ms milliseconds of its clock. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Home, sleep help, its music row: the music lists. */
    public static MusicListActivity openMusic() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_sleep_help).performClick();
        Activity help = follow(home);
        // Row 1 of the sleep-help list is its music row.
        tap(((RecyclerView) help.findViewById(R.id.rv_list)).getChildAt(1));
        return (MusicListActivity) follow(help);
    }

    /** The list of a tab of a list screen (its fragment's RecyclerView). */
    public static RecyclerView list(Activity activity, int tab) {
        return ((BaseIndicatorActivity) activity).fragments.get(tab).getView().findViewById(R.id.rv_list);
    }

    /** Taps view, a row of a RecyclerView or a view inside one, with a down and up at its centre. */
    public static void tap(View view) {
        RecyclerView list = null;
        // Climbs until a parent is a RecyclerView; a view outside any list fails here.
        for (View v = view; list == null; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                list = (RecyclerView) v.getParent();
            }
        }
        // The view's bounds in the list's coordinates, so the touch goes to the list, which turns
        // it into a row click.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        Host.idle();
    }

    /** The first view under root that shows exactly text, depth first, or null. */
    public static View withText(View root, String text) {
        // Exact text only; contentEquals accepts any CharSequence, styled text included.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
