/*
 * Ordinal order matters: reordering the constants changes which page each id names.
 */
package app.player;

// Page ids of the main menu pager, in page order (ActionCodes.pages)
public enum MenuPage {
    MENU,
    VOD,
    HISTORY,
    USER,
    APPS,
    SETTING,
    HOME,
    DEFAULT
}
