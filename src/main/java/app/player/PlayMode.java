/*
 * Two-valued player mode switch kept in the settings and compared by identity.
 */
package app.player;

// Player mode chosen in the settings (AppInfo.playerMode)
public enum PlayMode {
    ON,
    OFF
}
