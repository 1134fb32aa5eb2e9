/*
 * Mutable holder for one int index, starting at 0, with no logic.
 */
package app.player;

public final class OffsetState {

    public int index;

}
