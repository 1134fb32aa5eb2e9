package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public TitleViewHolder2(View itemView) {
        super(itemView);

    }
}
