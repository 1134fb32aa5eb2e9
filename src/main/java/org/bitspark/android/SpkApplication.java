/*
 * Sets up the process when it starts. It records the application instance, starts crash reporting
 * and applies the saved app language. When a tvbox.server system property is given, it also makes
 * that property the player's current and last URL.
 */
package org.bitspark.android;

import android.app.Application;

import app.locale.LocaleHolder;
import app.player.PlayerSettings;
import app.util.Strings;

import com.tencent.bugly.crashreport.CrashReport;
import com.tvbus.engine.TVService;

public class SpkApplication extends Application {
    public static SpkApplication instance;
    // Set by TouchListener once the screen has been touched
    public static boolean touched = false;
    // The TVBus engine in use; null once it has been stopped
    public static TVService engine;

    public static void setEngine(TVService tvService) {
        engine = tvService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, because helpers such as AppUtils.preferences reach the
        // application context through instance.
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), Strings.decode("", ""), false);
        // App language: the saved locale, and the activity and configuration listeners that keep it
        LocaleHolder.init(this);
        // Backend address: the system property tvbox.server, when it is set
        String server = System.getProperty("tvbox.server");
        // An empty property counts as a missing one, so PlayerSettings keeps whatever URLs it
        // already held.
        if (server != null && !server.isEmpty()) {
            PlayerSettings.currentUrl = server;
            PlayerSettings.lastUrl = server;
        }
    }
}
