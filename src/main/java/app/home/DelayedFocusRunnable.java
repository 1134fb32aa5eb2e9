/*
 * Restores focus on the live channel list after a delay. Kinds 0 and 1 refocus the adapter's
 * focusedView; any other kind focuses the row of the playing channel.
 */
package app.home;

import app.util.Focus;

/**
 * Posted on the live channel list. Kinds 0 and 1 focus the channel that had the focus before; kind 2 focuses the
 * playing channel, or the first one.
 */
public final class DelayedFocusRunnable implements Runnable {
    public final LiveTvFragment owner;
    public final int kind;

    public DelayedFocusRunnable(LiveTvFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
                Focus.request(owner.channelAdapter.focusedView);
                break;
            default:
                int index = owner.channelAdapter.findCurrentIndex();
                // findCurrentIndex returns a negative value when nothing matches; e.g. -1 becomes
                // row 0.
                Focus.requestRow(owner.channelGrid, owner.channelAdapter, index < 0 ? 0 : index);
                break;
        }
    }
}
