/*
 * View holder with a single TextView slot; the constructor assigns nothing, so whoever creates it
 * must set nameView.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public TextHolder(View view) {
        super(view);
    }
}
