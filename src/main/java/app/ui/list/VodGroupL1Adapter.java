/*
 * Lists level-1 VOD groups from a SparseArray keyed by group id, in ascending key order, and
 * reports the selection to the screen's handler. Binding the row at focusedPosition draws it
 * selected and, when that position differs from the one last reported, posts message 2 carrying
 * that group's sub-groups. A click (KindClickListener kind 12) moves focusedPosition and rebinds
 * both rows, which triggers the report. targetPosition, set by the list's focus listener, picks
 * between the focused and last-focus backgrounds.
 */
package app.ui.list;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.HashSet;

import org.bitspark.android.beans.GroupL1;
import app.util.Strings;
import app.util.ScreenUtils;
import app.widget.KindClickListener;
import app.os.ScreenHandler;

public final class VodGroupL1Adapter extends FocusAwareAdapter {
    public final ScreenHandler handler;
    public final SparseArray groups;
    /**
     * Sorted group ids, so row position p shows groups.get(keys[p]). E.g. ids 7, 3, 12 give [3, 7,
     * 12], and row 1 shows group 7.
     */
    public final Integer[] keys;
    /**
     * Position whose sub-groups were last sent. While focusedPosition is also 0, binding row 0 as
     * selected sends nothing.
     */
    public int lastPosition = 0;
    /**
     * Key of the row bound most recently. notifyGroupChanged reads it, so it must run right after
     * the selected row binds.
     */
    public int currentKey = 0;

    static {
        Strings.decode("", "");
    }

    public VodGroupL1Adapter(SparseArray groups, FragmentActivity fragmentActivity, ScreenHandler handler) {
        super(1);
        Resources res = fragmentActivity.getResources();
        res.getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
        res.getDrawable(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
        this.handler = handler;
        this.groups = groups;
        HashSet tmp = new HashSet();
        for (int i = 0; i < groups.size(); i++) {
            tmp.add(groups.keyAt(i));
            String TAG = Strings.decode("", "");
            String info = Strings.decode("", "") + groups.keyAt(i);
        }
        // The set drops nothing because SparseArray keys are unique, so keys.length equals
        // getItemCount.
        keys = (Integer[]) tmp.toArray(new Integer[tmp.size()]);
        Arrays.sort(keys);
        {
            Log.i(Strings.decode("", ""), Strings.decode("", "") + keys.length);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_group_l1_item, parent, false);
        TextHolder holder = new TextHolder(v);
        holder.nameView = v.findViewById(R.id.group_l1_name);
        // Bits 3 with base 3 scale the width by the screen width and the height by the screen
        // height.
        ScreenUtils.scale(v, 3,3);
        return holder;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        boolean selected = position == focusedPosition;
        int focused = targetPosition;
        textHolder.itemView.setSelected(selected);
        currentKey = keys[position];
        String TAG = Strings.decode("", "");
        String info = Strings.decode("", "")+groups.size() + Strings.decode("", "")+currentKey
                + Strings.decode("", "")+((GroupL1)groups.get(currentKey)).name;
        String name = ((GroupL1)groups.get(currentKey)).name;
        textHolder.nameView.setText(name);
        textHolder.nameView.setTag(currentKey);
        if(selected) {
            textHolder.nameView.setTextColor(Color.WHITE);
            // targetPosition is -1 while the list lacks focus, so the selected row then shows the
            // last-focus background.
            if(targetPosition >=0 ) {
                textHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            } else {
                textHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            }
            // Stops the same group from being resent each time the selected row is rebound, such
            // as on a focus change.
            if(lastPosition != focusedPosition) {
                notifyGroupChanged();
            }
        } else {
            textHolder.nameView.setTextColor(0x8fffffff);
            textHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }
        textHolder.itemView.setOnClickListener(new KindClickListener(12, this));
    }

    public void notifyGroupChanged() {
        // A still-queued group message is dropped, so only the newest selection reaches the
        // handler.
        handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bd = new Bundle();
        // GroupL1.groups goes in as a Serializable value.
        bd.putSerializable(Strings.decode("", ""),
                ((GroupL1)groups.get(currentKey)).groups);
        message.setData(bd);
        handler.sendMessage(message);
        // Recorded after sending, so the next bind of this same row sends nothing.
        lastPosition = focusedPosition;
    }
}
