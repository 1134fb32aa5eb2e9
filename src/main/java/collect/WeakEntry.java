/*
 * Holds a map entry with a weakly referenced key that also carries a value reference. The value
 * reference starts as the map's shared unset reference, and getValue reads through whichever
 * reference is currently stored.
 */
package collect;

import java.lang.ref.ReferenceQueue;

public class WeakEntry extends WeakKeyEntry implements WeakValueEntry {
    public volatile WeakValueReference valueRef = InternalMap.UNSET_VALUE_REFERENCE;

    public WeakEntry(Object value, int hash, ReferenceQueue queue) {
        super(value, hash, queue);
    }

    @Override
    public final Object getValue() {
        return this.valueRef.get();
    }

    @Override
    public final WeakValueReference getValueReference() {
        return this.valueRef;
    }
}
