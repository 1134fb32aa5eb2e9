/*
 * Describes an audio or subtitle track as a menu entry, keeping its label, language and the
 * renderer, group and track indexes that locate it.
 */
package org.bitspark.android.beans;

/**
 * 音轨/字幕轨; name 即 label
 */
public class TrackBean extends MenuBean {
    public String label;
    public String language;
    public int rendererIndex;
    public int groupIndex;
    public int trackIndex;

    public TrackBean(String label, String language, int rendererIndex, int groupIndex, int trackIndex) {
        // Only the constructor keeps the two in step: a later setName changes name but leaves
        // label as it was.
        super(label);
        this.label = label;
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }
}
