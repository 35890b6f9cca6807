package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app in its host, Robolectric, against the server
 * stand-in, prints the texts of the first screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch().get();
        Host.idleUntil(() -> false);
        for (String text : Host.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = new File("target/start-screen.png");
        Host.screenshot(activity, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
