package androidx.core.app;

import android.view.View;

import app.player.SparkEventHandler;
import app.ui.list.KeyItemTouchListener;

import keyboard.KeyBoardAdapter;
import keylistener.KeyActionListener;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import ui.UiThread;

/** Merged Runnables with two captures, by kind. */
public final class b implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public b(int kind, Object target, Object value, boolean unused) {
        this.a = kind;
        this.b = target;
        this.c = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 17:
                // the observed text goes to the player's label
                ((SparkEventHandler) this.b).spark.showLabel((String) this.c);
                return;
            case 18: {
                // the progress of the current programme (started at c), once a second
                Spark spark = (Spark) this.b;
                spark.currentEpgProgress.setProgress((int) AppUtils.elapsedSince((Long) this.c));
                UiThread.handler.postDelayed(this, 1000L);
                return;
            }
            default: {
                // 23: a key held down for 500 ms is a long press
                KeyItemTouchListener listener = (KeyItemTouchListener) this.b;
                KeyBoardAdapter keyBoardAdapter = (KeyBoardAdapter) listener.owner;
                if (keyBoardAdapter.longPressed) {
                    return;
                }
                keyBoardAdapter.longPressed = true;
                keyBoardAdapter.pressHandled = true;
                KeyActionListener pressListener = keyBoardAdapter.pressListener;
                if (pressListener != null) {
                    pressListener.onKeyAction((View) this.c, listener.position, true);
                }
            }
        }
    }
}
