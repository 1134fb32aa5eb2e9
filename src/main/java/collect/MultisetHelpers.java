/*
 * Holds the addAll and equals logic that multisets share, working only through the Multiset
 * interface's add, size, entrySet and count.
 */
package collect;

import java.util.Iterator;

/** Shared implementations of {@link AbstractMultiset} methods. */
public final class MultisetHelpers {
    private MultisetHelpers() {
    }

    /** Adds every element of the iterator; whether anything was added. */
    public static boolean addAll(Multiset multiset, Iterator iterator) {
        boolean changed = false;
        while (iterator.hasNext()) {
            // Uses |= rather than || so every element is added even after one has reported a
            // change.
            changed |= multiset.add(iterator.next());
        }
        return changed;
    }

    /** Two multisets are equal when they hold the same elements with the same counts. */
    public static boolean equalsImpl(Multiset multiset, Object object) {
        if (object == multiset) {
            return true;
        }
        if (!(object instanceof Multiset)) {
            return false;
        }
        Multiset that = (Multiset) object;
        // Total and distinct counts are compared first as a cheap rejection.
        if (multiset.size() != that.size() || multiset.entrySet().size() != that.entrySet().size()) {
            return false;
        }
        for (Object o : that.entrySet()) {
            MultisetEntry entry = (MultisetEntry) o;
            // E.g. {a, a, b} against {a, b, b}: both sizes 3 and both distinct counts 2 match, but
            // count(a) is 2 against 1, so the result is false.
            if (multiset.count(entry.getElement()) != entry.getCount()) {
                return false;
            }
        }
        return true;
    }
}
