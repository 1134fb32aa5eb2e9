/*
 * Checks two background jobs and the addresses they use, all of which depend on
 * AuthClient.authInfo. Message 50 on Spark.handler runs the update check: it sets
 * UpdateChecker.updateInfo from a good answer and leaves it null when the request fails. Menu
 * presses on the login page upload the log file to the test server's upload folder. getUrl maps
 * each UrlType to an address, and most service addresses exist only once a login has filled
 * authInfo.
 */
package login;

import android.view.KeyEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.epg.AuthClient;
import app.epg.UrlType;
import app.epg.UpdateChecker;
import app.player.PlayerSettings;
import org.bitspark.android.Spark;
import org.junit.Test;
import support.AppTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6 (update check, log upload) and the service URLs they rest on. */
public class ServiceTest extends AppTest {

    @Test
    public void updateCheckParsesTheAnswerAndFailsQuietly() throws Exception {
        start();
        loggedIn();
        // Cleared so the assertion sees only the result of this check.
        UpdateChecker.updateInfo = null;
        Spark.handler.sendEmptyMessage(50);
        settle();
        assertNotNull(UpdateChecker.updateInfo);

        UpdateChecker.updateInfo = null;
        // A route the server does not have, so the request fails and the field must stay null.
        AuthClient.authInfo.service.update_url = server.baseUrl() + "no-such-route";
        Spark.handler.sendEmptyMessage(50);
        settle();
        assertNull(UpdateChecker.updateInfo);
    }

    @Test
    public void quickMenuPressesOnTheLoginPageUploadTheLog() throws Exception {
        Spark spark = start();
        // The log file the native logger keeps in the app's files
        File log = new File(new File(spark.getFilesDir(), "xlog"), "tvbox.xlog");
        // The files directory is new for each run, so the log folder has to be created.
        log.getParentFile().mkdirs();
        // nanoTime makes the content unique, so the uploaded copy can be matched to this run's
        // file.
        byte[] text = ("log " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Files.write(log.toPath(), text);
        server.uploadDir().mkdirs();
        // Files present before the presses are excluded, so only this upload is counted.
        List<String> before = Arrays.asList(server.uploadDir().list());
        assertTrue(spark.loginFragment.submitButton.requestFocus());
        // The first press starts the count; the upload goes with the fourth quick press after it
        for (int i = 0; i < 5; i++) {
            press(spark, KeyEvent.KEYCODE_MENU);
        }
        settle();
        File[] added = server.uploadDir().listFiles((dir, name) -> !before.contains(name));
        // Exactly one new file, with the same bytes as the log.
        assertEquals(1, added.length);
        assertArrayEquals(text, Files.readAllBytes(added[0].toPath()));
    }

    /** getUrl picks the address by key (login and registration go to the setting), appendToken adds the token. */
    @Test
    public void serviceUrlsByKeyAndToken() throws Exception {
        start();
        // While logged out, PRIMARY gives the current setting, REGISTER the server base, BACKUP
        // the last setting, and CHANNELS an empty string.
        AuthClient.authInfo = null;
        assertEquals(PlayerSettings.currentUrl, AuthClient.getUrl(UrlType.PRIMARY));
        assertEquals(server.baseUrl(), AuthClient.getUrl(UrlType.REGISTER));
        assertEquals(PlayerSettings.lastUrl, AuthClient.getUrl(UrlType.BACKUP));
        assertEquals("", AuthClient.getUrl(UrlType.CHANNELS));

        loggedIn();
        String base = server.baseUrl();
        assertEquals(base + "channels", AuthClient.getUrl(UrlType.CHANNELS));
        assertEquals(base + "vod/groups", AuthClient.getUrl(UrlType.VOD_TAG));
        // With a token set, only EPG gets it appended ("epg" + "T0K"); primary and PLAY_URL come
        // back without it.
        AuthClient.authInfo.service.token = "T0K";
        assertEquals(base + "epgT0K", AuthClient.getUrl(UrlType.EPG));
        assertEquals(base + "vod/search/", AuthClient.getUrl(UrlType.primary));
        assertEquals(base + "vod/groups", AuthClient.getUrl(UrlType.PLAY_URL));
        // An empty address stays empty even though a token is set.
        assertEquals("", AuthClient.appendToken(""));
        assertEquals(PlayerSettings.currentUrl, AuthClient.getUrl(UrlType.PRIMARY));
    }
}
