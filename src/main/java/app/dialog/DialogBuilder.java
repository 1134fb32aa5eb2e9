/*
 * Builds a numeric password prompt. On OK it compares the typed text with the value stored under
 * SubtitleLabels.tagSix, then runs listener and callback in that order. A wrong entry shows a
 * DialogHelper error instead.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.utils.AppUtils;

import app.player.SubtitleLabels;
import app.ui.dialog.DialogHelper;

/**
 * The password dialog in front of restricted (adult) groups and channels. The password is the one of the account
 * (saved at login); when it is right, {@code listener} and then {@code callback} get the click.
 */
public final class DialogBuilder {
    public final Context context;
    public DialogInterface.OnClickListener listener;
    public DialogInterface.OnClickListener callback;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog build() {
        final EditText input = new EditText(context);
        // Digits only, with the typed characters masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.parental_password);
        builder.setView(input);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = AppUtils.getString(SubtitleLabels.tagSix, "");
                // An exact string comparison. A mismatch shows the error and skips both listeners,
                // and the AlertDialog still closes after the click, so the user must reopen the
                // prompt.
                if (!input.getText().toString().equals(password)) {
                    DialogHelper.create(context, 0, context.getString(R.string.password_err)).show();
                    return;
                }
                // Both listeners receive the password dialog and the button index; either may be
                // null.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                if (callback != null) {
                    callback.onClick(dialog, which);
                }
            }
        });
        return builder.create();
    }
}
