/*
 * Dismisses the dialog on any button, and for kind 1 then asks Spark's handler, with message 75,
 * to act.
 */
package app.player;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

// Dialog button; 1: "stop player" of the expiry alert
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Spark spark;

    public ActionClickListener(int kind, Spark spark) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the message is sent, so the dialog is already closing
        // when message 75 is handled.
        dialog.dismiss();
        if (kind == 1) {
            Spark.handler.sendEmptyMessage(75);
        }
    }
}
