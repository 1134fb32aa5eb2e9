/*
 * A single callback that takes no arguments and returns nothing.
 */
package app.ui.list;

/**
 * BACK pressed on a tab strip (GroupHelper.backHandler).
 */
public interface SelectionCallback {
    void onBack();
}
