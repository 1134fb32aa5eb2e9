/*
 * Toggles a channel's favourite state on long press. Membership is tested by looking for the row
 * position, as a string, in VodGroups.activeChannelIds. Removal deletes every queued entry with
 * the same chid from HistoryCache.channelQueue while holding the lock on Spark.historyCache.
 * Adding appends the channel to the tail of the queue. Both paths write the whole queue back to
 * Spark.cacheManager, rebuild the group tree, show a dialog and refresh the list. Every path
 * returns true, so the long press is always consumed.
 */
package app.ui.list;

import android.os.Message;
import android.view.View;

import com.lnmp.android.tvbox.R;

import java.util.Iterator;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.ui.dialog.DialogHelper;
import app.epg.VodGroups;
import app.epg.HistoryCache;
import app.home.VodFragment;
import app.player.FocusArea;

/**
 * 长按事件监听器
 */
public final class FavoriteLongClickListener implements View.OnLongClickListener {

    public final ChannelAdapter adapter;
    public final ChannelBean channel;
    public final int position;
    /**
     * Row index inside the favourites list, used only when refreshing after a removal; position is
     * what gets matched against activeChannelIds.
     */
    public final int index;

    public FavoriteLongClickListener(ChannelAdapter adapter, ChannelBean channel, int position, int index) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Channels with level 18 or higher ignore the long press but still consume it, and
        // focusArea is left unchanged.
        if (channel.getLevel() >= 18) return true;
        // 已经是收藏
        if (VodGroups.activeChannelIds.contains("" + position)) {
            DialogHelper.create(adapter.context, 0,
                    channel.getName().getInit() + " " + adapter.context.getString(R.string.remove_fav)
            ).show();
            // 取消收藏
            synchronized (Spark.historyCache) {
                Iterator<ChannelBean> it = HistoryCache.channelQueue.iterator();
                while (it.hasNext()) {
                    ChannelBean channel1 = it.next();
                    // Matching is by chid, so duplicate entries of the same channel are all
                    // removed.
                    if (channel1.getChid() == channel.getChid()) it.remove();
                }
                // The stored copy is removed and then put again, so the cache holds the queue as
                // it is after the change.
                Spark.cacheManager.remove(HistoryCache.channelQueueKey);
                Spark.cacheManager.put(HistoryCache.channelQueueKey, HistoryCache.channelQueue, 315360000);
            }
            // Rebuilt after the queue changes so the groups reflect the new favourites.
            VodGroups.buildGroupTree();
            // 列表刷新
            if (adapter.columns == -5 || adapter.columns == -20) {

                // In the -5 and -20 list modes the rows are reloaded from the history cache, and
                // selection moves to the row above the removed one, for example index 3 gives 2.
                int index0 = index - 1;
                adapter.channels.clear();
                adapter.channels.addAll(Spark.historyCache.getChannelList());
                adapter.notifyItemRemoved(index);
                adapter.notifyDataSetChanged();
                // When the first row is removed and rows remain, selection stays at 0. When the
                // list is now empty, index0 is -1 and the else branch runs.
                if (index == 0 && !adapter.channels.isEmpty()) index0 = 0;
                if (index0 >= 0) {
                    adapter.notifyItemChanged(index0);
                    adapter.nextPosition = index0;
                    adapter.currentPosition = index0;
                    adapter.notifyItemChanged(index0);
                } else {
                    // Any pending message 3 is cleared first so only one stays queued. It carries
                    // arg1 -5, message 108 goes to Spark.handler, and focus moves to the groups
                    // area.
                    VodFragment.uiHandler.removeMessages(3);
                    Message message = Message.obtain(VodFragment.uiHandler, 3, -5, 0);
                    VodFragment.uiHandler.sendMessage(message);
                    Spark.handler.sendEmptyMessage(108);
                    VodFragment.focusArea = FocusArea.GROUPS;
                }
            } else {

                // Other list modes keep their rows. The old current row is repainted, and both
                // positions move to the pressed view's layout position, which is then repainted.
                adapter.notifyItemChanged(adapter.currentPosition);

                adapter.nextPosition = adapter.recyclerView.getChildLayoutPosition(v);
                adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(v);
                adapter.notifyItemChanged(adapter.currentPosition);
            }
        } else {
            // Reached only when the channel is not already in activeChannelIds, so the append does
            // not check for duplicates itself.
            DialogHelper.create(adapter.context, 0, channel.getName().getInit() + " " + adapter.context.getString(R.string.favorited)
            ).show();
            // 加入收藏 ,总是保存到尾部
            HistoryCache.channelQueue.offer(channel);
            // 保存到缓存
            Spark.cacheManager.remove(HistoryCache.channelQueueKey);
            Spark.cacheManager.put(HistoryCache.channelQueueKey, HistoryCache.channelQueue, 315360000);
            VodGroups.buildGroupTree();

            // Only the -5 mode gets a full rebind after adding. All modes then move the selection
            // to the pressed row.
            if (adapter.columns == -5) {
                adapter.notifyDataSetChanged();
            }
            // 刷新
            adapter.notifyItemChanged(adapter.currentPosition);
            adapter.nextPosition = adapter.recyclerView.getChildLayoutPosition(v);
            adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(v);
            adapter.notifyItemChanged(adapter.currentPosition);
        }
        VodFragment.focusArea = FocusArea.CHANNEL;
        return true;
    }
}
