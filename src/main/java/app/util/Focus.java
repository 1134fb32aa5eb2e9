/*
 * Moves the focus to a view or to a RecyclerView row. A row that is already laid out is focused at
 * once. Otherwise the list scrolls to it and the focus is applied later, either by a runnable
 * posted to the list or by the adapter once the row attaches.
 */
package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.AttachWatchAdapter;

/** Focus moves shared by the screens. */
public final class Focus {
    private Focus() {
    }

    /** Moves the focus to {@code view}, if there is one. */
    public static void request(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /** Scrolls {@code list} to {@code position} and focuses that row once it is laid out. */
    public static void requestRow(final RecyclerView list, final int position) {
        if (list == null) {
            return;
        }
        // Only rows currently laid out have a holder; off-screen positions return null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        list.scrollToPosition(position);
        // Posted so it runs after the scroll's layout pass, when the row should exist. If the row
        // still is not there, the focus stays where it was.
        list.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder laidOut = list.findViewHolderForAdapterPosition(position);
                if (laidOut != null) {
                    laidOut.itemView.requestFocus();
                }
            }
        });
    }

    /**
     * Scrolls {@code list} to {@code position} and focuses that row; a row not attached yet is left to
     * {@link AttachWatchAdapter#attachedPosition}, which focuses it when it is attached.
     */
    public static void requestRow(RecyclerView list, AttachWatchAdapter adapter, int position) {
        if (list == null || adapter == null) {
            return;
        }
        // Scrolls first even when the row is already visible, unlike the two-argument form.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            adapter.attachedPosition = position;
        }
    }
}
