/*
 * Adapter for a grid of channel cards. The constructor builds rounded loading and error
 * placeholders and then starts a ChannelPageParser task with the given URL string. Binding takes a
 * ChannelBean from channels and sets its name, with a prefix when the channel's id is in
 * VodGroups.activeChannelIds. It draws a gradient border and a bold name only on the selected card
 * and loads the logo through Glide with the placeholders. It also attaches long-click and click
 * listeners that receive this adapter. Recycling a row clears its Glide request, and getFilter
 * hands this adapter to a SearchFilter.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.VodGroups;
import app.player.FocusArea;

import com.lnmp.android.tvbox.R;

import androidx.core.content.ContextCompat;
import app.util.Strings;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;
import app.util.ScreenUtils;

public final class ChannelAdapter extends BaseSelectAdapter implements Filterable {

    static {
        Strings.decode("", "");
    }

    /**
     * The AsyncTask returned by execute in the constructor, kept so the running parse can be
     * reached later.
     */
    public AsyncTask loadTask;
    public FragmentActivity activity;
    /**
     * The rows come from this list, and getItemCount reports its size.
     */
    public ArrayList<ChannelBean> channels;
    public ItemClickCallback itemClickListener;
    /**
     * This is built lazily on the first selected bind and then reused for every later selected
     * card.
     */
    public int[] gradientColors;
    public int columns;
    public ScreenHolder screenHolder;
    /**
     * Both drawables are rounded with an 18-pixel corner radius; loadingDrawable is the Glide
     * placeholder and errorDrawable is the image shown when a load fails.
     */
    public androidx.core.graphics.drawable.RoundedBitmapDrawable loadingDrawable;
    public androidx.core.graphics.drawable.RoundedBitmapDrawable errorDrawable;


    public ChannelAdapter(String urls, FragmentActivity activity, int columns) {
        super(activity, FocusArea.CHANNEL);
        channels = new ArrayList<>();
        itemClickListener = null;
        gradientColors = null;
        screenHolder = null;
        // The activity has to be stored before initPlaceholders runs, because that method reads
        // its resources.
        this.activity = activity;
        channels.clear();
        this.columns = columns;
        initPlaceholders();
        Strings.decode("", "");

        Strings.decode("", "");

        // The single URL string is wrapped in a one-element array as the AsyncTask varargs
        // parameter.
        loadTask = (new ChannelPageParser(this)).execute(new String[]{urls});
        Strings.decode("", "");
        Strings.decode("", "");
    }

    /**
     * Each mipmap is decoded into a Bitmap and wrapped in a RoundedBitmapDrawable. Anti-aliasing
     * smooths the rounded edge, and invalidateSelf makes the drawable redraw with the changed
     * paint.
     */
    public final void initPlaceholders() {

        Context context = this.activity;
        Bitmap bitmap;

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading);
        loadingDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        loadingDrawable.setCornerRadius(18.0F);
        androidx.core.graphics.drawable.RoundedBitmapDrawable loading = loadingDrawable;

        loading.getPaint().setAntiAlias(true);
        loading.invalidateSelf();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load_error);
        errorDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        errorDrawable.setCornerRadius(18.0F);
        androidx.core.graphics.drawable.RoundedBitmapDrawable error = errorDrawable;

        error.getPaint().setAntiAlias(true);
        error.invalidateSelf();
    }

    @Override
    public final Filter getFilter() {
        // Each call returns a new SearchFilter bound to this adapter.
        return new SearchFilter(this);
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VodChannelViewHolder holder = (VodChannelViewHolder) viewHolder;
        Strings.decode("", "");

        Strings.decode("", "");

        Strings.decode("", "");

        // Both conditions must hold; for example, with currentPosition 4 and nextPosition -1, no
        // card is drawn selected.
        boolean selected = position == currentPosition && nextPosition >= 0;
        // With an empty list nothing is bound, so the row keeps whatever it showed before.
        if (channels.size() != 0) {
            int index;
            // Positions past the end are clamped to the last channel; with 10 channels, position
            // 12 binds index 9.
            if (position >= channels.size()) {
                index = channels.size() - 1;
            } else {
                index = position;
            }

            String channelName;
            String url;
            // When activeChannelIds is null the whole bind is skipped, including the listeners and
            // the logo load.
            if (VodGroups.activeChannelIds != null) {
                ChannelBean channelBean = (ChannelBean) channels.get(index);
                String name = channelBean.getName().getInit();
                // The big logo URL is preferred, and the small one is used when the big one is
                // null or empty.
                url = channelBean.getLogo().getImage().getBig();
                if (url == null || url.isEmpty()) {
                    url = channelBean.getLogo().getImage().getSmall();
                }
                // The numeric chid is turned into a string before the lookup.
                if (VodGroups.activeChannelIds.contains(
                        "" + ((ChannelBean) channels.get(index)).getChid())) {
                    channelName =
                            Strings.decode("", "") + name;
                } else {
                    channelName = name;
                }
                holder.nameView.setText(channelName);
                if (selected) {
                    GradientBorderView border = holder.borderView;
                    // Four colour resources are looked up by name. Any name that getIdentifier
                    // cannot find returns 0 and is skipped.
                    if (gradientColors == null) {
                        ArrayList colorList = new ArrayList<>();
                        String[] colorResources = new String[]{Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", "")};
                        for (String colorResource : colorResources) {
                            int idx = activity.getResources().getIdentifier(colorResource, Strings.decode("", ""), activity.getPackageName());
                            if (idx != 0) {
                                int color = ContextCompat.getColor(activity, idx);
                                colorList.add(color);
                            }
                        }
                        // A lone colour is duplicated so the gradient gets two stops; if only one
                        // resource is found, the array becomes [c, c].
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
                    // lastPosition records the most recently selected position.
                    if (current != lastPosition) {
                        lastPosition = current;
                    }
                    holder.nameView.getPaint().setFakeBoldText(true);
                } else {
                    // On a card that is not selected, the border is cleared by setting colour 0
                    // and the fake bold is turned off.
                    holder.borderView.setColor(0);
                    holder.nameView.getPaint().setFakeBoldText(false);
                }
                holder.itemView.setSelected(selected);
                holder.focusView.setOnFocusChangeListener(new FocusChangeHandler());
                int chid = channelBean.getChid();
                // The same membership test drives the status icon, which is VISIBLE for listed
                // channels and GONE for the rest.
                if (VodGroups.activeChannelIds.contains(
                        "" + chid)) {
                    holder.statusView.setVisibility(View.VISIBLE);
                } else {
                    holder.statusView.setVisibility(View.GONE);
                }

                // The logo request shows loadingDrawable while loading and errorDrawable on
                // failure. It caches the decoded resource on disk and keeps memory caching on.
                com.bumptech.glide.request.BaseRequestOptions request = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
                        .load(url).placeholder(loadingDrawable)).error(errorDrawable)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).skipMemoryCache(false);
                com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy = com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST;
                // The logo is center-cropped to the view's bounds.
                com.bumptech.glide.RequestBuilder builder = (com.bumptech.glide.RequestBuilder) request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                com.bumptech.glide.request.BaseRequestOptions options = new com.bumptech.glide.request.RequestOptions();
                com.bumptech.glide.load.DecodeFormat format = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
                com.bumptech.glide.request.RequestOptions formatOptions = (com.bumptech.glide.request.RequestOptions) options.set(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, format).set(com.bumptech.glide.load.resource.gif.GifOptions.DECODE_FORMAT, format);
                // RoundedCorners(18) is applied before loading into logoView, matching the
                // 18-pixel corners of the placeholders.
                builder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(18))).into(holder.logoView);
                // Both listeners capture the position and ChannelBean of this bind, so they must
                // be replaced on every rebind.
                holder.itemView.setOnLongClickListener(
                        new app.ui.list.FavoriteLongClickListener(this, channelBean, chid, position));

                holder.itemView.setOnClickListener(
                        new app.ui.list.ChannelClickListener(this, holder, position, channelBean));

            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subviews are looked up once here and kept in the holder, so binding does not search
        // the layout again.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_channel_item, parent, false);
        VodChannelViewHolder holder = new VodChannelViewHolder(view);
        View focusView = view.findViewById(R.id.cell_root);
        holder.focusView = focusView;
        holder.logoView = view.findViewById(R.id.image);
        holder.nameView = view.findViewById(R.id.channel_name);
        holder.borderView = view.findViewById(R.id.image_border);
        holder.statusView = view.findViewById(R.id.collectedIcon);
        ScreenUtils.scale(view, 3, 2);
        return holder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        VodChannelViewHolder viewHolder = (VodChannelViewHolder) holder;
        super.onViewRecycled(viewHolder);
        // Clearing the Glide request cancels any pending load, so a slow image cannot land in the
        // row after it has been reused.
        com.bumptech.glide.Glide.with(viewHolder.logoView.getContext()).clear(viewHolder.logoView);
    }

    /**
     * This constructor sets none of the fields above, so channels stays null and there are no
     * placeholders and no load task.
     */
    public ChannelAdapter(Context context, FocusArea screenMode) {
        super(context, screenMode);
    }

}
