/*
 * Holds logo and badge ImageViews, left null by the constructor until the creating adapter assigns
 * them.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoBadgeViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoView, badgeView;

    public LogoBadgeViewHolder(View itemView) {
        super(itemView);

    }
}
