/*
 * Delivers messages on its looper to the owner that the kind selects. Kind 1 passes every message
 * to the VodFragment's onMessage. Any other kind treats the owner as a LiveTvFragment and reacts
 * only to message 2.
 */
package app.os;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.home.VodFragment;
import app.home.LiveTvFragment;

/** Message handlers of the screens, by kind: 1 the VOD screen, 2 the live-TV screen. */
public final class ScreenHandler extends Handler {
    public final Object owner;
    public final int kind;

    public ScreenHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // The owner is cast according to kind, so it must be a VodFragment for kind 1 and a
        // LiveTvFragment otherwise.
        switch (this.kind) {
            case 1:
                // 1 refresh the page, 2 a category's groups (Bundle), 3 show group arg1 (obj = its url)
                ((VodFragment) this.owner).onMessage(msg);
                return;
            // For the live-TV kind, every message other than 2 is dropped.
            default:
                // 2: show the channels of group arg1 (LiveTvFragment.postGroupUpdate)
                if (msg.what == 2) {
                    ((LiveTvFragment) this.owner).showGroupChannels(msg.arg1);
                }
        }
    }
}
