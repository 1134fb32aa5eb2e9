/*
 * Binds one group's channels to list rows: each row shows the channel number and name, the current
 * programme from EpgCache or a fallback view, an optional logo loaded with Glide and a favourite
 * mark. Each bind attaches fresh focus, click, touch, long-click and key listeners carrying the
 * row's index and channel. findCurrentIndex tells the list which row to start on, from the shared
 * ChannelPlayState, and setFocusedView keeps the row view passed to it.
 */
package app.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import app.countdown.ChannelPlayState;
import app.epg.ChannelGroups;
import app.epg.EpgCache;
import app.home.HomeActionHandler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.player.PlayerSettings;
import app.util.Strings;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import app.util.ScreenUtils;

public final class LiveChannelAdapter extends AttachWatchAdapter {

    public static final String TAG = Strings.decode("", "");

    /**
     * Compared with ChannelPlayState's current group, and with -3, which hides channel numbers.
     */
    public int groupId;
    public final HomeActionHandler selectListener;
    /**
     * Filled by copying the constructor list, so later changes to the caller's list are not seen
     * here.
     */
    public final ArrayList<ChannelBean> channels = new ArrayList<>();
    public View focusedView;

    public boolean focusEnabled = true;
    public boolean suppressClick = false;

    // ===============================
    // 构造
    // ===============================
    public LiveChannelAdapter(int groupId,
                           HomeActionHandler selectListener,
                           ArrayList<ChannelBean> channels) {

        this.groupId = groupId;
        this.channels.addAll(channels);
        this.selectListener = selectListener;
    }

    // ===============================
    // 查找当前播放频道 index
    // ===============================
    public final int findCurrentIndex() {

        if (groupId == ChannelPlayState.getInstance().currentGroupId) {

            // indexOf relies on ChannelBean equality and returns -1 when the playing channel is
            // not in this list; with current group 5 equal to groupId and the playing channel
            // third in the list, the result is 2.
            int index = channels.indexOf(
                    ChannelPlayState.getInstance().currentChannel
            );

            Log.i(TAG, Strings.decode("", "") + index);

            return index;

        } else {

            Log.i(TAG, Strings.decode("", ""));

            // Any other group starts on the first row.
            return 0;
        }
    }

    // ===============================
    // 记录焦点 View
    // ===============================
    public final void setFocusedView(View focusedView) {

        Log.i(TAG, Strings.decode("", "") + focusedView);

        this.focusedView = focusedView;
    }

    // ===============================
    // Adapter 基本方法
    // ===============================
    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        LiveChannelViewHolder h = (LiveChannelViewHolder) holder;
        super.onViewRecycled(h);

        Context ctx = h.itemView.getContext();
        // Cancels pending image loads, so a late logo cannot land in a reused row that now shows
        // another channel.
        Glide.with(ctx).clear(h.lockIcon);
        Glide.with(ctx).clear(h.expandIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_channel_item, parent, false);

        LiveChannelViewHolder holder = new LiveChannelViewHolder(view);

        holder.lockIcon = view.findViewById(R.id.channel_type_icon);
        holder.title = view.findViewById(R.id.channel_name);
        holder.count = view.findViewById(R.id.topView);
        holder.subtitle = view.findViewById(R.id.program_item);
        holder.expandIcon = view.findViewById(R.id.channel_logo);

        ScreenUtils.scale(view, 3, 2);

        return holder;
    }

    // ===============================
    // 核心绑定逻辑
    // ===============================
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LiveChannelViewHolder h = (LiveChannelViewHolder) holder;

        // 使用 absolute position
        int dataIndex = h.getAbsoluteAdapterPosition();

        // The absolute adapter position is used as the data index for the channel and for most
        // listeners.
        ChannelBean channel = channels.get(dataIndex);

        // The EPG is keyed by the id EpgCache derives from the channel, not by the channel object.
        int chid = EpgCache.getEpgChannelId(channel);
        String channelName = channel.getName().getInit();

        ArrayList epgList =
                EpgCache.getCurrentEpgList(chid);

        // The first entry of the current EPG list is the programme shown; a chid with no EPG
        // entries gives an empty string.
        String program =
                (epgList == null || epgList.isEmpty())
                        ? ""
                        : ((EpgBeans.EpgBean) epgList.get(0)).getName();

        boolean showName = TextUtils.isEmpty(program);

        // Logo 显示控制
        if (PlayerSettings.showChannelLogo) {
            // Logo visibility follows the setting on every bind, since a recycled row may carry
            // the other state.
            h.expandIcon.setVisibility(View.VISIBLE);
        } else {
            h.expandIcon.setVisibility(View.GONE);
        }

        // ===============================
        // 绑定焦点监听（保存 dataIndex）
        // ===============================
        h.itemView.setOnFocusChangeListener(
                new ChannelFocusListener(this, dataIndex, channel)
        );

        // 点击
        h.itemView.setOnClickListener(
                new ItemClickListener(this, position, 0)
        );

        // Touch and click listeners receive the bind position and the others the absolute index;
        // without a wrapping adapter the two are equal.
        h.itemView.setOnTouchListener(
                new TouchHandler(position, 1, this)
        );

        h.itemView.setOnLongClickListener(
                new ChannelLongClickListener(this, dataIndex)
        );

        // 键盘逻辑
        h.itemView.setOnKeyListener(
                new KeyNavListener(dataIndex, 1, this)
        );

        // ===============================
        // Logo 加载
        // ===============================
        ChannelBean.LogoBean.ImageBean image =
                channel.getLogo().getImage();

        // The big image is preferred; the small one is used only when big is null or empty.
        String logoUrl =
                !TextUtils.isEmpty(image.getBig())
                        ? image.getBig()
                        : image.getSmall();

        if (PlayerSettings.showChannelLogo) {

            if (!logoUrl.isEmpty()) {

                // Loaded with 6 px rounded corners, no fade-in and no GIF animation; the disk
                // cache strategy is automatic and the memory cache stays on.
                Glide.with(h.itemView.getContext())
                        .load(logoUrl)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .set(GifOptions.DISABLE_ANIMATION, true)
                        .into(h.expandIcon);

            } else {

                // An empty URL shows the bundled placeholder, with the same corners and caching.
                Glide.with(h.itemView.getContext())
                        .load(R.mipmap.channel_logo_holder)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .set(GifOptions.DISABLE_ANIMATION, true)
                        .into(h.expandIcon);
            }
        }

        // ===============================
        // 名称显示
        // ===============================
        String displayName =
                (groupId != -3 && channel.getSid() > 0)
                        ? channel.getSid() + Strings.decode("", "") + channelName
                        : channelName;

        // Outside group -3 a positive sid is prefixed: sid 12 and name X give 12, the decoded
        // separator, then X, while sid 0 shows X alone.
        h.title.setText(displayName);

        if (showName) {
            h.subtitle.setVisibility(View.GONE);
            h.count.setVisibility(View.VISIBLE);
        } else {
            h.subtitle.setVisibility(View.VISIBLE);
            h.count.setVisibility(View.GONE);
            h.subtitle.setText(program);
        }

        // Lets code that holds only the row view get its ChannelBean.
        h.itemView.setTag(channel);

        // 收藏标记
        if (ChannelGroups.favoriteIds.contains(channel.getChid() + "")) {
            // favoriteIds holds channel ids as strings, so chid 42 is looked up as "42"; lockIcon
            // is the view used as the favourite mark.
            h.lockIcon.setVisibility(View.VISIBLE);
        } else {
            h.lockIcon.setVisibility(View.GONE);
        }
    }
}
