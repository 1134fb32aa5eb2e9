/*
 * Makes a locale the process default and writes it into a context's resources. The change is built
 * on a copy of the current configuration and then applied with updateConfiguration.
 */
package localization;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import app.locale.LocaleListUtils;

/**
 * 把语言写入 Context 的资源配置
 */
public final class ContextLocales {
    private ContextLocales() {
    }

    public static void update(Context context, Locale locale) {
        // This sets the default for the whole process, not just for this context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // From API 24 the locale goes in as a one-entry LocaleList; older versions take the single
        // locale.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(LocaleListUtils.createLocaleList(new Locale[]{locale}));
        } else {
            config.setLocale(locale);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
