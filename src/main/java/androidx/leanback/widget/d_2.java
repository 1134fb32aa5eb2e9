package androidx.leanback.widget;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.p1_2;

public final class d_2 implements f1_2 {
    public final j_2 a;

    public d_2(j_2 owner) {
        this.a = owner;
    }

    public final void a(p1_2 holder) {
        GridLayoutManager gridLayoutManager = this.a.a;
        gridLayoutManager.getClass();
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        if (absoluteAdapterPosition != -1) {
            View view = holder.itemView;
            c1_2 stateCache = gridLayoutManager.N;
            int mode = stateCache.a;
            if (mode != 1) {
                if ((mode == 2 || mode == 3) && ((o.k_2) stateCache.c) != null) {
                    String key = Integer.toString(absoluteAdapterPosition);
                    SparseArray<Parcelable> sparseArray = new SparseArray<>();
                    view.saveHierarchyState(sparseArray);
                    ((o.k_2) stateCache.c).c(key, sparseArray);
                    return;
                }
                return;
            }
            o.k_2 cache = (o.k_2) stateCache.c;
            if (cache != null && cache.e() != 0) {
                ((o.k_2) stateCache.c).d(Integer.toString(absoluteAdapterPosition));
            }
        }
    }
}
