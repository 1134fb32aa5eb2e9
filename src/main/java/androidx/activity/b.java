package androidx.activity;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.ReferenceQueue;

import androidx.leanback.widget.e1_2;

import app.home.ChannelListCallback;
import app.player.DeferredAction;
import app.player.SparkEventHandler;

import org.bitspark.android.Spark;

/** Merged Runnables, by kind. */
public final class b implements Runnable {
    public final int a;
    public final Object b;

    public b(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 14: {
                // after a season change: bring the chosen source of the new season into view
                Spark spark = ((SparkEventHandler) this.b).spark;
                spark.subMenuList.scrollToPosition(spark.vodSourceAdapter.selectedIndex);
                return;
            }
            case 19:
                // start the marquee of the banner title
                ((TextView) this.b).setSelected(true);
                return;
            case 21:
                // the source list has not taken the focus yet: try again
                ((DeferredAction) this.b).run();
                return;
            case 22:
                // a list page came from the cache: it is shown, stop the loading view
                ((ChannelListCallback) this.b).owner.loadingView.setVisibility(View.GONE);
                return;
            default: {
                // 27: clean up the active resources whose images were collected
                e1_2 resources = (e1_2) this.b;
                while (true) {
                    try {
                        resources.b((v1.a_2) ((ReferenceQueue) resources.d).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
