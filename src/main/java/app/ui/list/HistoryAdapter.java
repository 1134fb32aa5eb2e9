/*
 * Shows viewing-history entries, one row per HistoryBean. The constructor runs HistoryFilter once;
 * the filter works off the UI thread and later replaces items with the entries that can still be
 * played. Binding fills in the name and visit time, plus a second line. For a live channel that
 * line is the current programme; for other entries it is a formatted position with a subtitle. The
 * focused row gets its own colours. A tap is handled by a HistoryClickListener that carries the
 * bean and its position.
 */
package app.ui.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.util.Strings;

import app.action.ActionListener;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;

import app.epg.ChannelGroups;
import app.epg.EpgCache;
import app.util.ScreenUtils;

public final class HistoryAdapter extends ListSelectionAdapter implements Filterable {
    static {
        Strings.decode("", "");
    }
    /**
     * Formats each entry's visit date for the time column.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
    

    /**
     * Only VOD and static entries reach this callback when tapped. If it is null, no callback
     * runs.
     */
    public ActionListener itemClickListener;
    
    public List items;

    public HistoryAdapter(List objects, VIDEO_TYPE videoType) {
        super(videoType);
        this.items = objects;
        // The constraint is ignored by HistoryFilter. Until its results are published, items still
        // holds the full list that was passed in.
        getFilter().filter(null);
    }

    @Override
    public Filter getFilter() {
            // Each call builds a new filter, and that filter reads and writes this adapter's
            // items.
            return new HistoryFilter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(layout);
        historyViewHolder.nameText = layout.findViewById(R.id.history_name);
        historyViewHolder.programText = layout.findViewById(R.id.program_now);
        historyViewHolder.timeText = layout.findViewById(R.id.visit_at);
        ScreenUtils.scale(layout,3,3);

        return historyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        boolean selected = selectedPosition == position;
        // The focus look needs both selection and a non-negative targetPosition, so a negative
        // targetPosition drops the highlight even on the selected row.
        boolean hasFocus = selected && targetPosition>=0;
        viewHolder.itemView.setSelected(selected);
        HistoryBean historyBean = (HistoryBean) items.get(position);
        viewHolder.timeText.setText(dateFormat.format(historyBean.date));
        viewHolder.nameText.setText(historyBean.name);
        if(historyBean.type==VIDEO_TYPE.BSLIVE && ChannelGroups.channelById != null && ChannelGroups.channelById.get(historyBean.chid)!=null){
            // A channel whose epgSameAs is positive borrows that channel's guide. For example,
            // epgSameAs 12 looks up channel 12's programmes; otherwise the entry's own chid is
            // used.
            int chid = ((ChannelBean) ChannelGroups.channelById.get(historyBean.chid)).getEpgSameAs()>0?((ChannelBean) ChannelGroups.channelById.get(historyBean.chid)).getEpgSameAs():historyBean.chid;
            ArrayList<EpgBeans.EpgBean> epgBeanList = EpgCache.getCurrentEpgList(chid);
            // Shows the first entry of the current programme list; a null or empty list leaves the
            // line blank.
            viewHolder.programText.setText(epgBeanList!=null && !epgBeanList.isEmpty()?epgBeanList.get(0).getName():"");
        }else {
            // For non-live entries, lastPosition goes through a pattern and time zone set here,
            // and SimpleDateFormat reads the number as milliseconds.
            SimpleDateFormat date = new SimpleDateFormat(Strings.decode("", ""), Locale.CHINESE);
            date.setTimeZone(TimeZone.getTimeZone(Strings.decode("", "")));
            Long time = historyBean.lastPosition;
            viewHolder.programText.setText(date.format(time)+" "+historyBean.subTitle);
        }
        if(hasFocus){
            viewHolder.nameText.setTextColor(Color.WHITE);
            viewHolder.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_focus_bg);
        }else {
            viewHolder.nameText.setTextColor(0xafffffff);
            viewHolder.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_unfocus_bg);
        }

        // A new listener is made on each bind, so it captures the bean and position the row has at
        // bind time.
        holder.itemView.setOnClickListener(new HistoryClickListener(this,historyBean,position));


    }

    /**
     * Keeps the first start rows and appends newItems after them. For example, 10 rows with start
     * 4 and 3 new items give 7 rows. start must lie between 0 and the current size, or subList
     * throws. items becomes a new list.
     */
    public void replaceItems(int start, List newItems) {
        ArrayList rows = new ArrayList(items.subList(0, start));
        rows.addAll(newItems);
        items = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows.
        return this.items == null? 0 : this.items.size();
    }
}
