/*
 * Starts playback of an EPG programme when a touch on its row ends, passing
 * LiveTvFragment.playEpgEntry the row view, the group position and the programme's index in the
 * full day list.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import app.home.HomeActionHandler;
import app.home.LiveTvFragment;

public final class EpgItemTouchListener implements View.OnTouchListener {
    public final EpgExpandableAdapter epgExpandableAdapter;
    public final int groupPosition;
    public final int childPosition;

    public EpgItemTouchListener(EpgExpandableAdapter epgExpandableAdapter, int groupPosition, int childPosition) {
        this.epgExpandableAdapter = epgExpandableAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HomeActionHandler listener = epgExpandableAdapter.listener;
            ExpandableListView listView = epgExpandableAdapter.listView;
            LiveTvFragment.playEpgEntry(listener.owner, v, groupPosition, childPosition, 0);
        }
        // Returns false so the touch still reaches the view's normal click and focus handling.
        return false;
    }
}
