/*
 * Receives the position and item of the row that was chosen.
 */
package app.widget;

/**
 * A menu row got the focus (VOD player menus, seasons, sources).
 */
public interface MenuSelectListener {
    void onMenuItemChosen(int position, Object item);
}
