/*
 * Holds one shared WeakValueReference instance, for entries with no value yet, whose get always
 * returns null.
 */
package collect;

/** Constants of the weak-entry map. */
public final class InternalMap {
    /** The value reference of an entry whose value is not set yet. */
    public static final WeakValueReference UNSET_VALUE_REFERENCE = new WeakValueReference() {
        @Override
        public Object get() {
            return null;
        }
    };

    private InternalMap() {
    }
}
