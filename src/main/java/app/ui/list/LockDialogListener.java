/*
 * Dialog button listener that unlocks restricted content by setting Spark.restrictedUnlocked and
 * then resumes the action that needed it. Type 0 expects a VodGroupAdapter owner and a
 * VodGroupViewHolder holder. It swaps the lock icon, refreshes the focused row, and posts message
 * 3 with the position and the group URL to VodFragment.handler. Other types expect a
 * HomeActionHandler owner and a View holder, post a group update, refocus that view and refresh
 * the group row.
 */
package app.ui.list;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import app.home.VodFragment;
import app.home.HomeActionHandler;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import app.util.Focus;

public final class LockDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object holder;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (type) {
            case 0:
                {
                    Spark.restrictedUnlocked = true;
                    ((VodGroupViewHolder) holder).typeIcon.setImageResource(R.mipmap.group_type_lock_0);
                    VodGroupAdapter adapter = (VodGroupAdapter) owner;
                    adapter.notifyItemChanged(adapter.focusedPosition);
                    // Earlier pending messages with what 3 are dropped, so only this request stays
                    // queued.
                    VodFragment.handler.removeMessages(3);
                    int position = this.position;
                    Message message = Message.obtain(VodFragment.handler, 3, position, 0);
                    // The group URL travels in obj, and the position in arg1.
                    message.obj = ((Group) adapter.groups.get(position)).url;
                    VodFragment.handler.sendMessage(message);
                    return;
                }
            default:
                {
                    Spark.restrictedUnlocked = true;
                    HomeActionHandler handler = (HomeActionHandler) owner;
                    handler.owner.postGroupUpdate();
                    // The holder is focused again before its row in groupAdapter is refreshed.
                    Focus.request((View) holder);
                    handler.owner.groupAdapter.notifyItemChanged(this.position);
                    return;
                }
        }
    }

    public LockDialogListener(Object owner, Object holder, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }
}
