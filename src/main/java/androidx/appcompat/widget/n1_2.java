package androidx.appcompat.widget;

import android.view.View;

import app.home.LiveTvFragment;
import app.player.FocusArea;
import app.ui.list.FocusAwareAdapter;
import app.ui.list.ListSelectionAdapter;

/** Merged focus listeners, by kind. */
public final class n1_2 implements View.OnFocusChangeListener {
    public final int a;
    public final Object b;

    public n1_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.a) {
            case 3: {
                // the list takes or loses the focus: targetPosition >= 0 marks the focused row
                FocusAwareAdapter adapter = (FocusAwareAdapter) this.b;
                adapter.targetPosition = hasFocus ? adapter.focusedPosition : -1;
                adapter.notifyItemChanged(adapter.focusedPosition);
                return;
            }
            case 4: {
                ListSelectionAdapter adapter = (ListSelectionAdapter) this.b;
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
                    ((LiveTvFragment) this.b).setFocusArea(FocusArea.d);
                }
        }
    }
}
