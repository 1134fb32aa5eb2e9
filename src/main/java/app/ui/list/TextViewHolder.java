/*
 * Holder for a row with a single text view; nameView starts null and the creating adapter assigns
 * it.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
