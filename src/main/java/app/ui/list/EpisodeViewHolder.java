/*
 * Holder for an episode row, with its title text and the icon marking the playing entry.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView playingIcon;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}
