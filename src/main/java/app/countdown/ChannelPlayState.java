/*
 * Singleton state of the live channel being played. The constructor merges two saved JSON maps
 * from AppUtils preferences into savedSources and channelLines. play picks a source index for a
 * channel, records it and its address, and posts message 80 with the play arguments to
 * Spark.handler. Later calls read the same instance through getInstance.
 */
package app.countdown;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

import app.home.LiveTvFragment;
import app.util.Strings;

// The live channel playing: its group, the source (line) it plays on, the source and subtitle choices kept per channel,
// and the switch to the next source when one fails
public final class ChannelPlayState {
    /**
     * Created lazily by getInstance and kept for the process lifetime.
     */
    private static ChannelPlayState instance;

    /**
     * Preference keys under which savedSources and channelLines are loaded.
     */
    public final String channelSourcesKey = Strings.decode("", "");
    public final String channelLinesKey = Strings.decode("", "");
    // chid -> index of the source last played on that channel (saved at exit)
    public final Map<String, Object> savedSources = new HashMap<>();
    // chid -> address of the line last played on that channel (saved at exit)
    public final Map<String, Object> channelLines = new HashMap<>();
    // chid -> subtitle language chosen on that channel
    public final Map<String, String> subtitleLanguages = new HashMap<>();

    public ChannelBean currentChannel;
    // group of the channel list the channel was played from
    public int currentGroupId = -1;
    // the arguments of the last play: played from the channel list, source index, screen it was played from
    public Boolean currentGroup = Boolean.FALSE;
    public int sourceIndex;
    public String playOptions;
    // false after a source was picked by hand: then failures do not switch sources
    public boolean autoSelectSource = true;

    /**
     * Only these two maps are restored; subtitleLanguages always starts empty.
     */
    private ChannelPlayState() {
        load(savedSources, channelSourcesKey);
        load(channelLines, channelLinesKey);
    }

    /**
     * Synchronized, so threads racing on the first call still get one shared instance.
     */
    public static synchronized ChannelPlayState getInstance() {
        if (instance == null) {
            instance = new ChannelPlayState();
        }
        return instance;
    }

    /**
     * A missing, empty or unparsable saved value leaves the map unchanged; parsed entries are
     * merged over what is already there.
     */
    private static void load(Map<String, Object> map, String key) {
        try {
            String json = AppUtils.getString(key, "");
            if (json != null && !json.isEmpty()) {
                Map<String, Object> saved = JSON.parseObject(json);
                if (saved != null) {
                    map.putAll(saved);
                }
            }
        } catch (RuntimeException e) {
            // a broken saved value is dropped
        }
    }

    public final boolean isAutoSwitchEnabled() {
        return autoSelectSource;
    }

    /**
     * True when there is no channel or no source list. With 3 sources, sourceIndex 2 gives 2 >= 2,
     * true; index 1 gives false.
     */
    public final boolean isLastSource() {
        ChannelBean channel = currentChannel;
        if (channel == null || channel.getSources() == null) {
            return true;
        }
        return sourceIndex >= channel.getSources().size() - 1;
    }

    // Plays a live channel on one of its sources: from the channel list (fromList) or elsewhere (origin: the focus area name)
    public final void play(ChannelBean channel, Boolean fromList, int index, String origin) {
        List sources = channel.getSources();
        // With no sources nothing changes and no message is sent.
        if (sources == null || sources.isEmpty()) {
            return;
        }
        String chid = String.valueOf(channel.getChid());
        // Moving to a different chid turns automatic source choice back on.
        if (currentChannel == null || currentChannel.getChid() != channel.getChid()) {
            autoSelectSource = true;
        }
        Object saved = savedSources.get(chid);
        // Only a requested index of 0 is replaced by the saved one: with saved index 2 the channel
        // resumes on source 2, while an explicit 1 is kept. Number covers both parsed JSON values
        // and the Integers put here.
        if (autoSelectSource && index == 0 && saved instanceof Number) {
            index = ((Number) saved).intValue();
        }
        // An index out of range, such as a saved 5 when only 3 sources remain, falls back to 0.
        if (index < 0 || index >= sources.size()) {
            index = 0;
        }
        currentChannel = channel;
        currentGroup = fromList;
        sourceIndex = index;
        playOptions = origin;
        // The group id is only refreshed when playing from the list and the live fragment exists;
        // otherwise the previous id stays.
        if (Boolean.TRUE.equals(fromList) && Spark.instance != null) {
            LiveTvFragment tv = Spark.instance.liveFragment;
            if (tv != null) {
                currentGroupId = tv.selectedGroupId;
            }
        }
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) sources.get(index);
        // Records the index and address actually used, after any fallback.
        savedSources.put(chid, index);
        channelLines.put(chid, source.getAddress());

        Message message = new Message();
        message.what = 80;
        Bundle bundle = new Bundle();
        bundle.putString(Strings.decode("", ""), source.getAddress());
        bundle.putInt(Strings.decode("", ""), channel.getChid());
        bundle.putInt(Strings.decode("", ""), channel.getLevel());
        bundle.putString(Strings.decode("", ""), channel.getName().getInit());
        bundle.putString(Strings.decode("", ""), String.valueOf(source.getId()));
        bundle.putString(Strings.decode("", ""), source.getSubTitle());
        bundle.putInt(Strings.decode("", ""), index);
        bundle.putString(Strings.decode("", ""), origin);
        bundle.putString(Strings.decode("", ""), Constants.VIDEO_TYPE.BSLIVE.name());
        message.setData(bundle);
        // Handler what 80 carries the source address, channel id, level, name, source id,
        // subtitle, index, origin and the BSLIVE video type.
        Spark.handler.sendMessage(message);
    }

    /**
     * Same as play.
     */
    public final void playChannel(ChannelBean channel, Boolean fromList, int index, String origin) {
        play(channel, fromList, index, origin);
    }
}
