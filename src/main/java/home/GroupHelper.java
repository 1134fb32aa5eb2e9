/*
 * Gives every tab view of a TabLayout a RecyclerKeyListener built from this helper, the tab's
 * index and view, and kind 3; the listener can reach the strip and backHandler through the helper.
 */
package home;

import com.google.android.material.tabs.TabLayout;

import app.ui.list.RecyclerKeyListener;
import app.ui.list.SelectionCallback;
import tabs.TabEntry;

/**
 * Key handling of a tab strip: each tab gets a RecyclerKeyListener (default mode) that keeps the focus inside the
 * strip at its ends and on UP, and hands BACK to backHandler.
 */
public final class GroupHelper {
    public final TabLayout tabLayout;
    public final SelectionCallback backHandler;

    public GroupHelper(TabLayout tabLayout, SelectionCallback backHandler) {
        this.tabLayout = tabLayout;
        this.backHandler = backHandler;
    }

    // Sets the key listener on every tab now in the strip; call again after tabs are added
    public final void bindTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs that have no view are skipped, and each listener gets its tab's index i.
            if (tab != null && tab.view != null) {
                // A view holds one key listener, so calling bindTabs again replaces the listeners
                // on tabs that already had one.
                tab.view.setOnKeyListener(new RecyclerKeyListener(this, new TabEntry(i, tab.view), 3));
            }
        }
    }
}
