/*
 * Base adapter that tracks which row has focus and moves it on key input, repainting the old row
 * and the new row and scrolling to the new one. When the adapter is attached, it puts a key
 * listener and a focus listener on the list and hands this adapter to both. moveSelection uses
 * recyclerView, so it depends on onAttachedToRecyclerView having run first. Subclasses supply the
 * rows and the binding.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import app.util.Strings;

import app.home.VodFragment;

import app.player.FocusArea;

import org.bitspark.android.Spark;
import app.widget.KindFocusListener;
import app.widget.KindPageListener;

public abstract class FocusAwareAdapter extends RecyclerView.Adapter {
    public static final String logTag = Strings.decode("", "");
    public int focusedPosition = 0;
    /**
     * Holds the index last requested by moveSelection. It may lie outside the list, for example -1
     * after a move up from row 0.
     */
    public int targetPosition = -1;
    public final int mode;
    public RecyclerView recyclerView;

    public KindPageListener backAction = null;
    public FocusAwareAdapter(int mode) {
        super();
        this.mode = mode;
    }

    // Shifts the focused row by direction; false when the move leaves the list other than one past the end
    public static boolean moveSelection(FocusAwareAdapter adapter, int direction) {
        // Example with 5 rows: at row 4, direction +1 gives target 5, which equals the count, so
        // nothing changes and the result is true. At row 0, direction -1 gives target -1: focus
        // passes to the top area and row 0 is repainted, then mode 2 posts message 120 and returns
        // true, while other modes return false.
        boolean up = true;
        adapter.targetPosition = adapter.focusedPosition + direction;
        Log.i(logTag, Strings.decode("", "") + adapter.focusedPosition + Strings.decode("", "") + adapter.targetPosition);
        if (adapter.targetPosition >= 0 && adapter.targetPosition < adapter.getItemCount()) {
            // The old row is repainted before focusedPosition changes, so it redraws as unfocused.
            // The new row is then repainted as focused.
            adapter.notifyItemChanged(adapter.focusedPosition);
            adapter.focusedPosition = adapter.targetPosition;
            adapter.notifyItemChanged(adapter.focusedPosition);
            adapter.recyclerView.scrollToPosition(adapter.focusedPosition);
        } else {
            // In this branch focusedPosition keeps its old value, and targetPosition stays out of
            // range.
            if(adapter.targetPosition !=adapter.getItemCount()){
                if(adapter.targetPosition ==-1){
                    VodFragment.focusArea = FocusArea.TOP;
                    adapter.notifyItemChanged(0);
                    if(adapter.mode == 2) {
                        Spark.handler.sendEmptyMessage(120);
                        return up;
                    }
                }
                up = false;
            }
        }
        return up;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the list for moveSelection, which scrolls it.
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener(new RecyclerKeyListener(this, recyclerView, 1));
        recyclerView.setOnFocusChangeListener(new KindFocusListener(3, this));
    }
}
