/*
 * The handler is created on the main looper when the class loads, so a post from any thread runs
 * on the UI thread.
 */
package ui;

import android.os.Handler;
import android.os.Looper;

// The main-thread handler for UI work posted from anywhere
public final class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
