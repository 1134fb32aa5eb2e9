/*
 * Keeps the three runs in separate lists and rebuilds items as their concatenation, which backs
 * the rows. setItems splits incoming rows, updateItems replaces the subtitle run, and markSelected
 * moves the selection inside one run; each row is bound with a click listener and a key listener.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;

import app.player.SparkHolder;
import app.util.ScreenUtils;

/**
 * The live player's control menu: one row per choice, in three runs: the sources (type 11), the subtitles (22) and
 * the picture sizes (33). A click goes to MenuItemClickListener, which switches the source, subtitle or size; the
 * chosen row of each run is shown selected.
 */
public class LiveMenuAdapter extends AttachWatchAdapter {
    /**
     * Always sources, then subtitles, then sizes, so a row's position depends on the lengths of
     * the earlier runs.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList sourceItems = new ArrayList();
    public final ArrayList subtitleItems = new ArrayList();
    public final ArrayList resizeItems = new ArrayList();
    /** The last clicked row. */
    public MenuBean selectedMenu;
    /** The chosen row of the last run changed, used to put the focus back on it. */
    public Object selected;
    /** Set by Spark; MenuItemClickListener does nothing while it is null. */
    public SparkHolder listener;

    public LiveMenuAdapter(List list) {
        setItems(list);
    }

    // New rows (LiveControlItems of any type, their selected flags kept): split into the three runs
    public void setItems(List list) {
        sourceItems.clear();
        subtitleItems.clear();
        resizeItems.clear();
        for (Object item : list) {
            int type = ((LiveControlItem) item).getType();
            // Any type other than 11 or 22 lands in the size run.
            if (type == 11) {
                sourceItems.add(item);
            } else if (type == 22) {
                subtitleItems.add(item);
            } else {
                resizeItems.add(item);
            }
        }
        // A copy is passed because updateItems clears subtitleItems before adding the given list;
        // passing subtitleItems itself would empty the run.
        ArrayList subtitles = new ArrayList(subtitleItems);
        updateItems(indexOfSelected(subtitles), subtitles);
    }

    // Index of the selected entry of list, -1 if none
    public static int indexOfSelected(List list) {
        for (int i = 0; i < list.size(); i++) {
            // The first selected entry wins when several are flagged.
            if (((MenuBean) list.get(i)).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    // Index of the entry named name in list, -1 if none
    public static int indexOfName(String name, List list) {
        for (int i = 0; i < list.size(); i++) {
            MenuBean menu = (MenuBean) list.get(i);
            // Subtitle entries match by label and others by name; a null label never matches.
            String label = menu instanceof LiveControlItem.LiveSubtitleItem ? ((LiveControlItem.LiveSubtitleItem) menu).getLabel() : menu.getName();
            if (label != null && label.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    // Makes menu the chosen row of its run list
    public void markSelected(MenuBean menu, ArrayList list) {
        // Compares by identity: exactly menu is flagged, or none when menu is not in list; no
        // redraw is triggered, so the caller must refresh the rows.
        for (Object item : list) {
            ((MenuBean) item).setSelected(item == menu);
        }
        selected = menu;
    }

    // New subtitle run (index of the chosen one, -1 for none); the rows are rebuilt
    public void updateItems(int selectedIndex, List subtitles) {
        subtitleItems.clear();
        subtitleItems.addAll(subtitles);
        // Index -1 clears every subtitle flag.
        for (int i = 0; i < subtitleItems.size(); i++) {
            ((MenuBean) subtitleItems.get(i)).setSelected(i == selectedIndex);
        }
        items.clear();
        // With 2 sources, 3 subtitles and 4 sizes, the subtitles sit at rows 2 to 4 and the sizes
        // at rows 5 to 8.
        items.addAll(sourceItems);
        items.addAll(subtitleItems);
        items.addAll(resizeItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_menu, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        holder.title = view.findViewById(R.id.item_tv);
        ScreenUtils.scale(view, 3, 2);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TitleViewHolder holder = (TitleViewHolder) viewHolder;
        MenuBean menu = (MenuBean) items.get(position);
        // Every row must be a LiveControlItem, or this cast fails.
        int type = ((LiveControlItem) items.get(position)).getType();
        // Subtitle rows show their label and the others their name, the same fields indexOfName
        // matches.
        holder.title.setText(menu instanceof LiveControlItem.LiveSubtitleItem ? ((LiveControlItem.LiveSubtitleItem) menu).getLabel() : menu.getName());
        holder.itemView.setSelected(menu.isSelected());
        // The click listener gets the row, its position, its type and the holder; the key listener
        // gets only the position.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, menu, position, type, holder));
        holder.itemView.setOnKeyListener(new MultiKeyListener(this, position));
    }
}
