/*
 * Starts the BackendServer once for the class, builds one Spark activity under Robolectric with
 * native graphics, waits for the first screen's network traffic to end, then lays the window out
 * at 960x540 and saves it as a PNG. The server's base URL reaches the app only through the
 * tvbox.server system property. @BeforeClass sets that property before the test method builds the
 * activity.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;
import okhttp3.Dispatcher;
import org.bitspark.android.Spark;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start launcher (not a test; excluded from the normal test run): starts the backend stand-in
 * on a free loopback port, points the app at it (system property tvbox.server, read by
 * SpkApplication), builds Spark under Robolectric on a TV-sized landscape screen, runs the main
 * looper until the first screen settles (bounded), and writes a screenshot of the window to
 * target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class StartApp {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        // Port 0 makes the server pick the port; start returns the base URL that is published
        // next.
        String base = server.start(0);
        System.setProperty("tvbox.server", base);
        System.out.println("backend stand-in at " + base);
    }

    @AfterClass
    public static void stopBackend() {
        // server stays null if its constructor threw, and stop is skipped then.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        settle();
        View root = spark.getWindow().getDecorView();
        int w = 960, h = 540;
        // The window is measured and laid out by hand at exactly w x h px so that draw() has sizes
        // to work with; a view that was never laid out has no size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        // Creates target/ if it is missing. The quality value 100 is ignored for the lossless PNG
        // format.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Runs the main looper (100 ms of app time per round) until no HTTP call has been in flight for
     * 2 s of real time, after at least 3 s of app time; at most 20 s of real time.
     */
    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Three clocks are used here. rounds counts 100 ms looper steps, so rounds >= 30 means at
        // least 3 s of app time has passed; quietSince and end are real time.
        long end = System.currentTimeMillis() + 20_000L;
        long quietSince = System.currentTimeMillis();
        int rounds = 0;
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(100));
            rounds++;
            // Any running or queued call on OkGo's OkHttp client resets the quiet timer. For
            // example, a response landing at real time 1.2 s moves the earliest exit to 3.2 s,
            // provided 30 rounds have run by then.
            if (http.runningCallsCount() + http.queuedCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (rounds >= 30 && System.currentTimeMillis() - quietSince >= 2_000L) {
                break;
            }
            Thread.sleep(20);
        }
        // One last idle runs whatever is already due on the main looper, such as callbacks posted
        // by the last responses.
        main.idle();
    }
}
