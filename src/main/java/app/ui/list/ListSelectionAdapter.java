/*
 * A base RecyclerView adapter that tracks a selected row index. moveSelection steps that index,
 * repaints the old and new rows and scrolls to the new one. onAttachedToRecyclerView stores the
 * RecyclerView and attaches key, long-click, click and focus listeners to it. moveSelection
 * depends on that attach having run.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;

import app.util.Strings;
import app.widget.KindClickListener;
import app.widget.KindFocusListener;

/**
 * 基于列表选择的列表适配器
 */
public abstract class ListSelectionAdapter extends RecyclerView.Adapter {

    public static final String TAG = Strings.decode("", "");
    /**
     * Static, so one value is shared by every adapter, and each new adapter resets it to 0.
     */
    public static int generation = 0;
    public int selectedPosition = 0;
    /**
     * -1 until the first moveSelection call.
     */
    public int targetPosition = -1;
    public final Constants.VIDEO_TYPE videoType;
    public RecyclerView recyclerView;


    public ListSelectionAdapter(Constants.VIDEO_TYPE type) {
        videoType = type;
        generation = 0;
    }

    /**
     * Returns false when the target is before the first row, so the key can move focus out of the
     * list. Returns true when the selection moved, and also when the target is past the end, which
     * consumes the key without moving. For example, with 10 rows: selected 4 and step 1 moves to
     * 5, selected 9 and step 1 returns true with no change, and selected 0 and step -1 returns
     * false.
     */
    public static boolean moveSelection(ListSelectionAdapter adapter, int step) {
        adapter.targetPosition = adapter.selectedPosition + step;
        Log.i(TAG, Strings.decode("", "") + adapter.selectedPosition + Strings.decode("", "") + adapter.targetPosition);


        // 目标位置在列表起点之前
        if (adapter.targetPosition < 0) {
            adapter.notifyItemChanged(adapter.selectedPosition);
            return false;
        }

        // 在可用区域内
        if (adapter.targetPosition >= 0 && adapter.targetPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = adapter.targetPosition;
            adapter.notifyItemChanged(adapter.selectedPosition);
            // Relies on recyclerView having been set in onAttachedToRecyclerView.
            adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
            return true;
        }

        // 在可用区域外
        if (adapter.targetPosition >= adapter.getItemCount()) {
            return true;
        }
        return false;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // 禁用默认动画
        this.recyclerView.getItemAnimator().setChangeDuration(0L);
        // 按键、长按、点击与焦点事件
        this.recyclerView.setOnKeyListener(new RecyclerKeyListener(this, this.recyclerView, 2));
        // These listeners go on the RecyclerView itself, not on individual rows.
        this.recyclerView.setOnLongClickListener(new ItemLongClickListener(this, 1));
        this.recyclerView.setOnClickListener(new KindClickListener(11, this));
        this.recyclerView.setOnFocusChangeListener(new KindFocusListener(4, this));
    }
}
