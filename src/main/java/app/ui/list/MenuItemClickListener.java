/*
 * Handles a click on a menu option. The option's type (11 source, 33 resize, 22 subtitle) chooses
 * one of the presenter's lists. That list is marked selected, and the option's index in it is
 * found by name or by label. The control row is then read from spark.menuAdapter at the holder's
 * position, and that row's type picks the action. Type 11 replays the current channel on the
 * chosen source, type 33 changes the player's resize mode, and type 22 switches or disables
 * subtitles and remembers the language for the channel. The method stops early when there is no
 * listener, the holder is unbound, or no index was found.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;
import org.bitspark.android.beans.TrackBean;

import app.countdown.ChannelPlayState;
import app.player.SparkHolder;
import app.util.Strings;
import app.util.Focus;

public final class MenuItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final MenuBean menu;
    public final int index;
    /**
     * 11 uses sourceItems, 33 uses resizeItems and 22 uses subtitleItems; any other value uses
     * index 0.
     */
    public final int type;
    public final LiveMenuAdapter presenter;

    public MenuItemClickListener(LiveMenuAdapter presenter, MenuBean menu, int index, int type, RecyclerView.ViewHolder holder) {
        this.presenter = presenter;
        this.menu = menu;
        this.index = index;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + menu + Strings.decode("", "") + index);
        // Recorded before any early return, so it is set even when nothing is played.
        presenter.selectedMenu = menu;
        if (presenter.listener == null) return;
        int itemIndex;
        if (type == 11) {
            presenter.markSelected(menu, presenter.sourceItems);
            itemIndex = LiveMenuAdapter.indexOfName(menu.getName(), presenter.sourceItems);
        } else if (type == 33) {
            presenter.markSelected(menu, presenter.resizeItems);
            itemIndex = LiveMenuAdapter.indexOfName(menu.getName(), presenter.resizeItems);
        } else if (type == 22) {
            presenter.markSelected(menu, presenter.subtitleItems);
            ArrayList tracks = presenter.subtitleItems;
            String label = ((LiveControlItem.LiveSubtitleItem) menu).getLabel();
            // Stays -1 when no subtitle label matches, which stops the method below.
            itemIndex = -1;
            for (int i = 0; i < tracks.size(); i++) {
                LiveControlItem track = (LiveControlItem) tracks.get(i);
                if ((track instanceof LiveControlItem)) {
                    if (((LiveControlItem.LiveSubtitleItem) track).getLabel().equals(label)) {
                        itemIndex = i;
                        break;
                    }
                }
            }
        } else {
            itemIndex = 0;
        }
        // A negative position means the holder is no longer bound to the adapter.
        if (holder.getAbsoluteAdapterPosition() < 0) {
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return;
        }
        if (itemIndex < 0) {
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return;
        }
        SparkHolder listener = presenter.listener;
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        Spark spark = listener.spark;
        // The action is chosen by this control row's type, not by the type field of this listener.
        LiveControlItem item = (LiveControlItem) spark.menuAdapter.items.get(absoluteAdapterPosition);
        int itemType = item.getType();
        spark.onMenuItemSelected();
        if (itemType == 11) {
            // The loaded subtitle tracks and menu list 0 belong to the old source, so they are
            // cleared before switching.
            spark.subtitlesLoaded = false;
            spark.player.subtitleTracks.clear();
            LiveMenuAdapter menuAdapter = spark.menuAdapter;
            menuAdapter.updateItems(0, new ArrayList<>());
            ChannelPlayState playState = ChannelPlayState.getInstance();
            ChannelBean current = playState.currentChannel;
            if (current != null) {
                // Forgetting the saved source and turning off auto-select lets play use itemIndex
                // directly; choosing the second source passes 1.
                playState.savedSources.remove(String.valueOf(current.getChid()));
            }
            playState.autoSelectSource = false;
            if (current != null) {
                playState.play(current, playState.currentGroup, itemIndex, playState.playOptions);
                spark.channelNameView.setText(ChannelPlayState.getInstance().currentChannel.getName().getInit());
            }
            spark.menuAdapter.notifyDataSetChanged();
            // Focus goes back to the clicked control row after the full rebind.
            Focus.requestRow(spark.controlList, spark.menuAdapter, absoluteAdapterPosition);
        } else if (itemType == 33) {
            // This only takes effect when playerMode is 1. Index 0 sets resize mode 2 and index 1
            // sets mode 1, each only when it differs from the current mode; any other index
            // changes nothing.
            if (Spark.playerMode == 1) {
                int resizeMode = spark.playerView.getResizeMode();
                if (itemIndex == 0) {
                    if (2 != resizeMode) {
                        spark.playerView.setResizeMode(2);
                    }
                } else if (itemIndex == 1 && 1 != resizeMode) {
                    spark.playerView.setResizeMode(1);
                }
            }
            spark.menuAdapter.notifyDataSetChanged();
            Focus.requestRow(spark.controlList, spark.menuAdapter, absoluteAdapterPosition);
        } else if (itemType == 22) {
            TrackBean bean = (LiveControlItem.LiveSubtitleItem) item;
            // The option labelled with the close string turns subtitles off; any other option
            // selects the track at itemIndex.
            if (bean.label.equals(spark.getString(R.string.close))) {
                spark.disableSubtitles();
            } else {
                spark.selectSubtitle(itemIndex, spark.player.subtitleTracks);
            }
            // The language is stored only for an index inside the track list, keyed by the chid as
            // a string, for example chid 7 gives "7".
            if (itemIndex < spark.player.subtitleTracks.size()) {
                int chid = ChannelPlayState.getInstance().currentChannel.getChid();
                ChannelPlayState playState = ChannelPlayState.getInstance();
                String language = bean.getLanguage();
                playState.subtitleLanguages.put(String.valueOf(chid), language);
            }
            spark.menuAdapter.notifyDataSetChanged();
            Focus.requestRow(spark.controlList, spark.menuAdapter, absoluteAdapterPosition);
            spark.updateSubtitleView();
        } else {
            Strings.decode("", "");
            Strings.decode("", "");
        }
    }
}
