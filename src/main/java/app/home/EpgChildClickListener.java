/*
 * Forwards an EPG programme click to LiveTvFragment.playEpgEntry with the chid captured at
 * creation. Its return value tells the list whether the click was consumed.
 */
package app.home;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Click on a programme of the live-TV EPG list: plays its catch-up recording.
 */
public final class EpgChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveTvFragment owner;
    public final int chid;

    public EpgChildClickListener(LiveTvFragment owner, int chid) {
        this.owner = owner;
        this.chid = chid;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return LiveTvFragment.playEpgEntry(owner, v, groupPosition, childPosition, chid);
    }
}
