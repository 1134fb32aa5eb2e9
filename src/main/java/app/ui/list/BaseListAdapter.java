/*
 * Base RecyclerView adapter that keeps its own list of items together with listener slots and a
 * selection index and view, which subclasses read while binding.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.SparkEventHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter {
    public final ArrayList items = new ArrayList();
    public SparkEventHandler itemListener;
    public ItemClickCallback clickListener;
    public View.OnKeyListener keyListener;
    public int selectedIndex = 0;
    public View selectedView = null;

    public BaseListAdapter(List items) {
        // The entries are added to this adapter's own list, so later add or remove calls on the
        // caller's list are not seen here.
        this.items.addAll(items);
    }

    /**
     * Only the contents are replaced; no notify call is made, so the caller has to notify the
     * adapter before rows redraw.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
