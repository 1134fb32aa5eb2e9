/*
 * Refreshes the player's current-program title and time-range labels on Spark whenever
 * program-guide data changes, and clears them when there is no current program.
 */
package app.player;

import androidx.lifecycle.Observer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.util.Strings;

public final class EpgObserver implements Observer<EpgBeans.EpgBean> {
    public final Spark spark;

    public EpgObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onChanged(EpgBeans.EpgBean epg) {
        // The delivered value is ignored; the labels are filled from currentProgram in the view
        // model instead.
        EpgBeans.EpgBean epgNow = (EpgBeans.EpgBean) spark.epgViewModel.currentProgram.getValue();
        if (epgNow != null) {
            String name = epgNow.getName();
            String timeStr = AppUtils.formatTime(epgNow.getTime()) + Strings.decode("", "") + AppUtils.formatTime(epgNow.getEndTime());
            spark.currentEpgTitle.setText(name);
            spark.currentEpgTime.setText(timeStr);
        } else {
            spark.clearEpgInfo();
        }
    }
}
