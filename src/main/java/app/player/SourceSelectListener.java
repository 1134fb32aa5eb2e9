/*
 * When a source row is clicked, marks it selected in the adapter and redraws the list. It then
 * stores that source as the view model's current one and sends a play message for that position
 * with the view model's channel and source list.
 */
package app.player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.ui.list.EpisodeAdapter;
import app.ui.list.ItemClickCallback;

import vod.PlayerViewModel;

public final class SourceSelectListener implements ItemClickCallback {
    public final Spark spark;

    public SourceSelectListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onItemClick(int position, View view) {
        Spark spark = this.spark;
        EpisodeAdapter adapter = spark.sourceAdapter;
        adapter.selectedIndex = position;
        // Redraws the list so the highlight moves to the new row.
        adapter.notifyDataSetChanged();

        // position must index sourceAdapter.items, and the item there must be a SourcesBean, or
        // the cast fails.
        spark.playerViewModel.currentSource = (ChannelBean.SourcesBean) spark.sourceAdapter.items.get(position);
        PlayerViewModel viewModel = spark.playerViewModel;
        viewModel.sendPlayMessage(position, viewModel.channel, viewModel.sourceList);

    }
}
