package androidx.activity.result;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import app.home.HomeFragment;
import app.home.VodPageFragment;

/** Merged two-capture callbacks, by kind: 23 the banner page listener, 24 the poster grid's back action. */
public final class b implements OnPageChangeListener {
    public final Object a;
    public final Object b;
    public final int c;

    public b(Object target, Object value, int kind) {
        this.a = target;
        this.b = value;
        this.c = kind;
    }

    /** Runs the action. */
    public final void g() {
        if (this.c == 24) {
            ((VodPageFragment) this.a).onBack((Integer) this.b);
        }
    }

    @Override // com.youth.banner.listener.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // com.youth.banner.listener.OnPageChangeListener
    public final void onPageSelected(int position) {
        if (this.c == 23) {
            // the title follows the shown banner
            ((HomeFragment) this.a).selectBanner(position, (ArrayList) this.b);
        }
    }

    @Override // com.youth.banner.listener.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
