/*
 * Declares a final subclass of b1_2 that adds no fields or methods of its own.
 */
package androidx.leanback.widget;

public final class a1_2 extends b1_2 {
}
