/*
 * Immutable pair of an int index and any object. target may be null, because nothing here checks
 * it.
 */
package selection;

// An index into a list together with the object it is meant for (a deferred selection)
public final class PlaylistPosition {
    public final int index;
    public final Object target;

    public PlaylistPosition(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}
