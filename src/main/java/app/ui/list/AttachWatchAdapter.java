/*
 * Base adapter that gives focus to one row when it attaches: a caller sets attachedPosition, and
 * the holder at that adapter position then requests focus.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeActionHandler;
import app.util.Focus;

public abstract class AttachWatchAdapter extends RecyclerView.Adapter {
    public HomeActionHandler focusListener;
    public int attachedPosition = -1;

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(attachedPosition != -1) {
            int pos = holder.getAbsoluteAdapterPosition();
            if(pos == attachedPosition) {
                Focus.request(holder.itemView);
                        // One-shot: clearing to -1 stops later re-attachments of that row from
                        // taking focus again.
                        attachedPosition = -1;
            }
        }
    }
}
