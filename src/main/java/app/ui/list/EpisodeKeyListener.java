/*
 * Per-item key listener for an episode grid. On a D-pad down release it checks whether the item
 * sits above an incomplete last row with no cell beneath it. If so, it walks up the view tree to
 * the enclosing RecyclerView and asks Focus.requestRow for the last item. Every other event gets
 * the item position stored as the view tag and goes to the adapter's shared keyListener.
 */
package app.ui.list;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import app.util.Focus;

public final class EpisodeKeyListener implements View.OnKeyListener {
    public final NewEpisodeAdapter owner;
    public final int position;
    public final NewEpisodeViewHolder holder;

    public EpisodeKeyListener(NewEpisodeAdapter owner, int position, NewEpisodeViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // 最后一行未排满，且当前项下方没有同列的条目
            if ((this.owner.items.size() % this.owner.focusedIndex != 0) && (this.owner.items.size() / this.owner.focusedIndex == this.position / this.owner.focusedIndex + 1) && this.position % this.owner.focusedIndex >= this.owner.items.size() % this.owner.focusedIndex) {
                RecyclerView recyclerView = null;
                for (ViewParent parent = this.holder.itemView.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof RecyclerView) {
                        recyclerView = (RecyclerView) parent;
                        break;
                    }
                }
                if (recyclerView != null) {
                    Focus.requestRow(recyclerView, this.owner.items.size() - 1);
                }
            }
            // The down release is never consumed, so normal focus search still runs after the
            // jump.
            return false;
        }
        if (this.owner.keyListener == null) {
            return false;
        }
        // The tag lets the shared keyListener tell which item the event came from.
        view.setTag(this.position);
        return this.owner.keyListener.onKey(view, keyCode, keyEvent);
    }
}
