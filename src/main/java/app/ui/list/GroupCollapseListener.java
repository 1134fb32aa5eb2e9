/*
 * Records in the owner's dayExpanded map that the group at this position is collapsed, as the
 * counterpart of GroupExpandListener.
 */
package app.ui.list;

import android.widget.ExpandableListView;

public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final EpgExpandableAdapter owner;

    public GroupCollapseListener(EpgExpandableAdapter owner) {

        this.owner = owner;
    }

    @Override
    public final void onGroupCollapse(int position) {
        owner.dayExpanded.put(position, Boolean.FALSE);
    }
}
