/*
 * Writes the locale saved in a LocaleHolder into an activity's resources when invoke is called, by
 * way of ContextLocales.update.
 */
package handlers;

import android.app.Activity;

import app.locale.LocaleHolder;
import localization.ContextLocales;

/**
 * 新建的 Activity 沿用应用语言
 */
public final class ActivityCallback {
    public final LocaleHolder holder;

    public ActivityCallback(LocaleHolder holder) {
        this.holder = holder;
    }

    public final void invoke(Activity activity) {
        ContextLocales.update(activity, holder.settings.savedLocale());
    }
}
