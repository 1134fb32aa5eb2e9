/*
 * Reads and writes the chosen locale as a language tag under LANGUAGE_KEY in the given
 * preferences.
 */
package settings;

import android.content.SharedPreferences;

import java.util.Locale;

/**
 * 语言设置的存储
 */
public final class LocaleSettings {
    public static final String PREFERENCES_NAME = "locale_preference";
    public static final String FOLLOW_SYSTEM_KEY = "follow_system_locale_key";
    public static final String LANGUAGE_KEY = "language_key";
    public final SharedPreferences preferences;

    public LocaleSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * 保存的语言, 没有则为当前默认语言
     */
    public final Locale savedLocale() {
        String tag = preferences.getString(LANGUAGE_KEY, null);
        // A missing or empty value falls back to Locale.getDefault() as it is at call time.
        if (tag == null || tag.isEmpty()) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(tag);
    }

    public final void saveLocale(Locale locale) {
        // toLanguageTag and forLanguageTag round-trip, so locale zh_TW is stored as zh-TW and read
        // back the same. apply writes to disk asynchronously.
        preferences.edit().putString(LANGUAGE_KEY, locale.toLanguageTag()).apply();
    }
}
