/*
 * Focus listener for a row of a LiveChannelAdapter. Only while the owner's focusEnabled flag is
 * set, it mirrors focus into the selected state, records the focused view on the owner, and
 * forwards the change to the owner's selectListener.
 */
package app.ui.list;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final LiveChannelAdapter owner;
    public final int position;
    public final ChannelBean channel;

    public ChannelFocusListener(LiveChannelAdapter owner, int position, ChannelBean channel) {
        this.owner = owner;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.getLocationInWindow(new int[2]);
        if (owner.focusEnabled) {
            view.setSelected(hasFocus);
            if (hasFocus) {
                owner.setFocusedView(view);
            }
            // The position captured at bind time is checked against the current list, so a row
            // whose list has since shrunk does not forward.
            if (position < owner.channels.size()) {
                owner.selectListener.handleFocus(view, hasFocus, channel);
            }
        }
    }
}
