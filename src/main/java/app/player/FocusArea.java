package app.player;

/**
 * Where the focus (and the play request) comes from: the live-TV panes (groups, channels, EPG), the VOD screen's
 * zones, history, and the default. The code names some constants twice (GROUPS/a/GROUP, CHANNEL/b/CHANNELS/
 * CHANNEL_LIST, EPG/c); the second names are the same constants.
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
    DEFAULT;

    public static final FocusArea a = GROUPS;
    public static final FocusArea GROUP = GROUPS;
    public static final FocusArea b = CHANNEL;
    public static final FocusArea CHANNELS = CHANNEL;
    public static final FocusArea CHANNEL_LIST = CHANNEL;
    public static final FocusArea c = EPG;
}
