/*
 * Keeps playback history and recently used channels in size-limited queues that are persisted in
 * Spark.cacheManager. The constructor loads the three queues from the cache, or creates empty ones
 * with capacities 20, 50 and 100, and assigns them to static fields. A HistoryCache must therefore
 * be constructed before the static methods find anything; until then record does nothing and
 * findHistory returns null. Every write replaces the cached copy with a lifetime of 315,360,000
 * seconds (10 × 365 days).
 */
package app.epg;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;

import app.util.Strings;

/**
 * 播放记录缓存
 */
public final class HistoryCache {
    public static final String logTag = Strings.decode("", "");
    public static final String historyKey = Strings.decode("", "");
    public static final String searchKey = Strings.decode("", "");
    public static final String channelQueueKey = Strings.decode("", "");
    //最近播放队列(最多20条)
    public static LimitQueue recentQueue;
    //频道缓存(最多100条)
    public static LimitQueue<ChannelBean> channelQueue;
    //播放历史(最多50条)
    public static LimitQueue<HistoryBean> historyQueue;
    public HistoryCache() {
        //最多20条
        Object recentObj = Spark.cacheManager.get(Strings.decode("", ""));
        if (recentObj != null) {
            recentQueue = (LimitQueue) recentObj;
        } else {
            recentQueue = new LimitQueue(20);
        }
        //最多50条历史记录
        Object historyObj = Spark.cacheManager.get(Strings.decode("", ""));
        if (historyObj != null) {
            historyQueue = (LimitQueue) historyObj;
        } else {
            historyQueue = new LimitQueue(50);
        }
        //最多100条频道缓存
        Object channelObj = Spark.cacheManager.get(Strings.decode("", ""));
        if (channelObj != null) {
            channelQueue = (LimitQueue) channelObj;
        } else {
            channelQueue = new LimitQueue(100);
        }
    }
    /**
     * 查找播放历史.
     *
     * @param chid            频道ID.
     * @param playbackTime 要匹配的subId.
     * @return 频道ID和subId都匹配的播放历史, 没有则为null.
     */
    public static HistoryBean findHistory(int chid, String playbackTime) {
        Strings.decode("", "");
        if (historyQueue == null) {
            return null;
        }
        // The queue's array is reversed so the newest entry is matched first when several share a
        // channel and subId.
        List<HistoryBean> historyList = reverseToList(historyQueue.toArray());
        //最新的排前

        for (HistoryBean item : historyList) {
            // record never stores a null subId, so equals can be called on the stored value.
            if (item.chid == chid && item.subId.equals(playbackTime)) {
                Log.i(logTag, Strings.decode("", "") + item.lastPosition);
                return item;
            }
        }
        return null;
    }
    /**
     * 数据反转
     */
    public static List reverseToList(Object[] array) {
        // Arrays.asList is backed by the given array, so the array itself is reversed in place.
        // The list is fixed-size and rejects add and remove.
        List list = Arrays.asList(array);
        Collections.reverse(list);
        return list;
    }
    /**
     * 获取队列中的所有频道
     */
    public final synchronized List getChannelList() {
        //最新的排前
        return reverseToList(channelQueue.toArray());
    }
    /**
     * 记录播放 (开始和停止时): 直播/回看进 recentQueue, 点播进 historyQueue; 同频道同 subId 的旧记录先删除, 然后写入缓存
     */
    public static void record(Constants.VIDEO_TYPE type, int chid, String name, String subId, String subTitle, String address, long lastPosition, int duration) {
        if (recentQueue == null || historyQueue == null) {
            return;
        }
        HistoryBean bean = new HistoryBean();
        bean.type = type;
        bean.chid = chid;
        bean.name = name;
        // A null subId is stored as an empty string so later equals checks can't fail on it.
        bean.subId = subId == null ? "" : subId;
        bean.subTitle = subTitle;
        bean.address = address;
        bean.lastPosition = lastPosition;
        bean.duration = duration;
        bean.date = new Date();
        // Live and playback-of-live entries go to recentQueue and keep one entry per channel.
        // Other types go to historyQueue and keep one entry per channel and subId pair.
        boolean live = type == Constants.VIDEO_TYPE.BSLIVE || type == Constants.VIDEO_TYPE.BSPALYBACK;
        LimitQueue queue = live ? recentQueue : historyQueue;
        // Removing the old entries and offering the new one happen under one lock on the queue, so
        // concurrent records for the same channel cannot leave duplicates.
        synchronized (queue) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                HistoryBean old = (HistoryBean) it.next();
                if (old.chid == chid && (live || bean.subId.equals(old.subId))) {
                    it.remove();
                }
            }
            queue.offer(bean);
        }
        String key = live ? searchKey : historyKey;
        Spark.cacheManager.remove(key);
        // 10*365*24*60*60 = 315,360,000 seconds, which still fits in an int.
        Spark.cacheManager.put(key, queue, 10 * 365 * 24 * 60 * 60);
    }

    /**
     * 更新频道
     */
    public final synchronized void updateChannel(ChannelBean newChannel) {
        int i = 0;
        // Replaces every entry whose chid matches, keeping its position. A channel that isn't
        // already queued is not added, but the queue is still rewritten to the cache.
        for (ChannelBean channel : channelQueue) {
            if (channel.getChid() == newChannel.getChid()) {
                channelQueue.set(i, newChannel);
            }
            i++;
        }
        Spark.cacheManager.remove(channelQueueKey);
        Spark.cacheManager.put(channelQueueKey, channelQueue, 10 * 365 * 24 * 60 * 60);
    }
}
