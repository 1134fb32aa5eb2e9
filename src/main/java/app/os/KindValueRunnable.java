/*
 * Runs one of several small tasks chosen by kind, each given a target and a value. Kind 18 keeps
 * rescheduling itself, and any kind other than 17 and 18 is treated as the long-press check.
 */
package app.os;

import android.view.View;

import app.player.SparkEventHandler;
import app.ui.list.KeyItemTouchListener;

import keyboard.KeyBoardAdapter;
import keylistener.KeyActionListener;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import ui.UiThread;

/** Runnables with a target and a value, by kind. */
public final class KindValueRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * The boolean argument is ignored.
     */
    public KindValueRunnable(int kind, Object target, Object value, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 17:
                // the observed text goes to the player's label
                ((SparkEventHandler) this.target).spark.showLabel((String) this.value);
                return;
            case 18: {
                // the progress of the current programme (started at value), once a second
                Spark spark = (Spark) this.target;
                // The elapsed time since the start stored in value is cast to int and becomes the
                // progress bar's position.
                spark.currentEpgProgress.setProgress((int) AppUtils.elapsedSince((Long) this.value));
                // Reposts itself every 1000 ms with no end condition here; it keeps running until
                // UiThread.handler drops this runnable.
                UiThread.handler.postDelayed(this, 1000L);
                return;
            }
            default: {
                // 23: a key held down for 500 ms is a long press
                KeyItemTouchListener listener = (KeyItemTouchListener) this.target;
                KeyBoardAdapter keyBoardAdapter = (KeyBoardAdapter) listener.owner;
                // Only the first run after a press acts; later runs return until longPressed is
                // cleared elsewhere.
                if (keyBoardAdapter.longPressed) {
                    return;
                }
                // Both flags are set before the listener is called, so code running during the
                // callback already sees the press as handled.
                keyBoardAdapter.longPressed = true;
                keyBoardAdapter.pressHandled = true;
                KeyActionListener pressListener = keyBoardAdapter.pressListener;
                if (pressListener != null) {
                    // The last argument true marks this as a long press at the listener's
                    // position.
                    pressListener.onKeyAction((View) this.value, listener.position, true);
                }
            }
        }
    }
}
