/*
 * Focus listener whose behaviour depends on mode, with owner and other cast to the types that mode
 * needs. Mode 0 keeps a BaseSelectAdapter's cursor in range and redraws it when its RecyclerView
 * gains or loses focus. Mode 1 records a FocusMenuAdapter row's MenuBean as focusedMenu when the
 * row gains focus. Any other mode recolours a tab's underline and, on focus, shows the matching
 * ViewPager2 page.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.MenuBean;
import org.bitspark.android.view.LeanbackTabLayout;

import app.util.Strings;

public final class RecyclerFocusListener implements View.OnFocusChangeListener {

    public final int mode;

    /**
     * BaseSelectAdapter、FocusMenuAdapter 或 ViewPager2
     */
    public Object owner;

    /**
     * RecyclerView、MenuBean 或 LeanbackTabLayout
     */
    public Object other;

    public RecyclerFocusListener(ViewPager2 viewPager, LeanbackTabLayout tabLayout) {
        this.mode = 2;
        this.owner = viewPager;
        this.other = tabLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                BaseSelectAdapter adapter = (BaseSelectAdapter) owner;
                if (hasFocus) {
                    // A nextPosition above zero, which moveBy leaves after most moves, makes focus
                    // gain a no-op. Otherwise nextPosition becomes 0 and the cell is redrawn;
                    // losing focus skips this test and always redraws.
                    if (adapter.nextPosition > 0) {
                        return;
                    }
                    adapter.nextPosition = 0;
                }
                Log.i(BaseSelectAdapter.TAG, Strings.decode("", "") + hasFocus + Strings.decode("", "") + adapter.currentPosition);
                // If the item count has dropped to currentPosition or below, the cursor falls back
                // to 0; for example, currentPosition 8 with 5 items redraws cell 0.
                if (adapter.currentPosition < ((RecyclerView) other).getAdapter().getItemCount()) {
                    int i = adapter.currentPosition;
                    adapter.currentPosition = i;
                    adapter.notifyItemChanged(i);
                    return;
                }
                adapter.currentPosition = 0;
                adapter.notifyItemChanged(0);
                return;
            case 1:
                if (hasFocus) {
                    ((FocusMenuAdapter) owner).focusedMenu = (MenuBean) other;
                    return;
                }
                return;
            default:
                // The underline, when the tab view has one, switches between two drawables on
                // focus and blur.
                View findViewById = view.findViewById(R.id.tab_underline);
                if (findViewById != null) {
                    if (hasFocus) {
                        findViewById.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_fff);
                    } else {
                        findViewById.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_73ffffff);
                    }
                }
                if (hasFocus) {
                    // The tab strip's first child is the LinearLayout holding the tab views; the
                    // focused view's index there is the page index, and the switch skips smooth
                    // scrolling.
                    ViewGroup viewGroup = (LinearLayout) ((LeanbackTabLayout) other).getChildAt(0);
                    for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                        if (view == viewGroup.getChildAt(i2)) {
                            ViewPager2 viewPager = (ViewPager2) owner;
                            if (viewPager != null) {
                                viewPager.setCurrentItem(i2, false);
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    public RecyclerFocusListener(RecyclerView.Adapter adapter, Object obj, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.other = obj;
    }
}
