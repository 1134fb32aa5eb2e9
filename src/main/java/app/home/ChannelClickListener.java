/*
 * Handles a click on a channel in a VodPageFragment list. It switches the fragment's loading
 * indicators from the list to the detail area and starts the clicked ChannelBean through the
 * shared PlayerController. It then puts the detail fragment built by that controller into the
 * owner's detail container. Both branches of the mode switch do this work and differ only in their
 * guards.
 */
package app.home;

import android.view.View;

import app.ui.list.ChannelAdapter;
import app.ui.list.ItemClickCallback;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.PlayerController;

public final class ChannelClickListener implements ItemClickCallback {
    public final int mode;
    public final VodPageFragment owner;
    public ChannelClickListener(VodPageFragment owner,int mode) {
        this.mode= mode;
        this.owner =owner;
    }

    @Override
    public final void onItemClick(int index, View receiver) {

        // Mode 0 checks the index against the adapter's channel list. Every other mode only checks
        // that an adapter exists.
        switch (mode) {

        case 0:
            owner.listLoading.setVisibility(View.INVISIBLE);
            owner.detailLoading.setVisibility(View.VISIBLE);
            ChannelAdapter adapter;
            // Only an index inside the channel list starts playback and shows the detail. The
            // indicators above have been switched either way.
            if (index < (adapter = owner.adapter).channels.size()) {
                ChannelBean bean = (ChannelBean) adapter.channels.get(index);
            // The play title comes from the owner's currently selected page.
            PlayerController.instance.play(bean, owner.getPlayTitle(owner.currentPage));
                VodPageFragment ownerRef = owner;
                ChannelDetailFragment frag =
                        PlayerController.instance.createDetailFragment(
                                ownerRef, ownerRef.detailLoading,
                                VodPageFragment.recyclerView, ownerRef.listLoading);
                androidx.fragment.app.FragmentManager fm = owner.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.vod_detail_container, frag);
               // Adding to the child back stack lets the system Back key pop the detail and return
               // to the list.
               ft.addToBackStack(null);
                ft.commit();
            }
            break;

        default:
            ChannelAdapter adapter1 = owner.adapter;
            // The adapter is read before the indicators change, so a missing adapter leaves both
            // indicators as they were.
            if (adapter1 == null) return;
            ChannelBean item = (ChannelBean) adapter1.channels.get(index);

            owner.listLoading.setVisibility(View.INVISIBLE);
            owner.detailLoading.setVisibility(View.VISIBLE);
            PlayerController.instance.play(item, owner.getPlayTitle(owner.currentPage));

            VodPageFragment player = owner;
            ChannelDetailFragment detailFrag =
                    PlayerController.instance.createDetailFragment(
                            player, player.detailLoading, VodPageFragment.recyclerView, player.listLoading
                    );
            // This is the same replace-and-back-stack transaction as in mode 0.
            androidx.fragment.app.FragmentManager fm = owner.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fr = fm.beginTransaction();
            fr.replace(R.id.vod_detail_container, detailFrag);
            fr.addToBackStack(null);
            fr.commit();
            break;
    }
    }
}
