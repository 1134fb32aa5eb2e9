/*
 * Holds a menu row view and its title TextView, which MenuAdapter assigns after inflating.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public MenuViewHolder(View view) {
        super(view);
    }
}
