/*
 * View holder for a group row, keeping the name text and the type icon that GroupAdapter looks up
 * once when it creates the holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView typeIcon;

    public GroupHolder(View view) {
        super(view);
    }
}
