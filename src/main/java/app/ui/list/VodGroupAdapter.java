/*
 * Adapter that lists groups copied from a SparseArray in ascending key order, showing each name,
 * an optional lock or favorite icon and an underline. The row at focusedPosition, a field of
 * FocusAwareAdapter, is drawn selected and white. When targetPosition is also non-negative, that
 * row's name plays a grow-then-settle animation. Other rows are dimmed and have no underline. When
 * a bind finds that focus has moved to a new row, it sends message 3 with that group's key and URL
 * to the handler and remembers the row in shownPosition.
 */
package app.ui.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import app.util.Strings;
import org.bitspark.android.utils.ScaleAnimListener;
import app.util.ScreenUtils;
import app.os.ScreenHandler;

public final class VodGroupAdapter extends FocusAwareAdapter {

    public static final String TAG = Strings.decode("", "");

    /**
     * Filled by copying every entry from the constructor's array, so later puts or removes on the
     * caller's array do not change what is shown.
     */
    public final SparseArray<Group> groups = new SparseArray<Group>();
    /**
     * Sorted ascending: for keys 7, 2 and 5, rows 0 to 2 show groups 2, 5 and 7.
     */
    public final ArrayList<Integer> groupKeys = new ArrayList<Integer>();
    public final FragmentActivity activity;
    /**
     * Row whose group was last sent to the handler. It starts at 0, so while focus stays on row 0
     * no message is sent until focus first moves.
     */
    public int shownPosition = 0;
    public final ScreenHandler handler;

    public VodGroupAdapter(SparseArray<Group> groups, FragmentActivity activity, ScreenHandler handler) {
        super(2);
        this.activity = activity;
        this.handler = handler;
        for (int i = 0; i < groups.size(); i++) {
            this.groups.put(groups.keyAt(i), groups.valueAt(i));
        }
        HashSet hashSet = new HashSet();
        for (int j = 0; j < groups.size(); j++) {
            hashSet.add(groups.keyAt(j));
        }
        // SparseArray keys are unique, so passing them through the set still leaves one list entry
        // per group.
        this.groupKeys.addAll(hashSet);
        Collections.sort(this.groupKeys);
    }

    @Override
    public final int getItemCount() {
        // The count comes from groups while binding indexes groupKeys; the constructor fills both
        // with one entry per key, so they match unless either is changed later.
        return groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VodGroupViewHolder holder = (VodGroupViewHolder) viewHolder;
        ImageView imageView;
        // A row counts as focused only when its bind position equals focusedPosition.
        boolean focused = i == this.focusedPosition;
        if (focused) {
            int target = this.targetPosition;
        }
        holder.itemView.setSelected(focused);
        int key = this.groupKeys.get(i).intValue();
        String information = Strings.decode("", "") + this.groups.size() + Strings.decode("", "") + key
                + Strings.decode("", "") + this.groups.get(key).name;
        Log.i(TAG, information);
        // The displayed name has every pattern match removed, while the log line above uses the
        // raw name.
        String groupName = this.groups.get(key).name.replaceAll(Strings.decode("", ""), "");
        String sourceUrl = this.groups.get(key).url;
        imageView = holder.typeIcon;
        // Reset to VISIBLE on each bind because a recycled holder may still carry GONE from a
        // previous group.
        imageView.setVisibility(View.VISIBLE);
        // The restricted check wins over type; only unrestricted groups of type -5 get the
        // favorite icon, and every other unrestricted group hides the icon.
        if (((Group) this.groups.get(key)).restrictedAccess) {
            if (Spark.restrictedUnlocked) {
                imageView.setImageResource(R.mipmap.group_type_lock_0);
            } else {
                imageView.setImageResource(R.mipmap.group_type_lock_1);
            }
        } else {
            if (this.groups.get(key).type == -5) {
                imageView.setImageResource(R.mipmap.group_type_favorite);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        TextView nameView = holder.nameView;
        nameView.setText(groupName);
        nameView.setTag(key);
        if (focused) {
            if (this.targetPosition >= 0) {
                holder.underlineView.setImageResource(R.mipmap.underline);
                nameView.setTag(R.id.scale_animator_id, true);
                // Cancelling any running property animation on the name before starting new
                // animators keeps the two from acting on the view at once.
                nameView.animate().cancel();
                nameView.setVisibility(View.VISIBLE);
                // Two 220 ms animators take their properties from 1 to 1.25 together, then two 100
                // ms animators take them to 1.1, so the focused name settles at 1.1 after 320 ms.
                ObjectAnimator animator_0 = ObjectAnimator.ofFloat(nameView, Strings.decode("", ""), 1f, 1.25f);
                animator_0.setDuration(220);
                ObjectAnimator animator_1 = ObjectAnimator.ofFloat(nameView, Strings.decode("", ""), 1f, 1.25f);
                animator_1.setDuration(220);
                AnimatorSet set1 = new AnimatorSet();
                set1.playTogether(animator_0, animator_1);
                ObjectAnimator animator_2 = ObjectAnimator.ofFloat(nameView, Strings.decode("", ""), 1.25f, 1.1f);
                animator_2.setDuration(100);
                ObjectAnimator animator_3 = ObjectAnimator.ofFloat(nameView, Strings.decode("", ""), 1.25f, 1.1f);
                animator_3.setDuration(100);
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(animator_2, animator_3);
                AnimatorSet set3 = new AnimatorSet();
                set3.playSequentially(set1, set2);
                set3.start();
                set1.addListener(new ScaleAnimListener(nameView));
            } else {
                // Focused but with a negative targetPosition: gray underline, and the scale is set
                // back to 1 so a view left enlarged by an earlier animation is restored.
                holder.underlineView.setImageResource(R.mipmap.underline_gray);
                nameView.setScaleY(1.0f);
                nameView.setScaleX(1.0f);
            }
            nameView.setTextColor(Color.WHITE);
            // Sends only when focus has moved since the last send, and removeMessages first drops
            // any pending message 3. For example, moving focus from row 0 to row 2 sends row 2's
            // key in arg1 and its URL in obj, then sets shownPosition to 2; rebinding row 2 sends
            // nothing.
            if (this.shownPosition != this.focusedPosition) {
                handler.removeMessages(3);
                Message message = Message.obtain(handler, 3, key, 0);
                message.obj = sourceUrl;
                handler.sendMessage(message);
                this.shownPosition = this.focusedPosition;
            }
        } else {
            // Unfocused rows get a fixed ARGB text color, and setImageResource(0) clears the
            // underline drawable.
            nameView.setTextColor(-1879048193);
            holder.underlineView.setImageResource(0);
        }
        // Each bind sets a new click listener carrying this row's group key and holder.
        holder.itemView.setOnClickListener(new GroupClickListener(this, key, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vod_group_item, viewGroup, false);
        VodGroupViewHolder viewHolder = new VodGroupViewHolder(view);
        viewHolder.typeIcon = view.findViewById(R.id.group_type_icon);
        viewHolder.nameView = view.findViewById(R.id.group_name);
        viewHolder.underlineView = view.findViewById(R.id.underline);
        viewHolder.rootView = view.findViewById(R.id.root_vod_child);
        ScreenUtils.scale(view, 3, 2);
        return viewHolder;
    }
}
