package app.player;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.util.Strings;
import ui.UiThread;

public final class EpgChangeObserver implements androidx.lifecycle.Observer {
    public final Spark spark;

    public EpgChangeObserver(Spark _spark) {
        this.spark = _spark;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        EpgBeans.EpgBean now = (EpgBeans.EpgBean) obj;
        // LiveData values that were never set are treated as null
        Object epgCur = this.spark.epgViewModel.currentProgram.getValue();
        Object obj2 = null;
        EpgBeans.EpgBean current = (EpgBeans.EpgBean) (epgCur == obj2 ? null : epgCur);
        Object epgNext = this.spark.epgViewModel.nextProgram.getValue();

        EpgBeans.EpgBean next2 = (EpgBeans.EpgBean) (epgNext == obj2 ? null : epgNext);
        if (current != null) {
            String curTitle = current.getName();
            String curTime = okio.a_2.c(AppUtils.formatTime(current.getTime()), Strings.m("", "") + AppUtils.formatTime(current.getEndTime()));

            this.spark.currentEpgTitle.setText(curTitle);
            this.spark.currentEpgTime.setText(curTime);
            long duration = current.getEndTime() - current.getTime();
            this.spark.currentEpgProgress.setMax((int) duration);
            this.spark.currentEpgProgress.setProgress((int) AppUtils.elapsedSince(current.getTime()));
            Long startTime = current.getTime();
            androidx.core.app.b pendingTask = this.spark.epgProgressTask;
            if (pendingTask != null) {
                UiThread.handler.removeCallbacks(pendingTask);
            }
            androidx.core.app.b r1 = new androidx.core.app.b(18, spark, startTime, false);
            this.spark.epgProgressTask = r1;
            UiThread.handler.post(r1);
            if (next2 != null) {
                String nextTitle = next2.getName();
                String nextTime = okio.a_2.c(AppUtils.formatTime(next2.getTime()), Strings.m("", "") + AppUtils.formatTime(next2.getEndTime()));
                this.spark.nextEpgTitle.setText(nextTitle);
                this.spark.nextEpgTime.setText(nextTime);
                return;
            }
            this.spark.showNoNextEpg();
            return;
        }
        this.spark.showNoCurrentEpg();
    }
}
