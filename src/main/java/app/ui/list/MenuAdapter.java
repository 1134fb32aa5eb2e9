/*
 * Adapter for a list of MenuBean rows. Each bind installs fresh key, touch, click and focus
 * listeners that capture that row's position. MenuFocusListener in mode 0 uses focusedIndex so
 * itemListener.onMenuItemChosen fires only when focus reaches a different row.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import java.util.List;

import org.bitspark.android.beans.MenuBean;
import app.util.ScreenUtils;

public final class MenuAdapter extends BaseListAdapter {
    public int focusedIndex;

    @Override // BaseListAdapter
    public final void setItems(List list) {
        // Reset before loading so the first focus on any row, even row 0, counts as new and
        // reaches the listener.
        this.focusedIndex = -1;
        super.setItems(list);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vod_menu, viewGroup, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(view);
        menuViewHolder.title = view.findViewById(R.id.item_tv_menu);
        ScreenUtils.scale(menuViewHolder.itemView, 3, 2);
        ScreenUtils.scale(menuViewHolder.title, 4, 3);
        return menuViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        MenuBean menuBean = (MenuBean) this.items.get(i);
        menuViewHolder.title.setText(menuBean.getName());
        menuViewHolder.itemView.setOnKeyListener(new MultiKeyListener(2, this));
        menuViewHolder.itemView.setOnTouchListener(new KeyItemTouchListener(this, menuViewHolder, i, 2));
        // The focus listener is attached only if itemListener is already set at bind time; rows
        // bound before that get none.
        if (this.itemListener != null) {
            menuViewHolder.itemView.setOnFocusChangeListener(new MenuFocusListener(this, i, menuViewHolder, menuBean, 0));
        }
        menuViewHolder.itemView.setOnClickListener(new ClickHandler(2));
    }

    public MenuAdapter() {
        // Starts with an empty list until setItems supplies rows.
        super(new java.util.ArrayList());
    }
}
