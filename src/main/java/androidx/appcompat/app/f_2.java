package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.home.VodFragment;
import app.home.LiveTvFragment;

/** Merged screen handlers, by kind: 1 the VOD screen, 2 the live-TV screen. */
public final class f_2 extends Handler {
    public final Object a;
    public final int b;

    public f_2(Object owner, Looper looper, int kind) {
        super(looper);
        this.a = owner;
        this.b = kind;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (this.b) {
            case 1:
                // 1 refresh the page, 2 a category's groups (Bundle), 3 show group arg1 (obj = its url)
                ((VodFragment) this.a).onMessage(msg);
                return;
            default:
                // 2: show the channels of group arg1 (LiveTvFragment.postGroupUpdate)
                if (msg.what == 2) {
                    ((LiveTvFragment) this.a).showGroupChannels(msg.arg1);
                }
        }
    }
}
