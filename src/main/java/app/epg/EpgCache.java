/*
 * Loads per-channel program guides from a JSON file and answers lookups against the cached result.
 * parseEpgFile streams the file into one EpgBeans per channel, each holding its program list.
 * EpgCacheTask then stores each channel's programs in Spark.cacheManager as a map from day-start
 * time to that day's programs. getEpgCache reads that map back, and findEpg and getCurrentEpgList
 * search it. getEpgChannelId picks which channel's guide to use.
 */
package app.epg;

import com.alibaba.fastjson.JSONReader;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

import app.util.Strings;
import org.bitspark.android.utils.AppUtils;

/**
 * epg缓存
 */
public final class EpgCache {
    public static final String epgIndexKey = Strings.decode("", "");
    /**
     * Joined with a channel id to form the key that getEpgCache reads from Spark.cacheManager.
     */
    public static final String cacheKeyPrefix = Strings.decode("", "");
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Built once in the static block from a decoded pattern and shared by every parseEpgFile call
     * to turn start and end time strings into epoch milliseconds.
     */
    public final static SimpleDateFormat dateFormat;

    static {
        Strings.decode("", "");
        dateFormat = new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
    }

    /**
     * Returns the raw day-keyed map cached for the channel, or null when nothing is cached; the
     * cast is unchecked, so the cached value must be a HashMap of Long day keys to program lists.
     */
    public static HashMap getEpgCache(int channelId) {
        Object cacheInfo = Spark.cacheManager.get(cacheKeyPrefix +channelId);
        if (cacheInfo == null) {
            return null;
        } else {
            return (HashMap) cacheInfo;
        }
    }
    /**
     * 根据节目ID获取节目信息
     */
    public static EpgBeans.EpgBean findEpg(int chid, String id) {
        HashMap<Long, List<EpgBeans.EpgBean>> epgCache = getEpgCache(chid);
        if (epgCache == null) {
            return null;
        }
        //遍历缓存
        for (Map.Entry<Long, List<EpgBeans.EpgBean>> entry : epgCache.entrySet()) {
            List<EpgBeans.EpgBean> list = entry.getValue();
            //遍历每个时间段的节目
            for (EpgBeans.EpgBean bean : list) {
                if (bean.getId().equals(id)) {
                    return bean;
                }
            }
        }
        return null;
    }
    /**
     * 获取当前时间的节目及其下一个节目
     */
    public static ArrayList getCurrentEpgList(int chid) {
        HashMap<Long, List<EpgBeans.EpgBean>> epgCache = getEpgCache(chid);
        if (epgCache == null) {
            return null;
        }
        long time = new Date().getTime();
        // Uses the same offset-adjusted clock as EpgCacheTask, so "now" is compared in the same
        // time base as the cached program times.
        time += AppUtils.timeOffset;
        //缓存日期
        ArrayList<Long> keySet = new ArrayList<>(epgCache.keySet());
        // Day keys must be ascending so that neighbouring indexes are neighbouring days.
        Collections.sort(keySet);
        //当天、后一天及前一天的key
        long dayKey = 0, day0Key = 0, day1Key = 0;
        List<EpgBeans.EpgBean> dayList = null, day1List = null;
        int index = 0;
        // Finds the first day key later than now: the key before it is today, the key itself is
        // tomorrow (day0Key), and two before is yesterday (day1Key). With keys [D-1, D, D+1] and
        // now inside D, index 2 matches, giving dayKey=D, day0Key=D+1, day1Key=D-1.
        for (index = 0; index < keySet.size(); index++) {
            if (keySet.get(index) > time) {
                if ((index - 1) >= 0) {
                    dayKey = keySet.get(index - 1);
                    day0Key = keySet.get(index);
                    if ((index - 2) >= 0) {
                        day1Key = keySet.get(index - 2);
                    }
                    break;
                }
            }
        }
        // No later day key was found, so now falls on or after the last cached day. Take the last
        // key as today only if now is within 24 hours of its start; for example, lastKey 0 and now
        // 25h gives no day. An empty cache leaves dayKey at 0.
        if (dayKey == 0) {
            if (keySet.size() < 1) {
            } else {
                long lastKey = keySet.get(keySet.size() - 1);
                if ((lastKey + 1 * 24 * 60 * 60 * 1000) > time) {
                    if (keySet.size() >= 2) {
                        day1Key = keySet.get(keySet.size() - 2);
                    }
                    dayKey = lastKey;
                }
            }
        }
        // A dayKey left at 0 matches no cached day, so this returns null.
        dayList = epgCache.get(dayKey);
        if (dayList == null) {
            return null;
        } else {
            ArrayList<EpgBeans.EpgBean> list = new ArrayList<>();
            for (int pIndex = 0; pIndex < dayList.size(); pIndex++) {
                // Both bounds are inclusive, so at an instant where one program ends and the next
                // starts, the earlier program is taken.
                if (dayList.get(pIndex).getTime() <= time && time <= dayList.get(pIndex).getEndTime()) {
                    list.add(dayList.get(pIndex));
                    //下一个节目
                    if ((pIndex + 1) < dayList.size()) {
                        list.add(dayList.get(pIndex + 1));
                    } else {
                        // The current program is the last of its day, so the following program is
                        // the first entry of the next cached day, if that day has any.
                        if (epgCache.get(day0Key) == null || epgCache.get(day0Key).isEmpty()) {
                        } else {
                            list.add(epgCache.get(day0Key).get(0));
                        }
                    }
                    return list;
                }
            }
        }
        // No program of today covers now, so yesterday's list is searched for a program that
        // started before midnight and is still running. Its successor falls back to today's first
        // program.
        day1List = epgCache.get(day1Key);
        if (day1List == null) {
            return null;
        } else {
            for (int p1Index = 0; p1Index < day1List.size(); p1Index++) {
                if (day1List.get(p1Index).getTime() <= time && time <= day1List.get(p1Index).getEndTime()) {
                    ArrayList<EpgBeans.EpgBean> list = new ArrayList<>();
                    list.add(day1List.get(p1Index));
                    if ((p1Index + 1) < day1List.size()) {
                        list.add(day1List.get(p1Index + 1));
                    } else {
                        if (dayList.isEmpty()) {
                        } else {
                            list.add(dayList.get(0));
                        }
                    }
                    return list;
                }
            }
        }
        return null;
    }
    /**
     * 获取频道对应的epg id
     */
    public static int getEpgChannelId(ChannelBean channel) {
        // A positive epgSameAs means the channel shares another channel's guide, so that id is
        // used. For example, 5 gives 5, while 0 or a negative value gives the channel's own chid.
        if (channel.getEpgSameAs() > 0) {
            return channel.getEpgSameAs();
        } else {
            return channel.getChid();
        }
    }
    /**
     * 从文件中解析EPG数据
     */
    public static ArrayList parseEpgFile(File epgFile) {
        FileReader fileReader = null;
        JSONReader jsonReader = null;
        try {
            fileReader = new FileReader(epgFile);
            jsonReader = new JSONReader(fileReader);
            // Expects a top-level array of channel objects. The reader walks it as a stream, so
            // every startArray and startObject must be matched by its end call in the same order.
            jsonReader.startArray();
            ArrayList<EpgBeans> channelList = new ArrayList<>();
            while (jsonReader.hasNext()) {
                jsonReader.startObject();
                EpgBeans item = new EpgBeans();
                while (jsonReader.hasNext()) {
                    //字段名
                    String key = jsonReader.readString();
                    // One key holds the channel's program array, one a playback flag and one the
                    // channel id. Any other key's value is read and discarded so the reader stays
                    // aligned.
                    if (key.equals(Strings.decode("", ""))) {
                        //节目列表
                        jsonReader.startArray();
                        List<EpgBeans.EpgBean> epgItem = new ArrayList<EpgBeans.EpgBean>();

                        while (jsonReader.hasNext()) {
                            jsonReader.startObject();
                            EpgBeans.EpgBean bean = new EpgBeans.EpgBean();
                            while (jsonReader.hasNext()) {
                                String epgKey = jsonReader.readString();
                                // Each value is read as a generic object. A JSON null becomes an
                                // empty string, and parsing an empty string as a date throws.
                                Object epgVal = jsonReader.readObject();
                                String str = "";
                                if (epgVal != null) {
                                    str = epgVal.toString();
                                }
                                if (epgKey.equals(Strings.decode("", ""))) {
                                    // A decoded substring is replaced before parsing so the text
                                    // fits dateFormat's pattern. A ParseException here aborts the
                                    // whole file.
                                    Date d = dateFormat.parse(str.replace(Strings.decode("", ""), Strings.decode("", "")));
                                    bean.setEndTime(d.getTime());
                                }
                                if (epgKey.equals(Strings.decode("", ""))) {
                                    bean.setId(str);
                                }
                                if (epgKey.equals(Strings.decode("", ""))) {
                                    bean.setName(str);
                                }
                                if (epgKey.equals(Strings.decode("", ""))) {
                                    bean.setPlaybackUrl(str);
                                    // The playback URL key matches nothing else, so the remaining
                                    // key checks are skipped.
                                    continue;
                                }
                                if (epgKey.equals(Strings.decode("", ""))) {
                                    Date d = dateFormat.parse(str.replace(Strings.decode("", ""), Strings.decode("", "")));
                                    bean.setTime(d.getTime());
                                }
                            }
                            jsonReader.endObject();
                            epgItem.add(bean);
                        }
                        jsonReader.endArray();
                        item.setEpg(epgItem);
                    } else if (key.equals(Strings.decode("", ""))) {
                        //回放
                        boolean val = Boolean.parseBoolean(jsonReader.readObject().toString());
                        item.setHasPlayBack(val);
                    } else if (key.equals(Strings.decode("", ""))) {
                        //频道ID
                        int val = Integer.parseInt(jsonReader.readObject().toString());
                        item.setId(val);
                    } else {
                        jsonReader.readObject();
                    }
                }
                channelList.add(item);
                jsonReader.endObject();
            }
            jsonReader.endArray();
            jsonReader.close();
            fileReader.close();
            return channelList;
        } catch (Throwable t) {
            if (fileReader != null) try { fileReader.close(); } catch (java.io.IOException ignored) { }
            // Any failure, checked or not, is rethrown unchanged without being declared, after the
            // file reader is closed. Callers must catch Exception to see parse or IO errors.
            throw sneakyThrow(t);
        }
    }

    /**
     * 不声明受检异常直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns this cast into a no-op, so the original throwable is thrown as is;
        // the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
