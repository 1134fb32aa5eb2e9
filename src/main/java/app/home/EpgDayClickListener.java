/*
 * Hands an EPG day click to LiveTvFragment.toggleGroup. Returning true stops ExpandableListView's
 * own expand and collapse, so only toggleGroup changes the day.
 */
package app.home;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Click on an EPG day of the live-TV screen: opens or closes that day.
 */
public final class EpgDayClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiveTvFragment owner;

    public EpgDayClickListener(LiveTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LiveTvFragment.toggleGroup(owner, parent, groupPosition);
        return true;
    }
}
