/*
 * Long-click handler that dispatches on mode. Modes 0 and 1 forward the long click to the item
 * view under the adapter's own cursor: currentPosition of a BaseSelectAdapter or selectedPosition
 * of a ListSelectionAdapter. Any other mode marks a GroupAdapter so its next click is suppressed.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;


import app.util.Strings;

public final class ItemLongClickListener implements

        View.OnLongClickListener {

    public final int mode;

    public final RecyclerView.Adapter target;


    public ItemLongClickListener(RecyclerView.Adapter adapter, int mode) {
        this.mode = mode;
        this.target = adapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                BaseSelectAdapter adapter = (BaseSelectAdapter) target;
                // findViewHolderForAdapterPosition returns null when that position is not laid
                // out; then nothing is forwarded, but the event is still consumed.
                if (adapter.recyclerView.findViewHolderForAdapterPosition(adapter.currentPosition) != null && adapter.recyclerView.findViewHolderForAdapterPosition(adapter.currentPosition).itemView != null) {
                    adapter.recyclerView.findViewHolderForAdapterPosition(adapter.currentPosition).itemView.performLongClick();
                }
                Log.i(BaseSelectAdapter.TAG, Strings.decode("", ""));
                return true;
            case 1:
                ListSelectionAdapter listSelectionAdapter = (ListSelectionAdapter) target;
                if (listSelectionAdapter.recyclerView.findViewHolderForAdapterPosition(listSelectionAdapter.selectedPosition) != null && listSelectionAdapter.recyclerView.findViewHolderForAdapterPosition(listSelectionAdapter.selectedPosition).itemView != null) {
                    listSelectionAdapter.recyclerView.findViewHolderForAdapterPosition(listSelectionAdapter.selectedPosition).itemView.performLongClick();
                }
                Log.i(ListSelectionAdapter.TAG, Strings.decode("", ""));
                return true;
            default:
                ((GroupAdapter) target).suppressClick = true;
                // Returning false leaves the long click unconsumed.
                return false;
        }
    }

    /**
     * Java picks this overload for any argument statically typed GroupAdapter, so such callers
     * always get mode 2; i is ignored.
     */
    public ItemLongClickListener(GroupAdapter groupAdapter, int i) {
        this.mode = 2;
        this.target = groupAdapter;
    }
}
