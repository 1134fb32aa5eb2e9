/*
 * Ten-second countdown tied to a prompt dialog. Each one-second tick rewrites the dialog's message
 * view with the base text and the seconds left. On finish it sends 9999 to Spark.handler and
 * dismisses the dialog, and DialogDismissHandler kind 0 cancels the timer when the dialog closes
 * first.
 */
package app.player;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;

import app.dialog.PromptDialog;
import app.dialog.PromptDialogBuilder;

public final class DialogCountdownTimer extends CountDownTimer {

    public final String message;
    public final PromptDialogBuilder dialogView;
    public final PromptDialog dialog;


    public DialogCountdownTimer(String msg, PromptDialogBuilder view, PromptDialog dialog) {
        super(10000L, 1000L);
        message = msg;
        dialogView = view;
        this.dialog = dialog;
    }


    @Override
    public final void onFinish() {
        Spark.handler.sendEmptyMessage(9999); //意思时时间到了
        dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9400 ms remaining shows as 9 on a new line under the
        // message.
        String msg = message + "\n" + (millisUntilFinished / 1000);
        // If the content view has no R.id.message view, the tick changes nothing.
        TextView view = dialogView.contentView.findViewById(R.id.message);
        if (view != null) {
            view.setText(msg);
        }
    }


}
