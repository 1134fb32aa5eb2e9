/*
 * Builds the playable subset of the adapter's history list on the Filter worker thread, then swaps
 * it into the adapter on the UI thread. The constraint is ignored. Each entry is kept or dropped
 * by its type, by whether its channel is in ChannelGroups.channelById and by whether its programme
 * is in EpgCache. When adult content is off, entries whose channel level is 18 or more are
 * dropped. An entry without a type gets one inferred from its address, and that type is written
 * back into the bean.
 */
package app.ui.list;

import android.widget.Filter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.util.Strings;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;

import app.epg.ChannelGroups;
import app.epg.EpgCache;

public final class HistoryFilter extends Filter {
    public final HistoryAdapter adapter;

    public HistoryFilter(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<HistoryBean> filteredList = new ArrayList<>();
        Strings.decode("", "");
        Strings.decode("", "");
        this.adapter.videoType.name();
        if (adapter.items != null) {
            for (int i=0;i<adapter.items.size();i++) {
                HistoryBean history = (HistoryBean) adapter.items.get(i);
                // Age gate: a known channel with level 18 or more is skipped. An entry whose chid
                // is missing from the map passes the gate, and then the type checks below decide
                // whether to keep it.
                if (!Spark.adultContentEnabled){
                    if(history.type==Constants.VIDEO_TYPE.BSLIVE||history.type==Constants.VIDEO_TYPE.BSPALYBACK){
                        if(ChannelGroups.channelById != null && ChannelGroups.channelById.get(history.chid)!=null && ((ChannelBean) ChannelGroups.channelById.get(history.chid)).getLevel() >= 18){
                            Log.i(Strings.decode("", ""),Strings.decode("", ""));
                            continue;
                        }
                    }
                    else if(history.type==Constants.VIDEO_TYPE.BSVOD){
                        if(ChannelGroups.channelById != null && ChannelGroups.channelById.get(history.chid)!=null && ((ChannelBean) ChannelGroups.channelById.get(history.chid)).getLevel() >= 18){
                            Log.i(Strings.decode("", ""),Strings.decode("", ""));
                            continue;
                        }
                    }

                }
                // A live entry is kept only while its channel is still in the map.
                if(history.type==Constants.VIDEO_TYPE.BSLIVE) {
                    if (ChannelGroups.channelById != null && ChannelGroups.channelById.get(history.chid) != null) {
                        filteredList.add(history);
                    }
                } else if(history.type==Constants.VIDEO_TYPE.BSPALYBACK){
                    // A playback entry needs both its channel and its programme in the cache.
                    if (ChannelGroups.channelById != null && ChannelGroups.channelById.get(history.chid) != null) {
                        EpgBeans.EpgBean epgBean = EpgCache.findEpg(history.chid, history.subId);
                        if(epgBean != null){
                            filteredList.add(history);
                        }
                    }
                }else if(history.type==Constants.VIDEO_TYPE.BSVOD || history.type == Constants.VIDEO_TYPE.STATIC){
                    filteredList.add(history);
                }  else if(history.type == null){
                    // An entry with neither a type nor an address is dropped.
                    if(history.address!= null){
                        // An address that matches the first marker makes the entry live, without
                        // checking the channel map.
                        if(history.address.contains(Strings.decode("", ""))){
                            filteredList.add(history);
                            history.type=Constants.VIDEO_TYPE.BSLIVE;
                        } else if(history.address.contains(Strings.decode("", ""))){
                            // If the programme is found, the entry becomes playback; if not, it
                            // becomes VOD. An address matching neither marker also becomes VOD.
                            EpgBeans.EpgBean epgBean = EpgCache.findEpg(history.chid, history.subId);
                            if(epgBean == null){
                                filteredList.add(history);
                                history.type = Constants.VIDEO_TYPE.BSVOD;
                            }else {
                                filteredList.add(history);
                                history.type = Constants.VIDEO_TYPE.BSPALYBACK;
                            }

                        } else {
                            filteredList.add(history);
                            history.type = Constants.VIDEO_TYPE.BSVOD;
                        }

                    }
                }
            }
        }

        results.count = filteredList.size();
        results.values = filteredList;
        Strings.decode("", "");
        Strings.decode("", "");
        this.adapter.videoType.name();
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the adapter's list with the filtered one. Later filter passes start from this
        // reduced list, so entries dropped here never come back.
        List<HistoryBean> filteredList = (List<HistoryBean>) results.values;
        adapter.items = filteredList;
        Strings.decode("", "");
        Strings.decode("", "");
        this.adapter.videoType.name();
        // A full refresh is used because rows may have been removed at any position.
        adapter.notifyDataSetChanged();
    }
}
