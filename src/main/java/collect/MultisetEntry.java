/*
 * Pairs one element with the number of times it occurs.
 */
package collect;

/** An element of a {@link Multiset} with its count. */
public interface MultisetEntry {
    Object getElement();

    int getCount();
}
