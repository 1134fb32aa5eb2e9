/*
 * Holder for a row with two ImageViews, named icon and badge.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public ImageView badge;

    public IconViewHolder(View itemView) {
        super(itemView);
    }
}
