/*
 * Runs SearchBar.showNativeKeyboard on the bar it was built with; run ignores the stored kind, so
 * every instance does this.
 */
package androidx.leanback.widget;

/** Merged SearchBar Runnables, by kind: 1 shows the soft keyboard. */
public final class j0_2 implements Runnable {
    public final int a;
    public final SearchBar b;

    public j0_2(SearchBar bar, int kind) {
        this.a = kind;
        this.b = bar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.b.showNativeKeyboard();
    }
}
