/*
 * Detail pane for one VOD ChannelBean. onCreateView fills the name and the big poster (through
 * Glide), wires the play button and hides the caller's loading view. When the owner is a
 * VodFragment, it also hands the channel and button to it and sets its static detail flags. onKey
 * closes the pane through the owner on BACK or LEFT.
 */
package app.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lnmp.android.tvbox.R;

import org.bitspark.android.beans.ChannelBean;

/**
 * The detail pane of a VOD poster (in vod_detail_container): poster, name, and the play button
 * (ChannelPlayListener). BACK or LEFT on it closes the pane.
 */
public class ChannelDetailFragment extends SourceFragment {
    public VodPageFragment owner;
    public ChannelBean channel;
    public View detailLoading;
    public RecyclerView grid;
    public View listLoading;

    /**
     * Needed so Android can re-create the fragment; created this way it has no channel, so name,
     * poster and click listener stay unset.
     */
    public ChannelDetailFragment() {
    }

    public ChannelDetailFragment(VodPageFragment owner, ChannelBean channel, View detailLoading, RecyclerView grid, View listLoading) {
        this.owner = owner;
        this.channel = channel;
        this.detailLoading = detailLoading;
        this.grid = grid;
        this.listLoading = listLoading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vod_detail, container, false);
        View playButton = rootView.findViewById(R.id.vod_detail_play);
        if (channel != null) {
            ((TextView) rootView.findViewById(R.id.vod_detail_name)).setText(channel.getName().getInit());
            ImageView poster = rootView.findViewById(R.id.vod_detail_poster);
            // The poster is loaded only when both the logo and its image exist.
            if (channel.getLogo() != null && channel.getLogo().getImage() != null) {
                Glide.with(this).load(channel.getLogo().getImage().getBig()).into(poster);
            }
            playButton.setOnClickListener(new ChannelPlayListener(this, channel));
        }
        // The key listener is attached even without a channel, so BACK still works.
        playButton.setOnKeyListener(this);
        if (detailLoading != null) {
            detailLoading.setVisibility(View.GONE);
        }
        // Only a VodFragment owner learns of the pane; the static flags stay true until other code
        // resets them.
        if (owner instanceof VodFragment) {
            VodFragment vod = (VodFragment) owner;
            vod.detailData = channel;
            vod.playButton = playButton;
            VodFragment.detailShown = true;
            VodFragment.secondaryPanel = true;
        }
        // Focus lands on play so the remote starts there.
        playButton.requestFocus();
        return rootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; key-up and other keys go to the superclass handler. The key is
        // consumed even when the owner is not a VodFragment.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            if (owner instanceof VodFragment) {
                ((VodFragment) owner).closeDetail();
            }
            return true;
        }
        return super.onKey(v, keyCode, event);
    }
}
