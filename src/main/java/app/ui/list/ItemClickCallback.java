/*
 * Callback that receives the clicked row's position and its view.
 */
package app.ui.list;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(int position, View v);
}
