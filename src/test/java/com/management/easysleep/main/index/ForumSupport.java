package com.management.easysleep.main.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import host.Host;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the forum and user-centre jobs: navigation, taps, the server and the picker's folder. */
public class ForumSupport {

    /**
     * One client is shared by every direct server call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * REQUESTS counts calls still running; SENT only ever grows.
     */
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private static final AtomicInteger SENT = new AtomicInteger();
    /**
     * Action of a permission request, skipped when looking for the next real screen.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Starts the activity that from has just started, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        return followController(from).get();
    }

    public static ActivityController<? extends Activity> followController(Activity from) throws Exception {
        Intent next = nextStarted(from);
        // The class comes from the intent itself, so callers need not name it.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        // Lets the new screen's first loads and replies run before it is returned.
        Host.idle();
        return controller;
    }

    /** Runs the picker that from has just started and hands its result back; returns the picker's intent. */
    public static Intent pick(Activity from) {
        ShadowActivity.IntentForResult started = nextForResult(from);
        Activity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        // The picker's result is handed back as the system would, with the same request intent.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle();
        return started.intent;
    }

    /** The next activity started, leaving out permission requests (the home tab asks for the calendar). */
    public static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    public static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        while (next != null && PERMISSIONS.equals(next.intent.getAction())) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }

    /** Taps a row of a RecyclerView, or a view inside one, at its centre. */
    public static void tap(View view) {
        View list = view;
        // Always climbs at least one level. A view that is itself a RecyclerView, such as a nested
        // photo row, is therefore tapped through the list that holds it.
        while (!(list instanceof RecyclerView) || list == view) {
            list = (View) list.getParent();
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((RecyclerView) list).offsetDescendantRectToMyCoords(view, rect);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        // The finger is lifted 50 ms after touching down, which stays a tap and not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        Host.idle();
    }

    /** Pulls the view down from its top well past the refresh distance, then lets go. */
    public static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts 10 px from the top and moves to 400 px in two steps before lifting, so the pull
        // passes the refresh distance.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, 400, 0));
        Host.idle();
    }


    /** How many views under root show exactly text. */
    public static int count(View root, String text) {
        int n = 0;
        for (String t : Host.texts(root)) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** The resource an image view was set to. */
    public static int drawn(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** The address or path Glide was last asked to load into view (its request's model). */
    public static Object shown(View view) throws Exception {
        // Glide keeps its request in the view's tag.
        Object request = view.getTag();
        // The model field sits on a superclass of the request, so the class chain is walked upward
        // until it is found.
        for (Class<?> c = request.getClass(); ; c = c.getSuperclass()) {
            try {
                Field model = c.getDeclaredField("model");
                model.setAccessible(true);
                return model.get(request);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    /** Whether Glide has no load running into the photo cells of a photo row. */
    public static boolean photosLoaded(RecyclerView photoRow) {
        for (int i = 0; i < photoRow.getChildCount(); i++) {
            Object request = photoRow.getChildAt(i).findViewById(com.management.easysleep.R.id.iv_photo).getTag();
            // A tag that is not a Glide request counts as loaded.
            if (request instanceof com.bumptech.glide.request.Request
                    && ((com.bumptech.glide.request.Request) request).isRunning()) {
                return false;
            }
        }
        return true;
    }

    /** The stored user (SPUtils "user"). */
    public static UserInfoBean user() {
        return JsonBinder.paseJsonToObj((String) SPUtils.get("user", ""), UserInfoBean.class);
    }

    /** The liked post ids kept in SPUtils "userLikes". */
    public static List<String> likes() {
        List<String> ids = new ArrayList<>();
        // With no likes stored, the "[]" default gives an empty list.
        for (Object like : JSON.parseArray((String) SPUtils.get("userLikes", "[]"))) {
            ids.add(((JSONObject) like).getString("formId"));
        }
        return ids;
    }

    /**
     * Counts the app's server calls in flight from now on: HttpManager runs them on Rx's io
     * scheduler, swapped here for one over a counting pool (undo with setOnIOScheduler(null)).
     */
    public static void countRequests() {
        // A cached pool, so calls running at the same time never wait on each other.
        final ExecutorService pool = Executors.newCachedThreadPool();
        // Replaces Rx's io scheduler as a whole, so anything scheduled on io is counted, not only
        // server calls.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(command -> {
            // Counted before the hand-off, so quiet() cannot see zero between scheduling and
            // running.
            REQUESTS.incrementAndGet();
            SENT.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    REQUESTS.decrementAndGet();
                }
            });
        }));
    }

    /** How many server calls the app has made while counted. */
    public static int sent() {
        return SENT.get();
    }

    /** Whether no counted call is in flight and the main thread has handled every reply. */
    public static boolean quiet() {
        if (REQUESTS.get() > 0) {
            return false;
        }
        // Running the main thread's reply handlers may start further calls, so the count is
        // checked again afterwards.
        Host.idle();
        return REQUESTS.get() == 0;
    }

    // ---- the server, called directly

    /** Signs another user in and returns its userId. */
    public static String otherUser(String openId) throws Exception {
        // Each distinct openId signs in as its own user.
        return call("platformLogin", "openId", openId, "platformType", "1", "expires_in", "7200").getString("userId");
    }

    /** The profile kept for userId (an info call that changes nothing). */
    public static JSONObject serverProfile(String userId) throws Exception {
        return call("info", "userId", userId);
    }

    /** A post by userId, its content the title + "的内容"; returns its forumId. */
    public static String serverPost(String userId, String title) throws Exception {
        return call("forum", "userId", userId, "title", title, "content", title + "的内容").getString("forumId");
    }

    public static JSONObject serverComment(String userId, String forumId, String content, String parent) throws Exception {
        return call("forum/comment", "userId", userId, "forumId", forumId, "content", content, "parentCmentId", parent);
    }

    /** Adds a photo to a post; returns its address. */
    public static String serverImage(String forumId, File file) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("forumId", forumId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file)).build();
        // The post's id comes before the file in the multipart form.
        return result(new Request.Builder().url(Host.server().baseUrl() + "forum/img").post(body)).getString("path");
    }

    /** The result of GET path. */
    public static Object get(String path) throws Exception {
        try (Response r = CLIENT.newCall(new Request.Builder().url(Host.server().baseUrl() + path).build()).execute()) {
            return JSON.parseObject(r.body().string()).get("result");
        }
    }

    public static byte[] download(String url) throws Exception {
        try (Response r = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    private static JSONObject call(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form is name, value pairs; an odd count runs past the end of the array.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return result(new Request.Builder().url(Host.server().baseUrl() + path).post(body.build()));
    }

    private static JSONObject result(Request.Builder request) throws Exception {
        try (Response r = CLIENT.newCall(request.build()).execute()) {
            return JSON.parseObject(r.body().string()).getJSONObject("result");
        }
    }

    // ---- images

    /** Empties the device's Pictures folder, where the picker stand-in looks. */
    public static void clearPictures() {
        // Only files and empty folders are removed, and failed deletes are ignored.
        for (File file : pictures().listFiles()) {
            file.delete();
        }
    }

    /** A real PNG image of the given size in the Pictures folder. */
    public static File picture(String name, int width, int height) throws Exception {
        return image(pictures(), name, width, height);
    }

    public static File image(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The colour comes from the size, so images of different sizes differ, e.g. 300x200 gives
        // rgb(44, 200, 90).
        bitmap.eraseColor(Color.rgb(width % 256, height % 256, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File pictures() {
        // Created if absent, so the folder exists on a new test file system.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }
}
