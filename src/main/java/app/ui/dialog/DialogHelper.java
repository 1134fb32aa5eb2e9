/*
 * Static factory for short toasts; the caller still has to call show on the result.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short messages: a toast with the text and, when iconRes is not 0, an icon before it.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static Toast create(Context context, int iconRes, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // With an icon, the default toast view is replaced by a horizontal row, icon first and
        // text second, centred vertically; the text is set again on the new TextView because the
        // replaced view held it.
        if (iconRes != 0) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
            TextView message = new TextView(context);
            message.setText(text);
            layout.addView(message);
            toast.setView(layout);
        }
        return toast;
    }
}
