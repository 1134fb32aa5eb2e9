/*
 * A single key listener whose behaviour depends on kind. Kind 0 never handles keys, and kinds 1 to
 * 4 pass the key to the keyListener of the adapter held in target. Kind 5 handles back and up keys
 * for a pager host. Any other kind dismisses a MenuPopup on up or down. target is cast to the type
 * each kind expects, so the pair passed to the constructor must match.
 */
package app.ui.list;

import android.view.KeyEvent;
import android.view.View;

import app.home.PagerKeyHandler;
import app.popup.MenuPopup;
import app.tabs.TabItem;

public final class MultiKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public MultiKeyListener(int kind1, Object target1) {
        kind = kind1;
        target = target1;
    }

    /**
     * Builds a kind 0 listener, so it never consumes a key.
     */
    public MultiKeyListener(LiveMenuAdapter presenter, int index) {
        this(0, presenter);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                return false;
            }
            case 1: {
                return ((EpisodeAdapter) target).keyListener.onKey(v, keyCode, event);
            }
            case 2: {
                View.OnKeyListener listener = ((MenuAdapter) target).keyListener;
                // Only kind 2 allows a null delegate, which leaves the key unhandled.
                return listener != null ? listener.onKey(v, keyCode, event) : false;
            }
            case 3: {
                return ((MenuOptionAdapter) target).keyListener.onKey(v, keyCode, event);
            }
            case 4: {
                return ((MenuOptionAdapter) target).keyListener.onKey(v, keyCode, event);
            }
            case 5: {
                PagerKeyHandler interceptor = (PagerKeyHandler) target;
                // Back hides the menu panel on key down, but both down and up are consumed. Up on
                // a view whose Integer tag is 0 moves focus to the tab of the pager's current
                // page. Any other key passes through.
                final boolean[] handled = {true};
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) interceptor.host.menuPanel.hide();
                } else if (((Integer) v.getTag()).intValue() == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        TabItem holder = interceptor.host.tabBar.tabAt(interceptor.viewPager.getCurrentItem());
                        if (holder != null && holder.view != null) holder.view.requestFocus();
                    }
                } else {
                    handled[0] = false;
                }
                return handled[0];
            }
            default: {
                // Up or down dismisses the popup and is consumed, on both press and release; other
                // keys pass through.
                MenuPopup popup = (MenuPopup) target;
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    popup.dismiss();
                    handled = true;
                }
                return handled;
            }
        }
    }
}
