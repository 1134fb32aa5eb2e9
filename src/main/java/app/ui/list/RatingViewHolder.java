/*
 * Holds the single star image of one rating cell, which RatingBarAdapter assigns after inflating.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView star;
    public RatingViewHolder(View itemView) {
        super(itemView);
    }
}
