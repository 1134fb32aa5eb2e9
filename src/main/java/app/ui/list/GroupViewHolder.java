package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView count;
    public ImageView lockIcon;
    public ImageView expandIcon;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public TextView subtitle;
}
