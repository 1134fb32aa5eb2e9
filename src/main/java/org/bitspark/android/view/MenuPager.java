/*
 * Shows one child of a FrameLayout at a time, marking the others GONE, and reports page changes to
 * pageListener.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.pager.PageListener;

/**
 * The pages of the main menu: its children, one shown at a time.
 */
public class MenuPager extends FrameLayout {
    /**
     * -1 means no page has been chosen yet, so the first valid setCurrentPage always notifies the
     * listener.
     */
    public int currentPage = -1;
    public PageListener pageListener;

    public MenuPager(Context context) {
        super(context);
    }

    public MenuPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCurrentPage(int page, boolean smoothScroll) {
        // An out-of-range page changes nothing. Choosing the current page again re-applies the
        // visibility but does not notify the listener.
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
        }
    }

    public final View getPage(int page) {
        // Returns null when the index is out of range.
        return getChildAt(page);
    }
}
