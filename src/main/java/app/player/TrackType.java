/*
 * Each constant carries the row position of its menu kind.
 */
package app.player;

// Kinds of the VOD player menu (VodMenuBean names); position is the row of the kind in PlayerViewModel.vodMenuList
public enum TrackType {
    b(0),   // episodes and their sources
    c(1),   // audio tracks
    a(2),   // subtitles
    e(3),   // playback speed
    d(4),   // live sources
    /**
     * DEFAULT shares position 3 with e, so both point at the playback speed row.
     */
    DEFAULT(3);

    public final int position;

    TrackType(int position) {
        this.position = position;
    }
}
