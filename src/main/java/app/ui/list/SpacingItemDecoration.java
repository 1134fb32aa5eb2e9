/*
 * Adds a 10-pixel gap below every item in the list it decorates; it leaves the other sides of
 * outRect untouched.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State ignoredState) {
        outRect.bottom =10;
    }
}
