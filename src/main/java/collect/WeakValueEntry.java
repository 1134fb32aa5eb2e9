/*
 * Exposes an entry's value and the reference that holds it.
 */
package collect;

/** A map entry whose value is held through a {@link WeakValueReference}. */
public interface WeakValueEntry {
    Object getValue();

    WeakValueReference getValueReference();
}
