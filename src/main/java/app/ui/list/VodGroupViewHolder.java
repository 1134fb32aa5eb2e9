/*
 * View holder whose four view slots VodGroupAdapter fills from the item layout in
 * onCreateViewHolder and then reads when binding.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VodGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView underlineView;
    public TextView nameView;
    public ImageView typeIcon;
    public View rootView;

    public VodGroupViewHolder(View itemView) {
        super(itemView);
    }
}
