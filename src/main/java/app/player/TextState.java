/*
 * Mutable pair of a text string and an int index, null and 0 until assigned.
 */
package app.player;

public final class TextState {

    public String text;
    public int  index;

}
