/*
 * The hash is kept separately because the key may be collected, after which the entry is put on
 * the queue.
 */
package collect;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A map entry whose key is weakly held. */
public class WeakKeyEntry extends WeakReference {
    public final int hash;

    public WeakKeyEntry(Object key, int hash, ReferenceQueue queue) {
        super(key, queue);
        this.hash = hash;
    }
}
