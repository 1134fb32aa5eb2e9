/*
 * Holds the view that a tab bar moves focus to for one tab.
 */
package app.tabs;

import android.view.View;

/**
 * One tab of a tab bar: the tab's view, which takes the focus.
 */
public final class TabItem {
    public final View view;

    public TabItem(View view) {
        this.view = view;
    }
}
