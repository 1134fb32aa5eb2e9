/*
 * Runs after a channel list refresh, reads the live fragment through the handler's Spark and moves
 * focus to the row at index.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Focus;

import app.home.LiveTvFragment;

// Gives the focus back to the channel row at index after the channel list was refreshed
public final class FocusRestoreTask implements Runnable {
    public final PlayerHandler handler;
    public final int index;
    public final View view;
    public final int kind;

    public FocusRestoreTask(PlayerHandler handler, int index, View view, int kind) {
        this.handler = handler;
        this.index = index;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveTvFragment tv = handler.spark.liveFragment;
        // Nothing happens when the live screen is gone, its grid is not built yet, or index is
        // negative.
        if (tv == null || tv.channelGrid == null || index < 0) {
            return;
        }
        // This returns null while the row is off screen or not yet laid out, hence the fallback to
        // Focus.requestRow with the grid and the index.
        RecyclerView.ViewHolder holder = tv.channelGrid.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            Focus.request(holder.itemView);
        } else {
            Focus.requestRow(tv.channelGrid, index);
        }
    }
}
