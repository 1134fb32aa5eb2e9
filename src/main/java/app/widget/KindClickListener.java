/*
 * One click listener class whose kind, fixed at construction, picks both the action and the type
 * the target is cast to. Kinds 10 and 11 replay a click on a list's current row, and kinds 12 and
 * 13 move a group list's selection to the clicked row. Any other kind opens the banner's current
 * event.
 */
package app.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeBannerAdapter;
import app.ui.list.BaseSelectAdapter;
import app.ui.list.ListSelectionAdapter;
import app.ui.list.VodGroupL1Adapter;
import app.ui.list.VodGroupVerticalAdapter;

/** Click listeners, by kind. */
public final class KindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KindClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 10: {
                // OK on the list: click the current row
                BaseSelectAdapter adapter = (BaseSelectAdapter) this.target;
                // A current row that is not laid out has no holder, and then the click is dropped.
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.currentPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            case 11: {
                ListSelectionAdapter adapter = (ListSelectionAdapter) this.target;
                // Same as kind 10, but the row comes from selectedPosition.
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            case 12: {
                // a clicked level-1 group becomes the selected one; binding it sends its sub-groups
                VodGroupL1Adapter adapter = (VodGroupL1Adapter) this.target;
                // The clicked view must be a direct child of the RecyclerView for this cast to
                // hold.
                int position = ((RecyclerView) view.getParent()).getChildLayoutPosition(view);
                // The old row is rebound first so it loses its selected look, then the new row
                // binds as selected.
                adapter.notifyItemChanged(adapter.focusedPosition);
                adapter.focusedPosition = position;
                adapter.notifyItemChanged(position);
                return;
            }
            case 13: {
                VodGroupVerticalAdapter adapter = (VodGroupVerticalAdapter) this.target;
                // Unlike kind 12, the position comes from the adapter's own list rather than from
                // the view's parent.
                int position = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.focusedPosition);
                adapter.focusedPosition = position;
                adapter.notifyItemChanged(position);
                return;
            }
            default: {
                // banner image: open the shown event
                HomeBannerAdapter adapter = (HomeBannerAdapter) this.target;
                adapter.host.onEventSelected(adapter.host.currentEvent);
            }
        }
    }
}
