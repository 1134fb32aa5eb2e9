/*
 * Focus listener for a group row. It logs each change, then checks the adapter's focusEnabled
 * flag. When the flag is set, it mirrors focus into the row's selected state, records the newly
 * focused row in the adapter, and forwards every focus change of an in-range row to the adapter's
 * clickListener.
 */
package app.ui.list;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import app.util.Strings;

public final class GroupFocusListener implements View.OnFocusChangeListener {

    public final GroupAdapter adapter;
    public final GroupHolder holder;
    public final int groupKey;
    public final int position;

    public GroupFocusListener(GroupAdapter adapter, GroupHolder holder, int groupKey, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupKey = groupKey;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        String tag = Strings.decode("", "");
        // The log line casts the row's context to Spark, so the row must be inflated with a Spark
        // context or this line throws ClassCastException.
        String log =
                Strings.decode("", "") + hasFocus
                        + Strings.decode("", "")
                        + view
                        + Strings.decode("", "")
                        + ((Spark) this.holder.itemView.getContext()).getCurrentFocus();

        Log.i(tag, log);

        GroupAdapter adapter = this.adapter;

        if (!adapter.focusEnabled) return;

        // 设置 selected 状态（用于样式切换）
        view.setSelected(hasFocus);

        // 焦点进入时记录
        if (hasFocus) {
            adapter.setFocused(this.groupKey, view);
            Log.i(Strings.decode("", ""), Strings.decode("", "") + view);
        }

        // 位置在数据范围内时回调
        if (position < adapter.groupKeys.size()) {
            // Both gaining and losing focus are forwarded; a row whose bind position is past the
            // end of groupKeys reports nothing.
            adapter.clickListener.handleFocus(view, hasFocus, null);
        }
    }
}
