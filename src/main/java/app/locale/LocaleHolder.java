/*
 * Manages the app's language. init, called once at application start, builds the holder from the
 * stored preferences and the system locale, stores it in the static instance, and registers
 * activity-lifecycle and configuration-change listeners that receive the holder. It then applies
 * either the system locale or the saved one. applyLocale saves the chosen locale first and then
 * updates the given context and, when different, its application context.
 */
package app.locale;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import app.util.ContentUtils;
import handlers.ActivityCallback;
import localization.ContextLocales;
import settings.LocaleSettings;

/**
 * 应用语言: 保存的语言, 系统语言, 以及让新 Activity 和配置变更沿用它的监听
 */
public final class LocaleHolder {
    /**
     * Set only by init; it stays null until init has run.
     */
    public static LocaleHolder instance;
    /**
     * Captured once from the configuration at init and used when the follow-system preference is
     * on.
     */
    public Locale systemLocale;
    public final LocaleSettings settings;

    public LocaleHolder(LocaleSettings settings, Locale systemLocale) {
        this.settings = settings;
        this.systemLocale = systemLocale;
    }

    /**
     * 在 Application.onCreate 中调用: 应用保存的语言并注册监听
     */
    public static LocaleHolder init(Application application) {
        SharedPreferences preferences = application.getSharedPreferences(LocaleSettings.PREFERENCES_NAME, Context.MODE_PRIVATE);
        LocaleHolder holder = new LocaleHolder(new LocaleSettings(preferences),
                ContentUtils.localeOf(application.getResources().getConfiguration()));
        instance = holder;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(new ActivityCallback(holder)));
        application.registerComponentCallbacks(new ConfigurationChangeListener(
                new LocaleConfigListener(holder, (org.bitspark.android.SpkApplication) application)));
        // With the follow-system key set, the locale read at startup is used; otherwise the saved
        // locale is used, and the follow-system preference defaults to false.
        Locale locale = holder.settings.preferences.getBoolean(LocaleSettings.FOLLOW_SYSTEM_KEY, false)
                ? holder.systemLocale : holder.settings.savedLocale();
        // applyLocale saves the locale again, so a system locale chosen here also becomes the
        // saved one.
        holder.applyLocale(application, locale);
        return holder;
    }

    /**
     * 保存并应用语言 (应用及其 ApplicationContext)
     */
    public final void applyLocale(Context context, Locale locale) {
        // The locale is saved before the contexts are updated, so it is already stored when the
        // context update runs.
        settings.saveLocale(locale);
        ContextLocales.update(context, locale);
        Context applicationContext = context.getApplicationContext();
        // For an Application, getApplicationContext normally returns the same object, so it is
        // updated only once.
        if (applicationContext != null && applicationContext != context) {
            ContextLocales.update(applicationContext, locale);
        }
    }
}
