package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.MyProcessRelativeLayout;

public final class EpisodeViewHolder2 extends RecyclerView.ViewHolder {
    public TextView title;
    public MyProcessRelativeLayout progress;

    public EpisodeViewHolder2(final View view) {
        super(view);
    }
}
