/*
 * Base for grid adapters that keep their own cursor (currentPosition) instead of relying on
 * per-item focus. Once attached, the RecyclerView itself gets mode 0 key, long-click and focus
 * listeners plus a click listener. RecyclerKeyListener turns D-pad presses into moveBy calls with
 * a step of 1 or columnCount. moveBy then redraws the old and new cells and scrolls to the new
 * one.
 */
package app.ui.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;


import app.player.FocusArea;
import app.player.PlayerSettings;

import app.util.Strings;
import app.widget.KindClickListener;
import app.widget.KindPageListener;

public abstract class BaseSelectAdapter extends RecyclerView.Adapter {
    public static final String TAG = Strings.decode("", "");

    public KindPageListener backAction;
    public final FocusArea mode;

    /**
     * 当前选中的位置
     */
    public int currentPosition = 0;

    /**
     * Position held before the latest successful move; starts at -100, outside any valid index.
     */
    public int lastPosition = -100;

    /**
     * 下一个要选中的位置
     */
    public int nextPosition = -1;

    /**
     * Row width for vertical steps and the first-column test; must be non-zero because
     * RecyclerKeyListener takes currentPosition modulo it.
     */
    public int columnCount = 5;
    public RecyclerView recyclerView;
    public final Context context;

    public BaseSelectAdapter(Context context, FocusArea focusArea) {
        this.context = context;
        this.mode = focusArea;
        if (focusArea == FocusArea.CHANNEL) {
            columnCount = PlayerSettings.gridColumns;
        } else if (focusArea == FocusArea.QUALITY) {
            columnCount = PlayerSettings.qualityColumns;
        }
    }

    /**
     * Below zero it only redraws the current cell and returns false so the key travels on; at or
     * past getItemCount() it returns true without moving, swallowing the key. Example: 12 items,
     * current 9, i = 5 gives 14, so nothing moves. nextPosition keeps the attempted value in every
     * case.
     */
    public final boolean moveBy(int i) {
        this.nextPosition = this.currentPosition + i;
        final String TAG2 = TAG;
        Log.i(TAG2, Strings.decode("", "") + this.currentPosition + Strings.decode("", "") + this.nextPosition);
        if (this.nextPosition < 0) {
            notifyItemChanged(this.currentPosition);
            return false;
        } else if (this.nextPosition < 0 || this.nextPosition >= getItemCount()) {
            if (this.nextPosition >= getItemCount()) {
                return true;
            }
            return false;
        } else {
            notifyItemChanged(this.currentPosition);
            this.lastPosition = this.currentPosition;
            this.currentPosition = this.nextPosition;
            notifyItemChanged(this.currentPosition);
            // Needs recyclerView, so the adapter must be attached before any move.
            this.recyclerView.scrollToPosition(this.currentPosition);
            return true;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.recyclerView.setOnKeyListener(new RecyclerKeyListener(this, this.recyclerView, 0));
        this.recyclerView.setOnLongClickListener(new ItemLongClickListener(this, 0));
        this.recyclerView.setOnClickListener(new KindClickListener(10, this));
        this.recyclerView.setOnFocusChangeListener(new RecyclerFocusListener(this, this.recyclerView, 0));
    }
}
