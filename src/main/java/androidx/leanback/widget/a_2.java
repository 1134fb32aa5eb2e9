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
                SearchBar searchBar = ((l0_2) this.b).a;
                searchBar.j = true;
                searchBar.b.requestFocus();
                return;
            } else {
                q0_2 listener = ((SearchEditText) this.b).h;
                if (listener != null) {
                    ((SearchBar) ((p_2) listener).a).getClass();
                    return;
                }
                return;
            }
        }
        ((BaseCardView) this.b).a(true);
    }
}
