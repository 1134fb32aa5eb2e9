/*
 * RecyclerView adapter for a list of groups. Each row shows the name of the group whose key sits
 * at the same position in groupKeys, plus an icon chosen from the group's access flag and type.
 * Binding attaches key, touch, click, long-click and focus listeners to every row. Those listeners
 * hold the adapter and read or write its shared fields, such as focusedView, focusEnabled and
 * suppressClick. The item count comes from the map's size, while names are looked up through
 * groupKeys.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import app.home.HomeActionHandler;
import app.util.Strings;
import app.util.ScreenUtils;

public final class GroupAdapter extends AttachWatchAdapter {

    public static final String TAG = Strings.decode("", "");

    /**
     * getItemCount uses this map's size while binding indexes groupKeys, so if groupKeys is
     * shorter, the extra rows get listeners but no name, icon or tag.
     */
    public LinkedHashMap groups;
    /**
     * Raw list of Integer keys in display order; position i shows groups.get(groupKeys.get(i)).
     */
    public ArrayList groupKeys;
    public HomeActionHandler clickListener;
    public View focusedView;

    /**
     * When false, GroupFocusListener returns right after logging, so rows neither toggle their
     * selected state nor report focus.
     */
    public boolean focusEnabled;
    /**
     * One-shot flag read by TouchHandler: while it is set, the next touch release clears it
     * instead of calling handleSelect.
     */
    public boolean suppressClick;
    public boolean pendingSelection;

    // ================= 焦点记录 =================
    public final void setFocused(int position, View view) {

        // GroupFocusListener passes the group key, not the row index, as position; the value is
        // only logged.
        Log.i(TAG, Strings.decode("", "") + view + Strings.decode("", "") + position);

        focusedView = view;

        if (view != null) {
            view.setSelected(true);
        }
    }

    // ================= 数据总量 =================
    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {

        GroupHolder h = (GroupHolder) holder;
        super.onViewRecycled(h);

        // 释放图片资源
        Glide.with(h.itemView.getContext()).clear(h.typeIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false);

        GroupHolder holder = new GroupHolder(view);

        holder.nameView = view.findViewById(R.id.group_name);
        holder.typeIcon = view.findViewById(R.id.group_type_icon);

        ScreenUtils.scale(view, 3, 2);

        return holder;
    }

    // ================= 核心绑定 =================
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // idx is the absolute adapter position and goes to the key, long-click and focus
        // listeners; the touch and click listeners get the bind position argument instead.
        GroupHolder h = (GroupHolder) holder;

        // 绝对位置
        int idx = h.getAbsoluteAdapterPosition();

        ImageView icon = h.typeIcon;
        // The icon is reset to VISIBLE on every bind because a reused holder may still have GONE
        // from the last branch below.
        icon.setVisibility(View.VISIBLE);

        // ================= 键盘监听 =================
        h.itemView.setOnKeyListener(
                new KeyNavListener(idx, 2, this)
        );

        // ================= 触屏 =================
        h.itemView.setOnTouchListener(
                new TouchHandler(position, 2, this)
        );

        // ================= 点击 =================
        h.itemView.setOnClickListener(
                new ItemClickListener(this, position, 1)
        );

        // ================= 长按 =================
        h.itemView.setOnLongClickListener(
                new ItemLongClickListener(this, idx)
        );

        // 安全保护
        if (groupKeys.size() <= position) {
            // The listeners are attached before this guard, so a row past the end of groupKeys
            // still reacts to keys and touches but keeps whatever name, icon and tag it had
            // before.
            return;
        }

        // The value is unboxed from the raw list, so the entry must be an Integer; if the map has
        // no group for the key, the lookups below throw NullPointerException.
        int groupKey = (int) groupKeys.get(position);

        String name = ((Group) groups.get(groupKey)).name;
        h.nameView.setText(name);

        // ================= 图标逻辑 =================
        if (((Group) groups.get(groupKey)).restrictedAccess) {

            // The restricted check comes before the type checks, so a restricted group always
            // shows a lock icon whatever its type: lock_0 once Spark.restrictedUnlocked is set,
            // lock_1 otherwise.
            if (Spark.restrictedUnlocked) {
                icon.setImageResource(R.mipmap.group_type_lock_0);
            } else {
                icon.setImageResource(R.mipmap.group_type_lock_1);
            }

        } else if (((Group) groups.get(groupKey)).type == -5) {

            icon.setImageResource(R.mipmap.group_type_favorite);

        } else if (((Group) groups.get(groupKey)).type == -4
                || ((Group) groups.get(groupKey)).type == 104) {

            // Types -4 and 104 share the playback icon and -3 gets the all icon. Any other type
            // falls to GONE, so the icon takes no layout space and the name can use the room.
            icon.setImageResource(R.mipmap.group_type_playback);

        } else if (((Group) groups.get(groupKey)).type == -3) {

            icon.setImageResource(R.mipmap.group_type_all);

        } else {
            icon.setVisibility(View.GONE);
        }

        // 绑定 groupKey
        h.itemView.setTag(groupKey);

        // ================= 焦点监听 =================
        h.itemView.setOnFocusChangeListener(
                new GroupFocusListener(this, h, groupKey, idx)
        );
    }
}
