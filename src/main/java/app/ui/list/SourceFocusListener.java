/*
 * Focus listener for an EpisodeAdapter row. When the row gains focus, it reports the row's
 * position and source to the adapter's itemListener through onMenuItemChosen, and it ignores loss
 * of focus.
 */
package app.ui.list;

import android.view.View;

import app.player.SparkEventHandler;

import org.bitspark.android.beans.ChannelBean;

public final class SourceFocusListener implements View.OnFocusChangeListener {
    public final EpisodeAdapter adapter;
    public final EpisodeViewHolder holder;
    public final ChannelBean.SourcesBean source;
    public final int position;

    public SourceFocusListener(EpisodeAdapter adapter, EpisodeViewHolder holder, ChannelBean.SourcesBean source, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // itemListener is read when the event fires; EpisodeAdapter attaches this listener
            // only while itemListener is set.
            SparkEventHandler localHandler = adapter.itemListener;
            View itemView = holder.itemView;
            localHandler.onMenuItemChosen(position, source);
        }
    }
}
