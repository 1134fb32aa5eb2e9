/*
 * Checks HistoryCache and VodGroups directly, without driving the UI. Before each test, Spark's
 * static cacheManager and historyCache are replaced with new instances. The first test fills the
 * history queues through HistoryCache.record and reads them back newest first with reverseToList.
 * The second loads the group models from the stubs file, seeds two favourites and checks the tree
 * that buildGroupTree builds.
 */
package vodtest;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.cache.CacheManager;
import app.epg.AuthClient;
import app.epg.UrlType;
import app.epg.VodGroups;
import app.epg.HistoryCache;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.beans.HistoryBean;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the history and VOD screens rest on: the history queues (HistoryCache.record) and the VOD group tree. */
public class HistoryAndGroupRulesTest extends VodTest {
    @Before
    public void emptyCache() {
        Spark.cacheManager = CacheManager.create(RuntimeEnvironment.getApplication());
        Spark.historyCache = new HistoryCache();
    }

    /**
     * Maps a mixed list to chids, taking HistoryBean's chid field or ChannelBean's getChid(); any
     * other element type throws ClassCastException.
     */
    static List<Integer> chids(List<?> beans) {
        List<Integer> out = new ArrayList<>();
        for (Object bean : beans) {
            out.add(bean instanceof HistoryBean ? ((HistoryBean) bean).chid : ((ChannelBean) bean).getChid());
        }
        return out;
    }

    @Test
    public void historyQueuesKeepTheirBoundTheNewestFirstAndOneEntryPerItem() {
        // Records 21 live channels into a queue bounded at 20 (asserted below), so the first one,
        // channel 1, is dropped.
        for (int chid = 1; chid <= 21; chid++) {
            HistoryCache.record(VIDEO_TYPE.BSLIVE, chid, "live " + chid, null, null, "tvbus://" + chid, 0L, 0);
        }
        // Recording channel 5 again moves it to the front and leaves a single entry for it. The
        // queue then holds the 20 distinct channels 2 to 21, with 5 newest.
        HistoryCache.record(VIDEO_TYPE.BSLIVE, 5, "live 5", null, null, "tvbus://5", 0L, 0); // played again
        List<Integer> live = chids(HistoryCache.reverseToList(HistoryCache.recentQueue.toArray()));
        assertEquals(20, live.size()); // channel 1, the oldest, fell out
        // Newest first the order is 5, then 21 down to 6, then 4, 3, 2. Positions 16 to 19
        // therefore hold 6, 4, 3, 2, because 5 has left its old slot.
        assertEquals(Arrays.asList(5, 21, 20), live.subList(0, 3));
        assertEquals(Arrays.asList(6, 4, 3, 2), live.subList(16, 20));

        // VOD: one entry per item and source, the last record of it (start or stop) wins
        HistoryCache.record(VIDEO_TYPE.BSVOD, 7, "Film", "1", "HD", "a1", 0L, 0);
        HistoryCache.record(VIDEO_TYPE.BSVOD, 7, "Film", "2", "SD", "a2", 0L, 0);
        // VOD entries are keyed by chid and the fourth argument. This record matches the first one
        // (7, "1"), so it replaces that entry with position 9000, while (7, "2") keeps its own
        // entry.
        HistoryCache.record(VIDEO_TYPE.BSVOD, 7, "Film", "1", "HD", "a1", 9_000L, 60_000);
        assertEquals(2, HistoryCache.historyQueue.size());
        assertEquals(9_000L, HistoryCache.findHistory(7, "1").lastPosition);
        assertEquals(0L, HistoryCache.findHistory(7, "2").lastPosition);
        // Sixty STATIC records with distinct chids go past the history bound: historyQueue stops
        // at 50 entries and recentQueue stays at its 20.
        for (int chid = 100; chid < 160; chid++) {
            HistoryCache.record(VIDEO_TYPE.STATIC, chid, "Clip", "1", null, "c", 0L, 0);
        }
        assertEquals(50, HistoryCache.historyQueue.size());
        assertEquals(20, HistoryCache.recentQueue.size());
    }

    @Test
    public void groupTreeHasPopularFavouritesNewestFirstAnEmptySearchGroupAndTheServersGroups() throws Exception {
        // The AuthInfo comes from the server's JSON, so AuthClient.getUrl(UrlType.VOD) has a base
        // for the series URL checked below.
        AuthClient.authInfo = JSON.parseObject(server.authInfoJson(), AuthInfo.class);
        VodGroups.groupModels = JSON.parseArray(new String(Files.readAllBytes(
                Paths.get("stubs/data/vod_groups.json")), StandardCharsets.UTF_8), GroupBeanModel.class);
        // Favourites are seeded by offering beans to channelQueue, 5001 first and then 5002. Group
        // -5 lists them newest first, which is 5002, 5001.
        for (int chid : new int[]{5001, 5002}) {
            HistoryCache.channelQueue.offer(JSON.parseObject("{\"chid\":" + chid + "}", ChannelBean.class));
        }
        VodGroups.buildGroupTree();

        // activeChannelIds holds the chids as strings.
        assertEquals(new HashSet<>(Arrays.asList("5001", "5002")), VodGroups.activeChannelIds);
        // Level-1 entry 0 holds the built-in groups -10 and -5. Group -20 is created with no
        // channels; it is the page that search results show on in VodScreenTest.
        assertEquals(new HashSet<>(Arrays.asList(-10, -5)), ((GroupL1) VodGroups.level1ById.get(0)).groups);
        assertEquals(Arrays.asList(5002, 5001), chids(((Group) VodGroups.groupsById.get(-5)).channnels));
        assertTrue(((Group) VodGroups.groupsById.get(-20)).channnels.isEmpty());
        Group series = (Group) VodGroups.groupsById.get(2000);
        assertEquals("Series", series.name);
        // A server group's url is the VOD base URL with the group id appended, e.g. the base
        // followed by "2000".
        assertEquals(AuthClient.getUrl(UrlType.VOD) + 2000, series.url);
        assertEquals(new HashSet<>(Arrays.asList(2000)), ((GroupL1) VodGroups.level1ById.get(2000)).groups);
        assertTrue(((Group) VodGroups.groupsById.get(9000)).restrictedAccess);
    }
}
