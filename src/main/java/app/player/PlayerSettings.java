/*
 * Holds process-wide player and UI settings as static fields of an abstract class, which cannot be
 * created directly. The non-final fields can be reassigned at run time by any code and are shared
 * by all threads without synchronization. Every field starts from the value written here each time
 * the process starts.
 */
package app.player;

import app.util.Strings;

public abstract class PlayerSettings {

    /**
     * Both start as empty strings rather than null, so readers can call String methods on them
     * until some code assigns null.
     */
    public static String currentUrl = "";
    public static String lastUrl = "";
    public static String userNameSuffix = "";
    public static boolean logoutEnabled = true;
    /**
     * Set by Strings.decode when the class is first initialized, so unlike the literal finals this
     * is not a compile-time constant.
     */
    public static String defaultTag = Strings.decode("", "");
    public static final int sessionTimeoutMs = -1;
    /**
     * Final fields with literal values are compile-time constants that Java copies into the code
     * reading them, so changing one means rebuilding those callers; read as milliseconds,
     * 1_800_000 is 30 minutes and 1_209_600_000 is 14 days.
     */
    public static final int cacheMaxAgeMs = 1_800_000;
    public static final int cacheTimeMs = 1_209_600_000;
    public static final boolean logEnabled = true;
    public static boolean adsEnabled = false;
    public static boolean resumeEnabled = true;
    public static final boolean hwDecodeEnabled = true;
    public static boolean debugMode = false;
    public static boolean fullscreenOnStart = true;
    public static final boolean keepEmptyFavorites = true;
    public static final int retryCount = 2;
    public static final int maxRetries = 2;
    public static int gridColumns = 6;
    public static final int historyColumns = 5;
    public static MenuPage menuPage = MenuPage.DEFAULT;
    public static final int qualityColumns = 8;
    public static String userAgent = "";
    public static final int threadCount = 3;
    public static final int dataVersion = 1;
    public static final boolean showServicePeriod = true;
    public static final boolean gestureEnabled = true;
    public static final boolean playbackGroupEnabled = true;
    public static final boolean offlineEnabled = true;
    public static final int pageSize = 5;
    public static final boolean analyticsEnabled = true;
    public static String apiBase = "";
    public static String preferredAudio = "";
    public static String preferredSubtitle = "";
    public static boolean showChannelLogo = false;
    public static boolean showControls = true;
    public static boolean showTitle = true;
    public static final boolean keepScreenOn = true;
    public static final String versionTag = Strings.decode("", "");
    public static final boolean strictMode = true;
    // start page after login: home, else live (PlayerHandler msg 15)
    public static boolean homeMode = true;
    public static boolean liveMode = false;
    public static boolean hideFavorites = false;
    // the TvCar library is started with the main UI and released on exit; msg 19 loads the VOD categories only with it
    public static boolean tvCarEnabled = true;
    // how many times LiveTvFragment shows the favourites / restricted-group hints
    public static int favHintLimit = 3;
    public static int restrictedHintLimit = 3;
    public static boolean wideChannelList = false;
}
