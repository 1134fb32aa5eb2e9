/*
 * Holds the views of one audio-track row: a text and a layout for the selected look and another
 * pair for the unselected look. The constructor assigns none of them, so whoever creates the
 * holder must set them.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AudioViewHolder extends RecyclerView.ViewHolder {

    public TextView selectedText;
    public TextView unselectedText;

    public LinearLayout selectedLayout;

    public LinearLayout unselectedLayout;
    public AudioViewHolder(View itemView) {
        super(itemView);
    }
}
