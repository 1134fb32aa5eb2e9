/*
 * Focus listener for menu rows that reports a row only when focus lands on it while another row
 * was last recorded. Mode 0 works with MenuAdapter and its focusedIndex. Any other mode works with
 * MenuOptionAdapter: it moves the selected state from the previously selected view to this one and
 * keeps that view for the next change.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.MenuBean;

public final class MenuFocusListener implements View.OnFocusChangeListener {

    public final int mode;

    public final BaseListAdapter owner;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final MenuBean bean;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                // Notifies before storing focusedIndex, so during the callback focusedIndex still
                // holds the previous row; refocusing the same row fires nothing.
                if (hasFocus && ((MenuAdapter) owner).focusedIndex != position) {
                    ((MenuAdapter) owner).itemListener.onMenuItemChosen(position, bean);
                    ((MenuAdapter) owner).focusedIndex = position;
                    return;
                }
                return;
            default:
                if (hasFocus && ((MenuOptionAdapter) owner).selectedIndex != position) {
                    ((MenuOptionAdapter) owner).selectedIndex = position;
                    View itemView = ((TitleViewHolder) holder).itemView;
                    View previous = ((MenuOptionAdapter) owner).selectedView;
                    if (previous != null) {
                        previous.setSelected(false);
                    }
                    itemView.setSelected(true);
                    ((MenuOptionAdapter) owner).selectedView = itemView;
                    ((MenuOptionAdapter) owner).itemListener.onMenuItemChosen(position, bean);
                    return;
                }
                return;
        }
    }

    public MenuFocusListener(BaseListAdapter menuAdapter, int i, RecyclerView.ViewHolder viewHolder, MenuBean menuBean, int mode) {
        this.mode = mode;
        this.owner = menuAdapter;
        this.position = i;
        this.holder = viewHolder;
        this.bean = menuBean;
    }
}
