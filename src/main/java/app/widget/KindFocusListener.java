/*
 * One focus listener class whose kind picks the reaction and the target type. Kinds 3 and 4 tell a
 * list adapter whether its list has the focus by setting targetPosition, then rebind the current
 * row, whose look depends on it. Kind 5 mirrors the focus onto the view's selected state, and
 * other kinds move a live screen's focus area.
 */
package app.widget;

import android.view.View;

import app.home.LiveTvFragment;
import app.player.FocusArea;
import app.ui.list.FocusAwareAdapter;
import app.ui.list.ListSelectionAdapter;

/** Focus listeners, by kind. */
public final class KindFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public KindFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 3: {
                // the list takes or loses the focus: targetPosition >= 0 marks the focused row
                FocusAwareAdapter adapter = (FocusAwareAdapter) this.target;
                adapter.targetPosition = hasFocus ? adapter.focusedPosition : -1;
                // Only the current row reads targetPosition, so no other row is rebound.
                adapter.notifyItemChanged(adapter.focusedPosition);
                return;
            }
            case 4: {
                ListSelectionAdapter adapter = (ListSelectionAdapter) this.target;
                // Same rule as kind 3, keyed on selectedPosition.
                adapter.targetPosition = hasFocus ? adapter.selectedPosition : -1;
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 5: {
                // the focused episode is shown selected
                view.setSelected(hasFocus);
                return;
            }
            default:
                // 6: the live channel search field
                if (hasFocus) {
                    ((LiveTvFragment) this.target).setFocusArea(FocusArea.d);
                }
        }
    }
}
