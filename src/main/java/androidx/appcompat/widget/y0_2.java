package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.home.LiveTvFragment;

/** Merged item-selected listeners, by kind: 2 remembers the selected EPG row, where the focus comes back to. */
public final class y0_2 implements AdapterView.OnItemSelectedListener {
    public final int a;
    public final Object b;

    public y0_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((LiveTvFragment) this.b).lastFocusedView = view;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
