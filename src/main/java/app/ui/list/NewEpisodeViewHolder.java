/*
 * Holds an episode row's title and progress bar. The constructor sets neither, and
 * NewEpisodeAdapter assigns both right after creating the holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.MyProcessRelativeLayout;

public final class NewEpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public MyProcessRelativeLayout progress;

    public NewEpisodeViewHolder(final View view) {
        super(view);
    }
}
