/*
 * Holds a channel row's logo, status, name, focus and border views. The constructor assigns none
 * of them, so each stays null until its creator fills it.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

/**
 * 频道选择栏目
 */
public final class VodChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoView, statusView;
    public TextView nameView;
    public View focusView;
    public GradientBorderView borderView;

    public VodChannelViewHolder(View itemView) {
        super(itemView);

    }
}
