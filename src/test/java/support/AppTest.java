/*
 * Each test class gets its own BackendServer on a free port. Its URL reaches the app through the
 * tvbox.server property before any activity is built. Every test starts logged out and builds
 * Spark itself through start(); loggedIn() then sets the auth state a login would leave and lets
 * the app react. settle() and waitFor() advance the main looper in fixed slices while watching
 * OkGo's HTTP dispatcher, so tests wait for network work to end instead of relying on real time
 * alone.
 */
package support;

import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.epg.AuthClient;
import backend.BackendServer;
import okhttp3.Dispatcher;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on loopback, Spark started under Robolectric, and looper helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public abstract class AppTest {
    /**
     * Protected and static so subclasses can read server data such as authInfoJson(). It is shared
     * by all tests of a class and replaced for each class.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        System.setProperty("tvbox.server", server.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Static state outlives a test in Robolectric's sandbox: each test starts logged out. */
    @Before
    public void loggedOut() {
        AuthClient.authInfo = null;
    }

    /** Starts the app as the launcher does and lets the first screen settle. */
    protected Spark start() {
        // setup() takes the activity through create, start and resume; settle then waits out the
        // HTTP calls that this starts.
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        settle();
        return spark;
    }

    /** The state a successful login leaves: the stand-in's AuthInfo (its content URLs) and message 15. */
    protected void loggedIn() throws Exception {
        // The auth state is set before message 15 is sent, so whatever handles that message finds
        // it; settle then waits out any HTTP calls that follow.
        AuthClient.authInfo = JSON.parseObject(server.authInfoJson(), AuthInfo.class);
        Spark.handler.sendEmptyMessage(15);
        settle();
    }

    /** Runs the main looper until no HTTP call has been in flight for a second (at most 6 s). */
    protected static void settle() {
        // The condition never holds, so waitFor ends only after a quiet second or after 6 s.
        waitFor(() -> false, 6_000L);
    }

    /**
     * Runs the main looper (100 ms of app time a round) until the condition holds, or no HTTP call has been in
     * flight for a second, or the real time runs out; answers the condition.
     */
    protected static boolean waitFor(BooleanSupplier done, long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        // With millis 6000: a call still in flight at real time 2.5 s moves quietSince to that
        // moment, so the loop leaves at about 3.5 s. Calls that never end keep the loop running
        // until 6 s.
        long end = System.currentTimeMillis() + millis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(100));
            // The condition is checked after each looper step and before the quiet test, so a
            // condition met while calls are still running returns at once.
            if (done.getAsBoolean()) {
                return true;
            }
            if (http.runningCallsCount() + http.queuedCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 1_000L) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs what is already due before the final check. The answer comes only from the
        // condition, so it can also turn true in this last step.
        main.idle();
        return done.getAsBoolean();
    }

    /** A key press (down and up) given to the activity, as the remote sends it. */
    protected static void press(Spark spark, int keyCode) {
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Idles once after UP so that work posted by the key runs before the caller asserts;
        // PlayerTestBase.key, by contrast, does not run the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
