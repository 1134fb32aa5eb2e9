/*
 * Holds one channel's programme guide: the channel id, a playback flag and the list of programmes.
 * Each programme has a string id, a name, a playback URL, a start time and an optional end time.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一个频道的节目单
 */
public class EpgBeans implements Serializable {
    private int id;
    private boolean hasPlayBack;
    private List<EpgBean> epg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHasPlayBack() {
        return hasPlayBack;
    }

    public void setHasPlayBack(boolean hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public List<EpgBean> getEpg() {
        return epg;
    }

    public void setEpg(List<EpgBean> epg) {
        this.epg = epg;
    }

    /**
     * 一个节目 (时间为毫秒)
     */
    public static class EpgBean implements Serializable {
        private String id;
        private String name;
        private String playbackUrl;
        private long time;
        /**
         * Boxed, unlike time, so an end time that was never set stays null. getEndTime can
         * therefore return null, and unboxing that into a long throws NullPointerException.
         * setEndTime takes a primitive, so it can never set the value back to null.
         */
        private Long endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
