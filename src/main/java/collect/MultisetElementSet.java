/*
 * Shows each distinct element of a multiset once, passing iteration, membership and size straight
 * to the multiset, so the view tracks it as it changes.
 */
package collect;

import java.util.AbstractSet;
import java.util.Iterator;

/** The distinct-element view of an {@link AbstractMultiset}. */
public final class MultisetElementSet extends AbstractSet {
    public final AbstractMultiset multiset;

    public MultisetElementSet(AbstractMultiset multiset) {
        this.multiset = multiset;
    }

    @Override
    public Iterator iterator() {
        return multiset.elementIterator();
    }

    @Override
    public boolean contains(Object o) {
        return multiset.contains(o);
    }

    /**
     * Counts distinct elements only, so a, a, b gives 2.
     */
    @Override
    public int size() {
        return multiset.distinctElementCount();
    }
}
