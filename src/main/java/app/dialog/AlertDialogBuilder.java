/*
 * Collects the title, message, optional icon and two optional buttons in public fields; build
 * turns them into a new android AlertDialog each time it is called.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert with a title, a message, an icon and two buttons.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public int iconRes;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // An iconRes of 0 means no icon.
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        // A button is only added when its text is set; its listener may be null.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        return builder.create();
    }
}
