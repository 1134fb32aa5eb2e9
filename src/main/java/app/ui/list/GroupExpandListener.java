/*
 * Records in the owner's dayExpanded map that the group at this position is expanded.
 */
package app.ui.list;

import android.widget.ExpandableListView;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final EpgExpandableAdapter owner;

    public GroupExpandListener(EpgExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onGroupExpand(int position) {
        owner.dayExpanded.put(position, Boolean.TRUE);
    }
}
