/*
 * Holder for an app row, keeping the icon and name views that AppAdapter fills after inflation.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView nameText;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
