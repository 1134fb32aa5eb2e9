/*
 * Handles a tap on a history row. It first moves the adapter's selection and highlight to the
 * tapped row, then starts playback by the entry's type. Live entries play the channel directly.
 * Playback entries post message 80 to the shared handler with the channel, programme and URL data.
 * VOD and static entries post message 86 and then call the adapter's itemClickListener. Each
 * branch that starts playback also sets HistoryFragment.currentType.
 */
package app.ui.list;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;

import app.countdown.ChannelPlayState;
import app.epg.ChannelGroups;
import app.epg.EpgCache;
import app.home.HistoryFragment;
import app.player.FocusArea;

import app.util.Strings;

public final class HistoryClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;

    public final HistoryBean history;
    public final int position;
    public HistoryClickListener(HistoryAdapter adapter, HistoryBean history,int position) {
        this.adapter = adapter;
        this.history = history;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ListSelectionAdapter.generation = 1;
        // The previously selected row is repainted before the index moves, so it loses its
        // highlight.
        adapter.notifyItemChanged(adapter.selectedPosition);
        // A non-negative targetPosition is what makes onBindViewHolder draw the tapped row with
        // the focus look. The view's layout position is used here, not the stored position field.
        adapter.targetPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.selectedPosition =  adapter.recyclerView.getChildLayoutPosition(v);
        adapter.notifyItemChanged(adapter.selectedPosition);
        if (history.type==Constants.VIDEO_TYPE.BSLIVE) {
            if (ChannelGroups.channelById != null) {
                ChannelBean channel = (ChannelBean) ChannelGroups.channelById.get(history.chid);
                if (channel != null) {
                    // If the channel map is null or the chid is unknown, nothing plays and
                    // currentType keeps its old value.
                    ChannelPlayState.getInstance().playChannel(channel, false, 0, FocusArea.HISTORY.name());
                    HistoryFragment.currentType = Constants.VIDEO_TYPE.BSLIVE;

                }
            }
        } else if (history.type==Constants.VIDEO_TYPE.BSPALYBACK){
            if (ChannelGroups.channelById != null) {
                ChannelBean channel = (ChannelBean) ChannelGroups.channelById.get(history.chid);
                // The branch exits quietly when the channel or the cached programme is missing,
                // before any message is built.
                if (channel == null) return;
                EpgBeans.EpgBean epgBean = EpgCache.findEpg(history.chid, history.subId);
                if (epgBean == null) return;
                Message message = new Message();
                message.what = 80;
                Bundle bundle = new Bundle();
                bundle.putInt(Strings.decode("", ""), channel.getChid());
                bundle.putString(Strings.decode("", ""), history.subId);
                bundle.putString(Strings.decode("", ""), epgBean.getPlaybackUrl());
                bundle.putString(Strings.decode("", ""), channel.getName().getInit());
                bundle.putString(Strings.decode("", ""), epgBean.getName());
                bundle.putString(Strings.decode("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
                bundle.putString(Strings.decode("", ""), FocusArea.HISTORY.name());
                message.setData(bundle);
                Spark.handler.sendMessage(message);
                HistoryFragment.currentType = Constants.VIDEO_TYPE.BSVOD;
            }
        } else if (history.type==Constants.VIDEO_TYPE.BSVOD || history.type == Constants.VIDEO_TYPE.STATIC) {
            Message message = new Message();
            message.what = 86;
            Bundle bundle = new Bundle();
            bundle.putString(Strings.decode("", ""), FocusArea.HISTORY.name());
            message.setData(bundle);
            Spark.handler.sendMessage(message);
            HistoryFragment.currentType = Constants.VIDEO_TYPE.BSVOD;

                // Runs after message 86 is posted, and only if a callback was set.
                if(adapter.itemClickListener != null){
                    adapter.itemClickListener.onAction(position,v);
                }
        }
    }
}
