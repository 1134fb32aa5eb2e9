/*
 * Adapter for a list of episode sources, where each item is a ChannelBean.SourcesBean shown by its
 * subtitle. The row at selectedIndex is drawn selected, shows the playing icon, and is stored in
 * selectedView. Each row always gets a KeyItemTouchListener. Focus, key and click listeners are
 * attached only when itemListener, keyListener or clickListener is set at bind time. Clicks use
 * ItemClickListener type 3, which calls back clickListener.onItemClick with the position.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.beans.ChannelBean;
import app.util.ScreenUtils;

public final class EpisodeAdapter extends BaseListAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_episode, parent, false);

        EpisodeViewHolder holder = new EpisodeViewHolder(view);

        TextView titleView = view.findViewById(R.id.item_tv);

        holder.title = titleView;

        ImageView playingView = view.findViewById(R.id.iv_playing);

        holder.playingIcon = playingView;
        // The title, the icon and the whole row are each scaled separately.
        ScreenUtils.scale(titleView, 3, 2);
        ScreenUtils.scale(playingView, 3, 2);
        ScreenUtils.scale(holder.itemView, 3, 2);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        // selectedView changes only when the selected row is bound; until then it keeps the
        // previous view.
        if (selectedIndex == position) {
            selectedView = holder.itemView;
        }

        holder.itemView.setSelected(selectedIndex == position);
        // items must hold SourcesBean entries, or this cast throws.
        ChannelBean.SourcesBean bean = (ChannelBean.SourcesBean) items.get(position);
        int playingIndex = selectedIndex;

        if (position == playingIndex) {
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playingIcon.setVisibility(View.GONE);
        }

        String sourcesTitle = bean.getSubTitle();
        holder.title.setText(sourcesTitle);

        // A recycled row keeps any listener attached by an earlier bind when the slot is now null.
        if (itemListener != null) {
            holder.itemView.setOnFocusChangeListener(
                    new SourceFocusListener(this, holder, bean, position));
        }

        holder.itemView.setOnTouchListener(
                new KeyItemTouchListener(this, holder, position, 1));

        if (keyListener != null) {
            holder.itemView.setOnKeyListener(new MultiKeyListener(1, this));
        }
        if (clickListener != null) {
            // Type 3 routes the click back to this adapter's clickListener.
            holder.itemView.setOnClickListener(
                    new ItemClickListener(this, position, 3));
        }
    }

    public EpisodeAdapter(java.util.List items) {
        super(items);
    }
}
