/*
 * Holds three public static int arrays of fixed constants; because they are arrays, any caller can
 * change their elements.
 */
package androidx.leanback.widget;

public abstract class g0_2 {
    public static final int[] a = {16842927, 16843028, 16843029, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969162, 2130969867};
    public static final int[] b = {2130969446, 2130969586};
    public static final int[] c = {2130968857, 2130969445};
}
