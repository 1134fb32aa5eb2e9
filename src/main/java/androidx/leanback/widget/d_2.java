package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/** The grid's RecyclerListener: a recycled child's view state is kept or dropped by the grid's save policy. */
public final class d_2 implements RecyclerView.RecyclerListener {
    public final BaseGridView a;

    public d_2(BaseGridView owner) {
        this.a = owner;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.RecyclerListener
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.a.mLayoutManager.onChildRecycled(holder);
    }
}
