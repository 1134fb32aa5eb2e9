package androidx.leanback.widget;

/** The base of {@link a1_2} (it adds nothing). */
public abstract class b1_2 {
}
