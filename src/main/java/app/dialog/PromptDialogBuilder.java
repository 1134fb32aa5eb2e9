/*
 * Inflates R.layout.dialog_prompt with a message and one button into a title-less PromptDialog.
 * The inflated view stays in contentView, so the caller can still reach R.id.message after build.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lnmp.android.tvbox.R;

/**
 * A message with one button (e.g. the quit prompt whose text a countdown rewrites in R.id.message).
 */
public final class PromptDialogBuilder {
    public final Context context;
    public String message;
    public String buttonText;
    public DialogInterface.OnClickListener buttonListener;
    public View contentView;

    public PromptDialogBuilder(Context context) {
        this.context = context;
    }

    public PromptDialog build() {
        final PromptDialog dialog = new PromptDialog(context);
        // requestWindowFeature has to be called before setContentView, which Android enforces with
        // an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        Button button = contentView.findViewById(R.id.dialog_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the click does not dismiss the dialog; the listener must
                // close it if needed.
                if (buttonListener != null) {
                    buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(contentView);
        // Focus starts on the button so a D-pad OK presses it.
        button.requestFocus();
        return dialog;
    }
}
