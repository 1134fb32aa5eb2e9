/*
 * Key listener shared by several lists; kind picks how owner is cast and handled. Kind 0 is an EPG
 * expandable adapter, 1 live channels, 2 groups, and any other value the movie grid. Kinds 0 and 1
 * consume DPAD_UP on the first row, and kinds 0 to 2 consume DPAD_DOWN on the last row. Other keys
 * go to a handler reached through the owner. The movie grid handles only the left-edge and back
 * keys itself.
 */
package app.ui.list;

import android.view.KeyEvent;
import android.view.View;

import app.cell.CellHolder;
import app.home.VodFragment;
import app.movie.MovieAdapter;
import app.player.FocusArea;
import org.bitspark.android.Spark;

public final class KeyNavListener implements View.OnKeyListener {

    /**
     * Must match owner's real type, because each case casts owner to a fixed class and throws
     * ClassCastException on a mismatch.
     */
    public final int kind;
    public final Object owner;
    public final int position;

    public KeyNavListener(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    // 影片列表
    public KeyNavListener(MovieAdapter adapter, CellHolder holder) {
        this.kind = 3;
        this.owner = adapter;
        // The position is read once from the holder's layout position, so it goes stale if the
        // item moves without a new listener being set.
        this.position = holder.getLayoutPosition();
    }


    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.kind) {

            case 0: {  // EPG
                EpgExpandableAdapter owner = (EpgExpandableAdapter) this.owner;

                // 🔴 第一项 + 上方向键
                if (this.position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true; // 消费，防止获取焦点
                }

                // 🔴 最后一项 + 下方向键
                if (this.position == owner.getGroupCount() - 1
                        && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // 展开状态 → 不消费
                    if (owner.dayExpanded.get(this.position) != null
                            && (Boolean) owner.dayExpanded.get(this.position)) {
                        // Returning false lets the event continue to the view's normal handling,
                        // so focus can move down into the expanded children. dayExpanded is
                        // indexed by group position, and a missing entry counts as collapsed.
                        return false;
                    }

                    // 收起状态 → 禁止跳转
                    return true;
                }

                // 其他情况正常按键逻辑
                return owner.adapterHelper.onKey(v, keyCode, event);
            }

            case 1: {  // Channel
                LiveChannelAdapter owner = (LiveChannelAdapter) this.owner;

                // 第一项上方向键 → 禁止
                if (this.position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }

                // 最后一项下方向键 → 禁止
                if (this.position == owner.channels.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }

                return owner.selectListener.owner.onKey(v, keyCode, event);
            }

            case 2: {  // Group
                GroupAdapter owner = (GroupAdapter) this.owner;
                // With an empty groupKeys, lastIndex is -1, so no position matches and DPAD_DOWN
                // goes to the handler.
                int lastIndex = owner.groupKeys.size() - 1;

                // 最后一项 + 下方向键 → 拦截，不允许继续向下
                if (this.position == lastIndex && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }

                // 其他按键
                return owner.clickListener.owner.onKey(v, keyCode, event);
            }

            default: {  // 影片列表
                // position % 7 == 0 marks the first column of a seven-wide grid: position 14 is
                // the first item of the third row, so LEFT there posts message 105 and sets the
                // left panel as the focus area. Only ACTION_DOWN is checked for LEFT and BACK.
                boolean consumed = false;

                // 每行第一列 + 左键
                if (this.position % 7 == 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Spark.handler.sendEmptyMessage(105);
                    VodFragment.focusArea = FocusArea.LEFT_PANEL;
                    consumed = true;
                }

                // 返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // BACK's down event is consumed whether or not a detail panel is set; the
                    // panel is only hidden when present.
                    MovieAdapter adapter = (MovieAdapter) this.owner;
                    DetailPanel detailPanel = adapter.detailPanel;
                    if (detailPanel != null) {
                        detailPanel.hide();
                    }
                    consumed = true;
                }

                // All other keys, and the up events of LEFT and BACK, return false and are left to
                // the view's normal handling.
                return consumed;
            }
        }
    }
}
