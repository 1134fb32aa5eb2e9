/*
 * Holds a history row's name, programme and visit-time text views, which HistoryAdapter looks up
 * and assigns right after inflating.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;

    public TextView programText;

    public TextView timeText;

    public HistoryViewHolder(View view) {
        super(view);
    }
}
