/*
 * Checks that a language saved in the "locale_preference" file overrides the system locale, both
 * for a new activity and for the application on a configuration change. Once the follow-system
 * flag is set, the system locale wins and is written back as the saved language tag. restoreLocale
 * puts the JVM default locale back after each test, because the app changes it.
 */
package login;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.junit.After;
import org.junit.Test;
import support.AppTest;

import static org.junit.Assert.assertEquals;

/** The saved app language is applied to new activities and kept on configuration changes. */
public class LocaleTest extends AppTest {
    /**
     * Captured when the test instance is built, before the app can change the default.
     */
    private final Locale initial = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(initial);
    }

    private static Locale localeOf(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    private static void systemLocaleChangesTo(Locale locale) {
        // Copies the application's current configuration so that only the locale differs, then
        // delivers it the way the system would on a change.
        Configuration config = new Configuration(SpkApplication.instance.getResources().getConfiguration());
        config.setLocales(new LocaleList(locale));
        SpkApplication.instance.onConfigurationChanged(config);
    }

    @Test
    public void savedLocaleIsAppliedToActivitiesAndOnConfigurationChange() {
        android.content.SharedPreferences prefs = SpkApplication.instance.getSharedPreferences("locale_preference", Context.MODE_PRIVATE);
        // commit writes synchronously, so the saved language is in place before start() reads it.
        prefs.edit().putString("language_key", "de-DE").commit();
        Spark spark = start();
        assertEquals(Locale.GERMANY, localeOf(spark));

        systemLocaleChangesTo(Locale.ITALY);
        // With the flag unset, the Italian system change is ignored: both the application
        // resources and the JVM default stay German.
        assertEquals(Locale.GERMANY, localeOf(SpkApplication.instance));
        assertEquals(Locale.GERMANY, Locale.getDefault());

        // From here on, the system locale is applied and stored as a language tag, so France comes
        // back as "fr-FR".
        prefs.edit().putBoolean("follow_system_locale_key", true).commit();
        systemLocaleChangesTo(Locale.FRANCE);
        assertEquals(Locale.FRANCE, localeOf(SpkApplication.instance));
        assertEquals("fr-FR", prefs.getString("language_key", null));
    }
}
