/*
 * Touch listener shared by three lists, where kind picks the owner's type. Kind 0 toggles an EPG
 * group when the touch is released. Kind 1 and any other value handle channel rows and group rows
 * in the same way. For those two, every touch event first lets the adapter's focus listener apply
 * its focus strategy. A release then either clears the adapter's one-shot suppressClick flag or
 * reports a selection. Every branch returns false, so the view still does its normal touch
 * handling, including click listeners.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import app.home.HomeActionHandler;
import app.home.LiveTvFragment;

public final class TouchHandler implements View.OnTouchListener {

    public final Object owner;
    public final int position;

    public TouchHandler(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    public final int kind;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {

            case 0:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EpgExpandableAdapter owner =
                            (EpgExpandableAdapter) this.owner;

                    HomeActionHandler listener = owner.listener;
                    ExpandableListView listView = owner.listView;
                    // The toggle goes through a static LiveTvFragment method, given the owner held
                    // by the adapter's listener, the adapter's list view and this group position.
                    LiveTvFragment.toggleGroup(
                            listener.owner,
                            listView,
                            this.position
                    );
                }
                return false;

            case 1:
                LiveChannelAdapter channelAdapter = (LiveChannelAdapter) this.owner;

                if (channelAdapter.focusListener != null) {
                    channelAdapter.focusListener.applyFocusStrategy();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Clearing the flag means only one release is swallowed; the next release
                    // selects normally.
                    if (channelAdapter.suppressClick) {
                        channelAdapter.suppressClick = false;
                    } else {
                        channelAdapter.selectListener.handleSelect(
                                view,
                                this.position,
                                true
                        );
                    }
                }
                return false;

            default:
                GroupAdapter groupAdapter = (GroupAdapter) this.owner;

                if (groupAdapter.focusListener != null) {
                    groupAdapter.focusListener.applyFocusStrategy();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (groupAdapter.suppressClick) {
                        groupAdapter.suppressClick = false;
                    } else {
                        // The position stored at bind time, not a group key, is reported.
                        groupAdapter.clickListener.handleSelect(
                                view,
                                this.position,
                                true
                        );
                    }
                }
                return false;
        }
    }
}
