package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.ChannelGroups2;
import app.player.ScreenMode;

import com.lnmp.android.tvbox.R;

import util.ContentUtils;
import app.util.Strings;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

public final class ChannelAdapter extends BaseSelectAdapter implements Filterable {

    static {
        Strings.decode("", "");
    }

    public AsyncTask loadTask;
    public FragmentActivity activity;
    public ArrayList channels;
    public ItemClickCallback itemClickListener;
    public int[] gradientColors;
    public int columns;
    public androidx.media3.common.z_2 playerState;
    public f0.g_2 loadingDrawable;
    public f0.g_2 errorDrawable;


    public ChannelAdapter(String urls, FragmentActivity activity2, int columns2) {
        super(activity2, ScreenMode.CHANNEL_LIST);
        channels = new ArrayList<>();
        itemClickListener = null;
        gradientColors = null;
        playerState = null;
        activity = activity2;
        channels.clear();
        columns = columns2;
        initPlaceholders();
        Strings.decode("", "");

        Strings.decode("", "");

        loadTask = (new androidx.core.app.j_2(this)).execute(new String[]{urls});
        Strings.decode("", "");
        Strings.decode("", "");
    }

    public final void initPlaceholders() {

        Context context = this.activity;
        Bitmap bitmap;

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading);
        loadingDrawable = new f0.g_2(context.getResources(), bitmap);
        loadingDrawable.a(18.0F);
        f0.g_2 loading = loadingDrawable;

        loading.d.setAntiAlias(true);
        loading.invalidateSelf();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load_error);
        errorDrawable = new f0.g_2(context.getResources(), bitmap);
        errorDrawable.a(18.0F);
        f0.g_2 error = errorDrawable;

        error.d.setAntiAlias(true);
        error.invalidateSelf();
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter(this);
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder2 holder = (ChannelViewHolder2) viewHolder;
        Strings.decode("", "");

        Strings.decode("", "");

        Strings.decode("", "");

        boolean selected = position == currentPosition && nextPosition >= 0;
        if (channels.size() != 0) {
            int index;
            if (position >= channels.size()) {
                index = channels.size() - 1;
            } else {
                index = position;
            }

            String channelName;
            String url;
            if (ChannelGroups2.activeChannelIds != null) {
                ChannelBean channelBean = (ChannelBean) channels.get(index);
                String name = channelBean.getName().getInit();
                url = channelBean.getLogo().getImage().getBig();
                if (url == null || url.isEmpty()) {
                    url = channelBean.getLogo().getImage().getSmall();
                }
                if (ChannelGroups2.activeChannelIds.contains(
                        "" + ((ChannelBean) channels.get(index)).getChid())) {
                    channelName =
                            android.support.v4.media.a_2.t("", "", new StringBuilder(), name);
                } else {
                    channelName = name;
                }
                holder.nameView.setText(channelName);
                if (selected) {
                    GradientBorderView border = holder.borderView;
                    if (gradientColors == null) {
                        ArrayList colorList = new ArrayList<>();
                        String[] colorResources = new String[]{Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", "")};
                        for (String colorResource : colorResources) {
                            int idx = activity.getResources().getIdentifier(colorResource, Strings.decode("", ""), activity.getPackageName());
                            if (idx != 0) {
                                int color = ContentUtils.getColor(activity, idx);
                                colorList.add(color);
                            }
                        }
                        if (colorList.size() == 1) {
                            colorList.add((Integer) colorList.get(0));
                        }
                        int[] colorsArray = new int[colorList.size()];
                        for (int i = 0; i < colorList.size(); i++) {
                            colorsArray[i] = (Integer) colorList.get(i);
                        }
                        gradientColors = colorsArray;
                    }
                    border.setColor(gradientColors);
                    int current = currentPosition;
                    if (current != lastPosition) {
                        lastPosition = current;
                    }
                    holder.nameView.getPaint().setFakeBoldText(true);
                } else {
                    holder.borderView.setColor(0);
                    holder.nameView.getPaint().setFakeBoldText(false);
                }
                holder.itemView.setSelected(selected);
                holder.focusView.setOnFocusChangeListener(new FocusChangeHandler());
                int chid = channelBean.getChid();
                if (ChannelGroups2.activeChannelIds.contains(
                        "" + chid)) {
                    holder.statusView.setVisibility(View.VISIBLE);
                } else {
                    holder.statusView.setVisibility(View.GONE);
                }

                k2.a_2 request = (com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) com.bumptech.glide.b.e(activity)
                        .n(url).l(loadingDrawable)).f(errorDrawable)).d(v1.k_2.d)).r(false);
                c2.n_2 strategy = c2.n_2.b;
                com.bumptech.glide.m_2 builder = (com.bumptech.glide.m_2) request.t(new c2.h_2());
                k2.a_2 options = new k2.e_2();
                t1.a_2 format = t1.a_2.PREFER_RGB_565;
                k2.e_2 formatOptions = (k2.e_2) options.p(c2.p_2.f, format).p(g2.j_2.a, format);
                builder.a(k2.e_2.x(new c2.y_2(18))).B(holder.logoView);
                holder.itemView.setOnLongClickListener(
                        new app.ui.list.FavoriteLongClickListener(this, channelBean, chid, position));

                holder.itemView.setOnClickListener(
                        new app.ui.list.ChannelClickListener(this, holder, position, channelBean));

            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.a_2.i(parent, R.layout.vod_channel_item, parent, false);
        ChannelViewHolder2 holder = new ChannelViewHolder2(view);
        View focusView = view.findViewById(R.id.cell_root);
        holder.focusView = focusView;
        holder.logoView = (ImageView) view.findViewById(R.id.image);
        holder.nameView = (TextView) view.findViewById(R.id.channel_name);
        holder.borderView = (GradientBorderView) view.findViewById(R.id.image_border);
        holder.statusView = (ImageView) view.findViewById(R.id.collectedIcon);
        com.bumptech.glide.d_2.c(view, 3, 2);
        return holder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ChannelViewHolder2 viewHolder = (ChannelViewHolder2) holder;
        super.onViewRecycled(viewHolder);
        com.bumptech.glide.b.e(viewHolder.logoView.getContext()).j(viewHolder.logoView);
    }

    public ChannelAdapter(Context context, ScreenMode screenMode) {
        super(context, screenMode);
    }

}
