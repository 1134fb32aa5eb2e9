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
                if (event.getAction() == 1) {   // ACTION_UP
                    EpgExpandableAdapter owner =
                            (EpgExpandableAdapter) this.owner;

                    HomeActionHandler listener = owner.listener;
                    ExpandableListView listView = owner.listView;
                    LiveTvFragment.toggleGroup(
                            listener.owner,
                            listView,
                            this.position
                    );
                }
                return false;

            case 1:
                LiveChannelAdapter owner = (LiveChannelAdapter) this.owner;

                if (owner.focusListener != null) {
                    owner.focusListener.applyFocusStrategy();
                }

                if (event.getAction() == 1) {   // ACTION_UP
                    if (owner.suppressClick) {
                        owner.suppressClick = false;
                    } else {
                        owner.selectListener.handleSelect(
                                view,
                                this.position,
                                true
                        );
                    }
                }
                return false;

            default:
                GroupAdapter owner2 = (GroupAdapter) this.owner;

                if (owner2.focusListener != null) {
                    owner2.focusListener.applyFocusStrategy();
                }

                if (event.getAction() == 1) {   // ACTION_UP
                    if (owner2.suppressClick) {
                        owner2.suppressClick = false;
                    } else {
                        owner2.clickListener.handleSelect(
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
