/*
 * Shows a multiset's entries by passing iteration and size to it. size is the distinct count, and
 * contains falls back to AbstractSet's scan of the iterator.
 */
package collect;

import java.util.AbstractSet;
import java.util.Iterator;

/** The entry view of an {@link AbstractMultiset}. */
public final class MultisetEntrySet extends AbstractSet {
    public final AbstractMultiset multiset;
    public final int kind;

    public MultisetEntrySet(AbstractMultiset multiset, int kind) {
        this.multiset = multiset;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return multiset.entryIterator();
    }

    @Override
    public int size() {
        return multiset.distinctElementCount();
    }
}
