/*
 * Passes every configuration change to a LocaleConfigListener so the app's locale can be
 * reapplied, and ignores low-memory notices.
 */
package app.locale;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationChangeListener implements ComponentCallbacks {
	
    public final LocaleConfigListener localeListener;
	
    public ConfigurationChangeListener(final LocaleConfigListener localeListener) {
        this.localeListener = localeListener;
    }
	
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // A null configuration throws before the listener is reached.
        this.localeListener.invoke(newConfig);
    }
	
    @Override
    public final void onLowMemory() {
        
    }
}
