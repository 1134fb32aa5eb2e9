/*
 * Refreshes a Spark screen's program-guide panel whenever the observed data changes. It ignores
 * the delivered value and reads the current and next programs from the view model instead. When a
 * current program exists, it fills the title, the time range and a progress bar. It also swaps any
 * pending progress task for a new one posted to the UI handler, and fills or clears the
 * next-program row. With no current program, only showNoCurrentEpg runs.
 */
package app.player;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.util.Strings;
import ui.UiThread;
import app.os.KindValueRunnable;

public final class EpgChangeObserver implements androidx.lifecycle.Observer {
    public final Spark spark;

    public EpgChangeObserver(Spark spark) {
        this.spark = spark;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        EpgBeans.EpgBean current = (EpgBeans.EpgBean) this.spark.epgViewModel.currentProgram.getValue();
        EpgBeans.EpgBean next = (EpgBeans.EpgBean) this.spark.epgViewModel.nextProgram.getValue();
        if (current != null) {
            String curTitle = current.getName();
            String curTime = AppUtils.formatTime(current.getTime()) + Strings.m("", "") + AppUtils.formatTime(current.getEndTime());

            this.spark.currentEpgTitle.setText(curTitle);
            this.spark.currentEpgTime.setText(curTime);
            // The bar's maximum is the program length and its position is the time elapsed since
            // the start. For example, start 1000 and end 4600 give a max of 3600; the long values
            // are truncated by the int cast.
            long duration = current.getEndTime() - current.getTime();
            this.spark.currentEpgProgress.setMax((int) duration);
            this.spark.currentEpgProgress.setProgress((int) AppUtils.elapsedSince(current.getTime()));
            Long startTime = current.getTime();
            KindValueRunnable pendingTask = this.spark.epgProgressTask;
            // The old task is removed before the new one is posted, so changes do not stack
            // several progress tasks on the handler for the same Spark.
            if (pendingTask != null) {
                UiThread.handler.removeCallbacks(pendingTask);
            }
            KindValueRunnable progressTask = new KindValueRunnable(18, spark, startTime, false);
            // The new task is stored on the Spark so the next change can find and remove it.
            this.spark.epgProgressTask = progressTask;
            UiThread.handler.post(progressTask);
            if (next != null) {
                String nextTitle = next.getName();
                String nextTime = AppUtils.formatTime(next.getTime()) + Strings.m("", "") + AppUtils.formatTime(next.getEndTime());
                this.spark.nextEpgTitle.setText(nextTitle);
                this.spark.nextEpgTime.setText(nextTime);
                return;
            }
            // A current program with no following one clears only the next-program row and keeps
            // the current row filled.
            this.spark.showNoNextEpg();
            return;
        }
        this.spark.showNoCurrentEpg();
    }
}
