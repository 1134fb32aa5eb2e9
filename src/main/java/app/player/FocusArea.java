/*
 * Tags each focus or play request with the pane or screen zone it came from, so handlers can
 * branch on the source.
 */
package app.player;

/**
 * Where the focus (and the play request) comes from: the live-TV panes (groups, channels, EPG), the VOD screen's
 * zones, history, and the default.
 */
public enum FocusArea {
    GROUPS,
    CHANNEL,
    EPG,
    d,
    QUALITY,
    LEFT_PANEL,
    TOP,
    HISTORY,
    DEFAULT
}
