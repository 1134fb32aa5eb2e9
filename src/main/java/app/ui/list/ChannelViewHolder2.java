package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

/**
 * 频道选择栏目
 */
public final class ChannelViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView logoView, statusView;
    public TextView nameView;
    public View focusView;
    public GradientBorderView borderView;

    public ChannelViewHolder2(View itemView) {
        super(itemView);

    }
}
