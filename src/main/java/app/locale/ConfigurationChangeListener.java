package app.locale;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import runtime.ReflectUtil;

public final class ConfigurationChangeListener implements ComponentCallbacks {
	
    public final LocaleConfigListener localeListener;
	
    public ConfigurationChangeListener(final LocaleConfigListener localeListener) {
        this.localeListener = localeListener;
    }
	
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        ReflectUtil.requireParameter(newConfig, "newConfig");
        this.localeListener.invoke(newConfig);
    }
	
    @Override
    public final void onLowMemory() {
        
    }
}
