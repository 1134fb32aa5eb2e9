/*
 * Provides a multiset base that turns the standard Collection calls into count-based calls on
 * add(int, Object), remove2 and count, which subclasses supply. The element and entry set views
 * are built once, on first request, through createElementSet and createEntrySet, and then cached.
 * Equality, hashing, emptiness and toString all go through the entry set view. The bulk calls
 * removeAll and retainAll act on the element set, so they work on distinct elements rather than
 * single occurrences.
 */
package collect;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractMultiset extends AbstractCollection implements Multiset {
    /**
     * Built on the first elementSet() call and reused afterwards; transient, so a deserialized
     * instance rebuilds it.
     */
    public transient Set elementSetCache;
    public transient Set entrySetCache;

    @Override
    public final boolean add(Object obj) {
        // The condition is constant, so this always adds exactly one occurrence; it fails with
        // UnsupportedOperationException unless a subclass overrides add(int, Object).
        add(true ? 1 : 0, obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Throws NullPointerException for a null argument before any other work is done.
        collection.getClass();
        // A multiset argument is copied entry by entry with its count, so each distinct element
        // takes one add call instead of one call per occurrence; an empty one reports no change.
        if (collection instanceof Multiset) {
            Multiset multiset = (Multiset) collection;
            if (!multiset.isEmpty()) {
                Iterator iterator = multiset.entrySet().iterator();
                while (iterator.hasNext()) {
                    MultisetEntry entry = (MultisetEntry) iterator.next();
                    add(entry.getCount(), entry.getElement());
                }
                return true;
            }
            return false;
        } else if (collection.isEmpty()) {
            return false;
        } else {
            return MultisetHelpers.addAll(this, collection.iterator());
        }
    }

    public Set createEntrySet() {
        return new MultisetEntrySet(this, 0);
    }

    @Override
    public boolean contains(Object obj) {
        return count(obj) > 0;
    }

    public Set createElementSet() {
        return new MultisetElementSet(this);
    }

    public abstract Iterator elementIterator();

    @Override
    public Set elementSet() {
        Set set = this.elementSetCache;
        if (set != null) {
            return set;
        }
        Set createElementSet = createElementSet();
        this.elementSetCache = createElementSet;
        return createElementSet;
    }

    @Override
    public Set entrySet() {
        Set set = this.entrySetCache;
        if (set != null) {
            return set;
        }
        Set createEntrySet = createEntrySet();
        this.entrySetCache = createEntrySet;
        return createEntrySet;
    }

    public abstract Iterator entryIterator();

    @Override
    public final boolean equals(Object obj) {
        return MultisetHelpers.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return entrySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return entrySet().isEmpty();
    }

    @Override
    public final boolean remove(Object obj) {
        // Asks remove2 to take away one occurrence and reports a change only when it returns a
        // positive value.
        return remove2(true ? 1 : 0, obj) > 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // A multiset argument is reduced to its distinct elements, so every occurrence of each
        // matching element is removed, not just one.
        if (collection instanceof Multiset) {
            collection = ((Multiset) collection).elementSet();
        }
        return elementSet().removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        if (collection instanceof Multiset) {
            collection = ((Multiset) collection).elementSet();
        }
        return elementSet().retainAll(collection);
    }

    @Override
    public final String toString() {
        return entrySet().toString();
    }

    @Override
    public int add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public abstract int distinctElementCount();

}
