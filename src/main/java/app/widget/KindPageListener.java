/*
 * Serves as both a banner page listener and a plain action holder, with kind deciding which method
 * does anything. value is cast by kind, to an ArrayList for 23 and an Integer for 24, so a
 * mismatch throws at the call.
 */
package app.widget;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import app.home.HomeFragment;
import app.home.VodPageFragment;

/** Callbacks with a target and a value, by kind: 23 the banner page listener, 24 the poster grid's back action. */
public final class KindPageListener implements OnPageChangeListener {
    public final Object target;
    public final Object value;
    public final int kind;

    public KindPageListener(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    /** Runs the action. */
    public final void runAction() {
        // Any kind other than 24 makes this a no-op.
        if (this.kind == 24) {
            ((VodPageFragment) this.target).onBack((Integer) this.value);
        }
    }

    @Override // com.youth.banner.listener.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // com.youth.banner.listener.OnPageChangeListener
    public final void onPageSelected(int position) {
        // The selection is passed on with the banner list held in value; scroll callbacks are
        // ignored.
        if (this.kind == 23) {
            // the title follows the shown banner
            ((HomeFragment) this.target).selectBanner(position, (ArrayList) this.value);
        }
    }

    @Override // com.youth.banner.listener.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
