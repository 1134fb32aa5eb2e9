/*
 * Binds each MenuBean of the inherited items list to an inflated row showing its name, and gives
 * every row a RecyclerFocusListener of mode 1 that carries that bean.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import java.util.List;

import org.bitspark.android.beans.MenuBean;

/**
 * Menu list that remembers the menu entry holding the focus (RecyclerFocusListener mode 1).
 */
public final class FocusMenuAdapter extends BaseListAdapter {
    public MenuBean focusedMenu;

    public FocusMenuAdapter(List items) {
        super(items);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vod_menu, viewGroup, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(view);
        // The title view is found once here and kept on the holder, so binding does not search the
        // view tree again.
        menuViewHolder.title = view.findViewById(R.id.item_tv_menu);
        return menuViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        MenuBean menuBean = (MenuBean) this.items.get(i);
        menuViewHolder.title.setText(menuBean.getName());
        // A new listener is set on every bind, because a recycled row still carries the one for
        // its previous bean.
        menuViewHolder.itemView.setOnFocusChangeListener(new RecyclerFocusListener(this, menuBean, 1));
    }
}
