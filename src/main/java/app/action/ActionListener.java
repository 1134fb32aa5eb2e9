/*
 * Callback given a list item's position and view when it is acted on.
 */
package app.action;

import android.view.View;

/**
 * Action on a list item (HistoryAdapter.itemClickListener): the item's position and its view.
 */
public interface ActionListener {
    void onAction(int position, View view);
}
