/*
 * Holds static arrays of resource attribute ids used for layout and tag attributes.
 */
package layout;

public abstract class LayoutAttrs {
    public static final int[] layoutAttrIds = {2130969252, 2130969253};

    public static final int[] tagAttrIds = {2130969399};
}
