/*
 * Receives the main menu pager's scroll offsets, scroll-state changes and page selections by
 * position.
 */
package app.pager;

// Page-change callbacks of the main menu pager
public interface PageListener {
    void onPageScrolled(int position, float offset);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
