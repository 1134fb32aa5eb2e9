/*
 * Holds a row's title and icon views. Both stay null until the code creating the holder assigns
 * them.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleIconViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public TitleIconViewHolder(View itemView) {
        super(itemView);

    }
}
