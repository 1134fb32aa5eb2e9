/*
 * A single getter for the value that an entry refers to.
 */
package collect;

/** A reference to an entry value. */
public interface WeakValueReference {
    Object get();
}
