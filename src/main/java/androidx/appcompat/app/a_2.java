package androidx.appcompat.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeBannerAdapter;
import app.ui.list.BaseSelectAdapter;
import app.ui.list.ListSelectionAdapter;
import app.ui.list.VodGroupL1Adapter;
import app.ui.list.VodGroupVerticalAdapter;

/** Merged click listeners, by kind. */
public final class a_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public a_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.a) {
            case 10: {
                // OK on the list: click the current row
                BaseSelectAdapter adapter = (BaseSelectAdapter) this.b;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.currentPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            case 11: {
                ListSelectionAdapter adapter = (ListSelectionAdapter) this.b;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            case 12: {
                // a clicked level-1 group becomes the selected one; binding it sends its sub-groups
                VodGroupL1Adapter adapter = (VodGroupL1Adapter) this.b;
                int position = ((RecyclerView) view.getParent()).getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.focusedPosition);
                adapter.focusedPosition = position;
                adapter.notifyItemChanged(position);
                return;
            }
            case 13: {
                VodGroupVerticalAdapter adapter = (VodGroupVerticalAdapter) this.b;
                int position = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.focusedPosition);
                adapter.focusedPosition = position;
                adapter.notifyItemChanged(position);
                return;
            }
            default: {
                // banner image: open the shown event
                HomeBannerAdapter adapter = (HomeBannerAdapter) this.b;
                adapter.host.onEventSelected(adapter.host.currentEvent);
            }
        }
    }
}
