/*
 * Serves two separate roles over the same three fields. In a(), a is a mode, b a size limit and c
 * an LruCache. In onApplyWindowInsets, a is a base height, b a base top padding and c the View
 * being adjusted.
 */
package androidx.leanback.widget;

import android.view.View;

import androidx.collection.LruCache;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class c1_2 implements OnApplyWindowInsetsListener {
    public int a;
    public int b;
    public Object c;

    // Recreates the cache held in c so that it matches the current mode and limit
    public void a() {
        int mode = this.a;
        // Mode 2 needs a positive limit and keeps the existing cache when its maxSize already
        // equals that limit; a changed limit replaces the cache and discards its entries.
        if (mode == 2) {
            if (this.b <= 0) {
                throw new IllegalArgumentException();
            }
            LruCache cache = (LruCache) this.c;
            if (cache != null) {
                int capacity = cache.maxSize();
                if (capacity == this.b) {
                    return;
                }
            }
            this.c = new LruCache(this.b);
        } else if (mode != 3 && mode != 1) {
            this.c = null;
        } else {
            LruCache cache = (LruCache) this.c;
            if (cache == null || cache.maxSize() != Integer.MAX_VALUE) {
                this.c = new LruCache(Integer.MAX_VALUE);
            }
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View target = (View) this.c;
        int top = insets.getSystemWindowInsetTop();
        int height = this.a;
        // A negative base height leaves the height alone; otherwise the top inset is added. For
        // example, a of 56 with an inset of 24 gives a height of 80, and b of 8 gives a top
        // padding of 32.
        if (height >= 0) {
            target.getLayoutParams().height = height + top;
            target.setLayoutParams(target.getLayoutParams());
        }
        target.setPadding(target.getPaddingLeft(), this.b + top, target.getPaddingRight(), target.getPaddingBottom());
        return insets;
    }
}
