package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView logoView, badgeView;

    public IconViewHolder2(View itemView) {
        super(itemView);

    }
}
