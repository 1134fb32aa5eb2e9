/*
 * Records one playback for the history: video type, channel id, name, sub-item id and title,
 * address, last position, duration and the date it was played.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.Date;

import org.bitspark.android.Constants.VIDEO_TYPE;

/**
 * 播放记录
 */
public class HistoryBean implements Serializable {
    public VIDEO_TYPE type;
    public int chid;
    public String name;
    public String subId;
    public String subTitle;
    public String address;
    public long lastPosition;
    public int duration;
    public Date date;
}
