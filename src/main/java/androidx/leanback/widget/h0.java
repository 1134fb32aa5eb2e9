/*
 * Runs one deferred action, picked by kind a, on object c with the int b. It plays a SearchBar
 * sound, calls g(b) on a material navigation d_2, drains up to b tasks from a queue, or passes b
 * to a listener held in a j4_2.
 */
package androidx.leanback.widget;

import collect.j4_2;

import java.util.concurrent.LinkedBlockingQueue;

public final class h0 implements Runnable {
    public final int a;
    public final Object c;
    public final int b;

    /**
     * The arguments come in the order value, then kind, while the fields store the kind in a.
     */
    public h0(int value, int kind, Object target) {
        this.a = kind;
        this.c = target;
        this.b = value;
    }

    public h0(int count, LinkedBlockingQueue queue) {
        this.a = 2;
        this.b = count;
        this.c = queue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                SearchBar searchBar = (SearchBar) this.c;
                int soundId = searchBar.mSoundMap.get(this.b);
                // Looks up the sound id stored for b and plays it at full left and right volume,
                // priority 1, no loop and normal rate.
                searchBar.mSoundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                return;
            case 1:
                ((com.google.android.material.navigation.d_2) this.c).g(this.b);
                return;
            case 2:
                // Runs at most b queued tasks
                for (int index = 0; index < this.b; index++) {
                    Runnable runnable = (Runnable) ((LinkedBlockingQueue) this.c).poll();
                    // poll does not wait, so an empty queue ends the run early, before b tasks
                    // have run.
                    if (runnable == null) {
                        return;
                    }
                    runnable.run();
                }
                return;
            default:
                d0.b listener = (d0.b) ((j4_2) this.c).b;
                // Nothing happens when the j4_2 holds no listener.
                if (listener != null) {
                    listener.i(this.b);
                    return;
                }
                return;
        }
    }
}
