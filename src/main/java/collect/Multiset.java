/*
 * Declares a collection that tracks per-element occurrence counts, with distinct-element and entry
 * views.
 */
package collect;

import java.util.Collection;
import java.util.Set;

public interface Multiset extends Collection {

    int remove2(int i, Object obj);

    int add(int occurrences, Object obj);

    int count(Object element);

    Set elementSet();

    Set entrySet();
}
