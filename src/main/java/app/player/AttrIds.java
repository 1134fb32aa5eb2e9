/*
 * Holds two fixed integer arrays that are filled once in a static initializer and exposed through
 * public static final fields; the abstract class has no other members.
 */
package app.player;

public abstract class AttrIds {
    public static final int[] controlAttrs;
    public static final int[] playerAttrs;

    static {
        int[] attrArray = new int[9];
        int[] attrArray2 = new int[5];
        attrArray[0] = 2130969192;
        attrArray[1] = 2130969193;
        attrArray[2] = 2130969194;
        attrArray[3] = 2130969198;
        attrArray[4] = 2130969199;
        attrArray[5] = 2130969200;
        attrArray[6] = 2130969204;
        attrArray[7] = 2130969205;
        attrArray[8] = 2130969600;

        attrArray2[0] = 2130968919;
        attrArray2[1] = 2130969062;
        attrArray2[2] = 2130969540;
        attrArray2[3] = 2130969556;
        attrArray2[4] = 2130969859;
        // playerAttrs gets the nine-entry array and controlAttrs the five-entry one, with entries
        // kept in the order they are written above.
        playerAttrs = attrArray;
        controlAttrs = attrArray2;
    }
}
