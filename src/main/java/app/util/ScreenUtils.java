/*
 * Scales the sizes of inflated views from the 1920x1080 design to the actual display, and also
 * supplies the device id and zero-padded number labels. The public scale applies the private one
 * to each size that attrs selects, taking the width or height ratio from base. It then writes the
 * layout params back so the change takes effect.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/** Screen scaling of inflated views, the device id, and number labels. */
public final class ScreenUtils {
    /** The screen the layouts were drawn for. */
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    /** {@code attrs} bits. */
    public static final int WIDTH = 1;
    public static final int HEIGHT = 2;
    public static final int TEXT_SIZE = 4;

    /** {@code base} values: scale by the screen width, by its height, or each attribute by its default. */
    public static final int BASE_WIDTH = 1;
    public static final int BASE_HEIGHT = 2;

    private ScreenUtils() {
    }

    /**
     * Scales the sizes named by {@code attrs} (width, height, text size) of {@code view} from the design screen to
     * this screen, by its width or height as {@code base} says (width and height by default by their own side,
     * text by the height).
     */
    public static void scale(View view, int attrs, int base) {
        if (view == null) {
            return;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are
            // negative, are left alone.
            if ((attrs & WIDTH) != 0 && params.width > 0) {
                // Width follows the screen width unless base is BASE_HEIGHT. E.g. base 3 scales
                // the width by width and the height by height.
                params.width = scale(params.width, base != BASE_HEIGHT, metrics);
            }
            if ((attrs & HEIGHT) != 0 && params.height > 0) {
                params.height = scale(params.height, base == BASE_WIDTH, metrics);
            }
            view.setLayoutParams(params);
        }
        if ((attrs & TEXT_SIZE) != 0 && view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in pixels, so the result is set back in pixels, with the font padding
            // turned off.
            int size = scale((int) textView.getTextSize(), base == BASE_WIDTH, metrics);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private static int scale(int value, boolean byWidth, DisplayMetrics metrics) {
        // E.g. on a 1280x720 display, a 300 px width scaled by width gives 300 * 1280 / 1920 =
        // 200. Integer division rounds down.
        int scaled = byWidth ? value * metrics.widthPixels / DESIGN_WIDTH : value * metrics.heightPixels / DESIGN_HEIGHT;
        // Never below 1, so a tiny size cannot shrink to nothing.
        return Math.max(1, scaled);
    }

    /** The device id (Android id) the login sends and the user agent ends with. */
    public static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings becomes an empty string.
        return id == null ? "" : id;
    }

    /** The two-digit labels of the numbers {@code from} to {@code to}. */
    public static String[] twoDigitLabels(int from, int to) {
        // from > to + 1 gives a negative size and throws, while from == to + 1 gives an empty
        // array.
        String[] labels = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            // E.g. 0 to 59 gives "00" to "59". Numbers of three digits or more print in full.
            labels[i - from] = String.format(Locale.getDefault(), "%02d", i);
        }
        return labels;
    }
}
