/*
 * Handles a configuration change by storing the system locale in the LocaleHolder, then reapplying
 * a locale to the application. When the follow_system_locale_key preference is true, the new
 * system locale is applied through the holder; otherwise the saved locale is written to the
 * application and to its application context. It returns the unit marker, as a Kotlin Function1
 * with no result needs.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.util.ContentUtils;

import java.util.Locale;

import localization.ContextLocales;

import org.bitspark.android.SpkApplication;

import app.util.monad.Marker;

import settings.LocaleSettings;

public final class LocaleConfigListener extends Lambda implements Function1 {
	
	public final LocaleHolder holder;
	
	public final SpkApplication application;
	
	public LocaleConfigListener(final LocaleHolder holder, final SpkApplication application) {
		super(1);
		this.holder = holder;
		this.application = application;
	}
	
	@Override
	public final Object invoke(final Object obj) {
		final Configuration config = (Configuration) obj;
		Intrinsics.checkNotNullParameter(config, "it");
		LocaleHolder holder = this.holder;
		// The system locale is recorded before the branch, so it stays current even when the app
		// is not following it.
		holder.systemLocale = ContentUtils.localeOf(config);
		LocaleSettings localeManager = holder.settings;
		// A missing preference counts as false, so the saved locale is used by default.
		if (((SharedPreferences) localeManager.preferences).getBoolean("follow_system_locale_key", false)) {
			holder.applyLocale(this.application, holder.systemLocale);
		} else {
			Locale locale = localeManager.savedLocale();
			Intrinsics.checkNotNullParameter(locale, "locale");
			final Context context = this.application;
			ContextLocales.update(context, locale);
			Context applicationContext = context.getApplicationContext();
			// The application context is updated separately only when it is a different object, so
			// the same context is not updated twice.
			if (applicationContext != context) {
				Intrinsics.checkNotNullExpressionValue(applicationContext, "appContext");
				ContextLocales.update(applicationContext, locale);
			}
		}
		return Marker.UNIT;
	}
}
