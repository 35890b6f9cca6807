package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, which the device and its system do on a phone: starts the server stand-in and
 * points the app at it, registers the calendar provider stand-in, launches the app through the
 * manifest's launcher and lets the main thread run until a screen has loaded.
 */
public class Host {

    private static StubServer server;
    private static ActivityController<? extends Activity> launched;

    /**
     * Starts the server stand-in once for this run where the app's address setting points (the
     * build sets it for every test JVM, so the app never starts out with the code's own address),
     * or on a free port that the setting is then pointed at.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            String address = System.getProperty("easysleep.server");
            server = StubServer.start(address == null ? 0 : URI.create(address).getPort());
            System.setProperty("easysleep.server", server.baseUrl());
        }
        return server;
    }

    /** Starts the app as the launcher does: the activity the manifest marks MAIN/LAUNCHER. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        server();
        // The screens of the app's last launch (as a rule an earlier test's) are closed first, as
        // a new start finds none: their bus subscriptions would otherwise answer this run's events.
        // A test may have closed them itself.
        if (launched != null && !launched.get().isDestroyed()) {
            ActivityController<? extends Activity> last = launched;
            launched = null;
            try {
                last.close();
            } catch (IllegalStateException e) {
                // destroyed; only its window could not be taken down, its test's looper being gone
            }
        }
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        // the phone's shared storage is mounted and has 2 GB free (Robolectric's starts removed and full)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        launched = controller;
        idle();
        return controller;
    }

    /** Runs the main thread's pending work, including replies that arrived from other threads. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts that the views under root show, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The item views of a list that show text, in order. */
    public static List<View> rowsWith(ViewGroup list, String text) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
