/*
 * Dialog button handler: kinds 0 and 3 send message 9999 to Spark.handler and then dismiss, while
 * every other kind, including unknown values, only dismisses. The which argument is ignored, so
 * every button using one instance acts the same way.
 */
package app.player;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;


    public DialogButtonListener(int kind) {
        this.kind = kind;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Spark.handler.sendEmptyMessage(9999);
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                Spark.handler.sendEmptyMessage(9999);
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }


}
