/*
 * Mutable holder for one int index; it defaults to 0 and has no methods.
 */
package app.player;

public final class PositionState {

    public int index;

}
