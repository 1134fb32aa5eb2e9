/*
 * Shows one channel's episodes (sources) as rows, each with its subtitle and a watched-progress
 * bar filled from the history cache. onCreateViewHolder inflates and scales a row and looks up its
 * two views once. onBindViewHolder fills them for one source and wires the row's click, touch,
 * focus and key listeners with its position. The channel and items fields must be set before the
 * list binds.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import app.epg.HistoryCache;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.view.MyProcessRelativeLayout;
import app.util.ScreenUtils;
import app.widget.KindFocusListener;

public final class NewEpisodeAdapter extends RecyclerView.Adapter {
    public ChannelBean channel;
    public View.OnKeyListener keyListener;
    /**
     * Elements are ChannelBean.SourcesBean, cast on bind, and the list's size is the row count.
     */
    public ArrayList items;
    public int focusedIndex;
    public ItemClickCallback listHelper;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vod_new_episode_item, viewGroup, false);
        NewEpisodeViewHolder holder = new NewEpisodeViewHolder(view);
        holder.title = view.findViewById(R.id.item_tv);
        holder.progress = view.findViewById(R.id.item_vod_new_episode);
        // Bits 3 scale the width and height, and base 2 scales both by the screen height. The
        // title's text size is scaled by height too.
        ScreenUtils.scale(view, 3, 2);
        ScreenUtils.scale(holder.title, 4, 2);
        return holder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final NewEpisodeViewHolder holder = (NewEpisodeViewHolder) viewHolder;
        final ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) this.items.get(i);
        holder.title.setText(sourcesBean.getSubTitle());
        // History is looked up by the channel id and the source id as text. Null means nothing has
        // been watched, which leaves both progress values at 0.
        HistoryBean historyItem = HistoryCache.findHistory(this.channel.getChid(), "" + sourcesBean.getId());
        long lastPosition = 0L;
        if (historyItem != null && historyItem.lastPosition > 0) {
            lastPosition = historyItem.lastPosition;
        }
        // Only a positive duration is kept, so the division below never sees zero.
        int duration = (historyItem == null || historyItem.duration <= 0) ? 0 : historyItem.duration;
        MyProcessRelativeLayout myProcessRelativeLayout = holder.progress;
        if (duration > 0) {
            // Percent watched, e.g. 30000 of 120000 gives 30000 * 100 / 120000 = 25.
            myProcessRelativeLayout.setProgress((int) lastPosition * 100 / duration);
        } else {
            myProcessRelativeLayout.setProgress(0);
        }
        // The tag lets listeners read back the bound source from the row view.
        holder.itemView.setTag(sourcesBean);
        holder.itemView.setOnClickListener(new ItemClickListener(this, i, 2));
        holder.itemView.setOnTouchListener(new KeyItemTouchListener(this, holder, i, 0));
        // Kind 5 marks the row selected while it holds the focus.
        holder.itemView.setOnFocusChangeListener(new KindFocusListener(5, this));
        holder.itemView.setOnKeyListener(new EpisodeKeyListener(this, i, holder));
    }
}
