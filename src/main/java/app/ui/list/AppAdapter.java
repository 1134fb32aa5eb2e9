/*
 * Adapter for a RecyclerView of app rows, built on BaseSelectAdapter. Each row is inflated from
 * app_item and its icon and name views are cached in a ChannelViewHolder. Binding logs the row's
 * position together with the inherited currentPosition and nextPosition, and marks a row selected
 * by comparing its position with currentPosition.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.player.FocusArea;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;


import app.util.Strings;
import app.util.ScreenUtils;

public final class AppAdapter extends BaseSelectAdapter {
    public static final String TAG2 = Strings.decode("", "");

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches each holder's
        // view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(view);
        holder.image = view.findViewById(R.id.app_icon);
        holder.nameText = view.findViewById(R.id.app_name);
        ScreenUtils.scale(view, 3, 2);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        String message = Strings.decode("", "") + position
                + Strings.decode("", "") + this.currentPosition
                + Strings.decode("", "") + this.nextPosition;

        Log.i(TAG2, message);

        // Only the row whose position equals the inherited currentPosition is drawn selected;
        // every other row is cleared.
        boolean selected = position == this.currentPosition;
        if (selected) {
            int next = this.nextPosition;
        }

        holder.itemView.setSelected(selected);

        throw null;
    }


    @Override
    public final int getItemCount() {
        return 0;
    }

    public AppAdapter(Context context, FocusArea screenMode) {
        super(context, screenMode);
    }
}
