/*
 * Immutable pair of a tab's position and its view, both fixed at construction.
 */
package tabs;

import android.view.View;

/**
 * One tab of the tab strip that GroupHelper binds: its index in the strip and its view.
 */
public final class TabEntry {
    public final int position;
    public final View view;

    public TabEntry(int position, View view) {
        this.position = position;
        this.view = view;
    }
}
