package androidx.leanback.widget;

import android.view.View;

import m0.g1_2;

public final class c1_2 implements m0.o_2 {
    public int a;
    public int b;
    public Object c;

    // Recreates the cache held in c so that it matches the current mode and limit
    public void a() {
        int mode = this.a;
        if (mode == 2) {
            if (this.b <= 0) {
                throw new IllegalArgumentException();
            }
            o.k_2 cache = (o.k_2) this.c;
            if (cache != null) {
                int capacity;
                synchronized (cache.c) {
                    capacity = cache.a;
                }
                if (capacity == this.b) {
                    return;
                }
            }
            this.c = new o.k_2(this.b);
        } else if (mode != 3 && mode != 1) {
            this.c = null;
        } else {
            o.k_2 cache = (o.k_2) this.c;
            if (cache == null || cache.b() != Integer.MAX_VALUE) {
                this.c = new o.k_2(Integer.MAX_VALUE);
            }
        }
    }

    @Override // m0.o_2
    public g1_2 onApplyWindowInsets(View view, g1_2 insets) {
        View target = (View) this.c;
        int top = insets.a.g(7).b_2;
        int height = this.a;
        if (height >= 0) {
            target.getLayoutParams().height = height + top;
            target.setLayoutParams(target.getLayoutParams());
        }
        target.setPadding(target.getPaddingLeft(), this.b + top, target.getPaddingRight(), target.getPaddingBottom());
        return insets;
    }
}
