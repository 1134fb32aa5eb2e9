/*
 * ViewHolder for one grid cell; posterView and nameView start null, so whoever binds the cell must
 * assign them.
 */
package app.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A poster cell of the movie grid.
 */
public final class CellHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;
    public TextView nameView;

    public CellHolder(View itemView) {
        super(itemView);
    }
}
