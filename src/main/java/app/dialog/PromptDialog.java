/*
 * The Dialog subclass PromptDialogBuilder creates; it adds nothing to Dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog a PromptDialogBuilder builds: its content view holds the message (R.id.message) and one button.
 */
public final class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }
}
