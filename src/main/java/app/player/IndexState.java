/*
 * Mutable holder for one int index, starting at 0, with no behaviour.
 */
package app.player;

public final class IndexState {

    public int index;

}
