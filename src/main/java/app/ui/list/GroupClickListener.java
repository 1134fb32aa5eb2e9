/*
 * Click handler for a VodGroupAdapter row. It moves the adapter's focused and target positions to
 * the clicked row, refreshing the old and the new row. For a restricted group, it either posts
 * message 3 to VodFragment.handler when restricted content is already unlocked, or shows a lock
 * dialog whose LockDialogListener does the same after unlocking. Unrestricted groups get no
 * further action here.
 */
package app.ui.list;

import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import app.home.VodFragment;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import app.dialog.DialogBuilder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.util.Strings;

public final class GroupClickListener implements View.OnClickListener {

    public final VodGroupAdapter owner;
    public final int position;
    public final VodGroupViewHolder holder;


    @Override
    public final void onClick(View view) {
        String logTag = Strings.decode("", "");

        String logPrefix = Strings.decode("", "");

        VodGroupAdapter owner = this.owner;

        String logMsg = logPrefix + owner.recyclerView.getChildLayoutPosition(view) + Strings.decode("", "");

        Log.i(logTag, logMsg);

        // The old focused row is refreshed before the position is reassigned, so it redraws as
        // unfocused.
        owner.notifyItemChanged(owner.focusedPosition);

        // These come from the view's current layout position, while the group lookup below uses
        // the position captured at construction.
        owner.targetPosition = owner.recyclerView.getChildLayoutPosition(view);
        owner.focusedPosition = owner.recyclerView.getChildLayoutPosition(view);

        owner.notifyItemChanged(owner.focusedPosition);
        SparseArray groups = owner.groups;
        int position = this.position;
        Group group = (Group) groups.get(position);
        if (group.restrictedAccess) {

            boolean unlocked = Spark.restrictedUnlocked;
            VodGroupViewHolder holder = this.holder;
            if (unlocked) {

                owner.notifyItemChanged(owner.focusedPosition);
                holder.typeIcon.setImageResource(R.mipmap.group_type_lock_1);

                // Pending messages with what 3 are removed first, so two quick clicks leave only
                // the latest request; arg1 carries the position.
                VodFragment.handler.removeMessages(3);
                Message msg = Message.obtain(VodFragment.handler, 3, position, 0);
                VodFragment.handler.sendMessage(msg);

            } else {
                DialogBuilder builder = new DialogBuilder(owner.activity);
                // Type 0 makes the dialog listener treat its owner as a VodGroupAdapter and its
                // holder as a VodGroupViewHolder.
                builder.listener = new LockDialogListener(owner, holder, position, 0);
                builder.build().show();
            }
        }
    }

    public GroupClickListener(VodGroupAdapter owner, int position, VodGroupViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }
}
