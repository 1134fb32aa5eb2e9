/*
 * Starts playback of a channel's first source when its view is clicked, as long as the shared
 * player view model has auto-play on. It points the model at that source, flags a refresh, and
 * posts message code 80 to the global Spark handler. The message carries the source address,
 * channel and source fields, the play mode, and a video type taken from the address prefix.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.lnmp.android.tvbox.R;

import app.util.Strings;
import app.ui.dialog.DialogHelper;
import vod.PlayerViewModel;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public final class ChannelPlayListener implements View.OnClickListener {
    public final SourceFragment fragment;
    public final ChannelBean channel;
    public ChannelPlayListener(SourceFragment fragment, ChannelBean channel) {
        this.fragment = fragment;
        this.channel = channel;
    }
    @Override
    public final void onClick(View v) {
        // With auto-play off, only a dialog is shown, and the model and handler are left
        // untouched.
        if (!fragment.viewModel.autoPlay) {
            DialogHelper.create(fragment.requireContext(), 0, fragment.getResources().getString(R.string.advise_delete_outdated_programs)).show();
            return;
        }

        PlayerViewModel model = fragment.viewModel;
        // An empty source list makes get(0) throw before any state changes or message is sent.
        model.currentSource = channel.getSources().get(0);
        model.needRefresh = true;

        Message msg = new Message();
        // HistoryFragment's VOD click handler posts the same code 80, but with only an address.
        msg.what = 80;

        ChannelBean.SourcesBean source = channel.getSources().get(0);
        String _videoAddr = source.getAddress();

        Bundle bundle = new Bundle();
        bundle.putString(Strings.decode("", ""), _videoAddr);
        bundle.putInt(Strings.decode("", ""), channel.getChid());
        bundle.putInt(Strings.decode("", ""), channel.getLevel());
        bundle.putString(Strings.decode("", ""), channel.getName().getInit());
        bundle.putString(Strings.decode("", ""), String.valueOf(source.getId()));
        bundle.putString(Strings.decode("", ""), source.getSubTitle());
        // The play mode is sent by enum name, so the receiver has to map it back with valueOf.
        bundle.putString(Strings.decode("", ""), model.playMode.name());
        // Addresses with either prefix are played as VOD, all others as static
        bundle.putString(
                Strings.decode("", ""),
                _videoAddr.startsWith(Strings.decode("", "")) ||
                _videoAddr.startsWith(Strings.decode("", "")) ?
                VIDEO_TYPE.BSVOD.name() :
                VIDEO_TYPE.STATIC.name()
        );
        msg.setData(bundle);
        Spark.handler.sendMessage(msg);
    }
}
