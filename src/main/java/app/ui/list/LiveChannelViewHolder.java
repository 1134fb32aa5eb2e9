/*
 * Row views set by LiveChannelAdapter: subtitle shows the programme, count replaces it when there
 * is none, lockIcon is the favourite mark and expandIcon the logo.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView count;
    public ImageView lockIcon;
    public ImageView expandIcon;

    public LiveChannelViewHolder(View itemView) {
        super(itemView);
    }

    public TextView subtitle;
}
