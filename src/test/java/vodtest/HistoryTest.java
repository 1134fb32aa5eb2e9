/*
 * Plays a live channel from a home banner and then a VOD source, and stops the VOD after a
 * reported position. It checks that HistoryCache keeps a single newest entry for that source,
 * holding that position. It then opens the history screen through the favourite tab and clicks its
 * rows, which replay the live stream and resume the VOD source at the recorded position. All steps
 * share one Spark and the static HistoryCache queues, so their order matters.
 */
package vodtest;

import android.os.Message;

import java.util.Collections;
import java.util.List;

import app.epg.HistoryCache;
import app.home.HistoryFragment;
import com.lnmp.android.tvbox.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The watch history (HistoryFragment) and the history queues it shows (HistoryCache). */
public class HistoryTest extends VodTest {
    @Test
    public void historyTabListsLiveAndVodRowsAndEachRowPlaysAgain() throws Exception {
        Spark spark = boot();
        HomeTest.enter(spark, "Sport One: the match tonight");
        playFirstSource(spark, "Movies", "Fast Lane");
        String address = media(spark);
        assertTrue(address, address.endsWith("/stream/vod/5002/1/1"));
        // Message 93 carries 30 in arg1 and comes before the stop, so the stop records 30 s,
        // asserted below as 30000 ms.
        Spark.handler.sendMessage(Message.obtain(Spark.handler, 93, 30, 0)); // 30 s on
        Spark.handler.sendEmptyMessage(75); // stop
        settle();
        // the stop wrote how far it got into the one entry of that source, now the newest
        List<?> vod = HistoryCache.reverseToList(HistoryCache.historyQueue.toArray());
        HistoryBean newest = (HistoryBean) vod.get(0);
        assertEquals(address, newest.address);
        assertEquals(30_000L, newest.lastPosition);
        // Exactly one queue entry has this address.
        assertEquals(1, vod.stream().filter(h -> address.equals(((HistoryBean) h).address)).count());

        // The history fragment is reached by focusing favoriteTab. Its live row lists only Sport
        // One, the one channel played in this test.
        spark.favoriteTab.requestFocus();
        settle();
        HistoryFragment history = spark.historyFragment;
        assertEquals(Collections.singletonList("Sport One"), rows(history.liveRecycler, R.id.history_name));
        assertEquals(vod.size(), history.vodRecycler.getAdapter().getItemCount());
        history.liveRecycler.getChildAt(0).performClick();
        settle();
        assertTrue(media(spark), media(spark).endsWith("/stream/live/00001003"));
        // the VOD row plays its entry again from where it stopped
        history.vodRecycler.getChildAt(0).performClick();
        settle();
        assertEquals(address, media(spark));
        // The position is read right after settle, and it must equal the recorded 30000 ms.
        assertEquals(30_000L, spark.exoPlayer.getCurrentPosition());
    }
}
