/*
 * All three methods return text unchanged and ignore key, so every caller gets back exactly the
 * literal it passed.
 */
package app.util;

/** The app's hidden-string decoder. It decodes nothing: each method hands back its first argument. */
public final class Strings {
    private Strings() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String get(String text, String key) {
        return text;
    }

    public static String m(String text, String key) {
        return text;
    }
}
