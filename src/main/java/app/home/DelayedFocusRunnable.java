package app.home;

import com.bumptech.glide.c_2;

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
                c_2.J(owner.channelAdapter.focusedView);
                break;
            default:
                int index = owner.channelAdapter.findCurrentIndex();
                c_2.L(owner.channelGrid, owner.channelAdapter, index < 0 ? 0 : index);
                break;
        }
    }
}
