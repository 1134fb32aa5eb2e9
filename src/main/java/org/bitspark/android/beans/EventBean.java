/*
 * Describes a home-page banner: an image URL or a local image resource, a title, a tag and a
 * channel number.
 */
package org.bitspark.android.beans;

/**
 * 首页横幅; tag == 0 为频道, 否则为分组/点播标签 id
 */
public class EventBean {
    public String image;
    public Integer imageRes;
    public String title;
    public int tag;
    public int channel;

    public EventBean() {
    }

    /**
     * Sets no image URL or channel, so image stays null and channel stays 0.
     */
    public EventBean(Integer imageRes, String title, int tag) {
        this.imageRes = imageRes;
        this.title = title;
        this.tag = tag;
    }
}
