/*
 * Dialog button handler with three behaviours chosen by type. Type 0 tries to start an activity
 * for a decoded intent action, logs any failure, then dismisses the dialog and finishes the Spark
 * screen. Type 1 resets and then restarts playback on the Spark instance. Any other type dismisses
 * the dialog and calls onDialogConfirmed on the fragment's host activity.
 */
package app.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import app.home.ActionFragment;
import app.util.Strings;

public final class ExpireClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final Object target;


    public ExpireClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                Spark spark = (Spark) target;
                // startActivity throws ActivityNotFoundException when nothing handles the action;
                // catching it lets the dialog still close and the screen still finish.
                try {
                    final String action = Strings.decode("", "");
                    spark.startActivity(new Intent(action));
                } catch (Exception e) {
                    final String TAG = Strings.decode("", "");
                    Log.i(TAG, e.toString());
                }
                dialogInterface.dismiss();
                spark.finish();
                break;
            case 1:
                spark = (Spark) target;
                Spark.resetPlayback(spark);
                Spark.restartPlayback(spark);
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                ActionFragment fragment = (ActionFragment) target;
                // getActivity is null once the fragment is detached, in which case no confirmation
                // is sent; otherwise the host must be a Spark or the cast fails.
                if (fragment.getActivity() != null) {
                    ((Spark) fragment.getActivity()).onDialogConfirmed();
                }
                break;
        }
    }


}
