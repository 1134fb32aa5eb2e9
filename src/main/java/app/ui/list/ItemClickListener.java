/*
 * A single click listener shared by several adapters, where type decides how the owner is cast and
 * which callback gets the position and clicked view. Types 0 and 1 call handleSelect with FALSE on
 * a LiveChannelAdapter or GroupAdapter. Type 2 calls NewEpisodeAdapter's listHelper when it is
 * set, and type 3 calls EpisodeAdapter's clickListener. Type 4 and every other value call
 * MenuOptionAdapter's clickListener.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeActionHandler;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter owner;
    public final int position;

    @Override
    public final void onClick(View found) {
        // The owner's class must match the type, or the cast throws; EpisodeAdapter, for example,
        // passes type 3.
        switch (type) {
            case 0:
                {
                    HomeActionHandler selectListener = ((LiveChannelAdapter) owner).selectListener;
                    selectListener.handleSelect(found, position, Boolean.FALSE);
                    return;
                }
            case 1:
                {
                    HomeActionHandler selectListener = ((GroupAdapter) owner).clickListener;
                    selectListener.handleSelect(found, position, Boolean.FALSE);
                    return;
                }
            case 2:
                {
                    ItemClickCallback clickListener = ((NewEpisodeAdapter) owner).listHelper;
                    // Only this branch allows a missing callback; the others call theirs directly.
                    if (clickListener != null) {
                        clickListener.onItemClick(position, found);
                    }
                    return;
                }
            case 3:
                ((EpisodeAdapter) owner).clickListener.onItemClick(position, found);
                return;
            case 4:
                ((MenuOptionAdapter) owner).clickListener.onItemClick(position, found);
                return;
            default:
                ((MenuOptionAdapter) owner).clickListener.onItemClick(position, found);
                return;
        }
    }

    public ItemClickListener(RecyclerView.Adapter owner, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
    }
}
