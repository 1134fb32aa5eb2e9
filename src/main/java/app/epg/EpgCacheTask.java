/*
 * Runs on its own thread to parse an EPG file and refill the guide cache. It parses all channels,
 * sorts each channel's programs, and cuts them into per-day lists keyed by day start. Each
 * non-empty result replaces that channel's cache entry, and handler message 301 is sent once every
 * channel is stored. Any exception is logged instead, and no message is sent.
 */
package app.epg;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;

import app.player.PlayerSettings;
import app.util.Strings;
import org.bitspark.android.utils.AppUtils;

/**
 * epg缓存线程任务(从本地文件读取并按天缓存)
 */
public final class EpgCacheTask extends Thread {
    public final EpgCache epgCache;
    public final File epgFile;

    public EpgCacheTask(EpgCache epgCache, File epgFile) {
        this.epgCache = epgCache;
        this.epgFile = epgFile;
    }

    @Override
    public final void run() {
        long memSize = Runtime.getRuntime().totalMemory();
        Log.i(Strings.decode("", ""), Strings.decode("", "") + memSize + Strings.decode("", "") + (int) memSize);
        //明天的日期起点
        long times = new Date().getTime();
        times += AppUtils.timeOffset;
        // Moves one day ahead and truncates to day start, giving tomorrow's start, which is only
        // logged.
        times+=  24 * 60 * 60 * 1000;
        times = AppUtils.dayStart(times);
        Log.i(Strings.decode("", ""), Strings.decode("", "") + epgCache.timeFormat.format(times));
        try {
            long startTime = new Date().getTime();
            ArrayList<EpgBeans> list = EpgCache.parseEpgFile(epgFile);
            for (int i = 0; i < list.size(); i++) {
                HashMap<Long, List<EpgBeans.EpgBean>> map = new HashMap<>();
                long d = 0;
                List<EpgBeans.EpgBean> tmp = new ArrayList<>();
                //按时间顺序排序
                List<EpgBeans.EpgBean> temTmp = list.get(i).getEpg();
                // The grouping below starts a new day whenever the day start changes, so programs
                // must be ordered by start time for each day to form a single list.
                Collections.sort(temTmp, new EpgTimeComparator());
                for (int d1 = 0; d1 < temTmp.size(); d1++) {
                    String playerUrl=PlayerSettings.currentUrl;
                    long t = AppUtils.dayStart(temTmp.get(d1).getTime());

                    // d is 0 before the first program, so the first one opens a list without
                    // storing an empty one. For starts at 23:00 on day A and 01:00 and 02:00 on
                    // day B, the map becomes {A:[23:00], B:[01:00, 02:00]}.
                    if (d != t) {
                        if (d != 0) {
                            map.put(d, tmp);
                            tmp = new ArrayList<>();
                        }
                        tmp.add(temTmp.get(d1));
                        d = t;
                    } else {
                        tmp.add(temTmp.get(d1));
                    }
                }
                if (tmp.size() > 0) {
                    map.put(d, tmp);
                }
                // A channel with no programs leaves its existing cache entry in place. Otherwise
                // the old entry is removed and the new map is stored with a lifetime of
                // cacheTimeMs converted to seconds.
                if (map.size() > 0) {
                    Spark.cacheManager.remove(Strings.decode("", "") + list.get(i).getId());
                    Spark.cacheManager.put(Strings.decode("", "") + list.get(i).getId(), map, PlayerSettings.cacheTimeMs / 1000);
                }
            }
            //通知epg缓存完成
            Spark.handler.sendEmptyMessage(301);
            Log.i(Strings.decode("", ""), Strings.decode("", "") + (new Date().getTime() - startTime));
        } catch (Exception e) {
            Log.i(Strings.decode("", ""), Strings.decode("", ""));
            e.printStackTrace();
        }
    }
}
