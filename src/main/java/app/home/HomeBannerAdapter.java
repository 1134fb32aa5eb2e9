/*
 * A banner adapter for home screen EventBeans. It inflates item_banner, loads each event's image
 * with Glide, attaches touch and click listeners, and picks a badge icon from the event's tag and
 * channel.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.player.TouchListener;
import app.ui.list.IconViewHolder;

import com.lnmp.android.tvbox.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.EventBean;
import app.widget.KindClickListener;

public final class HomeBannerAdapter extends BannerAdapter<EventBean, IconViewHolder> {
    public final HomeFragment host;
    public HomeBannerAdapter(HomeFragment host, ArrayList<EventBean> mDatas) {
        super(mDatas);
        this.host = host;
    }

    @Override
    public IconViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        IconViewHolder holder=new IconViewHolder(view);
        holder.icon=view.findViewById(R.id.imageView);
        holder.badge =(ImageView)  view.findViewById(R.id.icon);
        return holder;
    }

    @Override
    public void onBindView(IconViewHolder holder, EventBean data, int position, int size) {
        // The application context keeps the load independent of the fragment's lifecycle. DATA
        // caches the original downloaded data on disk.
        com.bumptech.glide.Glide.with(SpkApplication.instance.getApplicationContext())
                .load(data.image).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(holder.icon);
        holder.icon.setOnTouchListener(new TouchListener(3));
        // Clicks go to a KindClickListener of kind 15, which is given this adapter.
        holder.icon.setOnClickListener(new KindClickListener(15, this));

        // With tag 0 and channel 0 no badge shows. Tag 0 with a channel shows the play badge,
        // matching the live-channel branch of HomeFragment.onEventSelected. Any other tag shows
        // the list badge.
        if (data.tag == 0 && data.channel == 0) {
            holder.badge.setVisibility(View.GONE);
        } else { if (data.tag == 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setImageResource(R.mipmap.home_vod_play_3x);

        } else {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setImageResource(R.mipmap.home_vod_list_3x);
        }
        }
    }
}
