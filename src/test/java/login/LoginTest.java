/*
 * Drives the login screen through the activity's public fields. submit fills both inputs, clicks
 * submit and returns the newest toast text, which the tests compare with string resources. The
 * user_pager shows page 0 for the login form and page 1 for the account page, so each test ends by
 * checking the page and whether the submit button shows. Refusals are fed straight to TaskCallback
 * with a hand-built HTTP response. AuthClient.authInfo is the static state that a login sets, a
 * refusal replaces and a logout clears.
 */
package login;

import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lnmp.android.tvbox.R;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import app.epg.AuthClient;
import app.epg.TaskCallback;
import app.login.LoginFragment;
import app.login.LoginSuccessFragment;
import app.player.SubtitleLabels;
import okhttp3.Protocol;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2, 3 and 4: device registration, the login form, the login refusals, the account page and logging out. */
public class LoginTest extends AppTest {

    /**
     * Page 0 holds the login form and page 1 the account page.
     */
    private static ViewPager userPager(Spark spark) {
        return spark.findViewById(R.id.user_pager);
    }

    private static String submit(Spark spark, String user, String password) {
        LoginFragment login = spark.loginFragment;
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        // Resetting first makes the return value null when the click shows no toast, as in the
        // valid submit below.
        ShadowToast.reset();
        login.submitButton.performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The form's checks, then a valid submit (msg 13); the login page stays. */
    @Test
    public void formRefusesBadFieldsAndAValidSubmitKeepsTheLoginPage() {
        Spark spark = start();
        LoginFragment login = spark.loginFragment;
        // A username of only spaces counts as blank, and the error moves focus to that field.
        assertEquals(spark.getString(R.string.username_cannot_blank), submit(spark, "  ", "secret"));
        assertTrue(login.usernameInput.isFocused());
        // Three characters are too short; the four-character "abcd" passes this check.
        assertEquals(spark.getString(R.string.username_too_short), submit(spark, "abc", "secret"));
        assertEquals(spark.getString(R.string.password_cannot_blank), submit(spark, "abcd", ""));
        assertTrue(login.passwordInput.isFocused());
        // "pw1" is refused as too short while "secret" passes; after all four refusals no
        // preference has been written.
        assertEquals(spark.getString(R.string.password_too_short), submit(spark, "abcd", "pw1"));
        assertTrue(AppUtils.preferences().getAll().isEmpty());

        // Valid fields are saved and msg 13 runs reportDeviceInfo; the login type, user and password share the
        // hidden key "", so it reads no login type and only sends msg 10: no request, no toast
        assertNull(submit(spark, "abcd", "secret"));
        // The password is read back under SubtitleLabels.tagSix.
        assertEquals("secret", AppUtils.getString(SubtitleLabels.tagSix, null));
        assertNull(AuthClient.authInfo);
        // The pager stays on page 0 because no login answer arrived.
        assertEquals(0, userPager(spark).getCurrentItem());
        assertTrue(login.submitButton.isShown());
    }

    /**
     * The device-login button (GONE once the form shows at start, and no key reaches it: clicked) registers
     * the device id with the stand-in, saves the user name it answers, and msg 11 logs in again. That login goes to
     * getUrl's address with the saved login type 2 as its port prefix (hidden key "" again): no answer there, one
     * more try on the backup address, then the login error.
     */
    @Test
    public void deviceLoginRegistersThenLogsInAgain() {
        Spark spark = start();
        List<Object> saved = new ArrayList<>();
        // Records every saved value in order, so the device id and the login type can be found by
        // their position around the user name.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> saved.add(prefs.getAll().get(key));
        AppUtils.preferences().registerOnSharedPreferenceChangeListener(listener);
        ShadowToast.reset();
        spark.loginFragment.deviceLoginButton.performClick();
        settle();
        AppUtils.preferences().unregisterOnSharedPreferenceChangeListener(listener);

        int name = 0;
        // Finds the first saved value that starts with "tv", which is the registered user name.
        while (name < saved.size() && !String.valueOf(saved.get(name)).startsWith("tv")) {
            name++;
        }
        // A value must come before the name (the device id) and two must follow it (the login type
        // is the second); the list is printed on failure.
        assertTrue(saved.toString(), name > 0 && name + 2 < saved.size());
        String deviceId = (String) saved.get(name - 1);
        // The id is either 8 hex digits, a dash and 3 hex digits, or 12 hex digits.
        assertTrue(deviceId, deviceId.matches("[0-9A-F]{8}-[0-9A-F]{3}|[0-9A-F]{12}"));
        // The user name is "tv" followed by the id without its dash, e.g. "A1B2C3D4-E5F" becomes
        // "tvA1B2C3D4E5F".
        assertEquals("tv" + deviceId.replace("-", ""), saved.get(name));
        assertEquals(2, saved.get(name + 2));
        // Only one toast appears even though two addresses are tried.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(spark.getString(R.string.login_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(AuthClient.authInfo);
        assertEquals(0, userPager(spark).getCurrentItem());
        assertTrue(spark.loginFragment.submitButton.isShown());
    }

    /** The login answer's refusal codes, as TaskCallback(1) shows them; the login page stays. */
    @Test
    public void refusalCodesAreShownAndTheLoginPageStays() {
        Spark spark = start();
        AuthClient client = new AuthClient(spark);
        // Response.success needs a raw response; a bare 200 answer whose request points at the
        // test server is enough.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(200).message("OK").protocol(Protocol.HTTP_1_1)
                .request(new okhttp3.Request.Builder().url(server.baseUrl()).build()).build();
        // TaskCallback(1) handles the JSON body as a login answer.
        new TaskCallback(1, client).onSuccess(Response.success(false,
                "{\"code\":-12,\"result\":\"Subscription disabled or expired\"}", raw));
        settle();
        assertEquals(-12, AuthClient.authInfo.code);
        // The toast joins the result text, the code -12 and the HTTP status 200.
        assertEquals("Subscription disabled or expired-12200", ShadowToast.getTextOfLatestToast());
        new TaskCallback(1, client).onSuccess(Response.success(false, "{\"code\":-11}", raw));
        // Codes -11 and -10 map to fixed string resources instead of the answer text.
        assertEquals(spark.getString(R.string.no_such_accout_err), ShadowToast.getTextOfLatestToast());
        new TaskCallback(1, client).onSuccess(Response.success(false, "{\"code\":-10}", raw));
        assertEquals(spark.getString(R.string.password_err), ShadowToast.getTextOfLatestToast());
        // Lets posted work finish before checking that none of the refusals changed the page.
        settle();
        assertEquals(0, userPager(spark).getCurrentItem());
        assertTrue(spark.loginFragment.submitButton.isShown());
    }

    @Test
    public void accountPageShowsTheSubscriptionAndLogoutReturnsToLogin() throws Exception {
        Spark spark = start();
        loggedIn();
        LoginSuccessFragment account = spark.loginSuccessFragment;
        // loggedIn leaves the pager on the account page.
        assertEquals(1, userPager(spark).getCurrentItem());
        assertEquals("Loopback TV", account.serviceNameView.getText().toString());
        assertEquals("Stand-in", account.resellerView.getText().toString());
        assertEquals("tvA1B2C3D4E5F6", account.usernameView.getText().toString());
        assertEquals(spark.getString(R.string.user_status_enabled), account.userStatusView.getText().toString());
        // Days left are (EndTime − now) in milliseconds, divided down to whole days by integer
        // division, so 30.5 days shows as 30.
        long days = (AuthClient.authInfo.user.EndTime - System.currentTimeMillis()) / 3_600_000L / 24;
        assertEquals(String.format(spark.getString(R.string.service_expire_info), days), account.expireNoticeView.getText().toString());
        assertEquals("000-000", account.phoneView.getText().toString());

        assertEquals(View.VISIBLE, account.logoutButton.getVisibility());
        // Logging out clears authInfo and returns the pager to the login form.
        account.logoutButton.performClick();
        settle();
        assertNull(AuthClient.authInfo);
        assertEquals(0, userPager(spark).getCurrentItem());
        assertTrue(spark.loginFragment.submitButton.isShown());
    }
}
