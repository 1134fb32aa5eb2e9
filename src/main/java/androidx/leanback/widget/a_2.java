/*
 * Runs one deferred action, chosen by a kind number, on the object it was given. Kind 0 animates a
 * BaseCardView's info offset, 1 requests a GridLayoutManager layout, 2 focuses a SearchBar's
 * speech orb, and other kinds do nothing.
 */
package androidx.leanback.widget;

public final class a_2 implements Runnable {
    public final int a;
    public final Object b;

    public a_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        if (i != 0) {
            if (i == 1) {
                ((GridLayoutManager) this.b).requestLayout();
                return;
            } else if (i == 2) {
                SearchBar searchBar = (SearchBar) this.b;
                // The flag is set before the focus request because i0_2 kind 1 starts recognition
                // on focus gain only while this flag is true, and then clears it.
                searchBar.mAutoStartRecognition = true;
                searchBar.mSpeechOrbView.requestFocus();
                return;
            } else {
                // SearchEditText's keyboard-dismiss call: the real SearchEditText makes it itself
                return;
            }
        }
        ((BaseCardView) this.b).animateInfoOffset(true);
    }
}
