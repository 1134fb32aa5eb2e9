/*
 * Keeps the fragment in a Host and, for each request, posts a DeferredAction with this handler,
 * the index and the view to that view's message queue, so the work runs on the UI thread after the
 * work already queued there.
 */
package app.player;

import android.view.View;

import app.home.LiveTvFragment;

// Focuses a live channel row and loads its EPG, once the list has laid it out (DeferredAction kind 0)
public final class ChannelItemHandler {
    public final Host host;

    public ChannelItemHandler(LiveTvFragment liveTvFragment) {
        this.host = new Host(liveTvFragment);
    }

    public final void focusChannel(int index, View view) {
        view.post(new DeferredAction(this, index, view, 0));
    }

    public static final class Host {
        public final LiveTvFragment liveTvFragment;

        public Host(LiveTvFragment liveTvFragment) {
            this.liveTvFragment = liveTvFragment;
        }
    }
}
