/*
 * Builds, once when the class is first initialized, seven label tags, a set of negative state
 * codes, a two-value toggle array and a lookup map of subtitle entries. The tags and map entries
 * come from Strings.decode, except one map value, which is read from the app's resources through
 * SpkApplication.instance, so that instance must be set before anything touches this class.
 */
package app.player;

import android.content.Context;

import com.lnmp.android.tvbox.R;

import app.util.Strings;

import java.util.HashMap;

import org.bitspark.android.SpkApplication;

/**
 * Java runs the static block once under the class-initialization lock, so every thread sees the
 * finished fields; if the block throws, the first use gets ExceptionInInitializerError and each
 * later use NoClassDefFoundError.
 */
public abstract class SubtitleLabels {

    /**
     * Blank finals: each must be assigned exactly once in the static block and cannot change
     * afterwards.
     */
    public final static String tagOne;
    public final static String tagTwo;
    public final static String tagThree;
    public final static String tagFour;
    public final static String tagFive;
    public final static String tagSix;
    public final static String tagSeven;
    /**
     * stateError is final, but the other five codes are plain statics that any code can reassign,
     * so comparisons see whatever was stored last.
     */
    public static int stateUnset = -1;
    public static int statePaused = -2;
    public static int stateStopped = -3;
    public static final int stateError = -4;
    public static int stateBuffering = -5;
    public static int stateIdle = -6;
    /**
     * The array reference is final but its elements are not, so a write such as toggleValues[0] =
     * 1 changes it for all readers.
     */
    public static final Integer[] toggleValues = new Integer[]{0, 1};
    /**
     * A raw HashMap, so callers get Object keys and values and must cast; the field is not final,
     * so other code can replace the whole map.
     */
    public static HashMap subtitleMap;

    static {
        // These calls run in order during class initialization, so an exception from any of them
        // fails the class before any tag is set.
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        tagOne = Strings.decode("", "");
        tagTwo = Strings.decode("", "");
        tagThree = Strings.decode("", "");
        Strings.decode("", "");
        tagFour = Strings.decode("", "");
        tagFive = Strings.decode("", "");
        tagSix = Strings.decode("", "");
        tagSeven = Strings.decode("", "");
        // Filled in a local and stored in subtitleMap only after the last put, so the field is
        // never set to a partly built map.
        HashMap map = new HashMap<>();
        // If SpkApplication.instance is still null this throws NullPointerException, which fails
        // initialization of the whole class.
        final Context ctx = SpkApplication.instance.getApplicationContext();
        // This value is a resource string resolved once here in the locale active at class load,
        // so a later language change does not alter it.
        map.put(Strings.decode("", ""), ctx.getString(R.string.Subtitle_Off));
        // If two decoded keys are equal, the later put replaces the earlier value, so the map can
        // hold fewer entries than there are put calls.
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        map.put(Strings.decode("", ""), Strings.decode("", ""));
        subtitleMap = map;
    }

}
