/*
 * RecyclerView holder that looks a key's child views up by id once and then answers from its own
 * cache.
 */
package holders;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one on-screen keyboard key; getView finds (and caches) a view of the key by id.
 */
public final class KeyViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public KeyViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id is stored as null, which SparseArray.get also returns, so it is searched
        // for again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
