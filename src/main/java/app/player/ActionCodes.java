/*
 * Holds the positions of the main-menu pager pages as ints, the list that maps each position to
 * its MenuPage, and two preference-key strings. A page id is read as pages.get(position).
 */
package app.player;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.Strings;

// Tab and page constants of the main menu: the pager pages in order, and the pref keys about them
public final class ActionCodes {
    public static final int LIVE = 0;
    public static final int secondPage = 1;
    public static final int thirdPage = 2;
    public static final int fourthPage = 3;
    public static final int fifthPage = 4;
    public static final int sixthPage = 5;
    public static final int seventhPage = 6;
    /**
     * HOME is position 6, which is the index of MenuPage.HOME in pages.
     */
    public static final int HOME = seventhPage;
    public static final String LAST_PAGE = Strings.decode("", "");
    public static final String hideControllerKey = Strings.decode("", "");
    // page position -> page id
    public static final List<MenuPage> pages = Collections.unmodifiableList(Arrays.asList(
            MenuPage.MENU, MenuPage.VOD, MenuPage.HISTORY, MenuPage.USER,
            MenuPage.APPS, MenuPage.SETTING, MenuPage.HOME));

    /**
     * The private constructor means the class is only a holder of constants.
     */
    private ActionCodes() {
    }
}
