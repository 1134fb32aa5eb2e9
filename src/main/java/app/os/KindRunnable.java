/*
 * Runs one of several small tasks, chosen by kind, on the target given at construction. The
 * target's type must match the kind, or the cast fails. Every kind other than 14, 19, 21 and 22
 * takes the default branch.
 */
package app.os;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.ReferenceQueue;

import androidx.leanback.widget.e1_2;

import app.home.ChannelListCallback;
import app.player.DeferredAction;
import app.player.SparkEventHandler;

import org.bitspark.android.Spark;

/** Runnables, by kind. */
public final class KindRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public KindRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 14: {
                // after a season change: bring the chosen source of the new season into view
                Spark spark = ((SparkEventHandler) this.target).spark;
                // Scrolls the sub-menu to the index that the source adapter marks as selected.
                spark.subMenuList.scrollToPosition(spark.vodSourceAdapter.selectedIndex);
                return;
            }
            case 19:
                // start the marquee of the banner title
                ((TextView) this.target).setSelected(true);
                return;
            case 21:
                // the source list has not taken the focus yet: try again
                ((DeferredAction) this.target).run();
                return;
            case 22:
                // a list page came from the cache: it is shown, stop the loading view
                ((ChannelListCallback) this.target).owner.loadingView.setVisibility(View.GONE);
                return;
            default: {
                // 27: clean up the active resources whose images were collected
                e1_2 resources = (e1_2) this.target;
                // ReferenceQueue.remove blocks until a reference is enqueued, so this branch never
                // returns on its own and must run on a thread of its own.
                while (true) {
                    try {
                        resources.b((v1.a_2) ((ReferenceQueue) resources.d).remove());
                    } catch (InterruptedException e) {
                        // Interruption is the only way out: the flag is restored for the caller
                        // and the loop ends.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
