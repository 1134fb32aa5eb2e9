/*
 * Gives each entry of the live control menu a type number, so one list can hold source, subtitle
 * and aspect-ratio entries. Source and aspect entries are plain named menu items whose selected
 * flag is set on construction. Subtitle entries carry a track's label, language and renderer,
 * group and track indexes.
 */
package org.bitspark.android.beans;

/**
 * 直播控制菜单项; type 11 = 源, 22 = 字幕, 33 = 画面比例
 */
public interface LiveControlItem {
    int getType();

    class LiveFullScreenItem extends MenuBean implements LiveControlItem {
        public LiveFullScreenItem(String name, boolean selected) {
            super(name);
            this.selected = selected;
        }

        @Override
        public int getType() {
            return 33;
        }
    }

    class LiveSourceItem extends MenuBean implements LiveControlItem {
        public LiveSourceItem(String name, boolean selected) {
            super(name);
            this.selected = selected;
        }

        @Override
        public int getType() {
            return 11;
        }
    }

    class LiveSubtitleItem extends TrackBean implements LiveControlItem {
        public LiveSubtitleItem(TrackBean track) {
            // Copies the track's fields rather than keeping track itself, so later changes to
            // track are not seen here; selected starts false.
            super(track.label, track.language, track.rendererIndex, track.groupIndex, track.trackIndex);
        }

        @Override
        public int getType() {
            return 22;
        }
    }
}
