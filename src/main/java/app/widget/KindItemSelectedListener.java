/*
 * Stores the last selected row view on the live screen so the focus can return there. Every kind
 * does the same, because onItemSelected never reads kind.
 */
package app.widget;

import android.view.View;
import android.widget.AdapterView;

import app.home.LiveTvFragment;

/** Item-selected listeners, by kind: 2 remembers the selected EPG row, where the focus comes back to. */
public final class KindItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public KindItemSelectedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((LiveTvFragment) this.target).lastFocusedView = view;
    }

    /**
     * A cleared selection leaves the stored view in place.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
