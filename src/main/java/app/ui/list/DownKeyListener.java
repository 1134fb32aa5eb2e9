/*
 * Key listener for one row of an EPG expandable list. It consumes DPAD_DOWN when the row is the
 * last group and stopAtEnd is set, so focus cannot leave the bottom of the list. Every other key
 * goes to the adapter's helper, whose return value decides whether the event counts as handled.
 */
package app.ui.list;

import android.view.KeyEvent;
import android.view.View;

public final class DownKeyListener implements View.OnKeyListener {

    // EPG 适配器
    public final EpgExpandableAdapter owner;

    // 当前项索引
    public final int lastIndex;

    // 是否停止在末尾
    public final boolean stopAtEnd;

    // 构造函数
    public DownKeyListener(EpgExpandableAdapter owner, int lastIndex, boolean stopAtEnd) {
        this.owner = owner;
        this.lastIndex = lastIndex;
        this.stopAtEnd = stopAtEnd;
    }

    // 按键事件处理
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        // lastIndex is compared with the group count read at each key press, so if groups are
        // added after construction, a row that used to be last no longer blocks DPAD_DOWN. The
        // event action is not tested, so both the down and the up events are consumed.
        EpgExpandableAdapter owner = this.owner;

        // 获取最后一项索引
        int maxIndex = owner.getGroupCount() - 1;

        // 如果当前是最后一项 + 下方向键
        if (this.lastIndex == maxIndex && this.stopAtEnd && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

            // 拦截 → 禁止继续下移
            return true;
        }

        // 其他情况 → 交给 adapterHelper 处理
        return owner.adapterHelper.onKey(v, keyCode, event);
    }
}
