/*
 * Long-click handler for a LiveChannelAdapter row. It flags the owner, logs the selected group id
 * of the owning LiveTvFragment, and toggles the favourite state of the channel stored in the
 * view's tag.
 */
package app.ui.list;

import android.view.View;

import app.home.HomeActionHandler;
import app.home.LiveTvFragment;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.util.Strings;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final LiveChannelAdapter owner;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        LiveChannelAdapter owner = this.owner;
        // The flag is set before the tag is checked, so it is set even when no channel is found.
        owner.suppressClick = true;
        HomeActionHandler selectListener = owner.selectListener;
        int itemPosition = position;
        String tag = Strings.decode("", "");
        String prefix = Strings.decode("", "");
        LiveTvFragment fragment = selectListener.owner;
        Log.i(tag, prefix + fragment.selectedGroupId);
        // The channel comes from the view's tag, not from the adapter list; if the view has no
        // tag, nothing is toggled.
        ChannelBean channel = (ChannelBean) view.getTag();
        if (channel != null) {
            fragment.toggleFavorite(channel, itemPosition);
        }
        // Returning true consumes the long press.
        return true;
    }

    public ChannelLongClickListener(LiveChannelAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
