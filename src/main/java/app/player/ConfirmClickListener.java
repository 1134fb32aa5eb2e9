/*
 * Dialog button handler that always dismisses the dialog first, then either finishes the Spark
 * screen or sends message 8 to the shared Spark.handler, as set by a flag at construction.
 */
package app.player;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final boolean finishOnConfirm;

    public final Spark spark;


    public ConfirmClickListener(Spark spark, boolean finishOn_confirm) {
        finishOnConfirm = finishOn_confirm;
        this.spark = spark;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (finishOnConfirm) {
            spark.finish();
        } else {
            Spark.handler.sendEmptyMessage(8);
        }
    }


}
