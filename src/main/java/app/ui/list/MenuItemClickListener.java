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
    public final int type;
    public final LiveMenuAdapter presenter;

    public MenuItemClickListener(LiveMenuAdapter presenter1, MenuBean menu1, int index1, int type1, RecyclerView.ViewHolder holder1) {
        presenter = presenter1;
        menu = menu1;
        index = index1;
        type = type1;
        holder = holder1;
    }

    @Override
    public final void onClick(View v) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + menu + Strings.decode("", "") + index);
        presenter.selectedMenu = menu;
        if (presenter.listener == null) return;
        int index2;
        if (type == 11) {
            presenter.markSelected(menu, presenter.sourceItems);
            index2 = LiveMenuAdapter.indexOfName(menu.getName(), presenter.sourceItems);
        } else if (type == 33) {
            presenter.markSelected(menu, presenter.resizeItems);
            index2 = LiveMenuAdapter.indexOfName(menu.getName(), presenter.resizeItems);
        } else if (type == 22) {
            presenter.markSelected(menu, presenter.subtitleItems);
            ArrayList tracks2 = presenter.subtitleItems;
            String label = ((LiveControlItem.LiveSubtitleItem) menu).getLabel();
            index2 = -1;
            for (int i = 0; i < tracks2.size(); i++) {
                LiveControlItem t = (LiveControlItem) tracks2.get(i);
                if ((t instanceof LiveControlItem)) {
                    if (((LiveControlItem.LiveSubtitleItem) t).getLabel().equals(label)) {
                        index2 = i;
                        break;
                    }
                }
            }
        } else {
            index2 = 0;
        }
        if (holder.getAbsoluteAdapterPosition() < 0) {
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return;
        }
        if (index2 < 0) {
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return;
        }
        SparkHolder listener = presenter.listener;
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        Spark spark = listener.spark;
        LiveControlItem item = (LiveControlItem) spark.menuAdapter.items.get(absoluteAdapterPosition);
        int itemType = item.getType();
        spark.onMenuItemSelected();
        if (itemType == 11) {
            spark.subtitlesLoaded = false;
            spark.player.subtitleTracks.clear();
            LiveMenuAdapter menuAdapter = spark.menuAdapter;
            menuAdapter.updateItems(0, new ArrayList<>());
            ChannelPlayState playState = ChannelPlayState.getInstance();
            ChannelBean current = playState.currentChannel;
            if (current != null) {
                playState.savedSources.remove(String.valueOf(current.getChid()));
            }
            ChannelPlayState.getInstance().autoSelectSource = false;
            ChannelPlayState playState1 = ChannelPlayState.getInstance();
            ChannelBean current1 = playState1.currentChannel;
            if (current1 != null) {
                playState1.play(current1, playState1.currentGroup, index2, playState1.playOptions);
                spark.channelNameView.setText(ChannelPlayState.getInstance().currentChannel.getName().getInit());
            }
            spark.menuAdapter.notifyDataSetChanged();
            Focus.requestRow(spark.controlList, spark.menuAdapter, absoluteAdapterPosition);
        } else if (itemType == 33) {
            if (Spark.playerMode == 1) {
                int resizeMode = spark.playerView.getResizeMode();
                if (index2 == 0) {
                    if (2 != resizeMode) {
                        spark.playerView.setResizeMode(2);
                    }
                } else if (index2 == 1 && 1 != resizeMode) {
                    spark.playerView.setResizeMode(1);
                }
            }
            spark.menuAdapter.notifyDataSetChanged();
            Focus.requestRow(spark.controlList, spark.menuAdapter, absoluteAdapterPosition);
        } else if (itemType == 22) {
            TrackBean bean = (LiveControlItem.LiveSubtitleItem) item;
            if (bean.label.equals(spark.getString(R.string.close))) {
                spark.disableSubtitles();
            } else {
                spark.selectSubtitle(index2, spark.player.subtitleTracks);
            }
            if (index2 < spark.player.subtitleTracks.size()) {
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
