/*
 * A Handler bound to the given looper that only adds a kind tag. It overrides no message handling,
 * so posted runnables run and plain messages are ignored.
 */
package app.os;

import android.os.Handler;
import android.os.Looper;

// A Handler on the given looper; kind tells its owners apart
public final class MainHandler extends Handler {
    public final int kind;

    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
