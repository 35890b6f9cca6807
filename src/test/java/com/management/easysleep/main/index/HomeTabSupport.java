package com.management.easysleep.main.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.main.HomeActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test-only helpers for the home-tab jobs: a new server user per test, the wall clock's time of
 * day, taps on list rows, following the app's own navigation and reading the server stand-in.
 */
public class HomeTabSupport {

    /**
     * Captured at class load, before any localTime call, so systemTime can restore it.
     */
    private static final TimeZone SYSTEM_ZONE = TimeZone.getDefault();
    private static int devices;

    /** The next first start signs in as a new user: WeChat's openId follows the device id. */
    public static void newDevice() {
        // The counter plus nanoTime keeps ids distinct across tests and runs, so no two tests
        // share a user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "homejobs-" + (++devices) + "-" + System.nanoTime());
    }

    /** Launches the app and waits until the home tab is shown. */
    public static ActivityController<? extends Activity> launchHome() throws Exception {
        ActivityController<? extends Activity> controller = Host.launch();
        final HomeActivity home = (HomeActivity) controller.get();
        // HomeActivity fills fragments later than setup, so both the list and the first tab's view
        // are waited for.
        assertTrue(Host.idleUntil(() -> home.fragments != null && home.fragments.get(0).getView() != null));
        return controller;
    }

    public static HomeActivity home() throws Exception {
        return (HomeActivity) launchHome().get();
    }

    public static String userId() {
        // Initialises SPUtils first, in case this runs before the app has done so.
        SPUtils.getInstance(RuntimeEnvironment.getApplication());
        return JsonBinder.paseJsonToObj((String) SPUtils.get("user", ""), UserInfoBean.class).getId();
    }

    /**
     * Sets the default time zone so that the local time of day is now hhmm (to the minute): the
     * app and the server stand-in both read the time of day through it.
     */
    public static void localTime(String hhmm) {
        long now = System.currentTimeMillis();
        // Minutes since midnight UTC, 0 to 1439.
        int utcMinutes = (int) (now / 60000 % 1440);
        int wanted = Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
        // The offset is folded into -720..719, so it never exceeds 12 hours. For example, at UTC
        // 10:00 (600) with 12:20 (740) wanted, the offset is +140, giving GMT+02:20. At UTC 23:50
        // with 00:10 wanted, it is +20, not -1420.
        int offset = ((wanted - utcMinutes) % 1440 + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    public static void systemTime() {
        TimeZone.setDefault(SYSTEM_ZONE);
    }

    /** Today in the app's "yyyy-MM-dd" form, shifted by days. */
    public static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // %tF formats as yyyy-MM-dd in the current default zone, so it follows localTime.
        return String.format("%tF", calendar);
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        // A hidden view hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row views, in order. */
    public static List<View> rows(View page) {
        RecyclerView list = find(page, RecyclerView.class);
        List<View> rows = new ArrayList<>();
        // Only the rows the list has laid out are returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of the list on page that shows text. */
    public static View row(View page, String text) {
        for (View row : rows(page)) {
            if (text(row, text) != null) {
                return row;
            }
        }
        // The message lists every text on the page, to show what was there instead.
        throw new AssertionError("no row shows " + text + " in " + Host.texts(page));
    }

    /** A finger's tap on the middle of view, which sits in a list row. */
    public static void tap(View view) {
        View list = view;
        // Unlike ForumSupport.tap, a view that is itself a RecyclerView receives the tap directly.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) list).offsetDescendantRectToMyCoords(view, rect);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, rect.exactCenterX(), rect.exactCenterY(), 0);
            list.dispatchTouchEvent(event);
            // Each event is recycled once dispatched.
            event.recycle();
        }
        Host.idle();
    }

    /** Opens the screen the app has just started from activity, after checking which it is. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Permission requests are not skipped here, so the screen started next must be the
        // expected one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        Host.idle();
        return next;
    }

    /** Sets the shown time picker to hh:mm and confirms. */
    public static void pick(int hour, int minute) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first two pickers in the dialog are the hour, then the minute.
        List<NumberPicker> columns = views(picker, NumberPicker.class);
        columns.get(0).setValue(hour);
        columns.get(1).setValue(minute);
        text(picker, "确定").performClick();
        Host.idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Throws when root holds no view of that type.
        return views(root, type).get(0);
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A score as the app shows it: rounded half up to a whole number. */
    public static String round(double score) {
        // BigDecimal(double) takes the double's exact binary value, so halves such as 60.5 round
        // up to 61.
        return new BigDecimal(score).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** The device calendar's events: title to start times. */
    public static Map<String, List<Long>> events(ContentResolver resolver) {
        Map<String, List<Long>> events = new HashMap<>();
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null);
        while (cursor.moveToNext()) {
            // Several events can share a title, so each title maps to a list of start times.
            if (!events.containsKey(cursor.getString(0))) {
                events.put(cursor.getString(0), new ArrayList<Long>());
            }
            events.get(cursor.getString(0)).add(cursor.getLong(1));
        }
        cursor.close();
        return events;
    }

    /** The result of a GET from the server stand-in. */
    public static Object get(String path) throws Exception {
        return call(path, null);
    }

    /** The result of a form POST to the server stand-in; fields are name, value pairs. */
    public static Object post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Values are URL-encoded and names are sent as given; only pairs after the first get a
            // leading "&".
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return call(path, form.toString());
    }

    private static Object call(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
        // A null form makes a GET; writing a body turns the request into a POST.
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
        // Any reply whose code is not 0 fails the test, and the whole reply is shown.
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("code"));
        return reply.get("result");
    }
}
