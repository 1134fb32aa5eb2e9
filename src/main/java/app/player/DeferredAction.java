/*
 * Runnable that stores a target, an index and a payload, and when run performs one of five UI
 * actions chosen by kind. Kind 0 focuses a channel row and loads its EPG, kind 1 restores focus
 * after the channel list changes, and kind 2 focuses a row in a source list fragment. Kind 3
 * forwards a view as a Message, and any other kind sets a bottom sheet state. The types of target
 * and payload depend on kind, and each branch casts them, so a wrong combination fails with
 * ClassCastException when run rather than when built.
 */
package app.player;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Focus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lnmp.android.tvbox.R;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import app.epg.EpgCache;
import app.event.MessageBridge;
import app.home.LiveTvFragment;
import app.home.SourceFragment;
import app.widget.SourceListFragment;
import app.os.KindRunnable;

/**
 * 按 {@code kind} 执行不同的延迟 UI 动作。
 */
public final class DeferredAction implements Runnable {

    /**
     * Kinds 0 to 3 have their own branches; any other value treats target as a BottomSheetBehavior
     * and index as the state to set.
     */
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public DeferredAction(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Target is a ChannelItemHandler and payload is the row view whose tag holds its
            // ChannelBean; focus moves to the channel area and group focus is disabled before the
            // row at index is focused.
            case 0: {
                ChannelItemHandler owner = (ChannelItemHandler) target;
                owner.host.liveTvFragment.setFocusArea(FocusArea.CHANNEL);
                LiveTvFragment tv = owner.host.liveTvFragment;
                tv.groupAdapter.focusEnabled = false;
                Focus.requestRow(tv.channelGrid, tv.channelAdapter, index);
                ChannelBean channel = (ChannelBean) ((View) payload).getTag();
                // A row without a ChannelBean tag still gets focus, but no EPG is loaded.
                if (channel != null) {
                    int epgChid = EpgCache.getEpgChannelId(channel);
                    owner.host.liveTvFragment.loadEpg(epgChid);
                }
                break;
            }
            // Payload is the channel list and index the old selection; for example, a list of 5
            // with index 5 focuses row 4, and an empty list with index 0 sends focus back to the
            // group list.
            case 1: {
                List<?> list = (List<?>) payload;
                LiveTvFragment tv = (LiveTvFragment) target;
                int sel = index;
                if (sel < list.size()) {
                    // findViewHolderForAdapterPosition returns null for rows that are not laid
                    // out, in which case focus is left where it is.
                    RecyclerView.ViewHolder vh = tv.channelGrid.findViewHolderForAdapterPosition(sel);
                    if (vh != null) Focus.request(vh.itemView);
                } else if (sel > 0) {
                    RecyclerView.ViewHolder vh = tv.channelGrid.findViewHolderForAdapterPosition(sel - 1);
                    if (vh != null) Focus.request(vh.itemView);
                } else if (tv.groupGrid != null) {
                    if (tv.groupAdapter != null) {
                        Focus.request(tv.groupAdapter.focusedView);
                    }
                    tv.setFocusArea(FocusArea.GROUPS);
                }
                break;
            }
            // Payload is the fragment tag of a SourceListFragment; if focus still sits on the
            // R.id.root view after the row request, a KindRunnable of kind 21 wrapping this action
            // is posted 300 ms later.
            case 2: {
                final SourceFragment fragment = (SourceFragment) target;
                // findFragmentByTag returns null when no fragment has the tag, and the next line
                // then throws.
                SourceListFragment source = (SourceListFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag((String) payload);
                Focus.requestRow(source.recyclerView, index);
                View currentFocus = fragment.getActivity().getCurrentFocus();
                if (currentFocus != null && R.id.root == currentFocus.getId())
                    fragment.rootView.postDelayed(new KindRunnable(21, this), 300L);
                break;
            }
            // A new Message is built each run, with index as what and the payload view as obj, and
            // sent through the MessageBridge owner's handler.
            case 3: {
                Message msg = new Message();
                msg.what = index;
                msg.obj = (View) payload;
                ((MessageBridge) target).owner.handler.sendMessage(msg);
                break;
            }
            default:
                ((BottomSheetBehavior) target).setState(index);
        }
    }

    /**
     * Same fields as the other constructor, with index and payload swapped in the parameter order.
     */
    public DeferredAction(Object target, Object payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

}
