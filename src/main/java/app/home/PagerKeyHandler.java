/*
 * Holds the Spark host and the menu ViewPager for the key handling of one menu pager page; it only
 * stores them and has no behaviour of its own.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

import org.bitspark.android.Spark;

/**
 * Key handling of a menu pager page (MultiKeyListener kind 5): BACK hides the menu panel, UP on the first row
 * focuses the tab of the current page.
 */
public final class PagerKeyHandler {
    public final Spark host;
    public final ViewPager viewPager;

    public PagerKeyHandler(Spark host, ViewPager viewPager) {
        this.host = host;
        this.viewPager = viewPager;
    }
}
